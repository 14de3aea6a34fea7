/*
 * Reads and replaces the per-instance node settings kept through PbpmInstanceSetService.
 * showSetList loads every node of a process definition and instance into setList for the view.
 * save takes setList bound from the request and rewrites the instance's stored rows with it. Each
 * method builds its own service on the connection of a fresh ServletHttpReqRes, and both print any
 * exception and return ERROR.
 */
package com.ixvono.pbpm.action.definition;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.application.pbpm.model.InstanceSet;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.service.PbpmInstanceSetService;

import java.util.List;

import org.apache.struts2.ServletActionContext;

public class PbpmProcessInstanceSetAction extends ActionSupport{

	private static final String className=PbpmProcessInstanceSetAction.class.getName();

	protected Long current_process_id;
	protected Long current_process_instance_id;
	protected Long current_task_id;
	private PbpmInstanceSetService setService;
	private List<InstanceSet> setList;
	
	/**
	 * 权限中节点列表
	 */
	public String showSetList(){
		try{
			ServletHttpReqRes reh=new ServletHttpReqRes(ServletActionContext.getRequest(),ServletActionContext.getResponse());
			setService=new PbpmInstanceSetService(reh.getDBC());			
			Debug.println("current_process_id="+current_process_id+"  reh="+ServletActionContext.getRequest().getParameter("current_process_id"));
			// Both ids are bound from request parameters through the setters below before this
			// runs.
			setList=setService.getAllNodeListByProcessId(current_process_id,current_process_instance_id);
			Debug.println("this.setList size="+setList.size());
		}catch(Exception e){
			e.printStackTrace();
			return ERROR;
		}
		return SUCCESS;
	}
	
	public String save(){
		try{
			// With no submitted list, nothing is deleted or saved and the result is still SUCCESS.
			if(setList==null){
				return SUCCESS;
			}
			ServletHttpReqRes reh=new ServletHttpReqRes(ServletActionContext.getRequest(),ServletActionContext.getResponse());
			setService=new PbpmInstanceSetService(reh.getDBC());	
			// The instance's rows are deleted before saving, so the submitted list replaces the
			// old entries instead of being added to them.
			setService.delete(current_process_instance_id);
			setService.save(setList);
		}catch(Exception e){
			e.printStackTrace();
			return ERROR;
		}
		return SUCCESS;
	}

	public Long getCurrent_process_id() {
		return current_process_id;
	}

	public void setCurrent_process_id(Long currentProcessId) {
		current_process_id = currentProcessId;
	}
	public Long getCurrent_process_instance_id() {
		return current_process_instance_id;
	}
	public void setCurrent_process_instance_id(Long currentProcessInstanceId) {
		current_process_instance_id = currentProcessInstanceId;
	}
	public Long getCurrent_task_id() {
		return current_task_id;
	}
	public void setCurrent_task_id(Long currentTaskId) {
		current_task_id = currentTaskId;
	}
	public List<InstanceSet> getSetList() {
		return setList;
	}
	public void setSetList(List<InstanceSet> setList) {
		this.setList = setList;
	}

	

	

	
}
