/*
 * Struts2 action for system codes, built on BaseAction. Its shown members only hold state for the
 * view: a page list of codes, the current code, a message and an action mode, each reached through
 * a getter and setter.
 */
package com.ixvono.pbpm.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmTSysCode;
import com.ixvono.pbpm.biz.PbpmTSysCodeBiz;

import org.apache.log4j.Logger;

public class PbpmTSysCodeAction extends BaseAction {

	private static final String className = PbpmTSysCodeAction.class.getName();
	/**
	 * Starts as an empty PageList, so getPbpmTSysCodeList does not return null unless a null is
	 * set.
	 */
	private PageList pbpmTSysCodeList = new PageList();
	/**
	 * Stays null until a code is set through setPbpmTSysCode.
	 */
	private PbpmTSysCode pbpmTSysCode = null;
	private PbpmTSysCodeBiz pbpmTSysCodeBiz;
	private String message = "";
	/**
	 * Action mode; it defaults to "add" when the request gives no value.
	 */
	private String action = "add";
	
	/**
	 * Log4j logger, created once for each action instance.
	 */
	private Logger log = Logger.getLogger(PbpmTSysCodeAction.class);
	
	public PbpmTSysCodeBiz getPbpmTSysCodeBiz() {
		return pbpmTSysCodeBiz;
	}

	public void setPbpmTSysCodeBiz(PbpmTSysCodeBiz pbpmTSysCodeBiz) {
		this.pbpmTSysCodeBiz = pbpmTSysCodeBiz;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public PageList getPbpmTSysCodeList() {
		return pbpmTSysCodeList;
	}

	public void setPbpmTSysCodeList(PageList pbpmTSysCodeList) {
		this.pbpmTSysCodeList = pbpmTSysCodeList;
	}

	public PbpmTSysCode getPbpmTSysCode() {
		return pbpmTSysCode;
	}

	public void setPbpmTSysCode(PbpmTSysCode pbpmTSysCode) {
		this.pbpmTSysCode = pbpmTSysCode;
	}
	
}
