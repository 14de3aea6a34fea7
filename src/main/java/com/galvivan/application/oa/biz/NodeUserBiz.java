/*
 * Builds WfNodeUser lists from three tables. For the all-lists, every valid role or user becomes a
 * new, unsaved WfNodeUser that carries only a type and an id. For the select-lists, the rows
 * already stored in WF_T_NODE_USER are read, filtered by node and type. Each public pair differs
 * only in the userType it passes to the shared getSelectList and newNodeUser helpers. Any DAO
 * failure is logged and rethrown unchecked.
 */
package com.galvivan.application.oa.biz;

import com.galvivan.application.bos.model.Role;
import com.galvivan.application.bos.model.User;
import com.galvivan.application.oa.model.WfNodeUser;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.ssd.PObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method builds a new list on every call, so a caller may modify the result without affecting
 * later calls. userType 0 is a role, 1 a user; userId then holds the role or user id.
 */
public class NodeUserBiz extends BaseBiz{
	public List<WfNodeUser> getAllRoleList() {
		List<WfNodeUser> retLst = new ArrayList<WfNodeUser>();
		try {
			Role search = new Role();
			// Only rows with isValid 1 are listed, because the fields set on the search object act
			// as the query filter.
			search.setIsValid(1L);
			List list = getPomBaseDao().getList(search, "BOS_T_ROLE", null);
			for (int i = 0; i < list.size(); i++) {
				retLst.add(newNodeUser(0L, ((Role) list.get(i)).getRoleId()));
			}
		} catch (Exception e) {
			// The exception is logged before it is wrapped, so the cause is recorded whatever the
			// caller does with the RuntimeException.
			logException(e);
			throw new RuntimeException(e);
		}
		return retLst;
	}

	public List<WfNodeUser> getSelectRoleList(Long nodeId) {
		return getSelectList(nodeId, 0L);
	}

	public List<WfNodeUser> getAllUserList() {
		List<WfNodeUser> retLst = new ArrayList<WfNodeUser>();
		try {
			User search = new User();
			search.setIsValid(1L);
			List list = getPomBaseDao().getList(search, "BOS_T_USER", null);
			for (int i = 0; i < list.size(); i++) {
				retLst.add(newNodeUser(1L, ((User) list.get(i)).getUserId()));
			}
		} catch (Exception e) {
			logException(e);
			throw new RuntimeException(e);
		}
		return retLst;
	}

	public List<WfNodeUser> getSelectUserList(Long nodeId) {
		return getSelectList(nodeId, 1L);
	}

	private List<WfNodeUser> getSelectList(Long nodeId, Long userType) {
		List<WfNodeUser> retLst = new ArrayList<WfNodeUser>();
		// A null node returns an empty list without touching the database.
		if (nodeId == null) {
			return retLst;
		}
		try {
			WfNodeUser search = new WfNodeUser();
			search.setNodeId(nodeId);
			search.setUserType(userType);
			List list = getPomBaseDao().getList(search, "WF_T_NODE_USER", null);
			// Each row is cast as it is copied into the fresh list, so a row of another type
			// raises ClassCastException, which the catch below wraps.
			for (int i = 0; i < list.size(); i++) {
				retLst.add((WfNodeUser) list.get(i));
			}
		} catch (Exception e) {
			logException(e);
			throw new RuntimeException(e);
		}
		return retLst;
	}

	private WfNodeUser newNodeUser(Long userType, Long id) {
		WfNodeUser user = new WfNodeUser();
		user.setUserType(userType);
		user.setUserId(id);
		return user;
	}

}
