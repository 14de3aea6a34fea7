/*
 * Lazily creates one shared GalvivanFlowBizImpl and returns that same instance on every call.
 */
package com.ixvono.pbpm.factory;

import com.ixvono.pbpm.biz.GalvivanFlowBiz;
import com.ixvono.pbpm.biz.imp.GalvivanFlowBizImpl;

/**
 * jbpm的服务器业务工厂类
 * 
 *  
 * 
 */
public class JbpmFactory {

	private static GalvivanFlowBiz pfb = null;

	/**
	 * 获得pfb实例对象
	 * 
	 * @return
	 */
	public static synchronized GalvivanFlowBiz getGalvivanFlowBizInstance() {
		// Synchronization stops two first callers from each building an instance.
		if (pfb == null) {
			pfb = new GalvivanFlowBizImpl();
		}
		return pfb;
	}

}
