/*
 * Reads document templates from BOS_T_DOCUMENT. One method lists the valid templates of an
 * enterprise as id/label rows. The other two return a template's content, either by id or by first
 * resolving a code to an id. getContentByCode depends on getContentByID, and both give an empty
 * string rather than null when nothing is found.
 */
package com.galvivan.application.support.dao;

import com.galvivan.framework.base.dao.BaseDao;

public class DocTmpltDao extends BaseDao
{
	public String [][] getDocTmpltArr(String entID) throws Exception 
	{
		
		// The second column joins name, '[', code and ']' with the database's string-concatenation
		// operator from util, so a row reads like "Invoice[INV01]".
		String sql = "select tmplt_id,tmplt_name"+util.getStrUnion()+"'['"+
		util.getStrUnion()+"tmplt_code"+util.getStrUnion()+
		"']' from bos_t_document where ent_id=@ and is_valid=1";
		sql = makeUp.makeUp(entID,sql);
		return dbc.getArr(sql);
		
	}
	
	/**
	 * Binds the id as a long through a prepared statement. A non-numeric or null id fails before
	 * the query runs. No row or a NULL content both give "".
	 */
	public String getContentByID(String tmpltID) throws Exception 
	{
		java.sql.PreparedStatement ps = dbc.getConnection().prepareStatement("select content from BOS_T_DOCUMENT where tmplt_id=?");
		try {
			ps.setLong(1, Long.parseLong(tmpltID.trim()));
			java.sql.ResultSet rs = ps.executeQuery();
			String content = rs.next() ? rs.getString(1) : null;
			rs.close();
			return content == null ? "" : content;
		} finally {
			// Closing in finally releases the statement even when parsing or the query throws.
			ps.close();
		}
	}
	
	/**
	 * Two steps: the code is resolved to tmplt_id, then the content is read by that id. An unknown
	 * code returns "" without a second query.
	 */
	public String getContentByCode(String tmpltCode) throws Exception 
	{
		String sql = "select tmplt_id from BOS_T_DOCUMENT where tmplt_code='#'";
		sql = makeUp.makeUp(tmpltCode,sql);
		String tmpltID = dbc.getList0(sql);
		if(tmpltID== null || tmpltID.equals("")) return "";
		return this.getContentByID(tmpltID);
	}
}
