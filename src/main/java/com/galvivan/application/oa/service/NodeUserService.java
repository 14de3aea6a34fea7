package com.galvivan.application.oa.service;

import com.galvivan.application.oa.biz.NodeUserBiz;
import com.galvivan.framework.ajax.AjaxService;

import java.util.HashMap;
import java.util.Map;

public class NodeUserService extends AjaxService {
	public NodeUserService() {
		super();
	}

	/**
	 * Always returns a map with a single ajaxReturn entry. Exceptions are caught inside this
	 * method and do not reach the caller.
	 */
	public Map login(String userType, String nodeId) {
		Map map = new HashMap<String, String>();
		try {
			String ret = "成功";
			NodeUserBiz nodeUser = new NodeUserBiz();
			nodeUser.setReh(reh);

			try {
				if (userType.equals("0")) {
				} else if (userType.equals("1")) {
				}
				reh.clear();
			} catch (Exception e) {
				reh.clear();
			} finally {
				reh.clear();
			}
			map.put("ajaxReturn", ret);
		} catch (Exception e) {
			map.put("ajaxReturn", "获取数据失败！");
		}
		return map;

	}
}
