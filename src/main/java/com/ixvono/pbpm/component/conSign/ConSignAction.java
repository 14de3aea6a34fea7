/*
 * Lists the deployed process definitions the session user is assigned to, and for each one whether
 * that user already has consign users. execute reads the user from the session, fetches all
 * deployed definitions, then fetches each definition's user list and looks for the session user's
 * id in it. On a match the definition goes into the result list, and "true" or "false" is appended
 * to the status list depending on whether getAllConsignUsersIds returns any ids.
 */
package com.ixvono.pbpm.component.conSign;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.PbpmConsignService;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.vo.UserVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.ServletActionContext;

public class ConSignAction extends ActionSupport {

	private static final long serialVersionUID = -833319395433316067L;
	ProcessDefinitionService processDefinitionService;
	PbpmConsignService pbpmConsignService;
	List<PbpmProcessDefinition> pbpmProcessDefinitionResultList =new ArrayList<PbpmProcessDefinition>();
	/**
	 * Runs parallel to pbpmProcessDefinitionResultList: entry i is "true" or "false" for
	 * definition i, because both lists are appended in the same step.
	 */
	List<String> statuList =new ArrayList<String>();
	 Map<String,Boolean> pdSelect=new HashMap<String,Boolean>();
	String message="系统中发布的流程定义中没有你要处理的任务节点！";
	public String execute() {
		UserInfo userVO =(UserInfo) ServletActionContext.getRequest().getSession().getAttribute(
		        "SESSION_USER");
	String userId="";
		if(userVO!=null){
			userId= userVO.getUserID();
			List<PbpmProcessDefinition> pbpmProcessDefinitionList=processDefinitionService.getDeployProcessDefinition();
			if(pbpmProcessDefinitionList!=null&&pbpmProcessDefinitionList.size()>0){
				for(PbpmProcessDefinition pd:pbpmProcessDefinitionList){
					List<UserVO> userVOList =processDefinitionService.getPbpmTUserListByProcessDefinationId(pd.getPdId());
					 
					if(userVOList!=null&&userVOList.size()>0){
						for(UserVO uv:userVOList){
							// The session id is parsed on every comparison, so a non-numeric id
							// throws NumberFormatException here.
							if(Long.parseLong(userId)==uv.getUserId().intValue()){
								pbpmProcessDefinitionResultList.add(pd);
								String[] userIds=pbpmConsignService.getAllConsignUsersIds(Long.parseLong(userId), null, null, pd.getPdName(), pd.getPdId());
								if(userIds!=null&&userIds.length>0){
									statuList.add("true");
								}else{
									statuList.add("false");
								}
								// Stops at the first match, so a definition is added only once
								// even if the user appears in its list more than once.
								break;
						   }
						}
					}
				}
			
			}
		}
		// The default message stays when nothing matched, which includes the case where no user is
		// in the session.
		if(pbpmProcessDefinitionResultList!=null&&pbpmProcessDefinitionResultList.size()>0){
			message="所拥有的发布流程定义如下:";
		}
		
		return SUCCESS;
	}
	public void setProcessDefinitionService(
			ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}
	public List<PbpmProcessDefinition> getPbpmProcessDefinitionResultList() {
		return pbpmProcessDefinitionResultList;
	}
	public String getMessage() {
		return message;
	}
	public void setPbpmConsignService(PbpmConsignService pbpmConsignService) {
		this.pbpmConsignService = pbpmConsignService;
	}
	public List<String> getStatuList() {
		return statuList;
	}
	
}
