/*
 * An action whose execute returns SUCCESS without any other work, so its result mapping alone
 * decides what is shown.
 */
package com.ixvono.pbpm.action;

import com.opensymphony.xwork2.ActionSupport;

public class SettingTransitionValueAction extends ActionSupport {

	private static final String className = SettingTransitionValueAction.class.getName();

	private static final long serialVersionUID = 3862260523025528282L;

	public SettingTransitionValueAction()
	{

	}
	@Override
	public String execute()
	{
		return SUCCESS;
	}



}
