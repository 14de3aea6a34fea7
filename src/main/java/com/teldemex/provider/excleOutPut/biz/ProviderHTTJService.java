/*
 * Declares the export call, which turns a ProviderHTTJOutPut query into Excel file bytes.
 */
package com.teldemex.provider.excleOutPut.biz;

import com.teldemex.provider.excleOutPut.model.ProviderHTTJOutPut;

import java.io.InputStream;

public interface ProviderHTTJService {
	public InputStream getInputStream(ProviderHTTJOutPut  providerHTTJOutPut);
}
