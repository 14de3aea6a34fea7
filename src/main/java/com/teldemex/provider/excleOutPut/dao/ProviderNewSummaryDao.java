/*
 * Declares the half-year summary query that both the first-half and second-half implementations
 * provide.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderNewSummaryOutPut;

public interface ProviderNewSummaryDao {
	
	public String[][] findProviderNewSummaryOutPut(ProviderNewSummaryOutPut providerNewSummaryOutPut)throws Exception;

}
