/*
 * Declares one query returning yearly order totals for the criteria's provider id.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderHTTJOutPut;

public interface ProviderHTTJDao {
	
	public String[][] findProviderAccountOutPut(ProviderHTTJOutPut providerHTTJOutPut)throws Exception;

}
