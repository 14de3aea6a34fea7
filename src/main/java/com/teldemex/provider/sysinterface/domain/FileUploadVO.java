package com.teldemex.provider.sysinterface.domain;

/**
 * 接口文件上传记录(表PV_T_INTERFACE_FILE_UPLOAD的一行)
 */
public class FileUploadVO {
	private String fileId;

	private String fileType;

	private String fileUrl;

	private String isImport;

	private String isValid;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getIsImport() {
		return isImport;
	}

	public void setIsImport(String isImport) {
		this.isImport = isImport;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

}
