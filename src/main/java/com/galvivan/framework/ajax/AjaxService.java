/*
 * Keeps the current servlet request and response in a ServletHttpReqRes wrapper and gives AJAX
 * service subclasses access to the request, response and session through it. init always replaces
 * the wrapper with a new one holding both objects. The accessors other than getReh first create an
 * empty wrapper if none exists, so they can be called before init. The setReturnMsg methods put a
 * message under the HASH_ALERT_MESSAGE key of a result map, with the success text as the default.
 */
package com.galvivan.framework.ajax;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AjaxService {

	protected ServletHttpReqRes reh;
	/**构造函数 */
	public AjaxService() {
		reh=null;
	}
	
	public void init(HttpServletRequest req,HttpServletResponse res){
		reh=new ServletHttpReqRes();
		reh.setReq(req);
		reh.setRes(res);
	}
	/**
	 * 取得请求对象
	 * @return 返回请求
	 */
	public HttpServletRequest getReq(){
		if(reh==null){
			reh=new ServletHttpReqRes();
		}
		return reh.getReq();
	}

	/**
	 * 设置请求对象
	 * @param request
	 */
	public void setReq(HttpServletRequest request) {
		if(reh==null){
			reh=new ServletHttpReqRes();
		
		}
		reh.setReq(request);
	}

	/**
	 * 取得响应对象
	 * @return 返回响应对象
	 */
	public HttpServletResponse getRes(){
		if(reh==null){
			reh=new ServletHttpReqRes();
		}
		return reh.getRes();
	}
	
	/**
	 * 设置响应对象
	 * @param response
	 */
	public void setRes(HttpServletResponse response) {
		if(reh==null){
			reh=new ServletHttpReqRes();
		}
		reh.setRes(response);
	}
	/**
	 * 取得ServletReqRes对象
	 * @return 返回ServletReqRes对象
	 */
	public ServletHttpReqRes getReh(){
		return reh;
	}
	/**
	 * 取得Sesion
	 * @return
	 */
	public HttpSession getSession(){
		if(reh==null){
			reh=new ServletHttpReqRes();
		}
		return reh.getSession();
	}
	/**
	 * 打印调试信息
	 * @param msg
	 */
	protected void debug(String msg) {
		Debug.println(msg);
	}

	/**
	 * 在返回值中设置一条消息
	 * @param map 存放返回结果的Map
	 * @param sMsg 返回的消息
	 */
	protected void setReturnMsg(Map map, String sMsg) {
		if( sMsg == null )
			sMsg = "成功";
		// An explicit message always overwrites an existing one; only the default success text
		// gives way to it. For example, if the map already holds an error and sMsg is null, sMsg
		// becomes the success text and the method returns, keeping the error.
		if( map.containsKey("HASH_ALERT_MESSAGE") && sMsg.equals("成功") )
			return;
			
		map.put("HASH_ALERT_MESSAGE", sMsg);
	}

	/**
	 * 在返回值中设置一条消息
	 * @param map 存放返回结果的Map
	 */
	protected void setReturnMsg(Map map) {

		if (map.containsKey("HASH_ALERT_MESSAGE") )
			return;
				
		// Takes the message from the request parameters, so reh must already exist, made by init
		// or one of the setters.
		setReturnMsg(map,(String)reh.getParamHash().get("HASH_ALERT_MESSAGE")); 
	}
	

	/**
	 * 取得成功后的文本
	 * @return 成功后的文本
	 */
	protected String getSucees(){
		return "成功";
	}

	
}
