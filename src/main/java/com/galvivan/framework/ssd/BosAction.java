/*
 * Struts2 base action that keeps the servlet request and response inside one ServletHttpReqRes
 * holder, and the servlet context in a field. These are injected through the Aware interfaces or
 * set through bean setters. Subclasses read the request and response back through the holder. The
 * class also carries the page, message, menu and label ids, and the current process, process
 * instance and task ids as bean properties. One DataChange object is shared by all instances.
 */
package com.galvivan.framework.ssd;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.DataChange;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;
import org.apache.struts2.util.ServletContextAware;

public class BosAction extends ActionSupport implements ServletRequestAware,ServletContextAware,ServletResponseAware
{
    /**
     * The holder is created with the action, so each action instance has its own. setReq and
     * setServletRequest both write the request into it, and getReq and getRequest both read that
     * same request; the response works the same way.
     */
    protected ServletHttpReqRes reh = new ServletHttpReqRes();
    protected static DataChange dataChange = new DataChange();
    protected HashMap<String,BaseBizMgr>baseHash=new HashMap<String,BaseBizMgr>();
    protected ServletContext   context;
    protected String currentPage;
    protected String message;
    protected String _MENUID;
    protected String _LABELID;
    protected Long current_process_id;
    protected Long current_process_instance_id;
    protected Long current_task_id;

    public Long getCurrent_task_id() {
        return current_task_id;
    }

    public void setCurrent_task_id(Long current_task_id) {
        this.current_task_id = current_task_id;
    }

    public String get_MENUID() {
        return _MENUID;
    }

    public void set_MENUID(String _menuid) {
        _MENUID = _menuid;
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

    public String getCurrentPage()
    {
        return currentPage;
    }
    public void setCurrentPage(String currentPage)
    {
        this.currentPage=currentPage;
    }

    /**
     * Sets the page and message to empty strings, not null, so later reads get an empty value.
     */
    public void resetAction() {
        currentPage="";
        this.message="";
    }

    public String getMessage()
    {
        return message;
    }
    public void setMessage(String message)
    {
        this.message=message;

    }
    public ServletContext getContext() {
        return context;
    }
    public void setContext(ServletContext context) {
        this.context = context;
    }

    public HttpServletRequest getRequest() {
        return reh.getReq();
    }

    public HttpServletResponse getResponse() {
        return reh.getRes();
    }

    public void setServletRequest(HttpServletRequest request) {
        reh.setReq(request);
    }

    /**
     * Struts calls this through ServletContextAware. It and setContext write the same field, so
     * the later call wins.
     */
    public void setServletContext(ServletContext context) {
        this.context = context;
    }

    public void setServletResponse(HttpServletResponse response) {
        reh.setRes(response);
    }
    public String get_LABELID() {
        return _LABELID;
    }

    public void set_LABELID(String _labelid) {
        _LABELID = _labelid;
    }

    public ServletHttpReqRes getReh() {
        return reh;
    }
    /**
     * Passes to the holder's clear; ServletHttpReqRes decides what is released there.
     */
    public void clear(){
        this.reh.clear();
    }

    public Long getCurrent_process_id() {
        return current_process_id;
    }

    public void setCurrent_process_id(Long current_process_id) {
        this.current_process_id = current_process_id;
    }

    public Long getCurrent_process_instance_id() {
        return current_process_instance_id;
    }

    public void setCurrent_process_instance_id(Long current_process_instance_id) {
        this.current_process_instance_id = current_process_instance_id;
    }

    //获取 DataChange 对象
    public static DataChange getDataChange(){
        return dataChange;
    }

    public void bosSpring(String className){
    }
}
