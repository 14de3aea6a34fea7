/*
 * Looks up flow definition data for a user and maps a jBPM definition id to its PBPM definition
 * id, building a new FlowDefinitionInfoDaoImpl on each call.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.biz.FlowDefinitionInfoBiz;
import com.ixvono.pbpm.dao.FlowDefinitionInfoDao;
import com.ixvono.pbpm.dao.imp.FlowDefinitionInfoDaoImpl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FlowDefinitionInfoBizImpl implements FlowDefinitionInfoBiz {
	private final static String className = FlowDefinitionInfoBizImpl.class.getName();
	
	public List getFlowDefinitionIno(String user_id) {
		Debug.println( "----------------invoke " + className + ":getFlowDefinitionIno");
		FlowDefinitionInfoDao flowDefinitionInfoDao = new FlowDefinitionInfoDaoImpl();
		List flowInfo = new ArrayList();
		try {
			// On any exception flowInfo keeps the empty list made above, so callers get an empty
			// list on failure, while getPbpmDefinitionId below returns null instead.
			flowInfo = flowDefinitionInfoDao.getFlowDefinitionIno(user_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
 		return flowInfo;
	}

	public String getPbpmDefinitionId(String jbpm_definition_id) {
		Debug.println( "----------------invoke " + className + ":getPbpmDefinitionId");
		FlowDefinitionInfoDao flowDefinitionInfoDao = new FlowDefinitionInfoDaoImpl();
		try {
			return flowDefinitionInfoDao.getPbpmDefinitionId(jbpm_definition_id);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

}
