package com.galvivan.framework.xml.domain;

import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.java.lang.BObject;

/**
 * XML 配置引擎的文档: 根元素, 文件名, 头部编码与 DOCTYPE, 时间记号
 */
public class Document extends BObject {
	protected Element root;
	protected String fileName = "";
	protected String docType = "";
	protected String enCode = null;
	protected String createTime = "";
	protected long saveTime = 0;
	protected int saveAction = 0;
	/** 保存时是否保留 createTime/updateTime/version 记号 */
	protected boolean markFlag = true;

	public Document() {
	}

	public Element getRoot() {
		return root;
	}

	public void setRoot(Element root) {
		this.root = root;
	}

	public Element getRootElement() {
		return root;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	/** 文档头部声明的编码, 未设置时为 BosConstants.LOCAL_CODE */
	public String getEnCode() {
		if (enCode == null || enCode.trim().equals(""))
			return BosConstants.LOCAL_CODE;
		return enCode;
	}

	public void setEnCode(String enCode) {
		this.enCode = enCode;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/** 最后保存时间, 未记录保存时间时为当前时间 */
	public String getUpdateTime() {
		if (saveTime > 0)
			return DateUtil.convertLongToTime(saveTime, "-");
		return new DateUtil().getSysTime("-");
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	public void setSaveAction(int saveAction) {
		this.saveAction = saveAction;
	}

	public boolean isMarkFlag() {
		return markFlag;
	}

	public void setMarkFlag(boolean markFlag) {
		this.markFlag = markFlag;
	}
}
