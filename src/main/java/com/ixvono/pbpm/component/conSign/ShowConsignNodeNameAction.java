/*
 * For one process definition id, lists the node names the session user holds in it and whether
 * each node already has consign users. execute loads the definition to expose its name and fetches
 * the user's node names. It switches the message when any node names exist, then appends "true" or
 * "false" to statuList for each node in the same order.
 */
package com.ixvono.pbpm.component.conSign;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.PbpmConsignService;
import com.ixvono.pbpm.biz.ProcessDefinitionService;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

public class ShowConsignNodeNameAction extends ActionSupport {
	ProcessDefinitionService processDefinitionService;
	Long processDefinitionId;
	PbpmConsignService pbpmConsignService;
	String processDefinitionName;
	/**
	 * Null until execute assigns it, and it stays null when there is no session user.
	 */
	List<String> nodeNameList;
	List<String> statuList = new ArrayList<String>();
	String message = "系统中发布的流程定义中没有你要处理的任务节点！";

	public String execute() {

		UserInfo userVO = (UserInfo) ServletActionContext.getRequest()
				.getSession().getAttribute("SESSION_USER");
		String userId = "";
		if (userVO != null) {
			userId = userVO.getUserID();

			PbpmProcessDefinition pd = processDefinitionService
					.getPbpmProcessDefinition(processDefinitionId);
			// processDefinitionName stays null when no definition is found for the id.
			if (pd != null) {
				processDefinitionName = pd.getPdName();
			}

			nodeNameList = processDefinitionService
					.getNodeNameListByProcessDefinationIdAndUserId(
							processDefinitionId, Long.parseLong(userId));
			if (nodeNameList != null && nodeNameList.size() > 0) {
				message = "所拥有的发布流程节点定义如下:";
				for(String nodeName:nodeNameList){
					// The node name goes in the third argument, which ConSignAction leaves null,
					// and an empty or null id array counts as "false".
					String[] userIds=pbpmConsignService.getAllConsignUsersIds(Long.parseLong(userId), null, nodeName, pd.getPdName(), pd.getPdId());
					if(userIds!=null&&userIds.length>0){
						statuList.add("true");
					}else{
						statuList.add("false");
					}
					
				}
			} else {
				// Gives the same result as the final return, and the default message is kept.
				return SUCCESS;
			}
		}
		return SUCCESS;
	}

	public String getMessage() {
		return message;
	}

	public void setProcessDefinitionService(
			ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}

	public List<String> getNodeNameList() {
		return nodeNameList;
	}

	public void setProcessDefinitionId(Long processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public String getProcessDefinitionName() {
		return processDefinitionName;

	}

	public List<String> getStatuList() {
		return statuList;
	}

	public void setPbpmConsignService(PbpmConsignService pbpmConsignService) {
		this.pbpmConsignService = pbpmConsignService;
	}

	public Long getProcessDefinitionId() {
		return processDefinitionId;
	}
}
