/*
 * Wraps a servlet request, and optionally its response, to read the session's token and to collect
 * key/value search conditions in the request attribute conditionList.
 */
package com.teldemex.demo.common;

import com.teldemex.framework.base.ConditionVO;
import com.teldemex.framework.conf.Token;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Common
{	
	private HttpServletResponse res;
	private HttpServletRequest req;
	
	public Common()
	{
	}
	
	public Common(HttpServletRequest req,  HttpServletResponse res)
	{
		try {
			this.res = res;
			this.req = req;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs a constructor that sets the request. getSession() creates a session if none exists,
	 * and the result is null when no token attribute is set.
	 */
	public Token getToken() {
		HttpSession session = req.getSession();
		  return (Token) session.getAttribute("token");
	}

	public Common(HttpServletRequest req) {
		this.req = req;
	}

	public void addCondition(String key, String value)
	{
		try {
			// Reuses the list already stored on the request and creates it on the first call, so
			// repeated calls in one request build one ordered list; duplicate keys stay as
			// separate entries.
			List conditionList = (List) req.getAttribute("conditionList");
			if(conditionList == null) {
				conditionList = new ArrayList();
			}
			ConditionVO vo = new ConditionVO();
			vo.setKey(key);
			vo.setValue(value);
			conditionList.add(vo);
			
			req.setAttribute("conditionList", conditionList);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
		public void getNextRecord(String id)
	{
	}	
	
}
