/*
 * Declares one query returning company names with evaluation values for the criteria's evaluation
 * id.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderEvaluateResultOutput;

public interface ProviderEvaluateResultDao {
	
	public String[][] findProviderEvaluateResultOutPut(ProviderEvaluateResultOutput providerEvaluateResultOutput)throws Exception;

}
