/*
 * Carries an instanceId, a fieldId and a String setValue on a PObject. Each property is a nullable
 * reference that stays null until its setter runs, and each getter returns it unchanged.
 */
package com.galvivan.application.oa.model;

import com.galvivan.framework.ssd.PObject;

public class WfFieldValue extends PObject {
	protected Long instanceId;
	protected String setValue;
	protected Long fieldId;

	public Long getInstanceId(){
	return instanceId;
	}
	public void setInstanceId(Long instanceId) {
	this.instanceId =instanceId;
	}
	
	public String getSetValue(){
	return setValue;
	}
	public void setSetValue(String setValue) {
	this.setValue =setValue;
	}
	
	public Long getFieldId(){
	return fieldId;
	}
	public void setFieldId(Long fieldId) {
	this.fieldId =fieldId;
	}
}
