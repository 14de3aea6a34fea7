package com.teldemex.mail.bean;

import java.io.Serializable;

import javax.activation.DataHandler;

/**
 * 邮件附件:文件名和内容(DataHandler,例如包装TeldeMexDataSource)
 */
public class EmailAttachment implements Serializable {

	private String fileName;

	private transient DataHandler dataHandler;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public DataHandler getDataHandler() {
		return dataHandler;
	}

	public void setDataHandler(DataHandler dataHandler) {
		this.dataHandler = dataHandler;
	}
}
