/*
 * Checks a post code through PbpmTPostDao and answers "true" or "false". Exceptions are printed,
 * logged at debug level and answered with "true".
 */
package com.ixvono.pbpm.ajax;

import com.ixvono.pbpm.bean.PbpmTPost;
import com.ixvono.pbpm.dao.PbpmTPostDao;

import org.apache.log4j.Logger;

public class PbpmTPostAjax {
	Logger log = Logger.getLogger(this.getClass());
	private PbpmTPostDao pbpmTPostDao ; 
	public String querPbpmTPostCodeExist(String postCode,String oldValue){
		try {
			PbpmTPost tpost = pbpmTPostDao.queryPbpmTPostByCode(postCode);
			if(tpost == null){
				return "false";
			}else if(tpost != null && "null".equals(oldValue) == false && oldValue.equals(tpost.getPostCode())){
				return "false";
			 }else{
				 return "true";
			 }
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
		}
		return "true";
	}
	public PbpmTPostDao getPbpmTPostDao() {
		return pbpmTPostDao;
	}

	public void setPbpmTPostDao(PbpmTPostDao pbpmTPostDao) {
		this.pbpmTPostDao = pbpmTPostDao;
	}
}
