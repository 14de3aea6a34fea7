/*
 * Copies the element at currentSeq in the current file through ElementBiz.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ElementBiz;

import java.util.Map;

/**
 * 复制节点
 *
 */

public class CopyElement extends BaseAdpAction{
	
	public void invoke(Map map,String currentSeq){
		try{
			ElementBiz biz = new ElementBiz(type, fileName);
			biz.setReplaceBiz(replace);
			
			biz.copy(currentSeq);
			
			// newSeqID and newName are read from the request parameter hash after the copy and are
			// passed to the map only when present.
			if(	replace.getReh().getParamHash().get("newSeqID")!=null)
				map.put("newSeqID", replace.getReh().getParamHash().get("newSeqID"));
			if(replace.getReh().getParamHash().get("newName")!=null)
				map.put("newName", replace.getReh().getParamHash().get("newName"));
			
		}catch (Exception e) {
			e.printStackTrace();
			setReturnMsg(map,"对不起,发生异常");
		}finally{
			setReturnMsg(map,null);
		}
	}
	
}
