/*
 * Builds the list of deployed process definitions that the logged-in user may start. getFlowMenu
 * reads the user id from the request context and asks ProcessDefinitionService for the deployed
 * definitions. For each definition it gets the user ids assigned to the start task, and consign
 * replaces each of those users by the end of their delegation chain, as reported by
 * PbpmConsignService for the first task node. A definition is added to flowDefinitionInfoList only
 * when the current user is among the resulting ids, and the page reads the list through its
 * getter.
 */
package com.ixvono.pbpm.action;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.PbpmConsignService;
import com.ixvono.pbpm.biz.ProcessDefinitionService;

import java.util.ArrayList;
import java.util.List;

import org.jbpm.graph.def.ProcessDefinition;

public class PbpmFlowMenuAction extends BaseAction {
	

	private static final String className = PbpmFlowMenuAction.class.getName();
	
	/**
	 * getFlowMenu appends to this list and this class never clears it, so a second call on the
	 * same instance adds matching definitions again.
	 */
	List<PbpmProcessDefinition> flowDefinitionInfoList = new ArrayList<PbpmProcessDefinition>();
	
	private ProcessDefinitionService processDefinitionService;
	
	
	
	/**
	 * Looked up from the application context when the instance is created; the setter can replace
	 * it afterwards.
	 */
	PbpmConsignService pbpmConsignService = (PbpmConsignService)(TeldeMexConstants.ac.getBean("pbpmConsignService"));
	
	
	private String currentUserId=null;
	
	

	public String getFlowMenu(){
		//设置当前登陆人员的id
		String userID=this.getReh().getUserInfo().getUserID();
		// An empty id returns "success" right away and leaves the menu list as it was; a null id
		// would make trim throw.
		if(userID.trim().equals("")){
			this.debug("sorry,current user is not login");
			return "success";
		} else {
			this.setCurrentUserId(userID);
		}
		List<PbpmProcessDefinition> processList= this.processDefinitionService.getDeployProcessDefinition();
		if(processList!=null){
			for(PbpmProcessDefinition process : processList){
				// The definition's name and version select the start task; a definition with no
				// assigned start-task users is skipped.
				List<String> userList= this.processDefinitionService.getAllUserIdsByProcessDefinitionStartTask(process.getPdName(), process.getPdVersion());
				if(userList!=null&&userList.size()>0){
					//users用于存放此流程第一个用户任务节点的所有的用户id
					String[] users=new String[0];
					users=userList.toArray(users);
					//根据流程id获取人员授权委托信息
					JbpmFlowObject jbpmFlowObjectInstance = new JbpmFlowObject();
					// A new JbpmFlowObject is opened for each definition to load the jBPM
					// definition by its numeric id, and it is closed once the first task node
					// names have been read.
					ProcessDefinition processDefinition = jbpmFlowObjectInstance.getProcessDefinition(process.getProcessdefinitionId().longValue());
					List<String> nodeNameList = this.processDefinitionService.getFirstTaskNodeName(processDefinition);
					jbpmFlowObjectInstance.close();
					// Delegation is resolved only for the first node name; with no node names the
					// start-task users are used unchanged.
					if(nodeNameList!=null&&nodeNameList.size()>0)
					{	
						// taskName is passed as null, so the consign lookup is keyed by node name,
						// definition name and definition id.
						users = consign(users,pbpmConsignService,null,nodeNameList.get(0).toString(),process.getPdName(),process.getPdId().toString());
					}
					//去掉用户id信息中重复的部分
					List<String> usersList=new ArrayList<String>();
					// Duplicates are dropped while the first-seen order is kept, so a user reached
					// through two delegation chains is checked once.
					if(users!=null && users.length >0)
					{
						for (String u_str: users )
						{
							if (!usersList.contains(u_str))
							{
								usersList.add(u_str);
							}
						}
					}
					// The match is an exact string comparison, so the id from getUserID must have
					// the same form as the ids the services return.
					if(usersList!=null&&usersList.contains(userID)){
						flowDefinitionInfoList.add(process);
					}
				}
			}
			return "success";
		}
		return "success";
	}
	
	
	
	/**
	 * Resolves delegation breadth-first for each input user: a user with no consigners is kept,
	 * and a user with consigners is replaced by them, each resolved the same way. Example: A
	 * delegates to B, B to C, and D has none, giving [C, D]. visited is kept per starting user, so
	 * a loop stops; a chain that only loops back yields no id. One end user can be reached from
	 * several starts and then appears more than once. Every id must parse as a long.
	 */
	public String[] consign(String[] userIds,PbpmConsignService pbpmConsignService,String taskName,String nodeName,String processDefinitionName,String processDefinitionId) {
		//授权委托链最末端的userId列表
		List<String> targetList = new ArrayList<String>();
		//第一层委托链的userIdList;
		for (String userId : userIds)
		{
			//查询当前用户的委托人
			String[] consigner = pbpmConsignService.getAllConsignUsersIds(Long.parseLong(userId), taskName, nodeName, processDefinitionName, Long.parseLong(processDefinitionId));
			List<String> tmp = new ArrayList<String>();
			List<String> visited = new ArrayList<String>();
			visited.add(userId);
			if (consigner != null && consigner.length > 0)
			{   
				//每条授权委托链的list集合
				for (String uid : consigner)
				{
					tmp.add(uid);
					visited.add(uid);
				}
			}
			else
			{   
				//无授权委托的需要加入targetList的userId;
				targetList.add(userId);
			}
			List<String> tmp_sec = new ArrayList<String>();
			// Each round resolves the current frontier and collects unvisited consigners into
			// tmp_sec, which becomes the next frontier; the loop ends when a round finds no new
			// id.
			while (tmp != null && tmp.size() > 0)
			{		
				for (String tmp_userId : tmp)
				{
					String[] consigner_tmp = pbpmConsignService.getAllConsignUsersIds(Long.parseLong(tmp_userId), taskName, nodeName, processDefinitionName, Long.parseLong(processDefinitionId));
					if (consigner_tmp != null && consigner_tmp.length > 0)
					{   
						//每条授权委托链的list集合
						for (String uid : consigner_tmp)
						{
							if (!visited.contains(uid))
							{
								visited.add(uid);
								tmp_sec.add(uid);
							}
						}
					}
					else
					{   
						//无授权委托的需要加入targetList的userId;
						targetList.add(tmp_userId);
					}
				}
				// tmp is refilled only after the for-each over it has finished, because changing
				// it during iteration would throw ConcurrentModificationException.
				tmp.clear();
				for (String uc : tmp_sec)
				{
					tmp.add(uc);
				}
				tmp_sec.clear();
			}
		}
		userIds = targetList.toArray(new String[targetList.size()]);
		return userIds;		
	}
	
	
	public List<PbpmProcessDefinition> getFlowDefinitionInfoList() {
		return flowDefinitionInfoList;
	}

	public void setFlowDefinitionInfoList(
			List<PbpmProcessDefinition> flowDefinitionInfoList) {
		this.flowDefinitionInfoList = flowDefinitionInfoList;
	}
	
	public PbpmConsignService getPbpmConsignService() {
		return pbpmConsignService;
	}

	public void setPbpmConsignService(PbpmConsignService pbpmConsignService) {
		this.pbpmConsignService = pbpmConsignService;
	}


	public ProcessDefinitionService getProcessDefinitionService() {
		return processDefinitionService;
	}


	public void setProcessDefinitionService(
			ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}
	
	
}
