/*
 * Declares user storage: count and paged list, and lookup by ID, by name, or by login name and
 * password taken from a PbpmTUser. It also adds and deletes a user's post links.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmRUserPost;
import com.ixvono.pbpm.bean.PbpmTUser;

import java.sql.SQLException;
import java.util.List;

public interface PbpmTUserDao {
	public int getCountUser() throws SQLException;

	public List<PbpmTUser> getUserList(int startRow, int pageSize)
			throws SQLException;

	public PbpmTUser getUser(Long userID) throws SQLException;

	public PbpmTUser getPbpmTUserByLoginNameAndPassword(PbpmTUser sysUser);

	public void addPostForUser(PbpmRUserPost userPost) throws Exception;

	public void deletePostForUser(String userId) throws Exception;

	public PbpmTUser queryPbpmTUserByName(String userName) throws Exception;
}
