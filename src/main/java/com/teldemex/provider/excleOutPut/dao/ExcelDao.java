/*
 * Declares one query turning provider-account filter criteria into rows of string columns.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderAccountOutPut;

public interface ExcelDao {
	
	public String[][] findProviderAccountOutPut(ProviderAccountOutPut providerAccountOutPut)throws Exception;

}
