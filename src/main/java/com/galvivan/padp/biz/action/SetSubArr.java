/*
 * Builds a SubBiz from the inherited replace, type and fileName values and runs setSubArr for the
 * sequence in currentSeq; any exception is printed and reported through setReturnMsg.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.SubBiz;

import java.util.Map;

/**
* @Desc
* 获取table子表
*
*/

public class SetSubArr extends BaseAdpAction{
	public  void invoke(Map request,String currentSeq){
		
		try{
			debug("-------start-----setSubArr-------");
			SubBiz bi=new SubBiz();
			bi.setReplaceBiz(replace);
			bi.init(type,fileName);
			bi.setSubArr(currentSeq);
			debug("-------end-----setSubArr-------");
		}catch(Exception e){
			e.printStackTrace();
			setReturnMsg(request,"对不起,发生异常");
		}finally{
			setReturnMsg(request,null);
		}
	}
}
