/*
 * Lists each company name with its evaluate_value for one evaluation, joining companies to
 * evaluation rows on company id.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderEvaluateResultOutput;
import com.galvivan.framework.base.dao.BaseDao;

public class ProviderEvaluateResultDaoImpl extends BaseDao implements ProviderEvaluateResultDao {
	
	
	public String[][] findProviderEvaluateResultOutPut(ProviderEvaluateResultOutput providerEvaluateResultOutput)throws Exception {
		
		
		String evaluateId = providerEvaluateResultOutput.getEvaluateId();
		String sql = "select com.name,eva.evaluate_value from bos_t_company com,pv_t_evaluate_provider eva";
		            // A null evaluateId becomes the bare keyword null; otherwise single quotes are
		            // doubled and the id is wrapped in single quotes.
		            sql = sql + " where com.company_id=eva.provider_id and eva.evaluate_id= "+(evaluateId == null ? "null" : "'"+evaluateId.replace("'", "''")+"'");
		System.out.println("sql=========="+sql);
		return dbc.getArr(sql);
	}
}
