/*
 * Deletes the element at currentSeq from the current type and file through ElementBiz. An
 * exception is printed and its error message stands in place of success.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ElementBiz;

import java.util.Map;

/**
 * 删除节点
 *
 */

public class DeleteElement extends BaseAdpAction {
	
	public void invoke(Map map,String currentSeq){
		try{
			ElementBiz biz = new ElementBiz(type, fileName);
			biz.setReplaceBiz(replace);
			biz.deleteElement(currentSeq);
		}catch (Exception e) {
			e.printStackTrace();
			setReturnMsg(map,"对不起,发生异常");
		}finally{
			setReturnMsg(map,null);
		}
	}
	
}
