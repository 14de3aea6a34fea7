/*
 * Gives Ajax handlers called through DWR the current servlet request, response and session, filled
 * lazily from the DWR WebContext into one ServletHttpReqRes holder on the first getRequest or
 * getSession call.
 */
package com.ixvono.pbpm.ajax.base;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

public class BaseAjax {

	private ServletHttpReqRes reh = new ServletHttpReqRes();
	private boolean init = false;

	private void init() {
		// After the first fill, later calls keep this instance's first request and response;
		// getReh never triggers the fill.
		if (this.init)
			return;
		WebContext context = WebContextFactory.get();
		this.reh.setReq(context.getHttpServletRequest());
		this.reh.setRes(context.getHttpServletResponse());
		this.init = true;
	}

	public HttpServletRequest getRequest() {
		init();
		return this.reh.getReq();
	}

	public HttpSession getSession() {
		init();
		return this.reh.getSession();
	}

	public ServletHttpReqRes getReh() {
		if (this.reh == null)
			Debug.println("BaseAjax getReh but reh is null");
		return this.reh;
	}

	protected void debug(String msg) {
		com.galvivan.java.lang.BDebug.println(msg);
	}
}
