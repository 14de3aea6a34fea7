/*
 * Base Handler that keeps column names, types and page info in public fields for its getters. A
 * concrete subclass must still supply Handler's one-argument getDatas as well as this two-argument
 * one.
 */
package com.ixtaRel.framework.xml;

import com.ixtaRel.framework.assemble.RequestHashNew;

public abstract class DefaultHandler implements Handler
{

	public String[] columnNames;

	public String[] columnTypes;

	public String[] pageInfo;

	public abstract String[][] getDatas(RequestHashNew reh, RequestHashNew rehNew)
			throws Exception;

	public String[] getColumnNames() throws Exception
	{
		return this.columnNames;
	}

	public String[] getColumnTypes() throws Exception
	{
		return this.columnTypes;
	}

	public String[] getPageInfo() throws Exception
	{
		return this.pageInfo;
	}

}
