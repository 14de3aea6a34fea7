package com.galvivan.application.support.action;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.java.util.PBArrayList;

/**
 * Action会话
 */
public class SessionAt{

	private ServletHttpReqRes reh;

	public SessionAt(ServletHttpReqRes reh){
		this.reh = reh;
	}

	/**
	 * Always returns null, so callers must check before iterating.
	 */
	public PBArrayList getList(){
		return null;
	}
}
