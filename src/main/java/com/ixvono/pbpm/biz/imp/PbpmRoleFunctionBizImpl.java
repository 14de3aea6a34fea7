/*
 * Looks up a role-to-function link through a DAO fetched from the application context when the
 * object is built. DAO errors are logged at debug level and printed instead of being passed to the
 * caller.
 */
package com.ixvono.pbpm.biz.imp;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmRRoleFunction;
import com.ixvono.pbpm.biz.PbpmRoleFunctionBiz;
import com.ixvono.pbpm.dao.PbpmRoleFunctionDao;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title:角色和功能关系 Biz实现类
 * </p>
 */

public class PbpmRoleFunctionBizImpl implements PbpmRoleFunctionBiz {
	private static final String className = PbpmRoleFunctionBizImpl.class
			.getName();

	private Logger log = Logger.getLogger(PbpmRoleFunctionBizImpl.class);

	private PbpmRoleFunctionDao dao = (PbpmRoleFunctionDao) TeldeMexConstants.ac
			.getBean("pbpmRoleFunctionDao");

	public PbpmRoleFunctionBizImpl() {
	}

	public PbpmRRoleFunction findFunction(PbpmRRoleFunction ptFun) {
		Debug.println("----------------invoke " + className + ":"
				+ "findFunction");
		// Starts as an empty object. If the DAO throws, that empty object is returned; a null from
		// the DAO is returned as null, so callers may see either.
		PbpmRRoleFunction prf = new PbpmRRoleFunction();
		try {
			prf = dao.findFunction(ptFun);
		} catch (Exception e) {
			log.debug(e);
			e.printStackTrace();
		}
		return prf;
	}

}
