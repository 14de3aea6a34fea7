/*
 * Prepares the process designer page: it trims the flowId parameter, echoes it back as a request
 * attribute, registers a fresh per-user token for the designer script, and, only when a flow ID is
 * given, asks the flow business layer to parse that definition into the script node path kept in
 * jsPageNode.
 */
package com.ixvono.pbpm.action;

import com.opensymphony.xwork2.Action;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.factory.JbpmFactory;

public class GalvivanDesigerFileAction extends BaseAction {
	/**
	 * 描述:用于打印日志类
	 */
	private static final String className = GalvivanDesigerFileAction.class.getName();
	/**
	 * 描述:流程定义ID
	 */
	private String flowId;
	/**
	 * 描述：加载节点时生成到工作台的js文件节点路径
	 */
	private String jsPageNode = "";
	
	/**
	 * 功能：读取流程定义XML文件
	 * @return
	 */
	public String findPageNode(){
		this.setFlowId(BaseFunction.StringTrim(this.getRequest().getParameter("flowId")));
		this.getRequest().setAttribute("flowId", this.getFlowId());
		// 注册本页面加载设计器js的令牌(JsFilter只放行已注册的令牌)
		if(!BaseFunction.checkStrEmpty(getReh().getUserInfo().getUserID())){
			// A random UUID is made on each page load, so every token is new; no token is made
			// when the user ID is empty.
			String tokenId=java.util.UUID.randomUUID().toString();
			BaseFunction.addJsToken(getReh().getUserInfo().getUserID(), tokenId);
			this.getRequest().setAttribute("tokenId", tokenId);
		}
		if(BaseFunction.checkStrEmpty(this.getFlowId())){
			return Action.SUCCESS;
		}else{
			this.setJsPageNode(JbpmFactory.getGalvivanFlowBizInstance().parseProcessDefinitionFile(this.flowId));
		}
		return Action.SUCCESS;
	}
	
	public String getFlowId() {
		return flowId;
	}
	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public String getJsPageNode() {
		return jsPageNode;
	}
	
	public void setJsPageNode(String jsPageNode) {
		// Empty values are ignored, so jsPageNode keeps its "" default or its last non-empty
		// value.
		if(BaseFunction.checkStrEmpty(jsPageNode)) return;
		this.jsPageNode = jsPageNode;
	}
	
}
