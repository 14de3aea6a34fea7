/*
 * Only stores the request handle passed to its constructor; it defines no operations.
 */
package com.galvivan.application.support.action;

import com.galvivan.framework.http.ServletHttpReqRes;

public class DocTmpltAt{

	private ServletHttpReqRes reh;

	public DocTmpltAt(ServletHttpReqRes reh){
		this.reh=reh;
	}

}
