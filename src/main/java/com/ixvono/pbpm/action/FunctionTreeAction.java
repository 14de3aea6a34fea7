/*
 * Builds a permission tree for editing a role's functions. displayTree creates a root node with id
 * 0 whose label is an HTML checkbox. It fetches the role's functions through FunctionBiz for
 * roleIDForEdit, then asks FunctionTreeDao for child categories given those functions and
 * thisAction. functionBiz and functionTreeDao come through setters and must be set before
 * displayTree runs, and the view reads the finished tree through getTreeVO.
 */
package com.ixvono.pbpm.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.biz.FunctionBiz;
import com.ixvono.pbpm.dao.FunctionTreeDao;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.ArrayList;
import java.util.List;

public class FunctionTreeAction extends BaseAction {
	private static final String className = FunctionTreeAction.class.getName();
	private static final long serialVersionUID = 1L;

	private TreeVO treeVO;
	/**
	 * parentNodeIds and editCategory only pass through their accessors; displayTree does not use
	 * them.
	 */
	private TreeVO[] parentNodeIds;
	private TreeVO editCategory;
	
	private String roleIDForEdit;
	
	/**
	 * Passed unchanged to getAllCategory along with the role's functions.
	 */
	private String thisAction;

	private FunctionBiz functionBiz;
	private FunctionTreeDao functionTreeDao ;

	public String displayTree() throws Exception {
		
		
		treeVO = new TreeVO();
		treeVO.setId(Long.valueOf(0));
		List list = new ArrayList();
		list = functionBiz.getFunctionForRole(roleIDForEdit);
	
		// The checkbox's id is _node and its value _0_node; clicking it calls treeLoad with that
		// id.
		treeVO.setName("<input id='_node' type='checkbox' name='_node' value='_0_node' " +
				"onclick='javascript:treeLoad(this.id);'/><font color=#1b2934>权限</font></a>");
		
		try {
			// On failure the error is printed and rethrown, so the action fails and the root keeps
			// no children.
			TreeVO[] tmpList = getFunctionTreeDao().getAllCategory(list,thisAction);
			
			treeVO.setChildren(tmpList);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return "success";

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

	public FunctionBiz getFunctionBiz() {
		return functionBiz;
	}

	public void setFunctionBiz(FunctionBiz functionBiz) {
		this.functionBiz = functionBiz;
	}

	public TreeVO getTreeVO() {
		return treeVO;
	}

	public void setTreeVO(TreeVO treeVO) {
		this.treeVO = treeVO;
	}

	public FunctionTreeDao getFunctionTreeDao() {
		return functionTreeDao;
	}

	public void setFunctionTreeDao(FunctionTreeDao functionTreeDao) {
		this.functionTreeDao = functionTreeDao;
	}

	public String getRoleIDForEdit() {
		return roleIDForEdit;
	}

	public void setRoleIDForEdit(String roleIDForEdit) {
		this.roleIDForEdit = roleIDForEdit;
	}
	
}
