/*
 * Declares the one export call, which turns a ProviderAccountOutPut query into a stream of Excel
 * file bytes.
 */
package com.teldemex.provider.excleOutPut.biz;

import com.teldemex.provider.excleOutPut.model.ProviderAccountOutPut;

import java.io.InputStream;

public interface ProviderAccountService {

	/**
	 * 获取导出的Excel文件流
	 * @return Excel文件流
	 */
	public InputStream getInputStream(ProviderAccountOutPut providerAccountOutPut);
	
}
