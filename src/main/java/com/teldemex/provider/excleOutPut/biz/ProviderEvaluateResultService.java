/*
 * Declares the single export call, which turns a ProviderEvaluateResultOutput query into a stream
 * of Excel file bytes.
 */
package com.teldemex.provider.excleOutPut.biz;

import com.teldemex.provider.excleOutPut.model.ProviderEvaluateResultOutput;

import java.io.InputStream;

public interface ProviderEvaluateResultService {
	
	/**
	 * 获取导出的Excel文件流
	 * @return Excel文件流
	 */
	public InputStream getInputStream(ProviderEvaluateResultOutput providerEvaluateResultOutput);	
}
