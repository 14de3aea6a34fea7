/*
 * Adds or cancels consign relations of the session user for one process definition and,
 * optionally, one node. u_option picks the mode: a missing value or "true" adds, but only when
 * processDefinitionId is set; "false" cancels; any other value does nothing. When no user, role or
 * org arrays are given, one relation of type 1 is written. Otherwise one type-0 relation is
 * written for each user id, role id and org id, each in its own argument position with the other
 * two null.
 */
package com.ixvono.pbpm.component.conSign;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.biz.PbpmConsignService;

import org.apache.struts2.ServletActionContext;

/**
 * 委托设置Action,设置用户在所有的流程和节点中对委托人的选择
 * 
 */
public class ConSignToAction extends ActionSupport {
	private static final long serialVersionUID = -833319395433316067L;
	PbpmConsignService pbpmConsignService;
	String processDefinitionName;
	String processDefinitionId;
	String nodeName;
	String[] userID;
	String[] _roleID;
	String[] _orgID;
	/**
	 * Mode switch read from the request, checked against "true" and "false" in execute.
	 */
	String u_option;
	public String execute() {
		UserInfo userVO = (UserInfo)ServletActionContext.getRequest().getSession().getAttribute(
		        "SESSION_USER");
		// Defaulting here makes a request without the parameter add. It also keeps the equals
		// calls below from running on null.
		if(u_option==null){
			u_option="true";
		}
		if(userVO!=null&&u_option.equals("true") && processDefinitionId!=null){
			String author = userVO.getUserID();
			// The text "null" is treated as no value, so the service receives a real null for the
			// name; the node name below gets the same treatment.
			if(processDefinitionName!=null&&processDefinitionName.equals("null")){
				processDefinitionName=null;
			}
			if(nodeName!=null&&nodeName.equals("null")){
				nodeName=null;
			}
			//给user添加全局委托关系
			if(this.userID==null && _roleID==null && _orgID==null){
				//type为1,表示全局委托关系.
				pbpmConsignService.addConsign(processDefinitionId, processDefinitionName,
						nodeName, Long.parseLong(author), null, null,null,1);
			}
			//给user添加关联委托关系
			if (this.userID != null && this.userID.length > 0) {
				// Each entry is parsed with Long.parseLong, so a non-numeric one throws and stops
				// here after the earlier entries were already added. An empty but non-null array
				// skips both this loop and the type-1 branch above.
				for (  String u : userID) {
					pbpmConsignService.addConsign(processDefinitionId, processDefinitionName,
							nodeName, Long.parseLong(author), Long.parseLong(u), null, null,0);
				}
			}
			if (_roleID != null && _roleID.length > 0) {
				for (String r : _roleID) {
					pbpmConsignService.addConsign(processDefinitionId, processDefinitionName,
							nodeName, Long.parseLong(author), null, Long
									.parseLong(r),null,0);
				}
			}
			if (_orgID != null && _orgID.length > 0) {
				for (String o : _orgID) {
					pbpmConsignService.addConsign(processDefinitionId, processDefinitionName,
							nodeName, Long.parseLong(author), null, null,Long
									.parseLong(o),0);
				}
			}
			
		}
		
		// Unlike the add branch, this branch does not check processDefinitionId, so a null id is
		// passed on to cancelConsign.
		if(userVO!=null&&u_option.equals("false")){
			String author = userVO.getUserID();
			if(processDefinitionName!=null&&processDefinitionName.equals("null")){
				processDefinitionName=null;
			}
			if(nodeName!=null&&nodeName.equals("null")){
				nodeName=null;
			}
			// Mirrors the type-1 add above with the same argument layout, so the matching global
			// relation is the one targeted.
			if(this.userID==null && _roleID==null && _orgID==null){
				pbpmConsignService.cancelConsign(processDefinitionId, processDefinitionName,
						nodeName, Long.parseLong(author), null, null,null,1);
			}
			if (this.userID != null && this.userID.length > 0) {
				for (String u : userID) {
					pbpmConsignService.cancelConsign(processDefinitionId, processDefinitionName,
							nodeName, Long.parseLong(author), Long.parseLong(u), null, null,0);
				}
				
			}
			if (_roleID != null && _roleID.length > 0) {
				for (String r : _roleID) {
					pbpmConsignService.cancelConsign(processDefinitionId, processDefinitionName,
							nodeName, Long.parseLong(author), null, Long
									.parseLong(r),null,0);
				}
			}
			if (_orgID != null && _orgID.length > 0) {
				for (String o : _orgID) {
					pbpmConsignService.cancelConsign(processDefinitionId, processDefinitionName,
							nodeName, Long.parseLong(author), null, null, Long
									.parseLong(o),0);
				}
			}
		}
		// Returns SUCCESS in every mode, whether or not anything was written.
		return SUCCESS;
	}

	public String getProcessDefinitionName() {
		return processDefinitionName;
	}

	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}

	public void setPbpmConsignService(PbpmConsignService pbpmConsignService) {
		this.pbpmConsignService = pbpmConsignService;
	}

	public void setUserID(String[] userid) {
		userID = userid;
	}


	public void setNodeName(String nodename) {
		nodeName = nodename;
	}

	public void set_roleID(String[] _roleid) {
		_roleID = _roleid;
	}

	public void setU_option(String u_option) {
		this.u_option = u_option;
	}

	public void set_orgID(String[] _orgid) {
		_orgID = _orgid;
	}

	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}
	public PbpmConsignService getPbpmConsignService() {
		return pbpmConsignService;
	}
	
}
