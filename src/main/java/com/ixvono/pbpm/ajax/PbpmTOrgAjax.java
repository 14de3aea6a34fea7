/*
 * Runs the same style of check for organisation codes through PbpmTOrgDao, returning "true" or
 * "false". Failures are printed and also logged to the class logger.
 */
package com.ixvono.pbpm.ajax;

import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.dao.PbpmTOrgDao;

import org.apache.log4j.Logger;

public class PbpmTOrgAjax {
	Logger log = Logger.getLogger(PbpmTOrgAjax.class);
	
	private PbpmTOrgDao pbpmTOrgDao ; 
	public String queryOrgCodeExist(String orgCode,String oldValue) {
		try {
			PbpmTOrg pbpmTOrg = pbpmTOrgDao.queryPbpmTOrgByOrgCode(orgCode);
			if(pbpmTOrg == null){
				return "false";
			}else if("null".equals(oldValue) || pbpmTOrg == null || oldValue.equals(pbpmTOrg.getOrgCode())==false){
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
	
	public PbpmTOrgDao getPbpmTOrgDao() {
		return pbpmTOrgDao;
	}
	public void setPbpmTOrgDao(PbpmTOrgDao pbpmTOrgDao) {
		this.pbpmTOrgDao = pbpmTOrgDao;
	}
}
