/*
 * Loads the settings in PUBLIC_PATH/SYSTEM/CONFIG/config.xml through EditJspToConfigBizImpl and
 * exposes the resulting map both as the configMap request attribute and through getM, for the page
 * that edits them.
 */
package com.ixvono.pbpm.action;

import com.galvivan.framework.util.SysConstants;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.biz.imp.EditJspToConfigBizImpl;

import java.io.File;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class EditJspToConfigAction extends BaseAction {

	private static final String className = EditJspToConfigAction.class.getName();

	/**
	 * Holds the map from the latest doEditJspToConfig call; it is null before the first call.
	 */
	Map m;

	public String doEditJspToConfig(){
		
		HttpServletRequest request = getRequest();
		getResponse();

		request.getContextPath();

	

		String path = SysConstants.PUBLIC_PATH+File.separator+"SYSTEM"+File.separator+"CONFIG"+File.separator;
		
		path += "config.xml";
		System.out.println("path:"+path);
		EditJspToConfigBizImpl  editJspToConfigBizImpl =new EditJspToConfigBizImpl();
		m = editJspToConfigBizImpl.getEditConfig(path);

		request.setAttribute("configMap", m);

		System.out.println("M:"+m);
		return "success";
	}


	public Map getM() {
		return m;
	}
	
}
