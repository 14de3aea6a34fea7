/*
 * Stores the request handle from its constructor and nothing more.
 */
package com.galvivan.application.support.biz;

import com.galvivan.framework.http.ServletHttpReqRes;

/**
 * 表实体Biz
 */
public class BosTableBiz{

	private ServletHttpReqRes reh;

	public BosTableBiz(ServletHttpReqRes reh){
		this.reh=reh;
	}
}
