package com.ixvono.pbpm.biz;

public interface FlowDynamicFormCopyBiz {
	public void flowDynamicFormCopy(String flowId) throws Exception;
	public void flowDynamicCreateTable(String fields, String fieldSorts, String fieldLengths, String createTableName, String fieldCNNames,String fileNameForSave,String FTID) throws Exception;
}
