/*
 * Reads process definition data through a BaseFlowDaoImpl created per call.
 * BaseFunction.getBaseSql builds the SQL text from a named statement and one argument; the
 * statement is run and the helper is closed in finally. One method maps result rows to
 * BosTJbpmProcessDefinitionVO, and the other returns a single value.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.dao.FlowDefinitionInfoDao;
import com.ixvono.pbpm.vo.BosTJbpmProcessDefinitionVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FlowDefinitionInfoDaoImpl implements FlowDefinitionInfoDao {

	private static final String className = FlowDefinitionInfoDaoImpl.class.getName();//类名
	public List getFlowDefinitionIno(String user_id) throws SQLException {
		Debug.println("----------------invoke "+className+":"+"getFlowDefinitionIno("+user_id+")");
		String tempsql = "find_flow_definiton_info";
		String sql = BaseFunction.getBaseSql(tempsql,user_id);
		
		BaseFlowDaoImpl baseFlowDao = new BaseFlowDaoImpl();
		try {
			ResultSet rs = baseFlowDao.getResultSetUseStatement(sql);
	     	List deinitionInfo =new ArrayList();
	     	
			// Columns 1 to 3 are read as the numeric pd id, the definition name and the definition
			// id string.
			while(rs.next()){
				BosTJbpmProcessDefinitionVO processDefinitonVo = new BosTJbpmProcessDefinitionVO();
				processDefinitonVo.setPdId(rs.getInt(1));
				processDefinitonVo.setProcessDefinitionName(rs.getString(2));
				processDefinitonVo.setProcessDefinitionId(rs.getString(3));
				deinitionInfo.add(processDefinitonVo);
			}
			return deinitionInfo;
		} catch (Exception e) {
			e.printStackTrace();
			// SQLExceptions are rethrown as is; anything else is wrapped in a new SQLException
			// with the original as its cause.
			if (e instanceof SQLException) {
				throw (SQLException) e;
			}
			SQLException sqlEx = new SQLException(e.toString());
			sqlEx.initCause(e);
			throw sqlEx;
		} finally{
			baseFlowDao.close();
		}
	}
	
	/**
	 * 通过流程定义ID，jbpm流程定义表
	 */
	public String getPbpmDefinitionId(String jbpmDefinitionId)throws SQLException{
		Debug.println("----------------invoke "+className+":"+"getPbpmDefinitionId("+jbpmDefinitionId+")");
		String tempsql = "find_pbpmprocess_definition_id_by_jbpm_pd_id";
		String sql = BaseFunction.getBaseSql(tempsql,jbpmDefinitionId);
		
		BaseFlowDaoImpl baseFlowDao = new BaseFlowDaoImpl();
		try {
			// Returns the first column of the first row as a trimmed string.
			return BaseFunction.transitionObjectToStringAndTrim(baseFlowDao.getFirstColumnAndFirstRow(sql));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields null rather than an exception.
			return null;
		} finally{
			baseFlowDao.close();
		}
	}
}
