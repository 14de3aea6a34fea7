package com.galvivan.application.support.dao;

import com.galvivan.application.support.biz.SysParamBiz;
import com.galvivan.framework.base.dao.BaseDao;

/**
 * Rebuilds the shared parameter map in SysParamBiz from BOS_T_SYS_PARAM rows where state and
 * is_valid are 1, keyed by param_code.
 */
public class SysParamDao extends BaseDao {
	public void setParam() throws Exception {
		// The map is cleared before the query, so an empty result or an exception leaves it empty
		// rather than holding old values.
		SysParamBiz.clear();
		try {
			String sql = "select param_code,PARAM_VALUE from BOS_T_SYS_PARAM where state=1 and is_valid=1";
			String[][] arr = dbc.getArr(sql);
			if (arr == null || arr.length < 1)
				return;
			for (int i = 0; i < arr.length; i++)
				SysParamBiz.getHash().put(arr[i][0], arr[i][1]);
		} catch (Exception e) {
			logException(e);
		}
	}
}
