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
	 * Returns ajaxReturn, and for userType 0 (roles) or 1 (users) allList and selectList (those set
	 * on the node). Exceptions are caught inside this method and do not reach the caller.
	 */
	public Map login(String userType, String nodeId) {
		Map map = new HashMap<String, String>();
		try {
			String ret = "成功";
			NodeUserBiz nodeUser = new NodeUserBiz();
			nodeUser.setReh(reh);

			try {
				Long node = (nodeId == null || nodeId.trim().equals("")) ? null : Long.valueOf(nodeId.trim());
				if (userType.equals("0")) {
					map.put("allList", nodeUser.getAllRoleList());
					map.put("selectList", nodeUser.getSelectRoleList(node));
				} else if (userType.equals("1")) {
					map.put("allList", nodeUser.getAllUserList());
					map.put("selectList", nodeUser.getSelectUserList(node));
				}
				reh.clear();
			} catch (Exception e) {
				reh.clear();
				ret = "获取数据失败！";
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
