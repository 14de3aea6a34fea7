package com.galvivan.framework.report;

/**
 * 
 * <p>
 * Title: 抽象参数类
 * </p>
 * <p>
 * Description: 所有参数必须继承该类,
 * </p>
 */

public abstract class Parameters {
	/**
	 * These stay null after the default constructor. Only the three-argument constructor sets
	 * them.
	 */
	protected String reportOrg;
	protected String reportYear;
	protected String reportName;

	/**
	 * Parameters 默认构造函数
	 */
	public Parameters() {

	}

	/**
	 * Parameters 指定构造函数
	 * 
	 * @param reportYear
	 *            String
	 * @param reportName
	 *            String
	 * @param reportOrg
	 *            String
	 */
	public Parameters(String reportYear, String reportName, String reportOrg) {
		// The arguments come in year, name, org order, which is not the order of the field
		// declarations.
		this.reportYear = reportYear;
		this.reportName = reportName;
		this.reportOrg = reportOrg;
	}

}
