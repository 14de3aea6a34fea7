/*
 * Base Struts2 action that keeps the current servlet request and response in one ServletHttpReqRes
 * holder. The framework fills it through the ServletRequestAware and ServletResponseAware setters,
 * and subclasses read the request, response and session back through the getters.
 */
package com.ixvono.pbpm.action.base;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.http.ServletHttpReqRes;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;

public class BaseAction extends ActionSupport implements ServletRequestAware , ServletResponseAware{
	private static final String className = BaseAction.class.getName();
	private String message;
	
	private ServletHttpReqRes reh = new ServletHttpReqRes();

	public ServletHttpReqRes getReh()
	{
		return reh;
	}

	public HttpServletRequest getRequest() 
	{
		return reh.getReq();
	}

	/**
	 * setRequest and setServletRequest write into the same holder, so whichever runs last decides
	 * the request that the getters return.
	 */
	public void setRequest(HttpServletRequest request) 
	{
		reh.setReq(request);
	}

	public HttpServletResponse getResponse() 
	{
		return reh.getRes();
	}

	public void setResponse(HttpServletResponse response) 
	{
		reh.setRes(response);
	}

	/**
	 * Returns null when no request has been injected yet; otherwise getSession() creates a session
	 * if none exists.
	 */
	public HttpSession getSession()
	{
		if(reh.getReq()!=null)
		{
			return reh.getReq().getSession();		
		}
		return null;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setServletRequest(HttpServletRequest request) 
	{
		reh.setReq(request);	
	}

	public void setServletResponse(HttpServletResponse response) 
	{
		reh.setRes(response);
	}
	
	public void debug(String msg)
	{
		com.galvivan.java.lang.BDebug.println(msg);
	}
}
