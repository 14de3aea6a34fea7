/*
 * Ajax endpoint that generates a bill number through BillNumDao and returns it in a map under
 * AJAX_RETURN_ID. On failure the map holds an empty string instead.
 */
package com.galvivan.application.support.service;

import com.galvivan.application.support.dao.BillNumDao;
import com.galvivan.framework.ajax.AjaxService;
import com.galvivan.framework.util.SysException;

import java.util.HashMap;
import java.util.Map;

public class BillNumService extends AjaxService{
	public BillNumService(){
		
	}
	
	public static final String AJAX_RETURN_ID="ajaxBillNum";
	
	public Map getBillNum(String typeCode,String typeStr,String length,String entID) throws Exception{
		debug("typeCode="+typeCode+"  typeStr="+ typeStr+"  length="+length+"  entID="+entID);
		Map map=new HashMap();
		
		String code="";
		try{
			
			int len=3;
			// A missing or non-numeric length falls back to 3, so both "abc" and null produce a
			// length of 3.
			try{len=Integer.parseInt(length);}catch(Exception e){}
			BillNumDao dao=new BillNumDao();
			dao.setConnection(reh.getDBC());
			
			map.put(AJAX_RETURN_ID,dao.getBillNum(typeCode,typeStr,len,entID));
			reh.clear();
			
		}catch(Exception e){
			reh.clear();
			new SysException(e).log();
			map.put(AJAX_RETURN_ID,code);
	
		}finally{
			// reh.clear runs in the finally block on every path, in addition to the explicit calls
			// in both branches.
			reh.clear();
		}
		return map;
	}
}
