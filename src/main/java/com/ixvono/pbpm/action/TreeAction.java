/*
 * Builds the organization tree menu: displayTree makes a root node with id 0 whose link targets
 * the frame named TreeFrame, and fills its children from a TreeDao. Both the link and the DAO call
 * use the action name held in thisAction. That name defaults to queryFunctionList, falls back to
 * that default when it contains ':', and is HTML-escaped before use. A BosException from the DAO
 * is printed and the method still returns SUCCESS, leaving the root without children. The
 * remaining fields are exposed through getters and setters for the view.
 */
package com.ixvono.pbpm.action;

import com.opensymphony.xwork2.ActionSupport;
import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.exception.BosException;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.dao.TreeDao;
import com.ixvono.pbpm.vo.TreeVO;

import java.math.BigDecimal;
import java.util.List;

public class TreeAction extends ActionSupport {

	private static final String className = TreeAction.class.getName();

	private static final long serialVersionUID = 1L;

	private TreeVO treeVO;

	private TreeVO[] parentNodeIds;

	private TreeVO editCategory;

	private PbpmTPrivFunction pbpmTOrg = new PbpmTPrivFunction(); 

	private String pagerMethod;
	private PageInfo pageInfo;
	private int pageSize;
	private List<PbpmTPrivFunction> orgList;
	TreeDao pbpmTOrgDao;

	private String orgDesc; 

	private BigDecimal parentID;
	private Long orgIDForParent;

	private String orgIDForEdit; //当前编辑机构时针对下级组织机构参照

	/**
	 * Used as the action name when no other value is set, and as the replacement for a value
	 * containing ':'.
	 */
	private String thisAction = "queryFunctionList"; //对应本页面名称用于Tree显示用

	/**
	 * Looked up by the bean name treeDao whenever an action instance is constructed.
	 */
	private TreeDao orgTreeDao = (TreeDao)TeldeMexConstants.ac.getBean("treeDao");

	//初始化菜单树结构
	public String displayTree() throws Exception
	{
		// Example: "a:b" becomes "queryFunctionList", while "list<x" becomes "list&lt;x".
		String actionName = escapeHtml(thisAction != null && thisAction.indexOf(':') >= 0 ? "queryFunctionList" : thisAction);
		treeVO = new TreeVO();
		treeVO.setId(0L);
		// The root link opens the same action with orgIDForParent=0 in the frame named TreeFrame.
		treeVO.setName("<a target='TreeFrame' href='"+actionName+".action?orgIDForParent=0'  style=text-decoration:none><font color=#1b2934>组织机构</font></a>");
		try {
			// The escaped name goes to the DAO as well, so child links use the same action name as
			// the root.
			treeVO.setChildren(orgTreeDao.getAllCategory(actionName));
		} catch (BosException e) {
			// On failure the tree keeps only the root node, and the page still renders through
			// SUCCESS.
			e.printStackTrace();
		}
		return SUCCESS;
	}

	/**
	 * Escapes & < > " and ', and returns null for null. For example, "x'y" becomes "x&#39;y".
	 * Input that is already escaped gets escaped again.
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		// Capacity is only a starting size; escaped characters make the output longer and the
		// builder grows.
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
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

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public List<PbpmTPrivFunction> getOrgList() {
		return orgList;
	}

	/**
	 * Being a Long, this stays null when no value is supplied, whereas the root link always
	 * supplies 0.
	 */
	public Long getOrgIDForParent() {
		return orgIDForParent;
	}
	public void setOrgIDForParent(Long orgIDForParent) {
		this.orgIDForParent = orgIDForParent;
	}

	public PbpmTPrivFunction getPbpmTOrg() {
		return pbpmTOrg;
	}

	public void setPbpmTOrg(PbpmTPrivFunction pbpmTOrg) {
		this.pbpmTOrg = pbpmTOrg;
	}

	public String getOrgDesc() {
		return orgDesc;
	}

	public void setOrgDesc(String orgDesc) {
		this.orgDesc = orgDesc;
	}

	public BigDecimal getParentID() {
		return parentID;
	}

	public void setParentID(BigDecimal parentID) {
		this.parentID = parentID;
	}

	public String getPagerMethod() {
		return pagerMethod;
	}

	public void setPagerMethod(String pagerMethod) {
		this.pagerMethod = pagerMethod;
	}

	public void setOrgList(List<PbpmTPrivFunction> orgList) {
		this.orgList = orgList;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getOrgIDForEdit() {
		return orgIDForEdit;
	}

	public void setOrgIDForEdit(String orgIDForEdit) {
		this.orgIDForEdit = orgIDForEdit;
	}

	public String getThisAction() {
		return thisAction;
	}

	/**
	 * Any string can be set here; displayTree swaps in the default name when it contains ':' and
	 * escapes the rest.
	 */
	public void setThisAction(String thisAction) {
		this.thisAction = thisAction;
	}

	public TreeVO getTreeVO() {
		return treeVO;
	}

	public void setTreeVO(TreeVO treeVO) {
		this.treeVO = treeVO;
	}

}
