/*
 * Runs raw SQL for dynamic flow forms through the framework's pooled DBConnection: mapping one row
 * into a flow-table VO, reading a table's field metadata, running an insert, reading a count, and
 * updating a flow table's XML file name. Each method gets its own connection from a new
 * DBConnectionFactory, opens it with doConn and closes it before returning. Most methods log and
 * swallow failures, returning an empty or zero result. getForm and updateFlowTableXMLName rethrow
 * them wrapped in RuntimeException.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.util.Debug;
import com.galvivan.runtime.base.biz.DataTypeTools;
import com.ixvono.pbpm.dao.EngineDao;
import com.ixvono.pbpm.vo.BosTJbpmFlowTableVO;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

public class EngineDaoImpl implements EngineDao{

	private static final String className = EngineDaoImpl.class.getName();//类名
	private DBConnection dbc = null;
	/**
	 * Shared by all calls to parse date and int strings.
	 */
	private DataTypeTools tools = new DataTypeTools();
	
	public BosTJbpmFlowTableVO getForm(String sql) {
		Debug.println("----------------invoke "+className+":"+BosTJbpmFlowTableVO.class.getSimpleName());
		BosTJbpmFlowTableVO dynamicForm = null;
		DBConnection dbc = null;
		try{
			dbc = new DBConnectionFactory().getConnection();
			dbc.doConn();
			// arr holds the selected columns in a fixed order, indices 0 to 12, so the query
			// passed in must select them in that order. A non-numeric id, user or status makes the
			// parse throw. If getList returns null, the method returns null.
			String[] arr = dbc.getList(sql);
			if(arr != null){
				dynamicForm = new BosTJbpmFlowTableVO();
				dynamicForm.setFlowId(Long.parseLong(String.valueOf(arr[0])));
				dynamicForm.setFlowcode(arr[1]);
				dynamicForm.setFlowName(arr[2]);
				dynamicForm.setFlowTableUrl(arr[3]);
				dynamicForm.setFlowNotes(arr[4]);
				dynamicForm.setCreateUser(Long.parseLong(String.valueOf(arr[5])));
				dynamicForm.setCreateDate(tools.strToDate(arr[6]));
				dynamicForm.setUpdateDate(tools.strToDate(arr[7]));
				dynamicForm.setFlowStatus(Integer.parseInt(arr[8]));
				dynamicForm.setFlowTableContent(arr[9]);
				dynamicForm.setFlowDetailTable(arr[10]);
				dynamicForm.setFlowDetailTableXml(arr[11]);
				dynamicForm.setFlowTableType(arr[12]);
			}
		}catch(Exception e){
			e.printStackTrace();
			// The connection is closed here because the throw skips the close after the try block.
			if(dbc != null) dbc.closeConn();
			throw new RuntimeException(e);
		}finally{
		}
		if(dbc != null) dbc.closeConn();
		return dynamicForm;
	}

	
	public Map<String,String[]> getTableFields(String tableName) {
		Debug.println("----------------invoke "+className+":"+"getTableFields");
		Map<String,String[]>  fieldsMap = new HashMap<String,String[]>();
		DBConnection dbc = null;
		try{
			dbc = new DBConnectionFactory().getConnection();
			dbc.doConn();
			ResultSet rs = null;
			// 单引号转义，防止拼接 SQL 注入
			String safeTableName = tableName == null ? null : tableName.replace("'", "''");
			String sqlFieldsType = "select * from bos_t_dynamictable_fields where table_name ='"+safeTableName+"'";
			String rows[][] = dbc.getArr(sqlFieldsType);
			for(int i = 0; rows != null && i < rows.length; i++){
				String arr[] = rows[i];
				String field_id = arr[0];//主键
				String field_name = arr[1];//字段名，英文標記
				String field_ZH = arr[2];//中文字段名，前端展示用
				String field_type = arr[3];//字段类型
				String  field_length= arr[4];//字段长度
				String  field_relative= arr[5];//关联表单的关系类型，如1:n	  
				// Example: the row (7, "amount", "Amount", "number", "10", "") becomes the entry
				// amount -> {"Amount","number","10",""}. A later row with the same name replaces
				// an earlier one.
				fieldsMap.put(field_name, new String[] { field_ZH, field_type, field_length, field_relative });
			}
			// Added after the loop, so it replaces any row named id. It is skipped if the query
			// throws.
			fieldsMap.put("id", new String[]{"表单ID","","",""});
		}catch(Exception e){
			// Failures are only logged, and the caller receives whatever entries were put so far.
			e.printStackTrace();
		}finally{
		}
		if(dbc != null) dbc.closeConn();
		return fieldsMap;
	}


	public int insertVariableToDataBase(String sql) {
		Debug.println("----------------invoke "+className+":"+"insertVariableToDataBase");
		int row = 0;
		DBConnection dbc = null;
		try{
			dbc = new DBConnectionFactory().getConnection();
			dbc.doConn();
			row = dbc.insertDB(sql);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
		}
		if(dbc != null) dbc.closeConn();
		return row;
	}


	public int getFormCount(String sql) {
		Debug.println("----------------invoke "+className+":"+"getFormCount");
		int count = 0;
		DBConnection dbc = null;
		try{
			dbc = new DBConnectionFactory().getConnection();
			dbc.doConn();
			// The first value is converted by strToInt; 0 is returned if anything throws.
			count = tools.strToInt(dbc.getList0(sql));
		}catch(Exception e){
			e.printStackTrace();
		}finally{
		}
		if(dbc != null) dbc.closeConn();
		return count;
	}

	
	public void updateFlowTableXMLName(String fileName, Long FTID) {
		Debug.println("----------------invoke "+className+":"+"updateFlowTableXMLName");
		DBConnection dbc = null;
        try{
			// 单引号转义，防止拼接 SQL 注入
			String safeFileName = fileName == null ? null : fileName.replace("'", "''");
			// FTID is concatenated as is, so a null id yields FT_ID=null in the statement.
			String sqlUpdateFlowTable = "update bos_t_jbpm_flow_table set FT_DETAIL_TABLE_XML='" + safeFileName + "' where 1=1 and FT_ID=" + FTID;
			dbc = new DBConnectionFactory().getConnection();
			dbc.doConn();
			dbc.updateDB(sqlUpdateFlowTable);
        }catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
        }finally{
			if(dbc != null) dbc.closeConn();
        }
	}
}
