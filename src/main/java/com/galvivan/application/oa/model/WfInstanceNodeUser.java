/*
 * Stores three Long properties and a String note on a PObject; each stays null until its setter
 * runs.
 */
package com.galvivan.application.oa.model;

import com.galvivan.framework.ssd.PObject;

public class WfInstanceNodeUser extends PObject {
	protected Long instanceId;
	protected Long userSetId;
	/**
	 * This is stored as a Long, not a boolean, so it can hold null or any number; check for null
	 * before unboxing it.
	 */
	protected Long agreeOption;
	protected String note;

	public Long getInstanceId(){
	return instanceId;
	}
	public void setInstanceId(Long instanceId) {
	this.instanceId =instanceId;
	}
	
	public Long getUserSetId(){
	return userSetId;
	}
	public void setUserSetId(Long userSetId) {
	this.userSetId =userSetId;
	}
	
	public Long getAgreeOption(){
	return agreeOption;
	}
	public void setAgreeOption(Long agreeOption) {
	this.agreeOption =agreeOption;
	}
	
	public String getNote(){
	return note;
	}
	public void setNote(String note) {
	this.note =note;
	}
}
