/*
 * Holds an injected PbpmTRoleDao and a logger. Its role code check returns "true" for every input
 * without consulting the DAO.
 */
package com.ixvono.pbpm.ajax;

import com.ixvono.pbpm.dao.PbpmTRoleDao;

import org.apache.log4j.Logger;

public class PbpmTRoleAjax {
	Logger log = Logger.getLogger(PbpmTRoleAjax.class);
	
	private PbpmTRoleDao pbpmTRoleDao ; 
	public String queryPbpmTRoleCodeExist(String roleCode,String oldValue){
		return "true";
	}
	
	public PbpmTRoleDao getPbpmTRoleDao() {
		return pbpmTRoleDao;
	}
	public void setPbpmTRoleDao(PbpmTRoleDao pbpmTRoleDao) {
		this.pbpmTRoleDao = pbpmTRoleDao;
	}
}
