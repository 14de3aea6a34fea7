/*
 * Struts action that, for a logged-in user and a non-empty definition id, looks up that process
 * definition through the injected service. Execution that completes returns SUCCESS, and the
 * status list for the page starts empty.
 */
package com.ixvono.pbpm.component.urger;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.biz.ProcessDefinitionService;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

/**
 * 流程定义客户端
 */
@SuppressWarnings("serial")
public class ProcessUrgeAction extends ActionSupport {
    private static final long serialVersionUID = 8896859859682465091L;

    // 流程定义IoC
    ProcessDefinitionService processDefinitionService;

    // 流程定义ID
    String pbpmProcessDefinitionId;
    // 页面回选用的状态记录
    List<String> statuList = new ArrayList<String>();

    public String execute() {
        UserInfo userVO = (UserInfo) ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER");
        // Without a user in the "SESSION_USER" session attribute, no lookup is made and SUCCESS is
        // returned.
        if (userVO != null) {
            userVO.getUserID();
            // A null or empty id returns before any parsing, so no lookup is attempted.
            if (pbpmProcessDefinitionId == null || pbpmProcessDefinitionId.equals("")) {
                return SUCCESS;
            }
            // A non-numeric id makes Long.parseLong throw; there is no catch here, so the
            // exception leaves execute.
            processDefinitionService.getPbpmProcessDefinition(Long.parseLong(pbpmProcessDefinitionId));
        }
        return SUCCESS;
    }

    public void setProcessDefinitionService(ProcessDefinitionService processDefinitionService) {
        this.processDefinitionService = processDefinitionService;
    }



    public String getPbpmProcessDefinitionId() {
        return pbpmProcessDefinitionId;
    }

    public void setPbpmProcessDefinitionId(String pbpmProcessDefinitionId) {
        this.pbpmProcessDefinitionId = pbpmProcessDefinitionId;
    }


    public List<String> getStatuList() {
        return statuList;
    }


}
