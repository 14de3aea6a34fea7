/*
 * Page action whose bosDynamicPage handler returns the result name "success" on every call.
 */
package com.galvivan.framework.base.action;

import com.teldemex.framework.struts.TeldeMexAction;

/**
 * 
 * 系统动态页面跳转器
 */
public class BosDynAction extends TeldeMexAction{

	public String bosDynamicPage(){

		return "success";
	}
}
