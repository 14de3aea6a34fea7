/*
 * Handles data access for grading. It looks up an evaluation's stored result file name, maps a
 * provider name to its ID, and writes or inserts a provider's score in PV_T_EVALUATE_PROVIDER.
 * Each method builds one SQL string and runs it on the inherited dbc connection. String values are
 * quote-escaped, while pgGradel parses its IDs as integers.
 */
package com.teldemex.provider.evaluateGrade.dao;

import com.galvivan.framework.base.dao.BaseDao;

public class GradeDao extends BaseDao{
	public String getFileName(String evaluateId)throws Exception{
    	String sql = "select evaluate_file from PV_T_Evaluate  where evaluate_id='" + escapeSql(evaluateId) + "'";
    	String fileName= dbc.getList0(sql);
    	return fileName;
    }
	
	public void pgGradel(String evaluateId, String providerId, Double evaluateValue)throws Exception{
		// Both IDs go through Integer.valueOf, so a null, blank or non-integer ID throws
		// NumberFormatException before execution. The score is written as a quoted decimal text,
		// e.g. 85.5 becomes '85.5'.
		String sql = "update PV_T_EVALUATE_PROVIDER set EVALUATE_VALUE='"
			+Double.valueOf(evaluateValue.doubleValue())+"' "+"where EVALUATE_ID="+Integer.valueOf(evaluateId)+
			"  and  PROVIDER_ID="+Integer.valueOf(providerId);
		System.out.println("==========sql======== "+sql);
    	dbc.executeDB(sql);//sql执行方法并提交
		System.out.println("evaluateValue111111111111111111s= "+providerId);
	}
	public void addEvaluate(String evaluateId, String providerId, String evaluateValue)throws Exception{
		String sql = "insert into PV_T_EVALUATE_PROVIDER(EVALUATE_ID,PROVIDER_ID,EVALUATE_VALUE)"+
			"values('"+escapeSql(evaluateId)+"','"+escapeSql(providerId)+"','"+escapeSql(evaluateValue)+"')";
    	dbc.executeDB(sql);//sql执行方法并提交
	}
	public String getMaxProivderId()throws Exception{
		// The database computes the highest PROVIDER_ID plus one, and it comes back as a string.
		String sql = "select max(PROVIDER_ID)+1  from PV_T_EVALUATE_PROVIDER";
    	String maxProivderId= dbc.getList0(sql);
    	return maxProivderId;
	}
	/**
	 * 传进来名字，得到相应的ID
	 * @param pvName
	 * @return
	 * @throws Exception
	 */
	public String getPvId(String pvName)throws Exception{
		// Matches the provider name exactly, after its quotes are escaped.
		String sql = "select provider_id  from PV_T_PROVIDER_BASE_MANAGE where provider_name='" + escapeSql(pvName)+"'";
		String pvId = dbc.getList0(sql);//根据姓名得到相应的ID
		return pvId;
	}
	
	/**
	 * 传进来供方ID，得到测评的ID
	 * @param providerId
	 * @return
	 * @throws Exception
	 */
	public String getPvEvIDs(String providerId)throws Exception{
		String sql = "select evaluate_id,provider_id from PV_T_EVALUATE_PROVIDER where provider_id='"
			+ escapeSql(providerId) +"'";
		System.out.println("sql= "+sql);
		String getEvIDs = dbc.getList0(sql);  //通过供方ID得到相应的测评ID
		return getEvIDs;
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
