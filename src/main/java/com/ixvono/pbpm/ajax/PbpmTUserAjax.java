/*
 * Checks a login name through PbpmTUserDao and answers with the strings "true" or "false". Lookup
 * failures are printed, logged at debug level and answered with "true".
 */
package com.ixvono.pbpm.ajax;

import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.dao.PbpmTUserDao;

import org.apache.log4j.Logger;

public class PbpmTUserAjax {
	Logger log = Logger.getLogger(PbpmTUserAjax.class);
	private PbpmTUserDao pbpmTUserDao ; 
	public String queryPbpmTUserLoginNameExist(String loginName,String oldValue){
		try {
			PbpmTUser pbpmTUser = pbpmTUserDao.queryPbpmTUserByName(loginName);
			if(pbpmTUser == null){
				return "false";
			}else if(oldValue == null || "null".equals(oldValue) || pbpmTUser == null || oldValue.equals(pbpmTUser.getLoginName())==false){
				return "true";
			}else{
				return "false";
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
		}
		return "true";
	}
	public PbpmTUserDao getPbpmTUserDao() {
		return pbpmTUserDao;
	}
	public void setPbpmTUserDao(PbpmTUserDao pbpmTUserDao) {
		this.pbpmTUserDao = pbpmTUserDao;
	}
}
