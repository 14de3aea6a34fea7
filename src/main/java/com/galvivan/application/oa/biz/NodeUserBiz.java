package com.galvivan.application.oa.biz;

import com.galvivan.application.oa.model.WfNodeUser;
import com.galvivan.framework.base.biz.BaseBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method builds a new list on every call, so a caller may modify the result without affecting
 * later calls.
 */
public class NodeUserBiz extends BaseBiz{
	public List<WfNodeUser> getAllRoleList() {
		List<WfNodeUser> retLst = new ArrayList<WfNodeUser>();
		return retLst;
	}

	public List<WfNodeUser> getSelectRoleList(Long nodeId) {
		List<WfNodeUser> retLst = new ArrayList<WfNodeUser>();
		return retLst;
	}

	public List<WfNodeUser> getAllUserList() {
		List<WfNodeUser> retLst = new ArrayList<WfNodeUser>();
		return retLst;
	}

	public List<WfNodeUser> getSelectUserList(Long nodeId) {
		List<WfNodeUser> retLst = new ArrayList<WfNodeUser>();
		return retLst;
	}

}
