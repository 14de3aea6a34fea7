package com.teldemex.provider.excleOutPut.biz;

import com.teldemex.provider.excleOutPut.model.ProviderSummaryOutPut;

import java.io.InputStream;

/**
 * <p>
 * Title: ProviderSummaryService
 * </p>
 * <p>
 * Description: 供应商汇总表
 * </p>
 */
public interface ProviderSummaryService{

	/**
	 * <p>
	 * Description:生产excel的流信息
	 * </p>
	 * 
	 * @param providerSummaryOutPut ：设置要查询的数据
	 * @return 返回输入流对象
	 * 
	 */
	public InputStream getInputStream(ProviderSummaryOutPut providerSummaryOutPut);

}
