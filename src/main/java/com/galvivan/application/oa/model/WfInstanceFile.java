/*
 * Pairs an instanceId with a fileId on a PObject. Both are Long and stay null until they are set.
 */
package com.galvivan.application.oa.model;

import com.galvivan.framework.ssd.PObject;

public class WfInstanceFile extends PObject {
	protected Long instanceId;
	protected Long fileId;

	public Long getInstanceId(){
	return instanceId;
	}
	public void setInstanceId(Long instanceId) {
	this.instanceId =instanceId;
	}
	
	public Long getFileId(){
	return fileId;
	}
	public void setFileId(Long fileId) {
	this.fileId =fileId;
	}
}
