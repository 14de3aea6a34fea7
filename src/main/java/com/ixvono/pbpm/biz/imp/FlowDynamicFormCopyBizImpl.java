/*
 * Turns workflow form definitions into real database tables. flowDynamicFormCopy reads a flow's
 * dynamic form list through the DAO and passes it straight back to the DAO for copying.
 * flowDynamicCreateTable checks the comma-separated column names, types and lengths. It then
 * writes one metadata row per column to bos_t_dynamicTable_fields and creates the table with an
 * extra numeric id column. Last, it points the flow table row at the new table and its XML file.
 * All SQL in that method runs through one DAO instance, in that order.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.biz.FlowDynamicFormCopyBiz;
import com.ixvono.pbpm.dao.FlowDynamicFormCopyDao;
import com.ixvono.pbpm.dao.imp.FlowDynamicFormCopyDaoImpl;

import java.util.Arrays;
import java.util.List;

/**
 * @see  工作流从动态表单到数据表管理
 * 
 */
public class FlowDynamicFormCopyBizImpl implements FlowDynamicFormCopyBiz {
	private static final String className = FlowDynamicFormCopyBizImpl.class.getName();
	
	/** @see 工作流从动态表单复制到实际数据表及字段(单表) **/
	public void flowDynamicFormCopy(String flowId) throws Exception {
		Debug.println("----------------invoke " + className + ":flowDynamicFormCopy");
		FlowDynamicFormCopyDao copyDao = new FlowDynamicFormCopyDaoImpl();
		// The list read here is handed unchanged to copyDynamicForm.
		List dynamicFormList = copyDao.getDynamicForm(flowId);
		copyDao.copyDynamicForm(dynamicFormList);
	}

	/** @see 工作流动态建表 **/
	public void flowDynamicCreateTable(String fields,
			String fieldSorts, String fieldLengths, String createTableName,
			String fieldCNNames,String fileNameForSave,String FTID) throws Exception {
		Debug.println("----------------invoke " + className + ":flowDynamicCreateTable");
		// 表名、字段名、类型、长度拼入建表语句，只收字母、数字、下划线
		String names = "\\s*\\w+\\s*(,\\s*\\w+\\s*)*";
		if (!createTableName.matches("\\w+") || !fields.matches(names) || !fieldSorts.matches(names) || !fieldLengths.matches(names)) {
			throw new IllegalArgumentException("表名、字段、类型、长度只能含字母、数字、下划线");
		}
		// Every array is indexed by the field position, so fieldSorts, fieldLengths and
		// fieldCNNames need at least as many entries as fields, or an
		// ArrayIndexOutOfBoundsException is thrown partway through; split keeps the spaces the
		// pattern allows, e.g. "a, b" gives " b".
		String[] field = fields.split(",");
		String[] fieldSort = fieldSorts.split(",");
		String[] fieldLength = fieldLengths.split(",");
		String[] fieldCNName = fieldCNNames.split(",");
		String createOneFields = "";
		String sqlInsertField = "";
		// This name is stored later in FT_DETAIL_TABLE_XML next to the table name.
		String fileName=fileNameForSave+".xml";
		FlowDynamicFormCopyDao flowDynamicFormCopyDao = new FlowDynamicFormCopyDaoImpl();
		for (int i = 0; i < field.length; i++) {
			// Each column gets a fresh id from the bos_t_dynamicTable_fields sequence.
			String id = String.valueOf(IndentityService.next("bos_t_dynamicTable_fields"));  
			if (i==0) {
				// The first column also brings the id column: fields "name,age", types
				// "varchar,numeric" and lengths "20,3" build " id numeric(18),name varchar(20),age
				// numeric(3)".
				createOneFields = " id numeric(18)," + field[i]+" "+fieldSort[i]+"("+fieldLength[i]+")";
				sqlInsertField = "insert into bos_t_dynamicTable_fields(field_id,field_name,field_ZH,field_type,field_length,table_name) values('"+id+"','"+CheckData.checkString(field[i])+"','"+CheckData.checkString(fieldCNName[i])+"','"+CheckData.checkString(fieldSort[i])+"','"+CheckData.checkString(fieldLength[i])+"','"+CheckData.checkString(createTableName)+"')";
			    // Metadata rows are written one executeUpdate at a time, before the create
			    // statement runs.
			    flowDynamicFormCopyDao.executeUpdate(sqlInsertField);
			}else{
				createOneFields = createOneFields+","+ field[i]+" "+fieldSort[i]+"("+fieldLength[i]+")";
				sqlInsertField = "insert into bos_t_dynamicTable_fields(field_id,field_name,field_ZH,field_type,field_length,table_name) values('"+id+"','"+CheckData.checkString(field[i])+"','"+CheckData.checkString(fieldCNName[i])+"','"+CheckData.checkString(fieldSort[i])+"','"+CheckData.checkString(fieldLength[i])+"','"+CheckData.checkString(createTableName)+"')";
			    flowDynamicFormCopyDao.executeUpdate(sqlInsertField);
			}
		}
		String sqlCreateTable = "create table " + createTableName + "("
				+ createOneFields + ")";
		flowDynamicFormCopyDao.executeUpdate(sqlCreateTable);
		String sqlUpdateFlowTable="update bos_t_jbpm_flow_table set FT_STATUS=0,FT_DETAIL_TABLE=?,FT_DETAIL_TABLE_XML=? where 1=1 and FT_ID=?";
		// FTID goes through Long.valueOf, so a non-numeric value throws NumberFormatException
		// before the update; the update also resets FT_STATUS to 0.
		flowDynamicFormCopyDao.executeUpdate(sqlUpdateFlowTable, Arrays.asList(createTableName, fileName, Long.valueOf(FTID).toString()));
	}

}
