/*
 * Declares post queries: count and paged list per organization, lookup by ID or code, the children
 * of a parent, the users of a post, and the posts of a user.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmTPost;
import com.ixvono.pbpm.vo.PostVO;

import java.sql.SQLException;
import java.util.List;

public interface PbpmTPostDao {
	public int getCountPost(Long orgID) throws SQLException;

	public List<PostVO> getPostList(int startRow, int pageSize, Long orgID)
			throws SQLException;

	public PostVO getPost(Long postID) throws SQLException;

	/**
	 * Returns a raw List, unlike its typed neighbours.
	 */
	public List getUsersByPostId(Long ID);

	public List<String> getPostForUser(String id) throws Exception;

	public List<PbpmTPost> showUserForPost(Long postID);

	public PbpmTPost queryPbpmTPostByCode(String postCode) throws Exception;

	public List<PbpmTPost> queryPbpmTPostListByParentId(String parentId) throws Exception;

}
