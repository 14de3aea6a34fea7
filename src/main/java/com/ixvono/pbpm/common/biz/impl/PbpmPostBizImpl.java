/*
 * Implements PostService over pbpmTPostDao for lookups and postTreeDao for the tree. Most methods
 * catch their exceptions, print them and return whatever was built, so callers see null, an empty
 * list or a partly filled pageInfo rather than an error. showPostVOLower builds on showPostVOLow
 * to reach two levels down.
 */
package com.ixvono.pbpm.common.biz.impl;

import com.galvivan.framework.exception.BosException;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageService;
import com.ixvono.pbpm.bean.PbpmTPost;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.common.PostService;
import com.ixvono.pbpm.dao.PbpmTPostDao;
import com.ixvono.pbpm.dao.PostTreeDao;
import com.ixvono.pbpm.vo.PostVO;
import com.ixvono.pbpm.vo.TreeVO;
import com.ixvono.pbpm.vo.UserVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 职务接口实现
 * 
 */
public class PbpmPostBizImpl implements PostService{
	private static final String className = PbpmPostBizImpl.class.getName();
	private PbpmTPostDao pbpmTPostDao;
	private PostTreeDao postTreeDao;
	public TreeVO dispalyTree(String thisAction) {
		Debug.println("----------------invoke "+className+":dispalyTree");
		TreeVO treeVO = new TreeVO();
        // The root is a synthetic node with ID 0 whose label is an HTML link into the
        // postListIFrame frame. With thisAction "/app/struts/pbpm/processPostList" it points to
        // "/app/struts/pbpm/processPostList.action?postIDForParent=0".
        treeVO.setId(0L);
        treeVO.setName("<a target='postListIFrame' href='" + thisAction + ".action?postIDForParent=0'"
                + "  style=text-decoration:none><font color=#1b2934>岗位</font></a>");
        try {
			// A BosException leaves the root with no children, and it is returned anyway.
			treeVO.setChildren(postTreeDao.getAllCategory(thisAction));
		} catch (BosException e) {
			e.printStackTrace();
		}
		return treeVO;
	}
	public com.ixvono.pbpm.base.PageInfo showPostVOList(
			com.ixvono.pbpm.base.PageInfo pageInfo, String currentPage,
			Long postIDForParent, String pagerMethod) {
		Debug.println("----------------invoke "+className+":showPostVOList");
		try {
			int totalRows = pbpmTPostDao.getCountPost(postIDForParent);
			// With no rows, the caller's pageInfo is returned untouched and no list query runs.
			if(totalRows<=0)
				return pageInfo;
			
			// A paging command such as a next-page request makes PageService build a new PageInfo
			// for currentPage; otherwise the caller's object is reset for totalRows.
			if (pagerMethod != null && !"".equals(pagerMethod)) {
				PageService pageService = new PageService();
				pageInfo = pageService.getPager(currentPage, pagerMethod,totalRows);
			}else{
				pageInfo.setPageInfoInit(totalRows);
			}
			// Page size and start row from the step above pick the slice. Any exception is printed
			// and pageInfo is returned as far as it was filled.
			pageInfo.setPageList(pbpmTPostDao.getPostList(pageInfo.getPageSize(), pageInfo.getStartRow(),postIDForParent));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageInfo;
	}
	public PostVO showPostVO(Long postID) {
		Debug.println("----------------invoke "+className+":showPostVO");
		try {
			// The DAO returns the PostVO itself; any exception gives null.
			return pbpmTPostDao.getPost(postID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public List<UserVO> getUsersByPostId(Long postId) {
		Debug.println("----------------invoke "+className+":getUsersByPostId");
		List<UserVO> userVOList = new ArrayList<UserVO>();
		// Only the user ID is copied; the result is a new list, empty when there are no rows.
		List<PbpmTUser> pbpmTUserList = pbpmTPostDao.getUsersByPostId(postId);
		if(pbpmTUserList!=null&&pbpmTUserList.size()>0){
			for (PbpmTUser ptu:pbpmTUserList){
				UserVO userVO = new UserVO();
				userVO.setUserId(ptu.getUserId());
				userVOList.add(userVO);
			}
			return userVOList;
		}else{
			return userVOList;
		}
	}
	public List<PostVO> getPostsByUserId(String userId) {
		Debug.println("----------------invoke "+className+":getPostsByUserId");
		List<PostVO> postVOList = new ArrayList<PostVO>();
		// Long.parseLong is outside any try, so a non-numeric userId throws NumberFormatException
		// to the caller.
		List<PbpmTPost> pbpmTPostList = pbpmTPostDao.showUserForPost(Long.parseLong(userId));
		if(pbpmTPostList!=null){
			for(PbpmTPost ptp:pbpmTPostList){
				PostVO postVO = new PostVO();
				postVO.setPostID(ptp.getPostID());
				postVO.setParentID(ptp.getParentID());
				postVOList.add(postVO);
			}
			return postVOList;
		}else{
			return postVOList;
		}
	}
	public PostVO showPostVOUpper(Long postID) {
		Debug.println("----------------invoke "+className+":showPostVOUpper");
		PostVO upperPostVO = null;
		try {
			// Two lookups: the post, then its parent. The result holds only the parent's ID, and
			// it is null when the post is missing, has parent 0, the parent is missing, or an
			// SQLException is thrown.
			PostVO postVO = pbpmTPostDao.getPost(postID);
			if(postVO!=null){
				// 父ID为0表示顶级岗位，没有上级
				if(postVO.getParentID().longValue()!=0L){
					postVO = pbpmTPostDao.getPost(postVO.getParentID().longValue());
					if(postVO!=null){
						upperPostVO = new PostVO();
						upperPostVO.setPostID(postVO.getPostID());
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return upperPostVO;
	}
	public List<PostVO> showPostVOLow(Long postID) {
		Debug.println("----------------invoke "+className+":showPostVOLow");
		// Stays null rather than empty when there are no direct children or the query fails; the
		// list is created on the first child.
		List<PostVO> postVOList = null;
		try {
			List<PbpmTPost> postList = pbpmTPostDao.queryPbpmTPostListByParentId(postID.toString());
			if(postList!=null&&postList.size()>0){
				for(PbpmTPost pt:postList){
					if(postVOList==null)
						postVOList = new ArrayList<PostVO>();
					PostVO pvo = new PostVO();
					pvo.setPostID(pt.getPostID());
					postVOList.add(pvo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postVOList;
	}
	/**
	 * Collects the children of each direct child, i.e. grandchildren only. Example: post 1 has
	 * children 2 and 3, 2 has 4 and 5, 3 has none, giving [4, 5]. It returns null when post 1 has
	 * no children, but an empty list when the children exist and none has children.
	 */
	public List<PostVO> showPostVOLower(Long postID) {
		Debug.println("----------------invoke "+className+":showPostVOLower");
		List<PostVO> list = null;
		try {
			List<PbpmTPost> postList = pbpmTPostDao.queryPbpmTPostListByParentId(postID.toString());
			if(postList!=null&&postList.size()>0){
				for(PbpmTPost post:postList){
					if(list==null){
						list = new ArrayList<PostVO>();
					}
					List<PostVO> childList = this.showPostVOLow(post.getPostID());
					if(childList!=null)
						list.addAll(childList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	public PbpmTPostDao getPbpmTPostDao() {
		return pbpmTPostDao;
	}
	public void setPbpmTPostDao(PbpmTPostDao pbpmTPostDao) {
		this.pbpmTPostDao = pbpmTPostDao;
	}
	public PostTreeDao getPostTreeDao() {
		return postTreeDao;
	}
	public void setPostTreeDao(PostTreeDao postTreeDao) {
		this.postTreeDao = postTreeDao;
	}
}
