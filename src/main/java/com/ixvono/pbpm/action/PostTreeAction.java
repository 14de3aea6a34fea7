/*
 * Builds the post tree for one user: displayTree creates a root node with ID 0 whose label is a
 * checkbox and a title, fetches the posts of userIDForUpdate from postBiz, and lets postTreeBiz
 * turn that list and thisAction into the root's children. postBiz and postTreeBiz are set through
 * their setters and must be present before displayTree runs. The result is left in treeVO and list
 * for retrieval through their getters.
 */
package com.ixvono.pbpm.action;

import com.opensymphony.xwork2.Action;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.bean.PbpmTPost;
import com.ixvono.pbpm.biz.PostBiz;
import com.ixvono.pbpm.biz.PostTreeBiz;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.List;

/**
 * 描述：岗位树形菜单
 */

public class PostTreeAction extends BaseAction {
	/**
	 * 描述:用于打印日志类
	 */
	private static final String className = PostTreeAction.class
			.getName();

	private static final long serialVersionUID = 1L;

	private TreeVO treeVO; // 树形数

	private TreeVO[] parentNodeIds; // 操作 选中节点

	private TreeVO editCategory; // 编辑

	private PbpmTPost pbpmTPost = new PbpmTPost(); // 岗位

	private List<String> pbpmPostIdList; // 多个岗位ID

	/**
	 * Passed to postTreeBiz with the post list when building children; it stays queryFunctionList
	 * unless a caller sets another value.
	 */
	private String thisAction = "queryFunctionList";// 加载跳转默认
	
	private PostTreeBiz postTreeBiz;
	
	private PostBiz postBiz;
	
	private String userIDForUpdate;

	/**
	 * 描述:用户所属岗位列表
	 */
	private List list = null;
	
	/**
	 * 展示树
	 * @throws Exception
	 */
	public String displayTree() throws Exception{
		
		treeVO = new TreeVO();
		treeVO.setId(0L);
		// The root label is raw HTML: a checkbox with id _node and value _0_node that calls
		// treeLoad with its own id when clicked.
		treeVO.setName("<input id='_node' type='checkbox' name='_node' value='_0_node' onclick='javascript:treeLoad(this.id);'/><font color=#1b2934>岗位机构</font></a>");
		
		
		try{
			// list is stored on the action before the children are built, so it stays readable
			// through getList even if building the children then fails.
			list = postBiz.showPostForUser(userIDForUpdate);
			treeVO.setChildren(postTreeBiz.getAllCategoryForUser(list, thisAction));
		}catch (Exception e) {
			// Any failure is printed and rethrown unchanged, so the caller sees the original
			// exception and SUCCESS is not returned.
			e.printStackTrace();
			throw e;
		}
		
		return Action.SUCCESS;
		
	}

	public PostTreeAction() {
		super();
	}

	public TreeVO[] getParentNodeIds() {
		return parentNodeIds;
	}

	public void setParentNodeIds(TreeVO[] parentNodeIds) {
		this.parentNodeIds = parentNodeIds;
	}

	public TreeVO getEditCategory() {
		return editCategory;
	}

	public void setEditCategory(TreeVO editCategory) {
		this.editCategory = editCategory;
	}

	public PbpmTPost getPbpmTPost() {
		return pbpmTPost;
	}

	public void setPbpmTPost(PbpmTPost pbpmTPost) {
		this.pbpmTPost = pbpmTPost;
	}

	public String getThisAction() {
		return thisAction;
	}

	public void setThisAction(String thisAction) {
		this.thisAction = thisAction;
	}

	public TreeVO getTreeVO() {
		return treeVO;
	}

	public void setTreeVO(TreeVO treeVO) {
		this.treeVO = treeVO;
	}

	public PostTreeBiz getPostTreeBiz() {
		return postTreeBiz;
	}

	public void setPostTreeBiz(PostTreeBiz postTreeBiz) {
		this.postTreeBiz = postTreeBiz;
	}

	public List<String> getPbpmPostIdList() {
		return pbpmPostIdList;
	}

	public void setPbpmPostIdList(List<String> pbpmPostIdList) {
		this.pbpmPostIdList = pbpmPostIdList;
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public PostBiz getPostBiz() {
		return postBiz;
	}

	public void setPostBiz(PostBiz postBiz) {
		this.postBiz = postBiz;
	}

	public String getUserIDForUpdate() {
		return userIDForUpdate;
	}

	public void setUserIDForUpdate(String userIDForUpdate) {
		this.userIDForUpdate = userIDForUpdate;
	}
	
}
