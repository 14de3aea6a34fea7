/*
 * Holds one cached query result with its SQL, page, timestamps, main and other table names, and a
 * lock flag that DBCache spins on and sets.
 */
package com.galvivan.framework.database.pool.model;

import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.database.base.DBTable;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;

import java.util.Vector;

public class DataCache extends PObject
{
	private String sql;
	
	private Long currentPage;
	
	/**
	 * Lifetime in milliseconds, compared in DBCache.getCache against age since creation.
	 */
	private Long cacheTime=BosConstants.DB_CACHE_TIME;
	
	/**
	 * Fixed at construction with no setter, so age always counts from creation.
	 */
	private Long createTime=System.currentTimeMillis();
	
	/**
	 * 0 means never read from the cache; getAccessTimes then returns "".
	 */
	private Long accessTime=(long)0;
	
	private String mainTableName;
	
	private boolean isLock=false;
	
	private Vector<String>tableV=new Vector();
	
	private DBTable data;

	public Long getCacheTime()
	{
		return cacheTime;
	}

	public void setCacheTime(Long cacheTime)
	{
		this.cacheTime = cacheTime;
	}

	public DBTable getData()
	{
		return data;
	}

	public void setData(DBTable data)
	{
		this.data = data;
	}

	public Long getAccessTime()
	{
		return accessTime;
	}

	public void setAccessTime(Long accessTime)
	{
		this.accessTime = accessTime;
	}

	public Long getCreateTime()
	{
		return createTime;
	}
	
	public String getMainTableName()
	{
		return mainTableName;
	}

	public void setMainTableName(String mainTableName)
	{
		this.mainTableName = mainTableName;
	}

	public boolean isLock()
	{
		return isLock;
	}

	public void setLock(boolean isLock)
	{
		this.isLock = isLock;
	}

	public String getSql()
	{
		return sql;
	}

	public void setSql(String sql)
	{
		this.sql = sql;
	}
	
	public String getCreateTimes()
	{
		return DateUtil.convertLongToTime(createTime, BosConstants.DATE_DISPLAY_SEPARATOR);
	}
	
	public String getAccessTimes()
	{
		if(accessTime==0)
			return "";
		
		return DateUtil.convertLongToTime(accessTime, BosConstants.DATE_DISPLAY_SEPARATOR);
	}

	/**
	 * Null when the entry was stored for page 0.
	 */
	public Long getCurrentPage()
	{
		return currentPage;
	}

	public void setCurrentPage(long currentPage)
	{
		this.currentPage = currentPage;
	}
	
	public void setCurrentPage(Long currentPage)
	{
		this.currentPage = currentPage;
	}

	public Vector<String> getTableV()
	{
		return tableV;
	}

	public void setTableV(Vector<String> tableV)
	{
		this.tableV = tableV;
	}
	
	/**
	 * Joins the main table and each tableV entry with newlines and trims the final newline;
	 * example: "A" with [B, C] gives "A\nB\nC", and "" with an empty list gives "".
	 */
	public String getTable()
	{
		String ret=mainTableName;
		if(!ret.equals(""))	
			ret+="\n";
		
		for(int i=0;i<tableV.size();i++)
			ret+=tableV.get(i)+"\n";
		
		if(ret.endsWith("\n"))
		{
			ret=ret.substring(0,ret.length()-1);
		}
		
		return ret;
	}
}
