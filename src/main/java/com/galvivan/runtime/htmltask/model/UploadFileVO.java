package com.galvivan.runtime.htmltask.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An uploaded file (row of BOS_T_FILE_UPLOAD as strings) and the upload result: message, script, request fields to pass on.
 */
public class UploadFileVO {
	private String id = "";
	private String name = "";
	private String url = "";
	private String width = "";
	private String height = "";
	private String size = "";
	private String uploadTime = "";
	private String uploadUserID = "";
	private String uploadEntID = "";
	private String saveInDB = "";
	private String isValid = "";
	private String msg = "";
	private String js = "";
	private List hiddenList = new ArrayList();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getUploadUserID() {
		return uploadUserID;
	}

	public void setUploadUserID(String uploadUserID) {
		this.uploadUserID = uploadUserID;
	}

	public String getUploadEntID() {
		return uploadEntID;
	}

	public void setUploadEntID(String uploadEntID) {
		this.uploadEntID = uploadEntID;
	}

	public String getSaveInDB() {
		return saveInDB;
	}

	public void setSaveInDB(String saveInDB) {
		this.saveInDB = saveInDB;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getJs() {
		return js;
	}

	public void setJs(String js) {
		this.js = js;
	}

	public List getHiddenList() {
		return hiddenList;
	}
}
