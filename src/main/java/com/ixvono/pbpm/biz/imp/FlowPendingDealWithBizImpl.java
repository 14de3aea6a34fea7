/*
 * Implements FlowPendingDealWithBiz with only a className constant and no methods.
 */
package com.ixvono.pbpm.biz.imp;

import com.ixvono.pbpm.biz.FlowPendingDealWithBiz;

/*
 * 定义类：待办理的工作流程实例接口类
 */
public class FlowPendingDealWithBizImpl implements FlowPendingDealWithBiz{
	private static final String className = FlowPendingDealWithBizImpl.class.getName();
		
	

	
}
