/*
 * Holds node-assignment properties on a PObject. NodeUserBiz creates these objects in two ways:
 * with only userType and userId set, and as search filters with nodeId and userType set.
 */
package com.galvivan.application.oa.model;

import com.galvivan.framework.ssd.PObject;

public class WfNodeUser extends PObject {
	protected Long userSetId;
	protected Long nodeId;
	/**
	 * setUserType accepts any value. Only the way NodeUserBiz uses this field ties it to 0 or 1.
	 */
	protected Long userType;
	protected Long allowUpdate;
	protected Long overtimeMsg;
	protected Long noticeMsg;
	/**
	 * Holds a role id when userType is 0 and a user id when userType is 1, as NodeUserBiz fills
	 * it.
	 */
	protected Long userId;

	public Long getUserSetId(){
	return userSetId;
	}
	public void setUserSetId(Long userSetId) {
	this.userSetId =userSetId;
	}
	
	public Long getNodeId(){
	return nodeId;
	}
	public void setNodeId(Long nodeId) {
	this.nodeId =nodeId;
	}
	
	public Long getUserType(){
	return userType;
	}
	public void setUserType(Long userType) {
	this.userType =userType;
	}
	
	public Long getAllowUpdate(){
	return allowUpdate;
	}
	public void setAllowUpdate(Long allowUpdate) {
	this.allowUpdate =allowUpdate;
	}
	
	public Long getOvertimeMsg(){
	return overtimeMsg;
	}
	public void setOvertimeMsg(Long overtimeMsg) {
	this.overtimeMsg =overtimeMsg;
	}
	
	public Long getNoticeMsg(){
	return noticeMsg;
	}
	public void setNoticeMsg(Long noticeMsg) {
	this.noticeMsg =noticeMsg;
	}
	
	public Long getUserId(){
	return userId;
	}
	public void setUserId(Long userId) {
	this.userId =userId;
	}
}
