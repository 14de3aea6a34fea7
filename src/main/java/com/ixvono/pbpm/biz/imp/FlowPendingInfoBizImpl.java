/*
 * Builds a user's pending-task view in three steps. getPendingTaskList fetches the pooled jBPM
 * task instances for an actor id. getFlowFormInfo turns each task instance into a
 * BosTJbpmFlowTableVO carrying the form id, task id and both process ids. getPendingTaskInfo
 * passes that VO list to FlowPendingInfoDaoImpl for the remaining details. The form id comes from
 * the task variable flow_task_form_id, read by definition id, node name and task name through
 * PbpmGetTaskVariableBiz.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.JbpmFlowContext;
import com.ixvono.pbpm.biz.FlowPendingInfoBiz;
import com.ixvono.pbpm.biz.PbpmGetTaskVariableBiz;
import com.ixvono.pbpm.dao.imp.FlowPendingInfoDaoImpl;
import com.ixvono.pbpm.vo.BosTJbpmFlowTableVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jbpm.taskmgmt.def.Task;
import org.jbpm.taskmgmt.exe.TaskInstance;

/*
 * 定义类：个人待办实现接口类
 */
public class FlowPendingInfoBizImpl implements FlowPendingInfoBiz{
	private static final String className = FlowPendingInfoBizImpl.class.getName();
	
	
	/**
	* 方法：获得通过PooledActorId个人待办任务列表
	* @param acctorId 接受人员id
	* @return  返回类型：list列表
	*/
	public List getPendingTaskList(String acctorId)  {
		Debug.println("----------------invoke " + className + ":getPendingTaskList");
		JbpmFlowContext context=new JbpmFlowContext();
		try{
			// The context is closed in finally before the caller reads the list; after a caught
			// exception the method returns null.
			return context.getJbpmContext().getTaskMgmtSession().findPooledTaskInstances(acctorId);			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			context.close();
		}
		return null;
	}
	
	
	/**
	* 方法：取得的PooledActorId个人待办任务中对应的工作流各项参数
	* @param taskList 待办任务实例列表
	** @return 返回类型：vo集合
	*/
	public List getFlowFormInfo(List taskList){
		Debug.println("----------------invoke " + className + ":getFlowFormInfo");
		List taskInfo=new ArrayList();		
		// The size is read once up front; a null taskList throws NullPointerException here.
		int size=taskList.size();		
		taskList.iterator();
		for(int m=0;m<size;m++ ){
		    // Each element must be a TaskInstance, or the cast throws ClassCastException.
		    TaskInstance ti=(TaskInstance) taskList.get(m);
		    long taskId=ti.getId();		   	    
		    Task task=ti.getTask();		    
		    long processInstanceId=ti.getContextInstance().getProcessInstance().getId();		    
		    long processDefinitionId=task.getProcessDefinition().getId();		    
		    PbpmGetTaskVariableBiz taskVariableBiz=new PbpmGetTaskVariableBizImpl();
	    	String nodeName;
	    	if(BaseFunction.checkObjectNull(task.getTaskNode())){//如果结点为空值，即可能停在起始点上
		    	nodeName=task.getStartState().getName(); 
	    	}else{//其它结点
	    		nodeName=task.getTaskNode().getName();
	    	}
		    // The variables are keyed by the definition id as a string, the node name chosen above
		    // and the task name.
		    Map taskVariable=taskVariableBiz.getTaskVariable(String.valueOf(processDefinitionId),nodeName,task.getName());	
		    // A missing flow_task_form_id gives null and a NullPointerException here, and a
		    // non-numeric one makes parseLong throw; neither is caught, so one bad task aborts the
		    // whole list.
		    String flowId=taskVariable.get("flow_task_form_id").toString();
		    
		    BosTJbpmFlowTableVO flowFormInfo=new BosTJbpmFlowTableVO();
		    //flow_task_form_id在流程定义节点处自行添加，在获取流程定义里相表单ID时，通过此ID取得;
		    flowFormInfo.setFlowId(Long.parseLong(flowId));
		    flowFormInfo.setTaskId(taskId);
		    //processInstanceId流程实例id，processDefinitionId流程定义id这两个值不能赋值给FlowTableinfo,在后续操作时可能会用到;
		    flowFormInfo.setProcessInstanceId(processInstanceId);
		    flowFormInfo.setProcessDefinitionId(processDefinitionId);
		    taskInfo.add(flowFormInfo);		
		}		
	    return taskInfo;
	}
	
	/**
	* 方法：取个人了待办任务的相关信息
	* @param taskInfo 接受taskInfo(是tableId、taskId的集合)
	** @return 返回类型：vo集合
	 * @throws Exception 
	*/
	public List getPendingTaskInfo(List taskInfo) throws Exception{
		Debug.println("----------------invoke " + className + ":getPendingTaskInfo");
	    FlowPendingInfoDaoImpl flowPendingInfo=new FlowPendingInfoDaoImpl();
		// The VO list from getFlowFormInfo is handed straight to the DAO, which builds the
		// returned list.
		return flowPendingInfo.getPendingInfo(taskInfo);		
	}
	

}
