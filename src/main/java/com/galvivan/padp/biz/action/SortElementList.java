/*
 * Reorders elements for the current sequence by passing the "sortID" values from the request
 * holder to an ElementBiz built from type and fileName. With no sortID values it reports that
 * there is no sort data and stops before any sorting.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ElementBiz;

import java.util.Map;

public class SortElementList extends BaseAdpAction{
public  void invoke(Map request,String currentSeq){
		
		try{
			String[] arr=replace.getReh().getArr("sortID");
			if(arr==null){
				setReturnMsg(request,"对不起,没有排序请求数据");
				return;
			}

			ElementBiz eb=new ElementBiz(type,fileName);
			eb.setReplaceBiz(replace);
			eb.sort(currentSeq,arr);
		}catch(Exception e){
			e.printStackTrace();
			setReturnMsg(request,"对不起,发生异常");
			return;
		}finally{
			setReturnMsg(request,null);
		}
	}
}
