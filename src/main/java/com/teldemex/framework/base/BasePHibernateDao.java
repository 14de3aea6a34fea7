package com.teldemex.framework.base;

import com.galvivan.framework.ssd.PObject;
import com.teldemex.framework.exception.TeldeMexException;

import java.io.Serializable;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;

/**
 * 
 * Title:BasePHibernateDao
 * Description: 标准的Dao接口类
 * 
 */
public interface BasePHibernateDao extends PDao {
	
	/**
	 * 返回: Hibernate自增长序列主键
	 * @param PObject object
	 * @return Serializable Id 返回该对象的主键
	 * @throws TeldeMexException
	 */
	public Serializable add(PObject object) throws TeldeMexException;
	
	/**
	 * 更新一个对象的状态
	 * @param PObject object
	 * @throws TeldeMexException
	 */	
	public void modify(PObject object) throws TeldeMexException;
	
	/**
	 * 根据条件更新对象的状态
	 * @param queryString HQL查询语句
	 * @param parameters 参数值
	 * @throws TeldeMexException
	 */
	public void modifyByQuery(String queryString,Object parameters[])throws TeldeMexException;
	
	/**
	 * 删除一个对象的状态
	 * @param PObject object
	 * @throws TeldeMexException
	 */
	public void delete(PObject object) throws TeldeMexException;

	
	/**
	 * 删除一个对象的状态
	 * @param clazz要删除对象的Class
	 * @param id
	 * @throws TeldeMexException
	 */
	public void delete(Class clazz, Serializable Id) throws TeldeMexException;
	
	/**
	 * 删除一类对象的状态
	 * @param clazz
	 * @return 返回被删除记录的数量
	 * @throws TeldeMexException
	 */
	public Integer deleteAll(Class clazz) throws TeldeMexException;
	
	/**
	 * 删除符合条件的对象
	 * @param queryString HQL查询语句
	 * @param parameters 参数值
	 * @return 返回被删除记录的数量
	 * @throws TeldeMexException
	 */
	public Integer deleteByQuery(String queryString, Object[] parameters)throws TeldeMexException;
	
	/**
	 * 通过命名查询和参数删除对象
	 * @param queryName
	 * @param parameters
	 * @return 返回被删除记录的数量
	 * @throws TeldeMexException
	 */
	public Integer deleteByQueryName(String queryName, Object[] parameters)throws TeldeMexException;
	
	/**
	 * 通过命名查询和参数删除对象
	 * @param queryName
	 * @param param
	 * @return 返回被删除记录的数量
	 * @throws TeldeMexException
	 */
	public Integer deleteByQueryName(String queryName, Object param)throws TeldeMexException;
	
	/**
	 * 得到一个Hibernate对象
	 * @param clazz
	 * @param Id
	 * @return Hibernate Object
	 * @throws TeldeMexException
	 */
	public PObject get(Class clazz, Serializable Id) throws TeldeMexException;	

	/**
	 * 使用原有的Hibernate方式获得一个对象 并效验该对象是否存在
	 * @param clazz the persistent class
	 * @param id an identifier
	 * @return PObject or HibernateOjbect
	 * @throws TeldeMexException
	 */
	public PObject load(Class clazz, Serializable Id) throws TeldeMexException;
	
	/**
	 * 使用HQL语句和参数数组查询出一个对象
	 * @param queryString HQL查询语句
	 * @param parameters 参数值,格式为{"2017-01-01","2017-08-19"}
	 * @return Hibernate Object
	 * @throws TeldeMexException
	 */
	public PObject get(String queryString, Object[] parameters)throws TeldeMexException;
	
	/**
	 * 使用HQL语句找出List
	 * @param queryString HQL语句
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	public List find(String queryString) throws TeldeMexException;
	
	/**
	 * 使用HQL语句和参数数组可以找出List
	 * @param queryString  HQL语句,可以用?作为数组元素的标识
	 * @param parameters 参数数组,格式为{"参数一","参数二"}
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	public List find(String queryString, Object[] parameters)throws TeldeMexException;

	/**
	 * 得到一个Class的List
	 * @param clazz
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	public List findAll(Class clazz) throws TeldeMexException;
	
	/**
	 * 通过命名查询找出List
	 * @param queryName
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	public List findByNamedQuery(String queryName) 	throws TeldeMexException ;
	
	/**
	 * 通过命名查询和参数找出List
	 * @param queryName 命名查询的名称
	 * @param parameter 参数
	 * @return java.util.List
	 * @throws TeldeMexException
	 */	
	public List findByNamedQuery(String queryName, Object parameter)throws TeldeMexException;
	
	/**
	 * 通过命名查询和参数数组找出List
	 * @param queryName
	 * @param parameters
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	public List findByNamedQuery(String queryName, Object[] parameters)throws TeldeMexException;
	
	/**
	 * 查询符合条件的分页数据
	 * @param pageInfo
	 * @queryString 查找的条件
	 * @parameters 查找条件的参数值
	 * @return PageInfo
	 * @throws TeldeMexException
	 */
	public PageInfo findPageByQuery(String queryString,Object [] parameters, PageInfo pageInfo)throws TeldeMexException;
	
	/**
	 * 通过给定查询名查找分页对象
	 * @param queryName 查询名称
	 * @param parameters
	 * @param pageInfo
	 * @return PageInfo
	 * @throws TeldeMexException
	 */
	public PageInfo findPageByQueryName(String queryName,Object [] parameters, PageInfo pageInfo) throws TeldeMexException;

	/**
	 * 通过指定的Sql标识符名获得分页查询对象
	 * @param sqlQueryName Sql标识符
	 * @param parameters 参数数组
	 * @param pageInfo
	 * @return PageInfo
	 * @throws TeldeMexException
	 */
	public PageInfo findPageBySqlQueryName(String sqlQueryName,Object [] parameters, PageInfo pageInfo) throws TeldeMexException;
	
	/**
	 * 使用Sql标识符和参数数组可以出一个Hibernate对象
	 * @param sqlQueryName 要使用的Sql标识符	
	 * @param parameters 参数数组
	 * @return Hibernate Object
	 * @throws TeldeMexException
	 */
	public PObject getObjectBySqlQueryName(String sqlQueryName,Object [] parameters) throws TeldeMexException;
	
	/**
	 * 使用Sql标识符和参数数组找出List
	 * @param sqlQueryName
	 * @param parameters
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	public List findBySqlQueryName(String sqlQueryName, Object[] parameters) throws TeldeMexException;
	
	/**
	 * 通过Restrictions的限制找出Hibernate对象的List
	 * @param clazz 要找的类
	 * @param restrictionParameterList
	 * @return java.util.list
	 * @throws TeldeMexException
	 * 使用说明<p>
	 * 参数restrictionParameterList的结构要求是：分组隔开的
	 * 格式为：
	 * 第一组参数是一个Array(格式为{"列名",Restrictions.具体的过滤方法,"参数值"};
	 * 第二组是一个参数表示使用and或者是or方法组合规则
	 * 第三组参数根据需要自己定;
	 * 过滤方法可以是：
     * Restrictions.eq();Restrictions.le();Restrictions.gt();<p>
	 */	
	public List findByRestrictions(Class clazz,List restrictionParameterList)throws TeldeMexException;
	
	/**
	 * The one finder here that takes a DetachedCriteria, which callers build without a Session.
	 * The int arguments may be omitted, giving an empty array.
	 */
	public List findByCriteria(DetachedCriteria criteria, int... param)throws TeldeMexException;
	
	/**
	 * 调用存储过程
	 * @param queryName
	 * @param parameters
	 * @return 存储过程的返回值
	 * @throws TeldeMexException
	 */
	public Integer callProcedureByQueryName(String queryName, Object[] parameters)throws TeldeMexException;
	
	/**
	 * 执行有返回的存储过程
	 * @param queryName
	 * @param parameters
	 * @return java.util.List
	 * @throws TeldeMexException
	 */
	public List callProcedureByQueryNameWithResult(String queryName, Object[] parameters)throws TeldeMexException;
	
	/**
	 * 将查询限制在第一条记录前N条记录
	 * @param queryString
	 * @param limit 列表最大长度
	 * @return java.util.list
	 * @throws TeldeMexException
	 */
	public List findWithLimitRecord(String queryString,int limit)throws TeldeMexException;
}
