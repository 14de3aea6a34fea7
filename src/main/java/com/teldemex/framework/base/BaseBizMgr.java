/*
 * Declares the business-manager contract for iBATIS-style data access. Each data operation pairs a
 * PObject or a string id with a sqlMapId that names the mapped statement to run, and failures
 * surface as TeldeMexException. It also exposes the DAOs behind the manager, so callers can reach
 * the iBATIS DAO directly or look up another DAO by name.
 */
package com.teldemex.framework.base;

import com.galvivan.framework.ssd.PObject;
import com.teldemex.framework.exception.TeldeMexException;
import com.galvivan.framework.base.dao.BaseDao;

import java.util.List;

/**
 * 
 * Title:BaseBizMgr
 * Description: 标准的Bizmgr接口类
 * 
 */
public interface BaseBizMgr extends com.galvivan.framework.ssd.BaseBizMgr{
	/* 获得一系列对象的列表 */
	public List getList(PObject objec, String sqlMapId)throws TeldeMexException;
	
	/* 分页显示 */
	public List getList(PObject objec, String sqlMapId, SearchVO searchVO)throws TeldeMexException;
	
	/* 增加一个对象 */
	public String add(PObject objec, String sqlMapId)throws TeldeMexException;
	
	/* 更新一个对象 */
	public void modify(PObject objec, String sqlMapId)throws TeldeMexException;
	
	/* 删除一个对象 */
	public void delete(PObject objec, String sqlMapId)throws TeldeMexException;
	
	/* 删除一个对象 */
	public void delete(String Id, String sqlMapId)throws TeldeMexException;
	
	/* 删除多个个对象 */
	public void delete(String Ids[], String sqlMapId)throws TeldeMexException;
	
	/* 得到一个对象 */
	public PObject getObject(PObject objec, String sqlMapId)throws TeldeMexException;
	
	/* 得到一个对象 */
	public PObject getObject(String Id, String sqlMapId)throws TeldeMexException;

	/**
	 * Unlike the other operations, this declares no checked exception and returns the count as
	 * text.
	 */
	public String getCount(PObject object, String sqlMapId);

	public String getSysTime(BasePDao dao)throws TeldeMexException;
	public String getSysTime()throws TeldeMexException;
	/*获取Dao(ibatis)*/
	public BasePDao getBaseDao();

	/*获取Dao*/
	public BaseDao getPomBaseDao();

	/*获取Dao*/
	public BaseDao getPomBaseDao(String daoName);
}
