/*
 * Implements the iBATIS data access on top of Spring's SqlMapClientDaoSupport, which supplies the
 * SqlMapClient and the SqlMapClientTemplate used by every method. Single-statement methods run one
 * mapped statement through the template. The array delete and the batch helpers instead drive the
 * SqlMapClient in batch mode: they queue one statement per element and send them all with
 * executeBatch. Statements for the system time and the business log are chosen by appending the
 * configured database type to a fixed prefix.
 */
package com.teldemex.framework.base;

import com.galvivan.framework.ssd.PObject;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.teldemex.framework.exception.TeldeMexException;
import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.java.lang.BDebug;

import java.sql.Connection;
import java.util.List;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * Title:BasePDao Description:标准的Dao实现类,使用ibatis
 * 
 */
public class BasePDaoImpl extends SqlMapClientDaoSupport implements BasePDao {

	/**
	 * Tries three sources in turn and keeps the first non-null connection: the SqlMapClient's
	 * current connection, then the template's data source, then the template client's current
	 * connection. Any exception is logged and turned into a null return, so callers must check for
	 * null.
	 */
	public Connection getConnection() {
		try {
			Connection conn = this.getSqlMapClient().getCurrentConnection();
			if (conn == null) {
				conn = this.getSqlMapClientTemplate().getDataSource()
						.getConnection();
				if (conn == null) {
					conn = this.getSqlMapClientTemplate().getSqlMapClient()
							.getCurrentConnection();
					if (conn != null) {
						BDebug.println("**** getSqlMapClientTemplate().getSqlMapClient().getCurrentConnection() is not null");
					}
				} else {
					BDebug.println("**** getSqlMapClient().getCurrentConnection() is not null");
				}
			} else {
				BDebug.println("**** getSqlMapClientTemplate().getDataSource().getConnection() is not null");
			}
			return conn;
		} catch (Exception ex) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".getConnection exception", ex);
			return null;
		}
	}

	public List getList(PObject objec, String sqlMapID) throws TeldeMexException {
		try {
			return getSqlMapClientTemplate().queryForList(sqlMapID, objec);
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".getList exception", e);
			// Every catch in this class logs the full exception through DBThreadService and then
			// throws TeldeMexException carrying only the message, so the stack trace survives only
			// in the log.
			throw new TeldeMexException(e.getMessage());
		}
	}

	/**
	 * Without a SearchVO, runs the statement once. With one, it first runs the companion statement
	 * named sqlMapId plus "Count" (listUser becomes listUserCount) to get the total. It then sets
	 * the row window on the parameter object and reruns sqlMapId. The statement's SQL must use
	 * startRowNum and endRowNum for the rows to be limited.
	 */
	public List getList(PObject objec, String sqlMapId, SearchVO searchVO)
			throws TeldeMexException {
		try {
			if (searchVO == null) {
				return getSqlMapClientTemplate().queryForList(sqlMapId, objec);
			} else {
				// 设置总记录数
				Object count = getSqlMapClientTemplate()
						.queryForObject(sqlMapId + "Count", objec); // 计算总记录数
				// A null count result is treated as zero records.
				String rec = count == null ? null : String.valueOf(count);
				// A count that is not an integer makes Integer.valueOf throw
				// NumberFormatException, which the catch below turns into TeldeMexException.
				int num = Integer.valueOf(rec == null ? "0" : rec);
				// The new wrapper is not stored, so only what its constructor does with the total
				// and searchVO has any effect.
				new PaginatedListWrapper(null, num, searchVO);
				// Page numbers are one-based: page 3 with pageSize 10 gives startRowNum 20 and
				// endRowNum 30. With a null parameter object no window is set.
				if (objec != null) {
					// 设置当前页的开始记录
					objec.setStartRowNum((searchVO.getPage() - 1)
							* searchVO.getPageSize());
					objec.setEndRowNum((searchVO.getPage() - 1)
							* searchVO.getPageSize() + searchVO.getPageSize());
				}
				return getSqlMapClientTemplate().queryForList(sqlMapId, objec);
			}
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".getList searchVO exception", e);
			throw new TeldeMexException(e.getMessage());
		}
	}

	/**
	 * Has no try/catch, so template exceptions propagate as they are. A null result becomes the
	 * text "null" through String.valueOf, not "0" as in the paged getList.
	 */
	public String getCount(PObject object, String sqlMapID) {
		return String.valueOf(getSqlMapClientTemplate().queryForObject(
				sqlMapID, object)); // 计算总记录数
	}

	public String add(PObject objec, String sqlMapId) throws TeldeMexException {
		try {
			// The insert result is cast to String; a key of any other type raises
			// ClassCastException, which is logged and rethrown like other failures.
			return (String) getSqlMapClientTemplate().insert(sqlMapId, objec);
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".add exception", e);
			throw new TeldeMexException(e.getMessage());
		}
	}

	public void modify(PObject objec, String sqlMapId) throws TeldeMexException {
		try {
			getSqlMapClientTemplate().update(sqlMapId, objec);
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".modify exception", e);
			throw new TeldeMexException(e.getMessage());
		}
	}

	public void delete(PObject objec, String sqlMapId) throws TeldeMexException {
		try {
			getSqlMapClientTemplate().delete(sqlMapId, objec);
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".delete exception", e);
			throw new TeldeMexException(e.getMessage());
		}
	}

	public void delete(String objec, String sqlMapId) throws TeldeMexException {
		try {
			getSqlMapClientTemplate().delete(sqlMapId, objec);
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".delete exception", e);
			throw new TeldeMexException(e.getMessage());
		}
	}

	/**
	 * A null array returns without touching the database, while an empty array starts and sends an
	 * empty batch. Each id queues one delete on sqlMapId, and executeBatch sends them all
	 * together.
	 */
	public void delete(String[] objec, String sqlMapId) throws TeldeMexException {
		if (objec == null)
			return;
		SqlMapClient client = this.getSqlMapClient();
		try {
			client.startBatch();
			for (int i = 0; i < objec.length; i++) {
				client.delete(sqlMapId, objec[i]);
			}
			client.executeBatch();
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".delete exception", e);
			try {
				// leave batch mode so later statements on this session run normally
				client.executeBatch();
			} catch (Exception ignore) {
			}
			throw new TeldeMexException(e.getMessage());
		}
	}

	public PObject getObject(PObject objec, String sqlMapId)
			throws TeldeMexException {
		try {
			// The statement's result must be a PObject for the cast to succeed; no matching row
			// yields null.
			return (PObject) getSqlMapClientTemplate().queryForObject(sqlMapId,
					objec);
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".getObject exception", e);
			throw new TeldeMexException(e.getMessage());
		}
	}

	public PObject getObject(String objec, String sqlMapID)
			throws TeldeMexException {
		try {
			return (PObject) getSqlMapClientTemplate().queryForObject(sqlMapID,
					objec);
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".getObject exception", e);
			throw new TeldeMexException(e.getMessage());
		}
	}

	/*获得符合条件的列表*/
	public List getList(String objec, String sqlMapID) throws TeldeMexException {
		try {
			return getSqlMapClientTemplate().queryForList(sqlMapID, objec);
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".getList exception", e);
			throw new TeldeMexException(e.getMessage());
		}
	}

	/*更新符合条件的对象*/
	public void modify(String objec, String sqlMapId) throws TeldeMexException {
		try {
			getSqlMapClientTemplate().update(sqlMapId, objec);
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".modify exception", e);
			throw new TeldeMexException(e.getMessage());
		}
	}

	// 批量增加
	public void batchAdd(List objList, String sqlMapId)
			throws TeldeMexException {
		// The action codes passed to batch are 0 for insert, 1 for update and 2 for delete.
		this.batch(objList, sqlMapId, 0);
	}

	// 批量更新
	public void batchModify(List objList, String sqlMapId)
			throws TeldeMexException {
		this.batch(objList, sqlMapId, 1);
	}

	// 批量删除
	public void batchDelete(List objList, String sqlMapId)
			throws TeldeMexException {
		this.batch(objList, sqlMapId, 2);
	}

	/**
	 * Returns the same client the batch methods use, so callers can run statements or batches
	 * themselves.
	 */
	public SqlMapClient getClient() throws TeldeMexException {
		return this.getSqlMapClient();
	}

	// 批量处理
	private void batch(List objList, String sqlMapId, int action)
			throws TeldeMexException {
		// Queues one statement per list element, in list order, choosing the operation by action.
		// Any other action value, or a null list, sends an empty batch. The end marker prints only
		// when executeBatch succeeds, because a failure throws out of the catch before reaching
		// it.
		BDebug.println("batch-------start");
		SqlMapClient client = this.getSqlMapClient();
		try {
			client.startBatch();
			if (objList != null) {
				for (int i = 0; i < objList.size(); i++) {
					if (action == 0) { // 增加
						client.insert(sqlMapId, objList.get(i));
					} else if (action == 1) { // 更新
						client.update(sqlMapId, objList.get(i));
					} else if (action == 2) { // 删除
						client.delete(sqlMapId, objList.get(i));
					}
				}
			}
			client.executeBatch();
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".batch exception", e);
			try {
				// leave batch mode so later statements on this session run normally
				client.executeBatch();
			} catch (Exception ignore) {
			}
			throw new TeldeMexException(e.getMessage());
		}
		BDebug.println("batch-------end");
	}

	// 获取系统时间
	public String getSysTime() throws TeldeMexException {
		BDebug.println("getSysTime--dao---start");
		SqlMapClient client = this.getSqlMapClient();
		try {
			// The statement id depends on the configured database type, lowercased: a type of
			// "Oracle" selects "getSystemTime_oracle", so each supported type needs its own mapped
			// statement. A null result makes param.getSystemTime() throw NullPointerException,
			// which is reported as TeldeMexException.
			ConfigInit configInit = new ConfigInit();
			// The configuration is read afresh on every call, and a null database type would fail
			// at toLowerCase.
			SysConfig sysConfig = configInit.getDefaultConfig();
			SysParamVO param = (SysParamVO) client
					.queryForObject("getSystemTime_"
									+ sysConfig.getDbType().toLowerCase());
			BDebug.println("getSysTime--dao---sysTime:"
					+ param.getSystemTime());
			return param.getSystemTime();
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".getSysTime exception", e);
			throw new TeldeMexException(e.getMessage());
		} finally {
			// Printed in finally, so the end marker appears on success and on failure alike.
			BDebug.println("getSysTime--dao---end");
		}
	}

	/**
	 * 插入系统日志
	 * @param objec
	 * @return 新生成的日志的ID
	 */
	public String insertBusiLog(PObject objec) throws TeldeMexException {
		try {
			// Picks the statement in the same way as getSysTime: the database type is lowercased
			// and appended to insertBusiLog_, so each type needs its own mapped insert. The
			// generated key must be a String; otherwise the cast fails and the failure is logged
			// and rethrown.
			ConfigInit configInit = new ConfigInit();
			SysConfig sysConfig = configInit.getDefaultConfig();
			return (String) getSqlMapClientTemplate().insert(
					"insertBusiLog_" + sysConfig.getDbType().toLowerCase(),
					objec);
		} catch (Exception e) {
			DBThreadService.addLogException(null, this.getClass().getName()
					+ ".insertBusiLog exception", e);
			throw new TeldeMexException(e.getMessage());
		}
	}
}
