/*
 * Login service that delegates to two DAOs supplied through setters. It looks up a user by the
 * login name and password carried in a PbpmTUser, and it lists the privilege functions for a user.
 * Both DAOs must be set before the lookups run, since each lookup calls its getter without a null
 * check.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.biz.PbpmLoginBiz;
import com.ixvono.pbpm.dao.PbpmTFunctionDao;
import com.ixvono.pbpm.dao.PbpmTUserDao;

import java.sql.SQLException;
import java.util.List;

/**
 * 
 * 
 * 用户登陆的业务实现类
 * 
 */
public class PbpmLoginBizImpl implements PbpmLoginBiz
{
	/**
	 * Only labels the Debug trace line printed on login lookup.
	 */
	private static final String className = PbpmLoginBizImpl.class.getName();

	private PbpmTUserDao pbpmTUserDao;

	private PbpmTFunctionDao pbpmTFunctionDao;

	/**
	 * @return Returns the pbpmTFunctionDao.
	 */
	public PbpmTFunctionDao getPbpmTFunctionDao()
	{
		return pbpmTFunctionDao;
	}

	/**
	 * @param pbpmTFunctionDao
	 *            The pbpmTFunctionDao to set.
	 */
	public void setPbpmTFunctionDao(PbpmTFunctionDao pbpmTFunctionDao)
	{
		this.pbpmTFunctionDao = pbpmTFunctionDao;
	}

	/**
	 * @return Returns the pbpmTUserDao.
	 */
	public PbpmTUserDao getPbpmTUserDao()
	{
		return pbpmTUserDao;
	}

	/**
	 * @param pbpmTUserDao
	 *            The pbpmTUserDao to set.
	 */
	public void setPbpmTUserDao(PbpmTUserDao pbpmTUserDao)
	{
		this.pbpmTUserDao = pbpmTUserDao;
	}

	/**
	 * 登录时取得用户信息
	 */
	public PbpmTUser getPbpmTUserByLoginNameAndPassword(PbpmTUser pbpmTUser)
	{
		Debug.println("----------------invoke " + className
				+ ":getPbpmTUserByLoginNameAndPassword");
		// Returns the DAO's result unchanged, so null or a partial user is whatever the DAO gives.
		return getPbpmTUserDao().getPbpmTUserByLoginNameAndPassword(pbpmTUser);
	}

	/**
	 * 更新用户登录状态，目前始终返回 false
	 * 
	 * @param pbpmTUser
	 */
	public boolean userLoginUpdateState(PbpmTUser pbpmTUser)
			throws SQLException
	{
		return false;
	}

	// 取得用户权限功能项
	public List<PbpmTPrivFunction> getPrivListByUserID(PbpmTUser pbpmTUser)
	{
		// Unlike the login lookup, this lookup prints no Debug trace.
		return getPbpmTFunctionDao().getPrivListByUserID(pbpmTUser);
	}

}
