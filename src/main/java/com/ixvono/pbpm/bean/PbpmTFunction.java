package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.base.BasePbpmTFunction;

import java.util.List;

/**
 * Adds functionList, pageInfo and pbpmTSysCode to the base bean. All three start null, and the
 * setters keep the given objects as they are, without copying.
 */
public class PbpmTFunction extends BasePbpmTFunction {
	private static final long serialVersionUID = 1L;

	private List<PbpmTFunction> functionList;

	private PageInfo pageInfo;

	private PbpmTSysCode pbpmTSysCode;

	/**
	 * @return the pbpmTSysCode
	 */
	public PbpmTSysCode getPbpmTSysCode() {
		return pbpmTSysCode;
	}

	/**
	 * @param pbpmTSysCode
	 *            the pbpmTSysCode to set
	 */
	public void setPbpmTSysCode(PbpmTSysCode pbpmTSysCode) {
		this.pbpmTSysCode = pbpmTSysCode;
	}

	/**
	 * @return the functionList
	 */
	public List<PbpmTFunction> getFunctionList() {
		return functionList;
	}

	/**
	 * @param functionList
	 *            the functionList to set
	 */
	public void setFunctionList(List<PbpmTFunction> functionList) {
		this.functionList = functionList;
	}

	/**
	 * @return the pageInfo
	 */
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	/**
	 * @param pageInfo
	 *            the pageInfo to set
	 */
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public PbpmTFunction() {
		super();
	}

	public PbpmTFunction(long functionID) {
		super(functionID);
	}
}
