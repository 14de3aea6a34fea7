/*
 * Declares the operations on SignTaskInstance records, keyed by process instance id and token:
 * adding, updating by fields or by bean, listing the current ones, finding one by username, and
 * two role checks returning a boolean.
 */
package com.ixvono.pbpm.biz;

import java.util.List;

public interface SignTaskInstanceService {
	public com.ixvono.pbpm.bean.SignTaskInstance addSignTaskInstance(Long processInstanceId,String token,Long taskId,String username,String type);	
	public com.ixvono.pbpm.bean.SignTaskInstance updateSignTaskInstance(Long signInstanceId,Long processInstanceId,String token,Long taskId,String username,String type);
	public com.ixvono.pbpm.bean.SignTaskInstance updateSignTaskInstance(com.ixvono.pbpm.bean.SignTaskInstance bean);
	public List<com.ixvono.pbpm.bean.SignTaskInstance> getAllCurrentSignTaskInstances(Long processInstanceId,String token);
	public com.ixvono.pbpm.bean.SignTaskInstance getCurrentSignTaskInstanceByUsername(Long processInstanceId,String token,String username);
	/**
	 * Takes isNotRole as a String, while judegeSignTaskInstanceNotInRoleArray below takes it as a
	 * boolean.
	 */
	public boolean judgeSignTaskInstance(Long processInstanceId,String token,String[] roleTypes,String username,String isNotRole);
	public boolean judegeSignTaskInstanceNotInRoleArray(Long processInstanceId,String token,String[] roleTypes,String username,boolean isNotRole);
}
