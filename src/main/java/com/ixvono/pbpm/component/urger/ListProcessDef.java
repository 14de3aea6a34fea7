/*
 * Struts action that lists process definitions whose names match a request-bound name filter and
 * exposes the result to the view. The service is injected through its setter.
 */
package com.ixvono.pbpm.component.urger;

import com.opensymphony.xwork2.ActionSupport;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.ProcessDefinitionService;

import java.util.List;

/**
 * 流程定义客户端
 */
@SuppressWarnings("serial")
public class ListProcessDef extends ActionSupport {
    private static final long serialVersionUID = 8896859859682465091L;

    /*
     * 用于模糊查询条件
     */
    String processDefinitionName;
    /*
     * 流程定义IoC
     */
    ProcessDefinitionService processDefinitionService;

    /*
     * 流程定义列表
     */
    List<PbpmProcessDefinition> pbpmProcessDefinitionList;

    public String execute() {
        // The filter is passed exactly as bound from the request and stays null when no parameter
        // was sent; the matching rule lives in the service.
        pbpmProcessDefinitionList = processDefinitionService.getPbpmProcessDefinitionByName(processDefinitionName);

        return SUCCESS;
    }

    public void setProcessDefinitionService(ProcessDefinitionService processDefinitionService) {
        this.processDefinitionService = processDefinitionService;
    }

    /**
     * Empty until execute has run; the view reads the fetched definitions through this getter.
     */
    public List<PbpmProcessDefinition> getPbpmProcessDefinitionList() {
        return pbpmProcessDefinitionList;
    }

    public void setProcessDefinitionName(String processDefinitionName) {
        this.processDefinitionName = processDefinitionName;
    }

}
