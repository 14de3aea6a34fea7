/*
 * Answers whether a flow table code may be used, as the strings "true" or "false". It looks the
 * code up through the injected DAO and compares the result with the record's previous code.
 */
package com.ixvono.pbpm.ajax;

import com.ixvono.pbpm.bean.PbpmFlowTable;
import com.ixvono.pbpm.dao.PbpmFlowTableDao;

public class PbpmFlowTableAjax {
	PbpmFlowTableDao pbpmFlowTableDao ;
	public String queryPbpmFlowTableCodeExit(String ftCode,String oldValue){
		if(ftCode != null){
			try {
				PbpmFlowTable pbpmFlowTable = pbpmFlowTableDao.findFlowTableByFtCode(ftCode);
				if(pbpmFlowTable == null){
					return "false";
				}else if(oldValue == null || "null".equals(oldValue) || pbpmFlowTable == null||oldValue.equals(pbpmFlowTable.getFtCode())==false){
					return "true";
				}else{
					return "false";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A null ftCode or a failed lookup falls through to "true".
		return "true";
	}
	public PbpmFlowTableDao getPbpmFlowTableDao() {
		return pbpmFlowTableDao;
	}

	public void setPbpmFlowTableDao(PbpmFlowTableDao pbpmFlowTableDao) {
		this.pbpmFlowTableDao = pbpmFlowTableDao;
	}
}
