/*
 * Removes the attribute named by the attName request parameter from the element at currentSeq, and
 * reports "成功" or the error message through setReturnMsg.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.AttributeBiz;

import java.util.Map;

/**
 *  根据属性名称删除属性值
 *
 */

public class DeleteAtt extends BaseAdpAction {
	
	public void invoke(Map map,String currentSeq){
		try{
			String attName = replace.getReh().get("attName");
			AttributeBiz biz = new AttributeBiz(type, fileName);
			biz.setReplaceBiz(replace);
			biz.deleteAtt(attName,currentSeq);
		}catch (Exception e) {
			e.printStackTrace();
			setReturnMsg(map,"对不起,发生异常");
		}finally{
			setReturnMsg(map,null);
		}
	}
	
}
