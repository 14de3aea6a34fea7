/*
 * Defines the iBATIS data-access contract that the business managers delegate to. Each operation
 * names a mapped statement by sqlMapId and passes either a PObject or a single string as its
 * parameter. The batch variants take a List and run every element through the same statement. The
 * contract also hands out the underlying SqlMapClient, its Spring template and a JDBC Connection
 * for work the statement methods cannot express.
 */
package com.teldemex.framework.base;

import com.galvivan.framework.ssd.PObject;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.teldemex.framework.exception.TeldeMexException;

import java.sql.Connection;
import java.util.List;

import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 * Title:BasePDao Description:标准的Dao接口类
 * 
 */

public interface BasePDao {

	/**
	 * Declares no checked exception, unlike most operations here, so implementations cannot report
	 * failure through TeldeMexException.
	 */
	public Connection getConnection();

	/*获得符合条件的列表*/
	public List getList(PObject objec, String sqlMapId) throws TeldeMexException;
	
	/*获得符合条件的列表*/
	public List getList(String objec, String sqlMapId) throws TeldeMexException;

	/*分页显示符合条件的列表*/
	public List getList(PObject objec, String sqlMapId, SearchVO searchVO) throws TeldeMexException;

	/*增加一个对象*/
	public String add(PObject objec, String sqlMapId)throws TeldeMexException;

	/*更新符合条件的对象*/
	public void modify(PObject objec, String sqlMapId)throws TeldeMexException;

	/*更新符合条件的对象*/
	public void modify(String objec, String sqlMapId)throws TeldeMexException;

	/*删除一个对象*/
	public void delete(PObject objec, String sqlMapId)throws TeldeMexException;

	/*删除一个对象*/
	public void delete(String objec, String sqlMapId)throws TeldeMexException;
	
	/*删除多个对象*/
	public void delete(String[] objec, String sqlMapId)throws TeldeMexException;
	
	/*获取唯一的符合条件的对象*/
	public PObject getObject(PObject objec, String sqlMapID)throws TeldeMexException;

	/*获取唯一的符合条件的对象*/
	public PObject getObject(String objec, String sqlMapID)throws TeldeMexException;

	/*获取符合条件的记录数*/
	public String getCount(PObject object, String sqlMapID);
	
	/*批量增加*/
	public void batchAdd(List objList, String sqlMapId)throws TeldeMexException;

	/*批量更新*/
	public void batchModify(List objList, String sqlMapId)throws TeldeMexException;

	/*批量删除*/
	public void batchDelete(List objList, String sqlMapId)throws TeldeMexException;

	/*获取系统时间*/
	public String getSysTime() throws TeldeMexException;

	/**
	 * Both accessors expose the client behind the statement methods; the template accessor
	 * declares a plain Exception rather than TeldeMexException.
	 */
	public SqlMapClient getClient()throws TeldeMexException;

	public SqlMapClientTemplate getSqlMapClientTemplate() throws Exception;
}
