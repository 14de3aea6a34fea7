/*
 * Adds accessors to the jdbc QueryParam: getRowBO wraps the inherited ret in a new RowBO on every
 * call, and getStart and getEnd return the record bounds.
 */
package com.ixtaRel.framework.database;

import com.galvivan.runtime.base.biz.RowBO;

public class QueryParam extends com.galvivan.framework.database.jdbc.QueryParam
{
	public RowBO getRowBO(){
		return new RowBO(ret);
	}
	
	public long getStart(){
		return startRecord;
	}	
	public long getEnd(){
		return endRecord;
	}
}
