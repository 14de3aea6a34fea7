/*
 * Implements the iBATIS business-manager contract by passing every call straight to the BasePDao
 * held in baseDao, with no checks or transactions of its own. The DAO must be injected through
 * setBaseDao before any operation runs; otherwise each delegating call fails with
 * NullPointerException. getPomBaseDao comes from the inherited base class.
 */
package com.teldemex.framework.base;

import com.galvivan.framework.ssd.PObject;
import com.teldemex.framework.exception.TeldeMexException;

import java.util.List;

/**
 * 
 * Title:BaseBizMgrImpl
 * Description: 标准的Bizmgr实现类
 * 
 */

public class BaseBizMgrImpl extends com.galvivan.framework.ssd.BaseBizMgrImpl implements BaseBizMgr {
	/**
	 * Protected so subclasses can call the DAO directly; every delegating method below reads this
	 * single shared reference.
	 */
	protected BasePDao baseDao;

	public BasePDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(BasePDao baseDao) {
		this.baseDao = baseDao;
	}

	public List getList(PObject object, String sqlMapId)throws TeldeMexException {
		
		return baseDao.getList(object, sqlMapId);
	}

	public List getList(PObject object, String sqlMapId, SearchVO searchVO)throws TeldeMexException {
		
		return baseDao.getList(object, sqlMapId, searchVO);
	}

	/**
	 * Returns the key exactly as BasePDao.add produces it, already cast to String there.
	 */
	public String add(PObject object, String sqlMapId)throws TeldeMexException {
		
		return baseDao.add(object, sqlMapId);
	}

	public void modify(PObject object, String sqlMapId)throws TeldeMexException {
		
		baseDao.modify(object, sqlMapId);
	}

	public void delete(PObject object, String sqlMapId)throws TeldeMexException {
		
		baseDao.delete(object, sqlMapId);
	}
	
	public void delete(String Id, String sqlMapId)throws TeldeMexException{
		baseDao.delete(Id, sqlMapId);
	}
	
	public void delete(String Ids[], String sqlMapId)throws TeldeMexException{
		baseDao.delete(Ids, sqlMapId);
	}
	
	public PObject getObject(PObject object, String sqlMapId)throws TeldeMexException {
		
		return baseDao.getObject(object, sqlMapId);
	}
	
	public PObject getObject(String Id, String sqlMapId)throws TeldeMexException {
		
		return baseDao.getObject(Id, sqlMapId);
	}

	/**
	 * Has no catch, so anything the DAO's getCount throws reaches the caller unwrapped.
	 */
	public String getCount(PObject object, String sqlMapId){
		return baseDao.getCount(object, sqlMapId);
	}

	/**
	 * Runs the time query on the DAO passed in rather than on baseDao, so the caller chooses which
	 * data source answers; a null dao throws NullPointerException.
	 */
	public String getSysTime(BasePDao dao)throws TeldeMexException{
		return dao.getSysTime();
	}

	public String getSysTime()throws TeldeMexException{
		return baseDao.getSysTime();
	}

}
