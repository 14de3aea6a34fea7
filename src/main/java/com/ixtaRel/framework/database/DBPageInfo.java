/*
 * Exposes the inherited QueryPageInfo paging fields through plain getters and setters. Account is
 * an alias for the maxRecord field.
 */
package com.ixtaRel.framework.database;

import com.galvivan.framework.database.jdbc.QueryPageInfo;

/**
 * @Description: UI分页记录页码信息。
 */
public class DBPageInfo extends QueryPageInfo {


	@Override
	public long getCurrentPage()
	{
		return currentPage;
	}

	@Override
	public long getMaxPage()
	{
		return maxPage;
	}

	@Override
	public long getStartRecord()
	{
		return startRecord;
	}

	@Override
	public long getEndRecord()
	{
		return endRecord;
	}

	@Override
	public long getRecordNum()
	{
		return recordNum;
	}
	/**
	 * Reads maxRecord, the field setAccount writes, so account and maxRecord are one value under
	 * two names.
	 */
	public long getAccount()
	{
		return maxRecord;
	}
	@Override
	public void setCurrentPage(long value )
	{
		this.currentPage= value;
	}

	@Override
	public void setMaxPage(long value )
	{
		this.maxPage= value;
	}

	@Override
	public void setStartRecord(long value )
	{
		this.startRecord= value;
	}

	@Override
	public void setEndRecord(long value )
	{
		this.endRecord= value ;
	}

	@Override
	public void setRecordNum(int value )
	{
		this.recordNum= value;
	}
	public void setAccount(long value)
	{
		this.maxRecord=value;
	}
	

}
