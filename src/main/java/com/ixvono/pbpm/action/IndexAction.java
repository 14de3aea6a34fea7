/*
 * Builds the data for the workflow home page and its left navigation. index reads the session user
 * and gives the view empty menu lists. leftMenu loads the PBPM menu tree, converts it to
 * PbpmTPrivFunction entries, then checks each deployed process definition. For each one it takes
 * the users of its start task and replaces consigned users with their final assignees through
 * consign. Processes whose resulting users include the current session user are kept in
 * flowDefinitionInfoList. currentUserId is shared between these steps and is set from the
 * SESSION_USER attribute.
 */
package com.ixvono.pbpm.action;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.runtime.base.biz.MenuBiz;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.MenuVO;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.biz.PbpmConsignService;
import com.ixvono.pbpm.biz.PbpmTSysCodeBiz;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.util.ClassUtil;

import java.util.ArrayList;
import java.util.List;

import org.jbpm.graph.def.ProcessDefinition;

public class IndexAction extends BaseAction {
	private static final String className=IndexAction.class.getName();
	private Long currentUserId;
	private String currentUserName;
	private List<PbpmTPrivFunction> shortMenuList;//快捷菜单
	private List<PbpmTPrivFunction>  titleMenuList;//顶部总的菜单
	private List<PbpmTPrivFunction>  leftMenuList;//左边的导航
	private PbpmTSysCodeBiz pbpmTSysCodeBiz;//系统代码表
	/**
	 * Accumulates the processes the current user can start; leftMenu only adds to it and never
	 * clears it, so it holds results from every leftMenu call on this instance.
	 */
	List<PbpmProcessDefinition> flowDefinitionInfoList=new ArrayList<PbpmProcessDefinition>();
	private ProcessDefinitionService processDefinitionService;//流程定义Service
	/**
	 * Looked up from the application context when the action is constructed, not supplied through
	 * a setter.
	 */
	PbpmConsignService pbpmConsignService=(PbpmConsignService)TeldeMexConstants.ac.getBean("pbpmConsignService");
	private PbpmTPrivFunction childFunction;
	private long moduleID =0;//权限管理 一级模块功能ID  启用时 进行设置
	
	public List<PbpmTPrivFunction> getTitleMenuList() {
		return titleMenuList;
	}
	public void setTitleMenuList(List<PbpmTPrivFunction> titleMenuList) {
		this.titleMenuList = titleMenuList;
	}
	public List<PbpmTPrivFunction> getShortMenuList() {
		return shortMenuList;
	}
	public void setShortMenuList(List<PbpmTPrivFunction> shortMenuList) {
		this.shortMenuList = shortMenuList;
	}
	public String index(){
		UserInfo userVO=(UserInfo) getSession().getAttribute("SESSION_USER");
		if(userVO!=null){
			// The session user id is text; a non-numeric value makes Long.parseLong throw
			// NumberFormatException.
			currentUserId=Long.parseLong(userVO.getUserID());
			currentUserName=userVO.getUserName();
		}
		// Each call gives the view fresh, empty lists rather than null.
		this.shortMenuList=new ArrayList<PbpmTPrivFunction>();
		this.titleMenuList=new ArrayList<PbpmTPrivFunction>();
		
		return SUCCESS;
	}
	/**
	 * 显示子模块菜单
	 * @return
	 */
	public String leftMenu(){
		// The same ReplaceBiz is used for the menu lookup and later for converting the menu
		// entries.
		ReplaceBiz replace=new ReplaceBiz(getReh());
		MenuBiz menuBiz=new MenuBiz();
		menuBiz.setReplaceBiz(replace);
		MenuVO rootVO=menuBiz.getSubSysPerVO("PBPM");
		// Without a PBPM menu root the action still succeeds, but leftMenuList stays unset and no
		// processes are checked.
		if(rootVO==null){
			debug("sorry,PBPM menu is not exist");
			return SUCCESS;
		}
		UserInfo userVO=(UserInfo) getSession().getAttribute("SESSION_USER");
		if(userVO!=null){
			currentUserId=Long.parseLong(userVO.getUserID());
		}
		leftMenuList=new ClassUtil().changeMenuVO2PbpmTPrivFunction(rootVO.getSubMenuList(), replace);
		debug((new StringBuilder("leftMenuList  size ")).append(leftMenuList.size()).toString());
		//计算我的流程
		debug("调用业务层方法，取得流程定义信息列表 start");
		List<PbpmProcessDefinition> processList=processDefinitionService.getDeployProcessDefinition();
		debug("调用业务层方法，取得流程定义信息列表 end");
		if (processList!=null) {
			debug((new StringBuilder("processList size:")).append(processList.size()).toString());
			for (PbpmProcessDefinition process:processList) {
				List<String> userList=processDefinitionService.getAllUserIdsByProcessDefinitionStartTask(process.getPdName(), process.getPdVersion());
				if(userList!=null&&userList.size()>0){
					debug((new StringBuilder("userList size:")).append(userList.size()).toString());
					String[] users=new String[]{};
					users=userList.toArray(users);
					JbpmFlowObject jbpmFlowObjectInstance=new JbpmFlowObject();
		    		// The jBPM definition is opened only to find its first task node names and is
		    		// closed right after.
		    		ProcessDefinition processDefinition=jbpmFlowObjectInstance.getProcessDefinition(process.getProcessdefinitionId());
		    		List<String> nodeNameList=processDefinitionService.getFirstTaskNodeName(processDefinition);
		    		jbpmFlowObjectInstance.close();
		    		if(nodeNameList!=null&&nodeNameList.size()>0){
		    			// Consignment is resolved for the first node name only, with no task name,
		    			// so users now holds the final assignees instead of the start-task users.
		    			users=consign(users,pbpmConsignService,null,nodeNameList.get(0).toString(),process.getPdName(),process.getPdId().toString());
		    		}
					// Copies the ids without repeats, keeping first-seen order, because consign
					// can return the same id more than once.
					List<String> usersList=new ArrayList<String>();
					if(users!=null&&users.length>0){
						for(String u_str:users){
							if(!(usersList.contains(u_str))){
								usersList.add(u_str);
							}
						}
					}
					// If no session user was found, currentUserId keeps its earlier value, and a
					// null is compared as the text "null".
					if(usersList!=null&&usersList.contains(String.valueOf(currentUserId))){
						flowDefinitionInfoList.add(process);
					}
				}else {
					debug("userList is null or userList size is 0");
				}
			}
		}else {
			debug("processList is null");
		}
		return SUCCESS;
	}
	 /**
	  * 转办的转办
	  * @param userIds
	  * @param pbpmConsignService
	  * @param taskName
	  * @param nodeName
	  * @param processDefinitionName
	  * @param processDefinitionId
	  * @return
	  */
		public String[] consign(String[] userIds,PbpmConsignService pbpmConsignService,String taskName,String nodeName,String processDefinitionName,String processDefinitionId){
			// Replaces each user with whoever finally receives their consigned work. A user with
			// no active consignment stays as is; otherwise their consignees are followed round by
			// round until each chain ends at someone who consigns to nobody. Example: with A→B,
			// B→C and C consigning to nobody, input [A] gives [C]. All ids and processDefinitionId
			// must be numeric, or Long.parseLong throws.
			List<String> targetList=new ArrayList<String>();
			for(String userId:userIds){
				//取得某个用户转办哪些人员，以便使后面的查询结果再次进行第二次转办
				String[] consigner=pbpmConsignService.getAllConsignUsersIds(Long.parseLong(userId), taskName, nodeName, processDefinitionName, Long.parseLong(processDefinitionId));//有效的转办
				List<String> tmp=new ArrayList<String>();
				// Per-user list of ids already reached, so a chain that loops back, such as B→C→B,
				// is not followed again and the loop ends.
				List<String> visited=new ArrayList<String>();
				visited.add(userId);
				
				if(consigner!=null&&consigner.length>0){
					for(String uid:consigner){
						tmp.add(uid);
						visited.add(uid);
					}
				}else {
					targetList.add(userId);
					continue;
				}
				//进行第二次转办
				List<String> tmp_sec=new ArrayList<String>();
				// Each pass handles one level of consignees; tmp_sec collects the next level,
				// which then becomes tmp.
				while (tmp!=null&&tmp.size()>0) {
					for(String tmp_userId:tmp){
						String[] consigner_tmp=pbpmConsignService.getAllConsignUsersIds(Long.parseLong(tmp_userId), taskName, nodeName, processDefinitionName, Long.parseLong(processDefinitionId));//有效的转办
						if(consigner_tmp!=null&&consigner_tmp.length>0){
							for(String next_userId:consigner_tmp){
								if(!visited.contains(next_userId)){
									visited.add(next_userId);
									tmp_sec.add(next_userId);
								}
							}
						}else {
							// An id that consigns to nobody is a final assignee; if two starting
							// users reach the same id, it is added twice.
							targetList.add(tmp_userId);//添加受理人
						}
					}
					//准备下次循环
					tmp.clear();
					for(String uc:tmp_sec){
						tmp.add(uc);
					}
					tmp_sec.clear();
				}
			}
			userIds=targetList.toArray(new String[targetList.size()]);
			return userIds;
		}
	public List<PbpmTPrivFunction> getLeftMenuList() {
		return leftMenuList;
	}
	public void setLeftMenuList(List<PbpmTPrivFunction> leftMenuList) {
		this.leftMenuList = leftMenuList;
	}
	public PbpmTSysCodeBiz getPbpmTSysCodeBiz() {
		return pbpmTSysCodeBiz;
	}
	public void setPbpmTSysCodeBiz(PbpmTSysCodeBiz pbpmTSysCodeBiz) {
		this.pbpmTSysCodeBiz = pbpmTSysCodeBiz;
	}
	public void setProcessDefinitionService(
			ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}
	public PbpmTPrivFunction getChildFunction() {
		return childFunction;
	}
	public void setChildFunction(PbpmTPrivFunction childFunction) {
		this.childFunction = childFunction;
	}
	public List<PbpmProcessDefinition> getFlowDefinitionInfoList() {
		return flowDefinitionInfoList;
	}
	public ProcessDefinitionService getProcessDefinitionService() {
		return processDefinitionService;
	}
	public Long getCurrentUserId() {
		return currentUserId;
	}
}
