/*
 * Serves post data by turning DAO rows into value objects: single posts, the users of a post, the
 * posts of a user, paged post lists under a parent, the post tree, and the posts one or two levels
 * below a post. Both DAOs are injected through the setters, and every query method dereferences
 * them. showPbpmPostListBiz first counts the rows. It then lets PageService or a default PageInfo
 * turn that count into a page window before fetching the rows. The fields pbpmTPost, pageSize and
 * postList keep the results of the last call, so all callers of one instance see the same values.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.exception.BosException;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageService;
import com.ixvono.pbpm.bean.PbpmTPost;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.biz.PostBiz;
import com.ixvono.pbpm.dao.PbpmTPostDao;
import com.ixvono.pbpm.dao.PostTreeDao;
import com.ixvono.pbpm.vo.PostVO;
import com.ixvono.pbpm.vo.TreeVO;
import com.ixvono.pbpm.vo.UserVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 岗位BizImpl
 * </p>
 */

public class PbpmPostBizImpl implements PostBiz {
	private static final String className = PbpmPostBizImpl.class.getName();
	/**
	 * Holds the total row count under the parent from the last showPbpmPostListBiz call, not a
	 * page length; the page window is built from it.
	 */
	private int pageSize;

	/**
	 * The last post loaded by showPbpmPostBiz, replaced on each call.
	 */
	private PostVO pbpmTPost;

	private List<PostVO> postList;

	private PostTreeDao postTreeDao;

	private PbpmTPostDao pbpmTPostDao;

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

	public PostVO showPbpmPostBiz(Long postID) throws SQLException {
		pbpmTPost = pbpmTPostDao.getPost(postID);
		return pbpmTPost;
	}

	public List getUsersByPostId(Long postId) {
		Debug.println("----------------invoke " + className + ":"
				+ "getUsersByPostId");
		// Returned as an empty list when the DAO gives null or no rows, so callers get an empty
		// list rather than null.
		List<UserVO> userVOList = new ArrayList<UserVO>();

		List<PbpmTUser> pbpmTUserList = pbpmTPostDao.getUsersByPostId(postId);

		if (pbpmTUserList != null && pbpmTUserList.size() > 0) {
			for (PbpmTUser ptu : pbpmTUserList) {
				// Each value object carries only the user id; no other user field is copied.
				UserVO userVO = new UserVO();
				userVO.setUserId(ptu.getUserId());
				userVOList.add(userVO);
			}
		} else {
			return userVOList;
		}

		return userVOList;
	}

	public PostVO showPbpmPostListBiz(PageInfo pageInfo, String currentPage,
			Long postIDForParent, String pagerMethod) throws SQLException {
		Debug.println("----------------invoke " + className + ":"
				+ "showPbpmPostListBiz");
				
		// Counted first because both branches need the total to build the page size and start row
		// passed to getPostList.
		pageSize = pbpmTPostDao.getCountPost(postIDForParent);

		PostVO postVO = new PostVO();

		// With a non-empty pagerMethod, PageService derives the window from currentPage, the
		// method and the count. With a null or empty pagerMethod, currentPage is ignored and
		// PageInfo is built from the count alone.
		if (pagerMethod != null && !"".equals(pagerMethod)) {

			PageService pageService = new PageService();

			// Reassigns the parameter, so the pageInfo passed in is never read and the caller's
			// reference is unchanged; the new one reaches the caller only through postVO.
			pageInfo = pageService.getPager(currentPage, pagerMethod, pageSize);
			postList = pbpmTPostDao.getPostList(pageInfo.getPageSize(),
					pageInfo.getStartRow(), postIDForParent);

			postVO.setPostList(postList);
			postVO.setPageInfo(pageInfo);

		} else {
			pageInfo = new PageInfo(pageSize);
			postList = pbpmTPostDao.getPostList(pageInfo.getPageSize(),
					pageInfo.getStartRow(), postIDForParent);
			postVO.setPostList(postList);
			postVO.setPageInfo(pageInfo);

		}
		return postVO;
	}

	public TreeVO dispalyTree(String thisAction) {
		Debug.println("----------------invoke " + className + ":"
				+ "dispalyTree");
		// The root node has id 0. Its label is an HTML link that loads the top-level list
		// (postIDForParent=0) into the postListIFrame frame, with thisAction supplying the action
		// name.
		TreeVO orgTreeVO = new TreeVO();
		orgTreeVO.setId(0L);
		orgTreeVO.setName("<a target='postListIFrame' href='" + thisAction
				+ ".action?postIDForParent=0'  style=text-decoration:none><font color=#1b2934>岗位</font></a>");

		try {
			// If the DAO throws BosException, the stack trace is printed and the root is returned
			// without children set.
			orgTreeVO.setChildren(postTreeDao
					.getAllCategory(thisAction));
		} catch (BosException e) {
			e.printStackTrace();
		}
		return orgTreeVO;
	}

	public List showPostForUser(String userId) {
		Debug.println("----------------invoke " + className + ":"
				+ "showPostForUser");

		try {
			// Any exception is printed and becomes a null result, so callers must handle null as
			// well as a list.
			return pbpmTPostDao.getPostForUser(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void addUserForPost(String userID, String postID, String isChecked) {
		Debug.println("----------------invoke " + className + ":"
				+ "addUserForPost");

	}

	public List<PostVO> showPbpmPostLowBiz(Long postID) {
		Debug.println("----------------invoke " + className + ":"
				+ "showPbpmPostLowBiz");

		// Stays null when the post has no children, so callers get null rather than an empty list;
		// it is created on the first child.
		List<PostVO> postVOList = null;
		try {
			List<PbpmTPost> postList = pbpmTPostDao
					.queryPbpmTPostListByParentId(postID.toString());
			if (postList != null && postList.size() > 0) {
				for (PbpmTPost pt : postList) {
					if (postVOList == null) {
						postVOList = new ArrayList<PostVO>();
					}
					PostVO pvo = new PostVO();
					// Only the child's id is copied into the value object.
					pvo.setPostID(pt.getPostID());
					postVOList.add(pvo);
				}
			} else {
				return postVOList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return postVOList;
	}

	public List<PostVO> showPbpmPostLowerBiz(Long postID) {
		Debug.println("----------------invoke " + className + ":"
				+ "showPbpmPostLowerBiz");

		// Null when the post has no direct children; an empty list when it has children but none
		// of them have children.
		List<PostVO> list = null;
		try {
			List<PbpmTPost> postList = pbpmTPostDao
					.queryPbpmTPostListByParentId(postID.toString());

			if (postList == null || postList.size() <= 0) {
				return list;
			}
			for (PbpmTPost post : postList) {

				if (list == null)
					list = new ArrayList<PostVO>();

				// Gathers the children of each child, so the result holds only the posts exactly
				// two levels below postID. Example: for 1→2→5 and 1→3, the children of 1 are 2 and
				// 3; LowBiz(2) gives [5], LowBiz(3) gives null, and the result is [5].
				List<PostVO> childList = showPbpmPostLowBiz(post.getPostID());
				if (childList != null)
					list.addAll(childList);
			}

		} catch (Exception e) {
			// An exception partway through returns the partial list gathered so far.
			e.printStackTrace();
		}

		return list;
	}

	public PostVO showPbpmPostUpperBiz(Long postID) {
		Debug.println("----------------invoke " + className + ":"
				+ "showPbpmPostUpperBiz");
		return null;
	}

	public UserVO showPostForUserPageInfo(PageInfo pageInfo,
			String currentPage, String postId, String pagerMethod) {
		Debug.println("----------------invoke " + className + ":"
				+ "showPostForUserPageInfo");

		return null;
	}

	public List<PostVO> showUserForPost(Long userId) {
		Debug.println("----------------invoke " + className + ":"
				+ "showUserForPost");
		List<PostVO> postVOList = new ArrayList<PostVO>();

		List<PbpmTPost> pbpmTPostList = pbpmTPostDao.showUserForPost(userId);
		// A null DAO result yields an empty list; each entry carries only the post id and the
		// parent id.
		if (pbpmTPostList != null) {
			for (PbpmTPost ptp : pbpmTPostList) {
				PostVO postVO = new PostVO();
				postVO.setPostID(ptp.getPostID());
				postVO.setParentID(ptp.getParentID());
				postVOList.add(postVO);
			}
		} else {
			return postVOList;
		}

		return postVOList;
	}

	public List<PostVO> showUserLinkPostListBiz(PageInfo pageInfo,
			String currentPage, String posID) {
		Debug.println("----------------invoke " + className + ":"
				+ "showUserLinkPostListBiz");

		return null;
	}
}
