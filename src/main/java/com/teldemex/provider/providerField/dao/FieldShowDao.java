/*
 * Reads and writes provider records whose columns are configured per provider type. Field
 * definitions linked to a type supply labels, input types and codes. A provider's values are
 * stored twice: as one PV_T_PROVIDER_FIELD_VALUE row per field code, and as columns of
 * PV_T_PROVIDER_BASE_MANAGE. addProviderValue also creates a BOS_T_COMPANY row in state 0, which
 * approveProvider moves to 1. Throughout, the comma-separated field codes and the values list are
 * parallel, so the i-th code pairs with values.get(i).
 */
package com.teldemex.provider.providerField.dao;

import com.galvivan.framework.base.dao.BaseDao;

import java.util.Arrays;
import java.util.List;

public class FieldShowDao extends BaseDao
{
	public FieldShowDao()
	{
		super();
	}
	/**
	 * Long.valueOf rejects a non-numeric id with NumberFormatException before any update runs; the
	 * two updates are issued as separate statements.
	 */
	public void approveProvider(String providerId)throws Exception
	{
	String sql=
			"update PV_T_PROVIDER_BASE_MANAGE" +
			" set provider_state=1" +
			"  where provider_id="+Long.valueOf(providerId).longValue();
	
	this.dbc.executeDB(sql);
	String sqlApproveProvider=
		"update BOS_T_COMPANY" +
		" set " +
		"STATE=1," +
		"APPROVE_DATE="+util.getsysdateField()+
		" where PROVIDER_ID="+Long.valueOf(providerId).longValue();
	
	this.dbc.executeDB(sqlApproveProvider);
	}
	// fieldValue: 字段=?,... (字段为字段代码),values依次为各?的值
	public void updateProviderValue(String fieldValue,List<String> values,String providerId,String providerCode,String providerName)throws Exception
	{
		
		
		// Any edit sets provider_state back to 0, the value that approveProvider changes to 1;
		// fieldValue supplies the remaining "code=?" pairs that statement binds from values.
		String sql=
				"update PV_T_PROVIDER_BASE_MANAGE" +
				" set provider_state=0,"+fieldValue+
				" where provider_id="+Long.valueOf(providerId).longValue();

		this.dbc.executeUpdate(statement(sql,values));
	
	}
	public String[][] getPvValueField(String providerId)throws Exception
	{
		String sql="select pv_field_code from PV_T_PROVIDER_FIELD_VALUE where pv_id="+Long.valueOf(providerId).longValue();
		String[][] pvValueField=this.dbc.getArr(sql);
		return pvValueField;
	}
	public String getMaxProivderId()throws Exception
	{
		// In SQL, max over no rows is NULL, so on an empty table this expression yields NULL
		// rather than 1.
		String sql="select max(PROVIDER_ID)+1  from PV_T_PROVIDER_BASE_MANAGE";
		return this.dbc.getList0(sql);
	}
	public void addForUpdateProviderValue(String fields,List<String> values,String providerId)throws Exception
	{
		// Existing value rows are deleted first, so saving the same provider twice leaves one row
		// per field code.
		String delSql="delete from PV_T_PROVIDER_FIELD_VALUE where pv_id="+providerId;
		this.dbc.executeDB(delSql);
		// With fields "A,B" and values ["x","y"], the loop inserts ('A','x') and ('B','y');
		// subList(i,i+1) binds one value to the single ?, and a values list shorter than the field
		// count throws IndexOutOfBoundsException.
		for(int i=0;i<fields.split(",").length;i++)
		{
		String sql2=
					"insert into PV_T_PROVIDER_FIELD_VALUE(PV_FIELD_CODE,PV_FIELD_VALUE,PV_ID)" +
					" values('"+fields.split(",")[i]+"',?,"+providerId+")";
		this.dbc.executeUpdate(statement(sql2,values.subList(i,i+1)));
		sql2="";
		}
		
	}
	public void addProviderValue(String fields,List<String> values,String providerId,String providerCode,String providerName,String providerType,String depType,String oisId)throws Exception
	{
		String delSql="delete from PV_T_PROVIDER_FIELD_VALUE where pv_id="+providerId;
		this.dbc.executeDB(delSql);
		// When depType is null, the ternary yields null, which string concatenation writes as the
		// SQL literal null for DEP_ID.
		String insertDep=
		"insert into pv_t_provider_dep(DEP_ID,PROVIDER_ID) VALUES(" +
		(depType == null ? null : Long.valueOf(depType))+","+providerId+")";
	this.dbc.executeDB(insertDep);
		for(int i=0;i<fields.split(",").length;i++)
		{
		String sql2=
					"insert into PV_T_PROVIDER_FIELD_VALUE(PV_FIELD_CODE,PV_FIELD_VALUE,PV_ID)" +
					" values('"+fields.split(",")[i]+"',?,"+providerId+")";
		this.dbc.executeUpdate(statement(sql2,values.subList(i,i+1)));
		sql2="";
		}
		// 每个字段一个?
		String sql=
					"insert into PV_T_PROVIDER_BASE_MANAGE("+fields+")" +
					"values("+fields.replaceAll("[^,]+","?")+")";
		
	this.dbc.executeUpdate(statement(sql,values));
	
	
	String sqlCompanyId="select max(company_ID)+1  from BOS_T_COMPANY";
	String companyId=this.dbc.getList0(sqlCompanyId);
	// The company row gets STATE 0, IS_VALID 1 and ORG_NUM from depType; code and name are bound
	// to the two ? markers, and Long.valueOf(oisId) throws on a null or non-numeric id.
	String sqlAddBosCompany=
		"insert into BOS_T_COMPANY" +
		"(" +
		"COMPANY_ID," +
		"COMPANY_CODE," +
		"MEMBER_TYPE," +
		"NAME," +
		"IS_VALID,"+
		"PROVIDER_ID,"+
		"STATE,"+
		"CREATE_DATE,"+
		"ORG_NUM,"+
		"OIS_ID"+
		")values("+
		companyId+","+
		"?,"+
		providerType+","+
		"?,"+
		"1,"+
		providerId+","+
		"0,"+
		util.getsysdateField()+","+
		(depType == null ? null : Long.valueOf(depType))+","+
		Long.valueOf(oisId)
		+")";
	
	this.dbc.executeUpdate(statement(sqlAddBosCompany,Arrays.asList(String.valueOf(providerCode),String.valueOf(providerName))));
	}
	/**
	 * Each row is [field_name, "type=code=1"] for required fields, or "type=code=" otherwise, for
	 * example "varchar=phone=1", ordered by field_order; null from getArr becomes an empty array.
	 */
	public String[][] getFieldShow(String providerType)throws Exception
	{
		String sql1=
			"select field_name,field_Type+'='+field_code+'='+" +
			"(case must_write when  '1' then '1' else '' end) from pv_T_provider_field  t1 " +
			"left outer join PV_T_PROVIDER_FIELD_LINK t2 on  t1.field_id=t2.field_id  " +
			" where t2.provider_type="+Long.valueOf(providerType).longValue()+" order by t2.field_order asc";
		
		String[][] fieldName=this.dbc.getArr(sql1);
		return fieldName == null ? new String[0][] : fieldName;
			
	}
	public String[][] getFieldShowValue(String providerType,String providerId)throws Exception
	{
		// Same layout as getFieldShow, but the third part is the stored value; the t3.pv_id filter
		// keeps only fields that have a value row for this provider.
		String sql1="select field_name,field_Type+'='+field_code+'='+t3.PV_FIELD_VALUE from pv_T_provider_field " +
				"" +
				" t1 left outer join PV_T_PROVIDER_FIELD_LINK t2 " +
				" on t1.field_id=t2.field_id " +
				"left outer join  PV_T_PROVIDER_FIELD_VALUE t3 on t1.field_code=t3.PV_FIELD_CODE where t2.provider_type="+Long.valueOf(providerType).longValue()+
				" and t3.pv_id="+Long.valueOf(providerId).longValue()+
				" order by t2.field_order asc";
		String[][] fieldName=this.dbc.getArr(sql1);
		// Unlike getFieldShow, whatever getArr returns is passed back unchanged.
		return fieldName;
	}
	public String[][] getFieldCode(String providerType)throws Exception
	{
		// Uses the same join and field_order as getFieldShow, so row i here matches row i there.
		String sql1=
			"select field_code from pv_T_provider_field  t1 " +
			"left outer join PV_T_PROVIDER_FIELD_LINK t2 on  t1.field_id=t2.field_id  " +
			" where t2.provider_type="+Long.valueOf(providerType).longValue()+" order by t2.field_order asc";
		
		String[][] fieldCode=this.dbc.getArr(sql1);
		return fieldCode == null ? new String[0][] : fieldCode;
	}

}
