/*
 * Reads the pool's map from code to a Vector of DBConnection, either to find one connection by its
 * ID or to build a list of DB rows for display. Both methods walk every code and every connection
 * under it. The snapshot converts each connection's boolean state into 1L/0L values and formats
 * its timing data for the monitor pages.
 */
package com.galvivan.framework.monitor.biz;

import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.monitor.model.DB;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DBMonitor {
	/**
	 * Linear search over all pools. Returns the first connection whose getId equals id, or null
	 * when none does.
	 */
	public DBConnection getDBC(long id) {
		Object[] ol = DBConnectionFactory.getDbHashByCode().keySet().toArray();
		for (int i = 0; i < ol.length; i++) {
			@SuppressWarnings("unchecked")
			Vector<DBConnection> dbV = (Vector) DBConnectionFactory
					.getDbHashByCode().get(ol[i]);
			for (int j = 0; j < dbV.size(); j++) {
				DBConnection db = dbV.get(j);
				if (db.getId() == id) {
					return db;
				}
			}
		}
		return null;
	}
	public List<DB> getDBList() {
		List<DB> retList = new ArrayList<DB>();
		Object[] ol = DBConnectionFactory.getDbHashByCode().keySet().toArray();
		for (int i = 0; i < ol.length; i++) {
			@SuppressWarnings("unchecked")
			Vector<DBConnection> dbV = (Vector) DBConnectionFactory
					.getDbHashByCode().get(ol[i]);
			for (int j = 0; j < dbV.size(); j++) {
				DBConnection db = dbV.get(j);
				DB dbc = new DB();
				dbc.setCode((String) ol[i]);
				dbc.setId(db.getId());
				// A connection that isFree(false) reports as not free is recorded as busy, 1L; a
				// free one is recorded as 0L.
				if (db.isFree(false)) {
					dbc.setIsBusy(0L);
				} else {
					dbc.setIsBusy(1L);
				}
				if (db.isConnection()) {
					dbc.setIsConnect(1L);
				} else {
					dbc.setIsConnect(0L);
				}
				dbc.setCreateTime(db.getcreateTime());
				// The execute time is turned into display text with the configured separator,
				// while the create time is copied as returned.
				dbc.setExecuteTime(DateUtil.convertLongToTime(
						db.getExecuteTime(), BosConstants.DATE_DISPLAY_SEPARATOR));
				if (db.isTransation()) {
					dbc.setIsTransation(1L);
				} else {
					dbc.setIsTransation(0L);
				}
				// The check time is concatenated into text and parsed back to a Long, so its text
				// form must be a whole number or parseLong throws.
				dbc.setCheckTime(Long.parseLong("" + db.getCheckTime()));
				retList.add(dbc);
			}
		}
		Debug.println("DBMonitor dbList size="+retList.size());
		return retList;
	}
}
