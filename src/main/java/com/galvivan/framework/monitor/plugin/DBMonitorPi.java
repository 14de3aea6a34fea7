/*
 * Plugin actions for the monitor pages. One lists every pooled connection; the other lists the SQL
 * log held by the single connection chosen by the "id" request value. Both pass their list to
 * setPageListInfo under a fixed name together with replaceBiz.getCurrentLM(). Any exception is
 * turned into a reply by getExceptionMsg.
 */
package com.galvivan.framework.monitor.plugin;

import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.monitor.biz.DBMonitor;
import com.galvivan.framework.monitor.model.DB;
import com.galvivan.framework.ssd.PObject;

import java.util.ArrayList;
import java.util.List;

public class DBMonitorPi extends BasePi{
	private DBMonitor monitor = new DBMonitor();
    /**
     * 返回monitorlog
     * @return String
     */
    public String getDBMonitorLogList(){
    	String ids=reh.get("id");
        try {
        	if(ids==null||ids.trim().equals("")){
        		return returnMsg("对不起,您没有选择记录");
        	}else{  
        		// A non-numeric id makes parseLong throw NumberFormatException here, which the
        		// catch turns into an exception message.
        		DBConnection dbc = monitor.getDBC(Long.parseLong(ids));
        	    if (dbc == null) {
        		    return returnMsg("对不起,没有您选择的记录");
        	    }
        		List<PObject> list = new ArrayList<PObject>();
        		// Each log entry must be a String, or the cast throws. Each entry is wrapped in a
        		// PObject through setIds so the page list can show it.
        		for (int i=0; i<dbc.getSQLV().size(); i++) {
        			String log = (String)dbc.getSQLV().get(i);
        			PObject obj = new PObject();
        			obj.setIds(log);
                    list.add(obj);
        		}

                setPageListInfo(list, "logList", replaceBiz.getCurrentLM(), false);
        	    return returnMsg(null);
        	}
        } catch (Exception e) {
            return getExceptionMsg(e);
        }
    }
	public String getDBMonitorList() {
		try {
			List<DB> list = monitor.getDBList();
            setPageListInfo(list, "dbList", replaceBiz.getCurrentLM(), false);
            // Replies through getReturn, while the log action replies through returnMsg.
            return getReturn(null);
		} catch (Exception e) {
			return getExceptionMsg(e);
		}
	}

}
