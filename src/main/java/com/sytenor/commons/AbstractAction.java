/*
 * Gives actions a common base on the XWork ActionSupport, adding only a no-argument constructor.
 */
package com.sytenor.commons;

import com.opensymphony.xwork2.ActionSupport;

public class AbstractAction extends ActionSupport {

	/**
	 * <p>Description: 构造函数</p>
	 */
	public AbstractAction(){
		super();
	}
}
