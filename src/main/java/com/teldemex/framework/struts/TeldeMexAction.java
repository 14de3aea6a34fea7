/*
 * Base Struts 2 action. Struts injects the servlet request, response and context through the aware
 * setters. The request and response are kept in a ServletHttpReqRes holder, which the
 * getReq/getRequest and getRes/getResponse pairs both read. initPObject and initPObjectList hand
 * PObjects to that holder together with the current request. The remaining fields are plain
 * properties for page, message, menu and label ids, and process and task ids, each with its own
 * accessors.
 */
package com.teldemex.framework.struts;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.DataChange;

import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;
import org.apache.struts2.util.ServletContextAware;

public class TeldeMexAction extends ActionSupport implements ServletRequestAware, ServletContextAware,
        ServletResponseAware {
    /**
     * One holder per action instance. setServletRequest and setReq both write its request, and
     * setServletResponse and setRes both write its response, so the last call wins.
     */
    protected ServletHttpReqRes reh = new ServletHttpReqRes();

    /**
     * Static, so one DataChange is shared by every action instance and thread.
     */
    protected static DataChange dataChange = new DataChange();

    protected ServletContext context;

    protected String currentPage;

    protected String message;

    protected String _MENUID;
    protected String _LABELID;
    
    protected Long current_process_id;
    
    protected Long current_process_instance_id;
    
    protected Long current_task_id;
    
    
    
    /**
     * 用当前请求初始化PObject
     */
    protected void initPObject(PObject obj) {
    	reh.initPObject(obj);
	}


	protected void initPObjectList(List<PObject> objList) {
		// A null or empty list returns at once; otherwise each element goes to initPObject in list
		// order.
		if(objList == null || objList.size()<1){
			return;
		}
		for(int i=0;i<objList.size();i++){
			initPObject(objList.get(i));
		}
	}
	

	public Long getCurrent_task_id() {
		return current_task_id;
	}

	public void setCurrent_task_id(Long currentTaskId) {
		current_task_id = currentTaskId;
	}

	public String get_MENUID() {
		return _MENUID;
	}

	public void set_MENUID(String menuid) {
		_MENUID = menuid;
	}

	public HttpServletRequest getReq() {
		return reh.getReq();
	}

	public void setReq(HttpServletRequest req) {
		reh.setReq(req);
	}

	public HttpServletResponse getRes() {
		return reh.getRes();
	}

	public void setRes(HttpServletResponse res) {
		reh.setRes(res);
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * Sets page and message to empty strings rather than null; the menu, label, process and task
	 * fields keep their values.
	 */
	public void resetAction() {
		this.currentPage = "";
		this.message = "";
	}

	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ServletContext getContext() {
		return context;
	}

	public void setContext(ServletContext context) {
		this.context = context;
	}

	/**
	 * Same value as getReq; both read the request from the holder.
	 */
	public HttpServletRequest getRequest() {
		return reh.getReq();
	}

	public HttpServletResponse getResponse() {
		return reh.getRes();
	}

	/**
	 * ServletRequestAware callback; it fills the same holder slot that setReq writes.
	 */
	public void setServletRequest(HttpServletRequest request) {
		this.reh.setReq(request);
	}

	/**
	 * Writes the same field as setContext.
	 */
	public void setServletContext(ServletContext context) {
		this.context = context;
	}

	public void setServletResponse(HttpServletResponse response) {
		this.reh.setRes(response);
	}

	public String get_LABELID() {
		return _LABELID;
	}

	public void set_LABELID(String labelid) {
		_LABELID = labelid;
	}

	public ServletHttpReqRes getReh() {
		return reh;
	}

	/**
	 * Clearing is delegated entirely to the holder; the action's own fields are untouched.
	 */
	public void clear() {
		reh.clear();
	}

	public Long getCurrent_process_id() {
		return current_process_id;
	}

	public void setCurrent_process_id(Long currentProcessId) {
		current_process_id = currentProcessId;
	}

	public Long getCurrent_process_instance_id() {
		return current_process_instance_id;
	}

	public void setCurrent_process_instance_id(Long currentProcessInstanceId) {
		current_process_instance_id = currentProcessInstanceId;
	}
	
}
