/*
 * Builds the pending-work list for a set of flows. For each incoming flow VO it runs one
 * pending-info query keyed by the flow id. It then merges each returned row with that flow's task,
 * process-definition and process-instance ids into a new BosTJbpmFlowTableVO.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.dao.FlowPendingInfoDao;
import com.ixvono.pbpm.vo.BosTJbpmFlowTableVO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class FlowPendingInfoDaoImpl implements FlowPendingInfoDao{

	private static final String className = FlowPendingInfoDaoImpl.class.getName();

	public FlowPendingInfoDaoImpl(){
	}

	/**
	 * An empty input list gives an empty result, and an exception from any flow's query stops the
	 * whole call.
	 */
	public List getPendingInfo(List flowInfo) throws Exception {
		Debug.println("----------------invoke "+ className +":getPendingInfo");
		List pengdingInfo = new ArrayList();
		String tempsql = "find_flow_pengding_info";
		String sql = "";
		String flowId = null;
		long taskId = 0;
		long processDefinitionId = 0;
		long processInstanceId = 0;
		
		BosTJbpmFlowTableVO pengdingInfoVO = null;
		int size = flowInfo.size();

		for(int i=0;i<size;i++){
			BosTJbpmFlowTableVO flowFormInfo = (BosTJbpmFlowTableVO)flowInfo.get(i);
			flowId = String.valueOf(flowFormInfo.getFlowId());
			taskId = flowFormInfo.getTaskId();
			processDefinitionId = flowFormInfo.getProcessDefinitionId();
			processInstanceId = flowFormInfo.getProcessInstanceId();
			
			sql = BaseFunction.getBaseSql(tempsql,flowId);
			BaseFlowDaoImpl baseFlowDao = new BaseFlowDaoImpl();
			ResultSet rs = baseFlowDao.getResultSetUseStatement(sql);
			// Taken before the loop so that the finally block can close both the statement and its
			// connection after the rows are read.
			Statement stmt = rs.getStatement();
			try {
			
			//each row is combined with the task ids of the flow it belongs to
			while(rs.next()){
				pengdingInfoVO = new BosTJbpmFlowTableVO();
				pengdingInfoVO.setFlowId(rs.getInt(1));
				pengdingInfoVO.setTaskId(taskId);
				pengdingInfoVO.setProcessDefinitionId(processDefinitionId);
				pengdingInfoVO.setProcessInstanceId(processInstanceId);
				pengdingInfoVO.setFlowName(rs.getString(2));
				pengdingInfoVO.setUserName(rs.getString(3));
				pengdingInfoVO.setCreateDate(rs.getDate(4));
				pengdingInfoVO.setFlowDetailTable(rs.getString(5));
				pengdingInfoVO.setFlowTableUrl(rs.getString(6));
				pengdingInfo.add(pengdingInfoVO);
				
			}

			} finally {
				// The nesting closes the result set, then the statement, then the connection, and
				// each later close still runs if an earlier one throws.
				try {
					rs.close();
				} finally {
					if (stmt != null) {
						Connection conn = stmt.getConnection();
						try {
							stmt.close();
						} finally {
							if (conn != null) {
								conn.close();
							}
						}
					}
				}
			}
		}
		return pengdingInfo;

	}

}
