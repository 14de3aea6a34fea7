/*
 * Builds a FieldsBiz from the inherited replace, type and fileName values and runs setSearch for
 * the sequence in currentSeq; any exception is printed and reported through setReturnMsg.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.FieldsBiz;

import java.util.Map;

/**
 *@Desc
 *设置table查询字段
 *
 */
public class SetSearch  extends BaseAdpAction{
	public  void invoke(Map request,String currentSeq){
		try{
			debug("-------start-----setSearch-------");
			FieldsBiz bi=new FieldsBiz();
			bi.setReplaceBiz(replace);
			bi.init(type,fileName);
			bi.setSearch(currentSeq);
			debug("-------end-----setSearch-------");
		}catch(Exception e){
			e.printStackTrace();
			setReturnMsg(request,"对不起,发生异常");
		}finally{
			setReturnMsg(request,null);
		}
	}
}
