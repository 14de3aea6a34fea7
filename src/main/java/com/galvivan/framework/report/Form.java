package com.galvivan.framework.report;

import java.util.Vector;

/**
 * <p>
 * Title: 抽象报表创建接口
 * </p>
 * <p>
 * Description: 所有报表创建类必须继承该类,
 * </p>
 */

public interface Form {
	/**
	 * setParameters 设置报表参数方法
	 * 
	 * @param param
	 *            Parameters
	 */
	public void setParameters(Parameters param);

	/**
	 * createReportFile 创建报表文件 1.该方法负责创建报表,首先调用setParameters方法设置创建参数.
	 * 
	 * @param fileName
	 *            String
	 * @param datas
	 *            Vector
	 * @throws Exception
	 */
	public void createReportFile(String fileName, Vector datas)
			throws Exception;
}
