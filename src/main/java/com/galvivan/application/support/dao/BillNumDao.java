/*
 * Issues sequential, zero-padded bill numbers from counter rows in BOS_T_BILL_NUM keyed by type
 * code, number string and entity id. getBillNum holds a class-wide lock while it reads the row and
 * then either writes back the incremented counter through modify or creates the row at 1 through
 * add. getPayOnlineBillNum uses the separator-free system date as both key and prefix, so each
 * date gets its own counter.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.bos.model.BillNum;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.data.Arith;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysConstants;

public class BillNumDao extends BaseDao {
   
	
    public  String getPayOnlineBillNum() throws Exception{ 
    	String typeS  = MyString.replace(dbc.getSysDate(),BosConstants.DATE_DISPLAY_SEPARATOR,"");
    	return typeS + getBillNum(SysConstants.onlinePayBillNum,typeS,5,null);
    } 
    
    /**
     * 
     * @return  the system date without separators
     * @throws Exception
     */
    public  String getDefaultType() throws Exception{ 
    	return   MyString.replace(dbc.getSysDate(),BosConstants.DATE_DISPLAY_SEPARATOR,"");
    } 
   
    /**
     * A null or blank entID is stored as entity 0, the same rule add and modify use, so the three
     * agree on the key.
     */
    public  String getBillNum(String typeCode,String typeStr,int len,String entID) throws Exception{
    	// one number at a time across all instances (each request makes its own), so no two callers get the same number
    	synchronized (BillNumDao.class) {
    
     		BillNum billNum = new BillNum();
     		billNum.setTypeCode(typeCode);
     		billNum.setNumStr(typeStr);
     		if(entID!=null && !entID.trim().equals(""))
     			billNum.setEntId(Long.parseLong(entID));
     		else
     			billNum.setEntId(0L);
     		 
     		billNum=(BillNum ) get(billNum,"BOS_T_BILL_NUM");
     		 
     		String id="1";
     		if(billNum!=null && billNum.getNumId()!=null){
     			id=billNum.getNumId().toString();
     			// The sum is cast to long before becoming a string again, so "41" turns into "42"
     			// with no decimal part.
     			id=(long)Arith.add(id,"1")+"";
     			modify(typeCode,typeStr,id,entID);
     		}else{
     			add(typeCode,typeStr,id,entID);
     		}
 	     
     		String ret=id;
     		debug("id="+id+"  len="+len);
     		// Prepends one zero per missing digit: id "7" with len 5 loops four times to give
     		// "00007", and an id of len digits or more stays unpadded.
     		for (int i = 0; i < len-id.length(); i++) {  
     			ret="0"+ret;
    		}
     	debug("ret="+ret);
     	return ret;
    	}
    }
    
    public void add(String typeCode,String typeStr,String id,String entID) throws Exception {
    	
		BillNum billNum = new BillNum();
		billNum.setTypeCode(typeCode);
		billNum.setNumStr(typeStr);
		billNum.setNumId(Long.parseLong(id));
		if(entID!=null && !entID.trim().equals(""))
			billNum.setEntId(Long.parseLong(entID));
		else
			billNum.setEntId(0L);
		
		 super.add(billNum,"BOS_T_BILL_NUM");
	 
    }
    
    
    
    
    /**
     * searchVO carries the lookup key, while billNum carries only the new counter value.
     */
    public void modify(String typeCode,String typeStr,String id,String entID) throws Exception {
    	BillNum billNum = new BillNum(); 
		billNum.setNumId(Long.parseLong(id));
		
		BillNum searchVO = new BillNum();
		searchVO.setTypeCode(typeCode);
		searchVO.setNumStr(typeStr);
		if(entID!=null && !entID.trim().equals(""))
			searchVO.setEntId(Long.parseLong(entID));
		else
			searchVO.setEntId(0L);
		
		super.update(searchVO,billNum,"BOS_T_BILL_NUM");
		
    }
    
    
    
   
}
