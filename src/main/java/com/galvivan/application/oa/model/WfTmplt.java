/*
 * Carries eight template properties on a PObject: two Strings, tmpltName and tmpltCode, and six
 * Long values. Each stays null until it is set, and each getter returns it as stored.
 */
package com.galvivan.application.oa.model;

import com.galvivan.framework.ssd.PObject;

public class WfTmplt extends PObject {
	protected Long tmpltId;
	protected Long typeId;
	protected String tmpltName;
	protected String tmpltCode;
	protected Long fileId;
	protected Long status;
	/**
	 * oldId and startNodeId are plain Long values, and nothing here keeps them consistent with any
	 * other row.
	 */
	protected Long oldId;
	protected Long startNodeId;

	public Long getTmpltId(){
	return tmpltId;
	}
	/**
	 * Each setter assigns without checking, so an id of 0 or a negative id is kept as given.
	 */
	public void setTmpltId(Long tmpltId) {
	this.tmpltId =tmpltId;
	}
	
	public Long getTypeId(){
	return typeId;
	}
	public void setTypeId(Long typeId) {
	this.typeId =typeId;
	}
	
	public String getTmpltName(){
	return tmpltName;
	}
	public void setTmpltName(String tmpltName) {
	this.tmpltName =tmpltName;
	}
	
	public String getTmpltCode(){
	return tmpltCode;
	}
	public void setTmpltCode(String tmpltCode) {
	this.tmpltCode =tmpltCode;
	}
	
	public Long getFileId(){
	return fileId;
	}
	public void setFileId(Long fileId) {
	this.fileId =fileId;
	}
	
	public Long getStatus(){
	return status;
	}
	public void setStatus(Long status) {
	this.status =status;
	}
	
	public Long getOldId(){
	return oldId;
	}
	public void setOldId(Long oldId) {
	this.oldId =oldId;
	}
	
	public Long getStartNodeId(){
	return startNodeId;
	}
	public void setStartNodeId(Long startNodeId) {
	this.startNodeId =startNodeId;
	}
}
