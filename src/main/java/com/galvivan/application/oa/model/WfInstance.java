/*
 * Holds instanceId, tmpltId and status as Long on a PObject. A caller must null-check these values
 * before unboxing, because unboxing null throws NullPointerException.
 */
package com.galvivan.application.oa.model;

import com.galvivan.framework.ssd.PObject;

public class WfInstance extends PObject {
	protected Long instanceId;
	protected Long tmpltId;
	protected Long status;

	public Long getInstanceId(){
	return instanceId;
	}
	public void setInstanceId(Long instanceId) {
	this.instanceId =instanceId;
	}
	
	public Long getTmpltId(){
	return tmpltId;
	}
	public void setTmpltId(Long tmpltId) {
	this.tmpltId =tmpltId;
	}
	
	public Long getStatus(){
	return status;
	}
	public void setStatus(Long status) {
	this.status =status;
	}
}
