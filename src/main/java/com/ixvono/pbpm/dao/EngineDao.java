/*
 * Declares engine data access for forms: lookup and count by form ID, XML-name update, raw insert
 * SQL, and table field maps.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.vo.BosTJbpmFlowTableVO;

import java.util.Map;

public interface EngineDao {
	
	public BosTJbpmFlowTableVO getForm(String formID);

	public void updateFlowTableXMLName(String name,Long flowTableID);

	public int getFormCount(String formID);

	public int insertVariableToDataBase(String sql);

	public Map<String,String[]>  getTableFields(String id);

}
