/*
 * Caches query results (DBTable) in two static indexes: one keyed by page number plus SQL text,
 * and one keyed by a generated id in insertion order. setData stores or refreshes an entry and
 * derives its main table, its other tables and its cache time from the SQL and the table config.
 * getCache returns entries that have not expired and evicts those that have.
 * clearMainTableNameCache and deleteIds drop entries by table name or by id, and setFetchData
 * pages through the id index with optional filters. All map work runs under a lock on
 * DBCache.class, and an extra isLock flag is spun on by the two delete methods.
 */
package com.galvivan.framework.database.pool;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.DBTable;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.pool.model.DataCache;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.util.Debug;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DBCache
{
	/**
	 * Keys come from getHashKey ("page-sql"); static, so every DBCache instance shares the same
	 * entries.
	 */
	public static HashMap<String,DataCache>dataHash=new HashMap<String,DataCache>();
	
	/**
	 * Keyed by the 18-character id from getId; the LinkedHashMap keeps insertion order, and
	 * setFetchData's paging depends on that order.
	 */
	public static Map<String,DataCache>idHash=new LinkedHashMap();
	
	/**
	 * Counter behind getId; it is only advanced inside setData's class lock.
	 */
	public static long id=0;
	
	/**
	 * Raised while setFetchData and deleteIds run; clearMainTableNameCache and deleteIds spin
	 * until it is false before taking the class lock.
	 */
	public static volatile boolean isLock=false;
	
	public void DBCache()
	{
		
	}
	
	/**
	 * Does nothing when no entry exists for this SQL and page.
	 */
	public void setCacheTime(String sql,long currentPage,long time_)
	{
		DataCache cache = dataHash.get(getHashKey(sql,currentPage));
		if(cache==null)
		{
			return;
		}
		cache.setCacheTime(time_);
	}
	
	/**
	 * Fills param's objList with one page of cache entries and writes the paging totals back into
	 * param.
	 */
	public void setFetchData(DataCache search,QueryParam param)
	{
		synchronized(DBCache.class)
		{
		try
		{
			param.setObjList(new ArrayList());
			long page=param.getCurrentPage();
			Map<String,DataCache>tmpDataHash=new LinkedHashMap();
			
			// When either criterion is set, an entry is kept only if its main table name contains
			// the search name and its normalized SQL contains the normalized search SQL; each
			// criterion given must match.
			if(search.getSql()!=null||search.getMainTableName()!=null)
			{
				Object []keys=idHash.keySet().toArray();
				for(int i=0;i<idHash.size();i++)
				{
					DataCache cache = idHash.get(keys[i]);
					if(search.getMainTableName()!=null)
					{
						if(cache.getMainTableName().indexOf(search.getMainTableName())==-1)continue;
					}
					
					if(search.getSql()!=null)
					{
						String sql=MyString.replaceHH(cache.getSql());
						String searchSql=MyString.replaceHH(search.getSql());
						if(sql.indexOf(searchSql)==-1)continue;
					}
					tmpDataHash.put((String)keys[i],cache);
				}
			}
			else
			{
				// With no criteria the live idHash is paged directly.
				tmpDataHash=idHash;
			}
			
			Debug.println("setFetchData size="+tmpDataHash.size());
			isLock=true;
			
			long totalCount = tmpDataHash.size();
			// Example: 25 entries and page size 10 give maxpage 2, raised to 3 by the remainder;
			// page 5 clamps to 3, startRow 20, endRow 30 cut to 25, recordNum 5. With no entries,
			// page becomes 1 and the list stays empty. A page size of 0 throws
			// ArithmeticException, which the catch prints.
			long maxpage = totalCount / param.getPageSize();
			Debug.println("maxpage=" + maxpage + " ");
			if (totalCount > (maxpage * param.getPageSize()))
				maxpage++;
			if (page > maxpage)
				page = maxpage;
			if (page < 1)
				page = 1;
			if (page == 0){
				page = 1;
			}
			long startRow = (page - 1) * param.getPageSize();
			long endRow = (page) * param.getPageSize();
			if (endRow > totalCount)
				endRow = totalCount;
			
			param.setCurrentPage(page);
			param.setMaxPage(maxpage);
			param.setMaxRecord(totalCount);
			param.setStartRecord(startRow);
			param.setEndRecord(endRow);
			param.setRecordNum((int)(endRow-startRow));
			
			Object []keys=tmpDataHash.keySet().toArray();
			
			for(int i=0;i<tmpDataHash.size();i++)
			{
				// i is a zero-based position in key order; only positions in [startRow, endRow)
				// are added.
				if(i<startRow||i>=endRow)continue;
				param.getObjList().add(tmpDataHash.get(keys[i]));
			}
			
			isLock=false;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			isLock=false;
		}
		finally
		{
			isLock=false;
		}
		}
	}
	
	/**
	 * Example: page 2 and "select x" give "2-select x"; setData stores non-paged queries under
	 * page 0.
	 */
	public String getHashKey(String sql,long currentPage)
	{
		return currentPage+"-"+sql;
	}
	
	/**
	 * Returns null when absent or expired. Age is measured from the entry's creation time, so
	 * refreshing data through setData does not extend its life; an expired entry leaves both maps.
	 * A hit records the access time.
	 */
	public DataCache getCache(String sql,long currentPage )
	{
		synchronized(DBCache.class)
		{
		DataCache cache = dataHash.get(getHashKey(sql,currentPage));
		if(cache==null)
		{
			return null;
		}
		// Waits until setData clears the entry's lock flag.
		while(cache.isLock())
		{
			
		}
		long now = System.currentTimeMillis();
		if ((now - cache.getCreateTime()) >= cache.getCacheTime())
		{
			dataHash.remove(getHashKey(sql,currentPage));
			idHash.remove(cache.getIds());
			Debug.println("SQL(从数据中获取:"+cache.getCacheTime()+"毫秒)="+sql);
			return null;
		}
		
		cache.setAccessTime(now);
		Debug.println("SQL(从缓冲中获取:"+cache.getCacheTime()+"毫秒)="+sql);
		
		return cache;
		}
	}
	
	/**
	 * Blank names are ignored. The upper-cased name must equal the stored main table name (setData
	 * upper-cases it) or appear in the entry's table list.
	 */
	public void clearMainTableNameCache(String tableName)
	{
		if(tableName==null||tableName.trim().equals(""))
		{
			return;
		}

		while(isLock)
		{
			
		}
	
		synchronized(DBCache.class)
		{
		if(dataHash.size()>0)
		{
			// Keys are copied to an array so entries can be removed while looping.
			Object []keys=dataHash.keySet().toArray();
			for(int i=0;i<keys.length;i++)
			{
				DataCache cache = dataHash.get(keys[i]);
				if(cache.getMainTableName().equals(tableName.toUpperCase()))
				{
					dataHash.remove(keys[i]);
					idHash.remove(cache.getIds());
					
				}
				// Runs even when the first test already removed the entry; removing an absent key
				// changes nothing.
				if(cache.getTableV().contains(tableName.toUpperCase()))
				{
					dataHash.remove(keys[i]);
					idHash.remove(cache.getIds());
					
				}
			}
		}
		}
	}

	/**
	 * Removes entries by id from both maps; a null array or unknown ids are skipped.
	 */
	public void deleteIds(String[]ids) throws Exception
	{
		if(ids==null)
		{
			return;
		}

		while(isLock)
		{
			
		}
		
		synchronized(DBCache.class)
		{
		try
		{
			isLock=true;
			for(int i=0;i<ids.length;i++)
			{
				DataCache cache = idHash.get(ids[i]);
				if(cache!=null)
				{
					// setData leaves the page null when it was 0, so the data key is rebuilt with
					// page 0.
					if (cache.getCurrentPage()==null)
					{
						dataHash
								.remove(this.getHashKey(cache.getSql(), 0));
					}
					else
					{
						dataHash.remove(this.getHashKey(
								cache.getSql(), cache.getCurrentPage()));
					}
					idHash.remove(ids[i]);
				}
			}
			
			isLock=false;
		}
		catch(Exception ex)
		{
			isLock=false;
			ex.printStackTrace();
		}
		finally
		{
			isLock=false;
		}
		}
	}
	
	/**
	 * Stores data for this SQL and page, creating the entry on first use and otherwise reusing it,
	 * and refreshes its table names and cache time each call.
	 */
	public void setData(String sql,long currentPage,DBTable data )
	{
		synchronized(DBCache.class)
		{
		if (sql==null){
			sql="";
		}
		DataCache cache = dataHash.get(this.getHashKey(sql, currentPage));
		String mainTableName="";
		String tmpSql=MyString.replaceHH(sql);
		if(tmpSql==null)tmpSql=null;
		// Repeats until no double space remains, so every run of spaces ends as one.
		while(tmpSql.indexOf("  ")!=-1)
		{
			tmpSql=MyString.replace(tmpSql,"  "," ");
		}
		try
		{
			// If the parse fails, the main table name stays "".
			mainTableName=SqlUtil.getTableName(tmpSql);
		}
		catch(Exception ex)
		{
			
		}
		if(mainTableName==null)mainTableName="";
		mainTableName=mainTableName.trim().toUpperCase();
		
		if(cache==null)
		{
			cache=new DataCache();
			cache.setSql(sql);
			cache.setIds(getId());
			if (currentPage!=0){
				cache.setCurrentPage(currentPage);
			}
			cache.setAccessTime(System.currentTimeMillis());
			// Same key format as getHashKey.
			dataHash.put(currentPage+"-"+sql, cache );
			idHash.put(cache.getIds(),cache);
		}
		
		
		cache.setMainTableName(mainTableName);
		
		ElementVO tableVO=Dbtable.getConfigHash().get(mainTableName);
		if(tableVO!=null)
		{
			String tmpCache=tableVO.getAttributeValueReplaceNull("dbCacheTime").trim();
			Debug.println("DBCache  mainTableName="+mainTableName+" dbCacheTime="+tmpCache);
			// A dbCacheTime value that does not parse is ignored, and the entry keeps its current
			// cache time.
			if(!tmpCache.equals(""))
			{
				try
				{
					cache.setCacheTime(Long.parseLong(tmpCache));
				}
				catch(Exception ex)
				{
					
				}
			}
		}
		
		try
		{
			// On failure the entry keeps its previous table list, empty for a new entry.
			cache.setTableV(SqlUtil.getTableV(tmpSql));
		}
		catch(Exception ex)
		{
			
		}
		
		Debug.println("DataCache mainTableName="+mainTableName);
		for(int i=0;i<cache.getTableV().size();i++)
		{
			Debug.println("DataCache otherTable="+cache.getTableV().get(i));
		}

		try
		{
			// The entry's flag is held while data is replaced; finally clears it even if setting
			// fails.
			while(cache.isLock())
			{
				
			}
			cache.setLock(true);
			
			cache.setData(data);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			cache.setLock(false);
		}
		}
		
	}
	
	/**
	 * Wraps to 0 once the counter reaches eighteen nines, then formats it through
	 * CheckData.getCheckStr with length 18.
	 */
	private String getId()
	{		
		id++;
		if(id>=999999999999999999l)
		{
			id=0;
		}
		return CheckData.getCheckStr(id+"",18);
	}
	
	/**
	 * Demo: normalizes a sample join query and prints each table named after " left outer join".
	 */
	public static void main(String[] args)
	{
		try
		{
			String tmpSql="select a.USER_ID,a.LOGIN_NAME,a.USER_NAME,a.START_DATE,a.END_DATE,b.org_name,c.name,"+
					"(case when d0.priv_set_id is null then '未设' else '已设' end) as d0,"+
			    	"(case when d1.priv_set_id is null then '未设' else '已设' end) as d1,"+
			    	"(case when d2.priv_set_id is null then '未设' else '已设' end) as d2,"+
			    	"(case when d3.priv_set_id is null then '未设' else '已设' end) as d3 "+
					"from bos_t_user a "+
					"left  outer  join bos_t_org b on a.org_id=b.org_id  "+
					"left  outer  join bos_t_company c on a.company_id=c.company_id  "+
					"left  outer  join BOS_T_DATAPRI_TABLE d0 on a.user_id=d0.user_id and d0.is_valid=1 and d0.priv_type=0 and d0.table_name=? "+
			    	"left  outer  join BOS_T_DATAPRI_TABLE d1 on a.user_id=d1.user_id and d1.is_valid=1 and d1.priv_type=1 and d1.table_name=? "+
			    	"left  outer  join BOS_T_DATAPRI_TABLE d2 on a.user_id=d2.user_id and d2.is_valid=1 and d2.priv_type=2 and d2.table_name=? "+
			    	"left  outer  join BOS_T_DATAPRI_TABLE d3 on a.user_id=d3.user_id and d3.is_valid=1 and d3.priv_type=3 and d3.table_name=? "+
					"where a.is_valid=1 and a.state=1";
			
			tmpSql= MyString.replaceHH(tmpSql);
			tmpSql=SqlUtil.getLowerCaseParseSql(tmpSql);
			while(tmpSql.indexOf("  ")!=-1)
			{
				tmpSql=MyString.replace(tmpSql,"  "," ");
			}
			
			System.out.println(tmpSql);
			
			int start=-1;
			int end=-1;
			
			while(tmpSql.indexOf(" left outer join")!=-1)
			{
				start=tmpSql.indexOf(" left outer join");
				// start+17 skips the 16-character phrase and the following space; end is the next
				// space, so the substring is the table name.
				end=tmpSql.indexOf(" ",start+17);
				System.out.println("TABLE="+tmpSql.substring(start+17,end) );
				// Cuts from the phrase through the space after the name, so the next loop finds
				// the following join.
				tmpSql=tmpSql.substring(0,start)+tmpSql.substring(end+1,tmpSql.length());
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

}
