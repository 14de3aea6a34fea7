package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmWorkFlowFile;
import java.util.List;

public interface PbpmWorkFlowFileService {
	public PbpmWorkFlowFile addPbpmWorkFlowFile(String showName, String realName, Long processInstanceId, String nodeName, String taskName, Long userId);
	public List<PbpmWorkFlowFile> getPbpmWorkFlowFileList(Long processInstanceId);
}
