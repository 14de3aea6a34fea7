/*
 * Reads the provider IDs and scores stored for one evaluation and switches a provider between
 * valid (state 1) and invalid (state 0). getPvValueField returns rows of [provider_id,
 * evaluate_value]. For each row the caller picks updatePvState or updatePvStateY, and each of
 * those issues two updates in turn through the inherited dbc connection, which is set on the DAO
 * before any call.
 */
package com.teldemex.provider.evaluateGrade.dao;

import com.galvivan.framework.base.dao.BaseDao;

public class EvaluateDao extends BaseDao{
    /**
     * 传进来年度测评信息Id,得到测评信息
     * @param EvId
     * @return
     * @throws Exception
     */
	public String[][] getPvValueField(String EvId)throws Exception{
		String sql = "select provider_id,evaluate_value from PV_T_EVALUATE_PROVIDER where evaluate_id='"+ escapeSql(EvId) +"'";
		String[][]  getEvId = dbc.getArr(sql);//根据测评Id得到供方ID及得分
		return getEvId;
	}

	/**
	 * 根据测评得出的结果将供方变为无效供货方
	 * @param providerId   供方ID
	 * @throws Exception
	 */
    public void updatePvState(String providerId)throws Exception{
    	// Trimming and then parsing with Long.valueOf rejects a non-numeric ID with
    	// NumberFormatException before either update runs, and writes the ID into the SQL as a
    	// bare number, e.g. " 42 " becomes 42.
    	Long pvId = Long.valueOf(providerId.trim());
    	String sql = "update PV_T_PROVIDER_BASE_MANAGE set provider_state=0  where provider_id=" + pvId + "";//将供方变为无效供货方
    	dbc.executeDB(sql);//sql执行方法并提交
    	
    	String sql2 = "update bos_t_company set state=0  where provider_id=" + pvId + "";//将供方变为无效供货方
    	dbc.executeDB(sql2);//sql执行方法并提交
    	System.out.println("sql1= "+sql);
    	System.out.println("sql2= "+sql2);
    }
    /**
     * Mirrors updatePvState on the same two tables, setting state 1 instead of 0.
     */
    public void updatePvStateY(String providerId)throws Exception{
    	Long pvId = Long.valueOf(providerId.trim());
    	String sql = "update PV_T_PROVIDER_BASE_MANAGE set provider_state=1  where provider_id=" + pvId + "";//将供方变为有效供货方
    	dbc.executeDB(sql);//sql执行方法并提交
    	
    	String sql2 = "update bos_t_company set state=1  where provider_id=" + pvId + "";//将供方变为有效供货方
    	dbc.executeDB(sql2);//sql执行方法并提交
    	System.out.println("sql1Y= "+sql);
    	System.out.println("sql2Y= "+sql2);
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
    	// Doubles each single quote so the value stays inside its quoted literal, e.g. O'Neil
    	// becomes O''Neil; null comes back as null.
    	return value == null ? null : value.replace("'", "''");
    }
}
