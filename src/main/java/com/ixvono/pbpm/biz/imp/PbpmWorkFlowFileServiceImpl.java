/*
 * Stores and lists the files attached to a process instance as PbpmWorkFlowFile rows through
 * Hibernate. A file is saved only with a non-empty display name and a process instance id, and the
 * list is looked up by that same instance id.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmWorkFlowFile;
import com.ixvono.pbpm.biz.PbpmWorkFlowFileService;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@SuppressWarnings("unchecked")
public class PbpmWorkFlowFileServiceImpl extends HibernateDaoSupport implements PbpmWorkFlowFileService {
	private static final String className = PbpmWorkFlowFileServiceImpl.class.getName();
	
	/**
	 * NAME: 增加文件
	 * @param showName
	 * @param realName
	 * @return PbpmWorkFlowFile
	 */
	public PbpmWorkFlowFile addPbpmWorkFlowFile(String showName, String realName, 
			Long processInstanceId, String nodeName,
			String taskName, Long userId) {
		Debug.println("----------------invoke " + className + ":PbpmWorkFlowFile");
		PbpmWorkFlowFile pbpmWorkFlowFile = null;
		// If either check fails, nothing is saved and null is returned, so callers must test the
		// result.
		if (showName != null && !showName.equals("")) {
			if (processInstanceId != null) {
				pbpmWorkFlowFile = new PbpmWorkFlowFile();
				// The key comes from the framework sequence "pbpm_workflowfile", while realName,
				// nodeName, taskName and userId are stored as given, nulls included.
				pbpmWorkFlowFile.setId(IndentityService.next("pbpm_workflowfile"));
				pbpmWorkFlowFile.setShowName(showName);
				pbpmWorkFlowFile.setRealName(realName);
				pbpmWorkFlowFile.setProcessInstanceId(processInstanceId);
				pbpmWorkFlowFile.setNodeName(nodeName);
				pbpmWorkFlowFile.setTaskName(taskName);
				pbpmWorkFlowFile.setUserId(userId);
				this.getHibernateTemplate().save(pbpmWorkFlowFile);
			}
		}
		return pbpmWorkFlowFile;
	}
	
	/**
	 * NAME: 获取所有的flowFile
	 * @param processInstanceId
	 * @return List<PbpmWorkFlowFile>
	 */
	public List<PbpmWorkFlowFile> getPbpmWorkFlowFileList(Long processInstanceId) {
		Debug.println("----------------invoke " + className + ":getPbpmWorkFlowFileList");
		List<PbpmWorkFlowFile> pbpmWorkFlowFileList = null;
		// A null id returns null rather than an empty list.
		if (processInstanceId != null) {
			pbpmWorkFlowFileList = this.getHibernateTemplate().find("from PbpmWorkFlowFile as p" +
					" where p.processInstanceId = ?", new Object[] {processInstanceId});
		}
		return pbpmWorkFlowFileList;
	}
}
