/*
 * Ajax entry points for process definitions. They log their input and pass each request to the
 * flow business object obtained from JbpmFactory, returning its answer to the page.
 */
package com.ixvono.pbpm.ajax;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.factory.JbpmFactory;

import org.apache.log4j.Logger;

/**
 * Ajax 服务 获得后台信息 内部再做处理
 */
public class JbpmAjaxService {
	Logger log = Logger.getLogger(JbpmAjaxService.class);

	/**
	 * 保存流程信息
	 * 
	 * @param flowId
	 *            流程信息ID
	 * @param xml
	 *            流程配置信息
	 * @return
	 */
	public String saveProcessDefinitionInfo(String flowId, String xml) {
		Debug.println("流程信息ID: " + flowId);
		Debug.println("页面配置的流程信息：\n" + xml);
		return JbpmFactory.getGalvivanFlowBizInstance()
				.saveProcessDefinitionConfig(flowId, xml);
	}
	
	/**
	 * 获得节点配置信息
	 * @param flowId
	 * @return
	 */
	public String[] getProcessDefinitionConfiguration(String flowId){
		String[] result = JbpmFactory.getGalvivanFlowBizInstance().getProcessDefinitionConfiguration(flowId);
		// When BaseFunction.checkObjectNull reports the configuration as absent, the caller
		// receives null instead of the array that was returned.
		if (!BaseFunction.checkObjectNull(result)){// 节点信息配置存在
			return result;
		}else{
			return null;
		}
	}
}
