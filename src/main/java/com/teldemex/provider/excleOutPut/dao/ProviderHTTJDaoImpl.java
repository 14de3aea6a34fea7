/*
 * Reads yearly and quarterly order sum columns for one provider id from pv_t_order_sum; a null id
 * becomes the bare keyword null, otherwise single quotes are doubled.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderHTTJOutPut;
import com.galvivan.framework.base.dao.BaseDao;

public class ProviderHTTJDaoImpl extends BaseDao implements ProviderHTTJDao {
	
	
	public String[][] findProviderAccountOutPut(ProviderHTTJOutPut providerHTTJOutPut)throws Exception {
		
		String providerId = providerHTTJOutPut.getProviderId();
		String sql = "select year,q1,q2,q12,q3,q4,q34,qa from pv_t_order_sum where provider_id = "+(providerId == null ? "null" : "'"+providerId.replace("'", "''")+"'");
		return dbc.getArr(sql);
		
	}
}
