/*
 * Loads one provider's base record as fourteen string columns, four of them empty placeholders,
 * filtered by the criteria's provider id.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderAccountOutPut;
import com.galvivan.framework.base.dao.BaseDao;

public class ProviderAccountDaoImpl extends BaseDao implements ProviderAccountDao {
	
	public String[][] findProviderAccountOutPut(ProviderAccountOutPut providerAccountOutPut)throws Exception {
		
		// String.valueOf turns a null id into the text null, and each single quote is doubled so
		// the id stays inside the quoted literal.
		String pvId = String.valueOf(providerAccountOutPut.getPvId()).replace("'", "''");
		String sql = "select provider_name,company_corporation,LINK_TEL,address,'' as nx,bussess_scope,scope_business,'' as lj,LINK_MAN,convert(char(10),setup_date,120),dbo.getDepValue(PROVIDER_ID),'' as bmfzr,'' as bmlxr,notes from pv_t_provider_base_manage where is_valid=1 and provider_id='"+pvId+"'";
		System.out.println("sql11111111111111111111111111=========="+sql);
		return dbc.getArr(sql);
		
	}
}
