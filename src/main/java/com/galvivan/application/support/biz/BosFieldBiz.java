/*
 * Only keeps the request handle given at construction; no field operations are defined.
 */
package com.galvivan.application.support.biz;

import com.galvivan.framework.http.ServletHttpReqRes;

/**
 * 字段Biz
 */
public class BosFieldBiz{

	private ServletHttpReqRes reh;

	public BosFieldBiz(ServletHttpReqRes reh){
		this.reh = reh;
	}

}
