/*
 * Base for actions that fill a result map from a request, with a helper that sets the status
 * message.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.framework.data.MyString;
import com.galvivan.padp.biz.BaseBiz;

import java.util.Map;

public abstract class BaseAdpAction  extends BaseBiz{
	protected MyString myString = new MyString();
	public  abstract void invoke(Map map,String currentSeq) ;
	
	/**
	 * The first message is kept. A later call, like the null one in the actions' finally blocks,
	 * cannot overwrite an error, and null only fills in "成功".
	 */
	protected void setReturnMsg(Map map,String msg){
		if(map.containsKey("HASH_ALERT_MESSAGE"))
			return ;
		if(msg==null)
			msg = "成功" ;
		map.put("HASH_ALERT_MESSAGE", msg) ;
	}
}
