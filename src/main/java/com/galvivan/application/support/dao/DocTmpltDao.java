package com.galvivan.application.support.dao;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.base.DBVO;
import com.galvivan.framework.database.base.WhereVO;

public class DocTmpltDao extends BaseDao
{
	public String [][] getDocTmpltArr(String entID) throws Exception 
	{
		
		String sql = "select tmplt_id,tmplt_name"+util.getStrUnion()+"'['"+
		util.getStrUnion()+"tmplt_code"+util.getStrUnion()+
		"']' from bos_t_document where ent_id=@ and is_valid=1";
		sql = makeUp.makeUp(entID,sql);
		return dbc.getArr(sql);
		
	}
	
	public String getContentByID(String tmpltID) throws Exception 
	{
		DBVO vo = new DBVO();
		vo.setTableName("BOS_T_DOCUMENT");
		vo.setDoWithFieldName("content");
		WhereVO where = new WhereVO();
		where.setFieldName("tmplt_id");
		where.setType("N");
		where.setValue(tmpltID);
		vo.getWhereList().add(where);
		
		return "";
	}
	
	public String getContentByCode(String tmpltCode) throws Exception 
	{
		String sql = "select tmplt_id from BOS_T_DOCUMENT where tmplt_code='#'";
		sql = makeUp.makeUp(tmpltCode,sql);
		String tmpltID = dbc.getList0(sql);
		if(tmpltID== null || tmpltID.equals("")) return "";
		return this.getContentByID(tmpltID);
	}
}
