package com.teldemex.framework.base;

import com.galvivan.framework.ssd.PObject;
import com.teldemex.framework.exception.TeldeMexException;

import java.io.Serializable;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;

/**
 *
 * Title:BaseBizHibernateMgrImpl
 * Description: 标准的Bizmgr实现类
 *
 */

public class BaseBizHibernateMgrImpl implements BaseBizHibernateMgr {
	/**
	 * Injected through setBaseDao. Every method forwards its arguments unchanged and adds no
	 * logic, so an unset DAO shows up as NullPointerException on the first call, and all error
	 * handling belongs to the DAO.
	 */
	private BasePHibernateDao baseDao;

	/**
	 * The DAO's deleteByQueryName and callProcedureByQueryName methods are not forwarded by this
	 * manager; getBaseDao() is the way to reach them.
	 */
	public BasePHibernateDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(BasePHibernateDao baseDao) {
		this.baseDao = baseDao;
	}

	/**
	 * 返回: Hibernate自增长序列主键
	 *
	 * @param PObject object
	 * @return Serializable Id 返回该对象的主键
	 * @throws TeldeMexException
	 */
	@Override
	public Serializable add(PObject object) throws TeldeMexException {
		return baseDao.add(object);
	}

	/**
	 * 删除一个对象的状态
	 *
	 * @param PObject object
	 * @throws TeldeMexException
	 */
	@Override
	public void delete(PObject object) throws TeldeMexException {
		baseDao.delete(object);
	}

	/**
	 * 删除一个对象的状态
	 *
	 * @param clazz
	 *            要删除对象的Class
	 * @param Id
	 * @throws TeldeMexException
	 */
	@Override
	public void delete(Class clazz, Serializable Id) throws TeldeMexException {
		baseDao.delete(clazz, Id);
	}

	/**
	 * 删除一类对象的状态
	 * @param clazz
	 * @return 返回被删除记录的数量
	 * @throws TeldeMexException
	 */
	@Override
	public Integer deleteAll(Class clazz) throws TeldeMexException {
		return baseDao.deleteAll(clazz);
	}

	/**
	 * 删除符合条件的对象
	 * @param queryString HQL查询语句
	 * @param parameters 参数值
	 * @return 返回被删除记录的数量
	 * @throws TeldeMexException
	 */
	@Override
	public Integer deleteByQuery(String queryString, Object[] parameters)
			throws TeldeMexException {
		return baseDao.deleteByQuery(queryString, parameters);
	}

	/**
	 * 使用HQL语句找出List
	 * @param queryString HQL语句
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	@Override
	public List find(String queryString) throws TeldeMexException {
		return baseDao.find(queryString);
	}

	/**
	 * 使用HQL语句和参数数组可以找出List
	 * @param queryString HQL语句
	 * 				可以用?作为数组元素的标识
	 * @param parameters 参数数组
	 * 				格式为{"参数一","参数二"}
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	@Override
	public List find(String queryString, Object[] parameters)
			throws TeldeMexException {
		return baseDao.find(queryString, parameters);
	}

	/**
	 * 得到一个Class的List
	 *
	 * @param clazz
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	@Override
	public List findAll(Class clazz) throws TeldeMexException {
		return baseDao.findAll(clazz);
	}

	/**
	 * 通过命名查询找出List
	 * @param queryName 要查询的名称
	 * @return List
	 * @throws TeldeMexException
	 */
	@Override
	public List findByNamedQuery(String queryName) throws TeldeMexException {
		return baseDao.findByNamedQuery(queryName);
	}

	/**
	 * 通过命名查询和参数找出List
	 * @param queryName 命名查询的名称
	 * @param parameter 参数
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	@Override
	public List findByNamedQuery(String queryName, Object parameter)
			throws TeldeMexException {
		return baseDao.findByNamedQuery(queryName, parameter);
	}

	/**
	 * 通过命名查询和参数数组找出List
	 *
	 * @param queryName 要查询的名称
	 * @param parameters 参数数组
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	@Override
	public List findByNamedQuery(String queryName, Object[] parameters)
			throws TeldeMexException {
		return baseDao.findByNamedQuery(queryName, parameters);
	}

	/**
	 * 查询符合条件的分页数据
	 * @param pageInfo
	 * @return PageInfo
	 * @queryString HQL语句
	 * @parameters 查找条件的参数值
	 * @throws TeldeMexException
	 */
	@Override
	public PageInfo findPageByQuery(String queryString, Object[] parameters,
			PageInfo pageInfo) throws TeldeMexException {
		return baseDao.findPageByQuery(queryString, parameters, pageInfo);
	}

	/**
	 * 通过给定查询名查找分页对象
	 * @param String queryName,
	 * @param Object [] parameters,
	 * @param pageInfo
	 * @return PageInfo
	 * @throws TeldeMexException
	 */
	@Override
	public PageInfo findPageByQueryName(String queryName, Object[] parameters,
			PageInfo pageInfo) throws TeldeMexException {
		// The first argument is forwarded as the DAO's queryName, so it must name a named query
		// rather than hold HQL text.
		return baseDao.findPageByQueryName(queryName, parameters, pageInfo);
	}

	/**
	 * 通过指定的Sql标识符名获得分页查询对象
	 *
	 * @param sqlQueryName Sql标识符
	 * @param parameters 参数数组
	 * @param pageInfo
	 * @return PageInfo
	 * @throws TeldeMexException
	 */
	@Override
	public PageInfo findPageBySqlQueryName(String sqlQueryName,
			Object[] parameters, PageInfo pageInfo) throws TeldeMexException {
		return baseDao.findPageBySqlQueryName(sqlQueryName, parameters,
				pageInfo);
	}

	/**
	 * 得到一个Hibernate对象
	 *
	 * @param clazz
	 * @param Id 该对象的标识符
	 * @return Hibernate Object
	 * @throws TeldeMexException
	 */
	@Override
	public PObject get(Class clazz, Serializable Id) throws TeldeMexException {
		return baseDao.get(clazz, Id);
	}

	/**
	 * 使用HQL语句和参数数组查询出一个Hibernate对象别
	 * @param queryString  HQL语句
	 * @param parameters 参数数组
	 *				格式为{"参数一","参数二"}
	 * @return PObject 该对象
	 * @throws TeldeMexException
	 */
	@Override
	public PObject get(String queryString, Object[] parameters)
			throws TeldeMexException {
		return baseDao.get(queryString, parameters);
	}

	/**
	 * 使用Sql标识符和参数数组得到一个Hibernate对象
	 *
	 * @param sqlQueryName Sql标识符
	 * @param parameters 参数数组
	 * @return Hibernate对象
	 * @throws TeldeMexException
	 */
	@Override
	public PObject getObjectBySqlQueryName(String sqlQueryName,
			Object[] parameters) throws TeldeMexException {
		return baseDao.getObjectBySqlQueryName(sqlQueryName, parameters);
	}

	/**
	 * 使用原有的Hibernate方式获得一个对象 并效验该对象是否存在
	 * @param clazz the persistent class
	 * @param id an identifier
	 * @return PObject or HibernateOjbect
	 * @throws TeldeMexException
	 */
	@Override
	public PObject load(Class clazz, Serializable Id) throws TeldeMexException {
		return baseDao.load(clazz, Id);
	}

	/**
	 * 更新一个对象的状态
	 *
	 * @param PObject object
	 * @throws TeldeMexException
	 */
	@Override
	public void modify(PObject object) throws TeldeMexException {
		baseDao.modify(object);
	}

	/**
	 * 根据条件更新对象的状态
	 * @param queryString HQL查询语句
	 * @param parameters 参数值
	 * @throws TeldeMexException
	 */
	@Override
	public void modifyByQuery(String queryString, Object[] parameters)
			throws TeldeMexException {
		baseDao.modifyByQuery(queryString, parameters);
	}

	/**
	 * 使用Sql标识符和参数数组找出List
	 * @param sqlQueryName Sql标识符
	 * @param parameters 参数数组
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	@Override
	public List findBySqlQueryName(String sqlQueryName, Object[] parameters)
			throws TeldeMexException {
		return baseDao.findBySqlQueryName(sqlQueryName, parameters);
	}

	/**
	 * The list must follow the grouped layout described on the interface; it is passed on without
	 * any check here.
	 */
	@Override
	public List findByRestrictions(Class clazz, List restrictionParameterList)
			throws TeldeMexException {
		return baseDao.findByRestrictions(clazz, restrictionParameterList);
	}

	/**
	 * Calling with no int arguments passes an empty array, not null, to the DAO.
	 */
	@Override
	public List findByCriteria(DetachedCriteria criteria, int... param)
			throws TeldeMexException {
		return baseDao.findByCriteria(criteria, param);
	}

	/**
	 * limit reaches the DAO unchanged; its range is not checked here.
	 */
	@Override
	public List findWithLimitRecord(String queryString, int limit)
			throws TeldeMexException {
		return baseDao.findWithLimitRecord(queryString, limit);
	}
}
