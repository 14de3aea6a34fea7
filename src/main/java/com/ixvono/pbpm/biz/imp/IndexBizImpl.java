/*
 * Returns the child function-permission entries of a parent function through an injected
 * PbpmTFunctionDao. The DAO must be set through the setter before getpbpmTPrivFunctionByParentID
 * is called, or the call throws NullPointerException.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.biz.IndexBiz;
import com.ixvono.pbpm.dao.PbpmTFunctionDao;

import java.util.List;

public class IndexBizImpl implements IndexBiz {
	private static final String className = IndexBizImpl.class.getName();

	private PbpmTFunctionDao pbpmTFunctionDao;

	public PbpmTFunctionDao getPbpmTFunctionDao() {
		return pbpmTFunctionDao;
	}

	public void setPbpmTFunctionDao(PbpmTFunctionDao pbpmTFunctionDao) {
		this.pbpmTFunctionDao = pbpmTFunctionDao;
	}

	/**
	 * 方法：根据父ID获得功能权限列表
	 * 
	 * @param pbpmTPrivFunction
	 *            提供父ID的功能对象
	 * @return 子功能列表
	 */
	public List<PbpmTPrivFunction> getpbpmTPrivFunctionByParentID(
			PbpmTPrivFunction pbpmTPrivFunction) {
		Debug.println("----------------invoke " + className
				+ ":getpbpmTPrivFunctionByParentID");
		// The parent id is the only argument to the named query getPrivListByParentID, so it is
		// placed in a one-element array.
		Object[] objects = { pbpmTPrivFunction.getParentId() };
		return getPbpmTFunctionDao().getPbpmTPrivFunctionByConditions(
				"getPrivListByParentID", objects);
	}

}
