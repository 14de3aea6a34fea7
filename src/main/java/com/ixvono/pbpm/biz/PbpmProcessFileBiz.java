package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmTProcessFile;

public interface PbpmProcessFileBiz {
	public boolean isExsitProcessFile(PbpmTProcessFile pfile);
	public PbpmTProcessFile getPbpmTProcessFile(Long processInstanceId,String fileAutoName);
}
