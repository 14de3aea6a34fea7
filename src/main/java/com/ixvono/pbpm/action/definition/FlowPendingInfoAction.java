/*
 * Builds the current user's pending task list for a Struts page. execute pulls the user's pooled
 * jBPM task instances and turns each into a BosTJbpmFlowTableVO. It drops tasks rejected by the
 * optional search form, by the pbpm_t_instance_set actor row, or by the message text, and collects
 * the rest in taskInstanceList for the view to read. The connection and user come from setReh when
 * it is called, otherwise from a new connection and the HTTP session. execute closes both the
 * connection and the jBPM context, so one action object serves one request; deleteProcessInstance
 * separately removes instances by currentProcessId.
 */
package com.ixvono.pbpm.action.definition;

import com.opensymphony.xwork2.ActionSupport;
import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.application.pbpm.model.InstanceSet;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.JbpmFlowContext;
import com.ixvono.pbpm.bean.FlowProcessMessage;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.FlowDefinitionManageBiz;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.biz.WorkFlowProcessMessageService;
import com.ixvono.pbpm.biz.imp.FlowDefinitionManageBizImpl;
import com.ixvono.pbpm.biz.imp.ProcessDefinitionServiceImpl;
import com.ixvono.pbpm.biz.imp.WorkFlowProcessMessageServiceImpl;
import com.ixvono.pbpm.vo.BosTJbpmFlowTableVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;
import org.jbpm.taskmgmt.exe.TaskInstance;

public class FlowPendingInfoAction extends ActionSupport{
	
	private static final String className=FlowPendingInfoAction.class.getName();
	private DBConnection dbc;
	private BosTJbpmFlowTableVO search;
	
	
	private ServletHttpReqRes reh;
	private UserInfo userVO;
	
	/**
	 * Takes the connection and user from the request wrapper and fetches both services from the
	 * application context by bean id; these assignments replace anything injected through the two
	 * service setters if those ran earlier.
	 */
	public void setReh(ServletHttpReqRes reh) {
		this.reh = reh;
		this.dbc=reh.getDBC();
		this.userVO=reh.getUserInfo();		
		workFlowProcessMessageService=(WorkFlowProcessMessageServiceImpl)TeldeMexConstants.ac.getBean("workFlowProcessMessageService");//容器中的bean 的id
		processDefinitionService=(ProcessDefinitionServiceImpl)TeldeMexConstants.ac.getBean("processDefinitionService");//容器中的bean 的id
	}
	
	public FlowPendingInfoAction(){		 
		
	}
	
	private static final long serialVersionUID = 6467138663217638095L;
	
	/**
	 * Filled only by execute and never cleared, so each call appends to whatever earlier calls on
	 * the same object left in it.
	 */
	List<BosTJbpmFlowTableVO> taskInstanceList=new ArrayList();
	/**
	 * 获取所有待办业务流程任务实例
	 */
	public String execute(){
		//未注入REH时自行获取连接
		if(dbc==null){
		    // The connection must exist at this point because both the not-logged-in branch and
		    // the finally block close it.
		    dbc=new DBConnectionFactory().getConnection();
		}
		BaseDao baseDao=new BaseDao();
		baseDao.setConnection(dbc);
		if(userVO==null){
			// Falls back to the "SESSION_USER" session attribute; if that is also absent, execute
			// only logs, closes the connection and returns SUCCESS with an empty list.
			userVO=((UserInfo)ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER"));
		}
		if(userVO!=null){
			String acctorId=userVO.getUserID();
			JbpmFlowContext context=null;
			try{
				context=new JbpmFlowContext();
				// Pooled tasks for the user id string; the loop below walks this list from its
				// last element to its first, so the result is in reverse order of the query.
				List taskList=context.getJbpmContext().getTaskMgmtSession().findPooledTaskInstances(acctorId);
				String flowName=null;
				if(search!=null){
					flowName=search.getFlowName();
				}
				Debug.println("search flowName="+flowName);
				BosTJbpmFlowTableVO vo =null;
				TaskInstance taskInstance=null;
			    if(taskList!=null && taskList.size()>0){
			    	Debug.println("FlowPendingInfoAction taskList size="+taskList.size());
			    }
				for (int i = taskList.size()-1; i >=0; i--) {
					taskInstance=(TaskInstance)taskList.get(i);
					if(BaseFunction.checkObjectNull(taskInstance)){
						continue;
					}
					vo=new BosTJbpmFlowTableVO();
					vo.setFlowId(taskInstance.getContextInstance().getProcessInstance().getProcessDefinition().getId());
					vo.setProcessInstanceId(taskInstance.getContextInstance().getProcessInstance().getId());
					vo.setFlowName(taskInstance.getName());	
					// The search text is matched as a plain substring of the task name, e.g.
					// search "审批" keeps a task named "部门审批"; blank or whitespace-only search text
					// turns this filter off.
					if(flowName!=null && !flowName.trim().equals("")){						
						if(vo.getFlowName().indexOf(flowName)==-1){
							continue;
						}
					}
					vo.setCreateDate(taskInstance.getCreate());
					vo.setTaskId(taskInstance.getId());	
					vo.setUserName(userVO.getUserName());	
					vo.setAcctorId(userVO.getUserID());
					/*************从instance set中取值，用来过滤掉不属于当前用户的任务*****************/
					InstanceSet instanceSet=new InstanceSet();
					instanceSet.setDefinitionId(vo.getFlowId());
					instanceSet.setInstanceId(vo.getProcessInstanceId());	
					instanceSet.setNodeName(vo.getFlowName());
					// Looks up the instance set row by definition id, instance id and node name; a
					// null result means no row matched.
					instanceSet=(InstanceSet)baseDao.get(instanceSet,"pbpm_t_instance_set");
					Debug.println("taskInstance  flowid="+vo.getFlowId()+"  flowname="+vo.getFlowName()+"   taskId="+vo.getTaskId()+"  processInstanceId="+vo.getProcessInstanceId());
					// A task is kept when there is no row, the row has no actor, or the actor
					// comparison with the user's long id succeeds; otherwise it is skipped.
					if(!(instanceSet==null || instanceSet.getActorId()==null || instanceSet.getActorId()==userVO.getUserLongID())){
						continue;
					}
					/*******************获得当前流程实例信息*******************/
					List<FlowProcessMessage> flowProcessMessageList=workFlowProcessMessageService.getFlowProcessMessageByProcessInstanceId(vo.getProcessInstanceId());
					if(flowProcessMessageList!=null &&flowProcessMessageList.size()>0){
						Debug.println("flowProcessMessageList size="+flowProcessMessageList.size());
						// Only the first message of the instance is used for the creator, the text
						// and the definition lookup.
						vo.setCreateUser(flowProcessMessageList.get(0).getUserId());
						String diyMessage=flowProcessMessageList.get(0).getDiyMessage();
						PbpmProcessDefinition pbpmProcessDefinition=null;
						String processDefName = null;
					    pbpmProcessDefinition=processDefinitionService.getPbpmProcessDefinitionByJbpmProcessDefinitionId(flowProcessMessageList.get(0).getProcessDefinitionId());
						if(pbpmProcessDefinition!=null){
							processDefName =pbpmProcessDefinition.getPdName();
						}
						if(diyMessage==null || diyMessage.trim().equals("")){
							// The default text reads "<starter>在<start time>时创建<definition
							// name>:<node>"; when no pbpm definition is found, the name part
							// becomes the text "null".
							diyMessage=flowProcessMessageList.get(0).getUserName()+"在"+flowProcessMessageList.get(0).getStartTimer()+"时创建"+processDefName+":"+flowProcessMessageList.get(0).getNodeName();
						}
						vo.setDiyMessage(diyMessage);
						if(search!=null){
							Debug.println("search.getDiyMessage()="+search.getDiyMessage()+"  vo.getDiyMessage()="+vo.getDiyMessage());
						    // The message filter runs only for tasks that have messages; tasks
						    // without any messages skip it and are always added.
						    if(search.getDiyMessage()!=null && !search.getDiyMessage().trim().equals("")){
							   if(vo.getDiyMessage().indexOf(search.getDiyMessage())==-1){
								   continue;
							   }
						    }
						}else{
							Debug.println("search is null");
						}
						// Overwrites the current user's name set earlier with the name of the user
						// who started the process.
						vo.setUserName(flowProcessMessageList.get(0).getUserName());
					}else{
						Debug.println("flowProcessMessageList is null");
						vo.setAcctorId(userVO.getUserID());
					}
					taskInstanceList.add(vo);			
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				dbc.closeConn();
				if(context!=null){
					context.close();
				}
			}
		}else{
			Debug.println("-------------FlowPendingInfoAction 没有登陆--------------");
			dbc.closeConn();
		}
		return SUCCESS;
	}
	Long currentProcessId;
	/**
	 * Creates its own biz implementation instead of using an injected one, and returns "success"
	 * whenever the delete call completes.
	 */
	public String deleteProcessInstance(){
		 FlowDefinitionManageBiz flowDefinitionManageBiz=new FlowDefinitionManageBizImpl();
		 flowDefinitionManageBiz.deleteProcessInstances(currentProcessId);
		 return "success";
	}
	public List<BosTJbpmFlowTableVO> getTaskInstanceList() {
		return taskInstanceList;
	}
	WorkFlowProcessMessageService workFlowProcessMessageService;
	public void setWorkFlowProcessMessageService(
			WorkFlowProcessMessageService workFlowProcessMessageService) {
		this.workFlowProcessMessageService = workFlowProcessMessageService;
	}
	ProcessDefinitionService processDefinitionService;
	public void setProcessDefinitionService(
			ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}
	public void setCurrentProcessId(Long currentProcessId) {
		this.currentProcessId = currentProcessId;
	}
	public BosTJbpmFlowTableVO getSearch() {
		return search;
	}
	public void setSearch(BosTJbpmFlowTableVO search) {
		this.search = search;
	}
}
