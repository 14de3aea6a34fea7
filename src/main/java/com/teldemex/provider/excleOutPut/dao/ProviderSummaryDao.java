/*
 * Declares one query returning provider summary rows filtered and sorted by the criteria.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderSummaryOutPut;

public interface ProviderSummaryDao {
	
	public String[][] findProviderSummaryOutPut(ProviderSummaryOutPut providerSummaryOutPut)throws Exception;

}
