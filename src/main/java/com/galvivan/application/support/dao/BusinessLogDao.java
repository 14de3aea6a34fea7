/*
 * Writes one business log entry to BOS_T_BUSI_LOG from a BusinessLogVO, reporting the outcome as a
 * boolean instead of throwing.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.bos.model.BusiLog;
import com.galvivan.application.support.domain.BusinessLogVO;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.database.service.IndentityService;

import java.util.Date;

public class BusinessLogDao extends BaseDao {
   
	public BusinessLogDao(){
		
	}
	
	public boolean add(BusinessLogVO businessLog){
		try { 
			BusiLog busiLog = new  BusiLog();  
			// The log id comes from IndentityService for this table; the same user id fills both
			// the creator and user fields, and both dates are the current time.
			busiLog.setLogId(IndentityService.next("BOS_T_BUSI_LOG")); 
			busiLog.setCreateUserId(dataChange.StringToLong(businessLog.getUserID()));
			busiLog.setCreateDate(new Date());
			busiLog.setIp(businessLog.getIP());
			busiLog.setIsValid(1L);
			busiLog.setLogDate(new Date());
			busiLog.setLogType(dataChange.StringToLong(businessLog.getType()));
			busiLog.setUserId(dataChange.StringToLong(businessLog.getUserID()));
			busiLog.setUserName(businessLog.getUserName());
			busiLog.setContent(businessLog.getContent()); 
			DBThreadService.addPObject(busiLog,"BOS_T_BUSI_LOG");
			
		} catch (Exception e) {
			// Any failure, from id generation to the write, is logged and returned as false.
			logException(e);
			return false;
		}
		
		return true;
	}
	
}
