/*
 * Declares one query fetching provider detail rows for the criteria object's provider id.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderAccountOutPut;

public interface ProviderAccountDao {
	
	public String[][] findProviderAccountOutPut(ProviderAccountOutPut providerAccountOutPut)throws Exception;

}
