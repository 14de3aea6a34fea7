/*
 * Struts2 action behind the post (岗位) pages: it loads one post's details into form fields, lists
 * the child posts of a parent one page at a time, and builds the post tree for two tree views.
 * Request values reach it through its setters before an action method runs, and each method leaves
 * its results in fields that the view reads through the getters. All data comes from PostBiz,
 * which must be set through setPostBiz before any action method runs. The show and list methods
 * return "error" after printing the stack trace of any exception, and "success" otherwise. The two
 * tree methods return "success" even when building the tree fails.
 */
package com.ixvono.pbpm.action;

import com.opensymphony.xwork2.ActionSupport;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmTPost;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.biz.PostBiz;
import com.ixvono.pbpm.biz.UserBiz;
import com.ixvono.pbpm.dao.PbpmTPostDao;
import com.ixvono.pbpm.vo.PostVO;
import com.ixvono.pbpm.vo.TreeVO;
import com.ixvono.pbpm.vo.UserVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

/**
 * <br>岗位管理<br>
 * 
 */
public class PbpmTPostAction extends ActionSupport { 
	private static final String className = PbpmTPostAction.class.getName();
	private static final long serialVersionUID = 1L;	    
	/**
	 * Root of the post tree, filled by displayTree and displayTreeForPostSelect; setRoot and
	 * setPostTreeVO both write this same field.
	 */
	private TreeVO  postTreeVO;//树根
    private TreeVO[] parentNodeIds; 	    
	/**
	 * Starts as an empty instance, so getPbpmTPost does not return null unless a null is set.
	 */
	private PbpmTPost pbpmTPost = new PbpmTPost();//岗位实体
	
	/** 当前页 */
	private String currentPage;
	/** 分页方法 */
	private String pagerMethod;
	/** pageInfo：分页对象 */
	private PageInfo pageInfo;
	
	//for ajax后台返回用户列表时用到
	private List<UserVO> userList;//分页中的用户列表
	private List<PbpmTUser> pbpmTUserList; //流程用户
	
	/**
	 * Starts as an empty list rather than null.
	 */
	private List<String> selectList = new ArrayList<String>(); //已选人员ID集合
	// 岗位列表页面显示需要的
	private List<PostVO> postList;//岗位列表
	
	PbpmTPostDao pbpmTPostDao;

	private String postCode; //岗位代码
	private String postName; //岗位名称
	private String postDesc; //岗位描述
	/**
	 * Parent whose children the list methods show when postIDForParent is absent or empty; with
	 * nothing passed, the children of "0" are listed. It must stay numeric, because the list
	 * methods parse it with Long.parseLong.
	 */
	private String parentID="0";//父岗位ID
	
	private String postIDForParent;//添加子节点页面
	private String postIDForEdit;//添加编辑页面
	private String userIDForPost; //用户行权限配置所需要
	private String isChecked;//用户行权限配置所需要
	
	private PostVO postVO;
	private PostBiz postBiz;
	private UserBiz userBiz;

	/**
	 * Full link that the tree nodes are built around: the request's context path plus a fixed
	 * action path. For example, context path "/app" gives "/app/struts/pbpm/pbpmShowPostList".
	 */
	private String thisAction;
	
	/**
	 * <br>显示岗位信息<br>
	 * 
	 * @return
	 * @throws SQLException
	 */
	public String showPost() throws SQLException {
		try {
			
			// Long.valueOf throws NumberFormatException when postIDForEdit is null or not numeric;
			// the catch turns that into "error".
			postVO = postBiz.showPbpmPostBiz(Long.valueOf(postIDForEdit));
			postCode = postVO.getPostCode();
			postName = postVO.getPostName();
			postDesc = postVO.getPostDesc();
			// Fails with NullPointerException when the post has no parent ID, which also leads to
			// "error". The form fields are filled only when every getter above succeeds.
			parentID = postVO.getParentID().toString();
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return "error";
		}
		return "success";
	}
	
	/**
	 * <br>分页显示岗位信息列表<br>
	 * 
	 * @return
	 * @throws SQLException
	 */
	public String showPbpmPostList() throws SQLException {
		try {
			// Both checks must pass before the incoming parent replaces parentID; a null or empty
			// postIDForParent leaves the default "0" or any value already set through setParentID.
			if (!BaseFunction.checkObjectNull(postIDForParent)
					&& !BaseFunction.checkStrEmpty(postIDForParent)) {
				parentID = postIDForParent;
			}
			// The biz layer receives the incoming paging state (pageInfo, currentPage,
			// pagerMethod) and returns a PostVO that holds this page's posts and the updated
			// paging object. The old pageInfo is then replaced by the returned one.
			postVO = postBiz.showPbpmPostListBiz(pageInfo, currentPage,
					Long.parseLong(parentID), pagerMethod);
			postList = postVO.getPostList();
			pageInfo = postVO.getPageInfo();
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
		return "success";
	}
	
	/**
     * <br>分页显示岗位信息列表<br>
     * 
     * @return
     * @throws SQLException
     */
    public String showPbpmPostListForSelect() throws SQLException {
        try {
            // Runs the same steps as showPbpmPostList: the same parent override, the same biz call
            // and the same copying of the list and paging results.
            if (!BaseFunction.checkObjectNull(postIDForParent)
                    && !BaseFunction.checkStrEmpty(postIDForParent)) {
                parentID = postIDForParent;
            }
            postVO = postBiz.showPbpmPostListBiz(pageInfo, currentPage,
                    Long.parseLong(parentID), pagerMethod);
            postList = postVO.getPostList();
            pageInfo = postVO.getPageInfo();
            
        } catch (Exception e) {
            e.printStackTrace();
            
            return "error";
        }
        return "success";
    }
    
    /**
     * <br>显示岗位信息树<br>
     * 
     * @return
     */
    public String displayTree() {
        try {
            // Targets pbpmShowPostList. If the request or the biz call throws, postTreeVO keeps
            // its earlier value (null on a fresh action) while "success" is still returned.
            thisAction = ServletActionContext.getRequest().getContextPath()
                    + "/struts/pbpm/pbpmShowPostList";
            postTreeVO = postBiz.dispalyTree(thisAction);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "success";
    }
    
    /**
     * <br>显示岗位信息树<br>
     * 
     * @return
     */
    public String displayTreeForPostSelect() {
        try {
            // Same as displayTree except that the tree links point at pbpmShowPostSelectList.
            thisAction = ServletActionContext.getRequest().getContextPath()
                    + "/struts/pbpm/pbpmShowPostSelectList";
            postTreeVO = postBiz.dispalyTree(thisAction);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "success";
    }
	
    public TreeVO[] getParentNodeIds() {
		return parentNodeIds;
	}

	public void setParentNodeIds(TreeVO[] parentNodeIds) {
		this.parentNodeIds = parentNodeIds;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public List<PostVO> getPostList() {
		return postList;
	}

	public void setPostList(List<PostVO> postList) {
		this.postList = postList;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public String getPostDesc() {
		return postDesc;
	}

	public void setPostDesc(String postDesc) {
		this.postDesc = postDesc;
	}

	public String getPostIDForParent() {
		return postIDForParent;
	}

	public void setPostIDForParent(String postIDForParent) {
		this.postIDForParent = postIDForParent;
	}

	public String getPostIDForEdit() {
		return postIDForEdit;
	}

	public void setPostIDForEdit(String postIDForEdit) {
		this.postIDForEdit = postIDForEdit;
	}

	public PostVO getPostVO() {
		return postVO;
	}

	public void setPostVO(PostVO postVO) {
		this.postVO = postVO;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getPagerMethod() {
		return pagerMethod;
	}

	/**
	 * Stores the paging command that the list methods pass on to showPbpmPostListBiz.
	 */
	public void setPagerMethod(String aPagerMethod) {
		pagerMethod = aPagerMethod;
	}

	public String getThisAction() {
		return this.thisAction;
	}

	public void setThisAction(String thisAction) {
		this.thisAction = thisAction;
	}

	public PbpmTPost getPbpmTPost() {
		return pbpmTPost;
	}

	public void setPbpmTPost(PbpmTPost pbpmTPost) {
		this.pbpmTPost = pbpmTPost;
	}

	public TreeVO getPostTreeVO() {
		return postTreeVO;
	}

	/**
	 * Writes postTreeVO, the same field that setPostTreeVO writes.
	 */
	public void setRoot(TreeVO postTreeVO) {
		this.postTreeVO = postTreeVO;
	}

	public PbpmTPostDao getPbpmTPostDao() {
		return pbpmTPostDao;
	}

	public void setPbpmTPostDao(PbpmTPostDao pbpmTPostDao) {
		this.pbpmTPostDao = pbpmTPostDao;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setPostTreeVO(TreeVO postTreeVO) {
		this.postTreeVO = postTreeVO;
	}

	public List<UserVO> getUserList() {
		return userList;
	}

	public void setUserList(List<UserVO> userList) {
		this.userList = userList;
	}

	public List<PbpmTUser> getPbpmTUserList() {
		return pbpmTUserList;
	}

	public void setPbpmTUserList(List<PbpmTUser> pbpmTUserList) {
		this.pbpmTUserList = pbpmTUserList;
	}

	public UserBiz getUserBiz() {
		return userBiz;
	}

	public void setUserBiz(UserBiz userBiz) {
		this.userBiz = userBiz;
	}

	public List<String> getSelectList() {
		return selectList;
	}

	public void setSelectList(List<String> selectList) {
		this.selectList = selectList;
	}

	public String getUserIDForPost() {
		return userIDForPost;
	}

	public void setUserIDForPost(String userIDForPost) {
		this.userIDForPost = userIDForPost;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public PostBiz getPostBiz() {
		return postBiz;
	}

	public void setPostBiz(PostBiz postBiz) {
		this.postBiz = postBiz;
	}
	
	
}
