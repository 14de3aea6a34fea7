/*
 * Copies dynamic form definitions and runs raw SQL for them through the shared framework
 * connection pool. getDynamicForm reads a flow's forms into BosTJbpmFlowTableVO objects, and
 * copyDynamicForm takes such a list, gives each entry a new identity-service id, duplicates its
 * form XML file under a new name and inserts a new row. getMaxId reads the largest form id. The
 * executeUpdate methods and newFieldsInsert share the dbc field: each call replaces it with a new
 * pooled connection and closes it before returning.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.FileFunction;
import com.ixvono.pbpm.conf.PbpmBaseValueConstant;
import com.ixvono.pbpm.dao.FlowDynamicFormCopyDao;
import com.ixvono.pbpm.vo.BosTJbpmFlowTableVO;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FlowDynamicFormCopyDaoImpl implements FlowDynamicFormCopyDao{
	private static final String className = FlowDynamicFormCopyDaoImpl.class.getName();
	/**
	 * Reassigned by executeUpdate and newFieldsInsert on every call, so it only holds the
	 * connection of the most recent call.
	 */
	private DBConnection dbc = null;

	public FlowDynamicFormCopyDaoImpl() {

	}
	/**
	 * Returns null when the query yields no result set or throws SQLException, and an empty list
	 * when it matches no rows; the statement wrapper is closed in every case.
	 */
	public List getDynamicForm(String flowId) {
		Debug.println("----------------invoke "+ className +":getDynamicForm("+flowId+")");
		String tempsql = "dynamic_form_copy_find";
		String sql = BaseFunction.getBaseSql(tempsql, flowId);
		BaseFlowDaoImpl baseFlowDao = new BaseFlowDaoImpl();
		ResultSet rs = null;
		List dynamicFormList = new ArrayList();
		try {
			rs = baseFlowDao.getResultSetUseStatement(sql);

			if(rs == null){return null;}
			while(rs.next()){
				BosTJbpmFlowTableVO dynamicForm = new BosTJbpmFlowTableVO();
				// Column 1 is read as an int and widened to the long id; columns 1 to 14 must stay
				// in the order the named query selects them.
				dynamicForm.setFlowId(Long.parseLong(String.valueOf(rs.getInt(1))));
				dynamicForm.setFlowcode(rs.getString(2));
				dynamicForm.setFlowName(rs.getString(3));
				dynamicForm.setFlowTableUrl(rs.getString(4));
				dynamicForm.setFlowNotes(rs.getString(5));
				dynamicForm.setCreateUser(rs.getInt(6));
				dynamicForm.setCreateDate(rs.getDate(7));
				dynamicForm.setUpdateDate(rs.getDate(8));
				dynamicForm.setFlowStatus(rs.getInt(9));
				dynamicForm.setFlowTableContent(rs.getString(10));
				dynamicForm.setFlowDetailTable(rs.getString(11));
				dynamicForm.setFlowDetailTableXml(rs.getString(12));
				dynamicForm.setFlowTableType(rs.getString(13));
				dynamicForm.setCompanyId(rs.getString(14));
				dynamicFormList.add(dynamicForm);
			}//while
		} catch (SQLException e) {			
			e.printStackTrace();
			return null;
		}finally{
			baseFlowDao.close();
		}
		return dynamicFormList;
	}
	
	/**
	 * Changes each VO in the given list in place, because its XML name is overwritten with the
	 * copy's name. An insert that fails is printed and skipped, so the loop still copies the
	 * remaining forms.
	 */
	public void copyDynamicForm(List voList){
		Debug.println("----------------invoke "+ className +":copyDynamicForm");
		int size = voList.size();
		// This instance is replaced on the first pass by the list element, so only the list's own
		// objects are used.
		BosTJbpmFlowTableVO dynamicForm = new BosTJbpmFlowTableVO();
		String tempName = null;
		for(int i=0;i<size;i++){
		    //id for the copied form
		    long newId = IndentityService.next("BOS_T_JBPM_FLOW_TABLE");
		    dynamicForm =  (BosTJbpmFlowTableVO)voList.get(i);
		    String path = SysConstants.PUBLIC_PATH+PbpmBaseValueConstant.DYNAMICFORMXMLPATH+dynamicForm.getFlowDetailTableXml();
			File oldFile = new File(path);
			if(oldFile.exists()){
				String oldName = dynamicForm.getFlowDetailTableXml();
				//the copy's form XML is named after the new id and the form name
				tempName = String.valueOf(newId) +dynamicForm.getFlowName()+".xml";
				dynamicForm.setFlowDetailTableXml(tempName);
				String tempPath = SysConstants.PUBLIC_PATH+PbpmBaseValueConstant.DYNAMICFORMXMLPATH+tempName;
				File newFile = new File(tempPath);
			    // If a file with the new name already exists, nothing is copied, but the row still
			    // points at that existing file.
			    if(!newFile.exists()){
					try {
						FileFunction.copy(oldFile, newFile);
					} catch (Exception e) {
							e.printStackTrace();
							// When the copy fails, the row keeps the old file name, so the copy
							// shares the source form's XML.
							dynamicForm.setFlowDetailTableXml(oldName);
					}	
				}//if(newfile)
			}//if(oldfile)
		
		String tempsql = "dynamic_form_copy_insert";
		String []param = new String[14];
		param[0] = String.valueOf(newId);
		param[1] = dynamicForm.getFlowcode();
		param[2] = dynamicForm.getFlowName();
		param[3] = dynamicForm.getFlowTableUrl();
		param[4] = dynamicForm.getFlowNotes();
		param[5] = String.valueOf(dynamicForm.getCreateUser());
		// The create date must be set, while a missing update date is passed on as null.
		param[6] = dynamicForm.getCreateDate().toString();
		param[7] = dynamicForm.getUpdateDate() == null ? null : dynamicForm.getUpdateDate().toString();
		param[8] = String.valueOf(dynamicForm.getFlowStatus());
		param[9] = dynamicForm.getFlowTableContent();
		param[10] = dynamicForm.getFlowDetailTable();
		param[11] = dynamicForm.getFlowDetailTableXml();
		param[12] = dynamicForm.getFlowTableType();
		param[13] = dynamicForm.getCompanyId();
		String sql = BaseFunction.getBaseSql(tempsql,param);
		BaseFlowDaoImpl baseFlowDao = new BaseFlowDaoImpl();
		try {
			baseFlowDao.executeUsePreparedStatement(sql);
		} catch (SQLException e) {
		     e.printStackTrace();
		}finally{
		     baseFlowDao.close();
		}				
		}
	}
	
	//largest form id, -1 if the query returned no result set
    public int getMaxId(){
    	Debug.println("----------------invoke "+ className +":getMaxId");
    	int maxId = 0;
    	String tempsql = "dynamic_form_max_id";
    	String sql = BaseFunction.getBaseSql(tempsql);
    	BaseFlowDaoImpl baseFlowDao = new BaseFlowDaoImpl();
		try {
		     ResultSet rs = baseFlowDao.getResultSetUseStatement(sql);
		     if(rs == null){return -1;}
		     while(rs.next()){
		    	 maxId = rs.getInt(1);
		     }
		} catch (SQLException e) {
		     e.printStackTrace();
		}finally{
		     baseFlowDao.close();
		}	
		return maxId;
    }
    /**
     * Exceptions propagate to the caller, but the finally block still returns the connection.
     */
    public void executeUpdate(String sql)throws SQLException,Exception{
    	Debug.println("----------------invoke "+ className +":executeUpdate("+sql+")");
    	dbc = new DBConnectionFactory().getConnection();
    	dbc.doConn();
		try {
			dbc.executeDB(sql);
		} finally {
			dbc.closeConn();
		}
    }
    //the values are bound to the ? of the statement in order
    public void executeUpdate(String sql, List<String> params)throws SQLException,Exception{
    	Debug.println("----------------invoke "+ className +":executeUpdate("+sql+")");
    	dbc = new DBConnectionFactory().getConnection();
    	dbc.doConn();
		try {
			dbc.executeUpdate(BaseDao.statement(sql, params));
		} finally {
			dbc.closeConn();
		}
    }
	/**
	 * Runs the given statement as is, just like the single-argument executeUpdate.
	 */
	public void newFieldsInsert(String sqlInsertField) throws SQLException,Exception {
    	Debug.println("----------------invoke "+ className +":newFieldsInsert("+sqlInsertField+")");
    	dbc = new DBConnectionFactory().getConnection();
    	dbc.doConn();
		try {
			dbc.executeDB(sqlInsertField);
		} finally {
			dbc.closeConn();
		}
	}

}
