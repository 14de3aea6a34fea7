/*
 * Builds a role tree for a checkbox page. displayTree fetches the role ids of the user given in
 * userIDForUpdate through roleBiz. It then creates a root node with id 0 whose name is HTML for a
 * checkbox and a label. Finally it asks roleTreeDao for the children, passing the role id list and
 * thisAction. The other fields are page-bound values carried through getters and setters.
 */
package com.ixvono.pbpm.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmTRole;
import com.ixvono.pbpm.biz.PbpmTRoleBiz;
import com.ixvono.pbpm.dao.PbpmRoleTreeDao;
import com.ixvono.pbpm.dao.TreeDao;
import com.ixvono.pbpm.vo.TreeVO;

import java.math.BigDecimal;
import java.util.List;

public class PbpmRoleTreeAction extends BaseAction {

    private static final String className = PbpmRoleTreeAction.class.getName();

    private static final long serialVersionUID = 1L; // 序列化ID

    /**
     * Replaced on each displayTree call; the page reads it through getTreeVO.
     */
    private TreeVO treeVO;

    private TreeVO[] parentNodeIds;
    
    private TreeVO editCategory;

    private PbpmTRole pbpmTOrg = new PbpmTRole();
    
    private String pagerMethod; // 分页所需的方法名
    
    private PageInfo pageInfo;

    private int pageSize;
    
    private List<PbpmTRole> orgList;

    TreeDao pbpmTOrgDao;

    private String orgDesc;

    private BigDecimal parentID;
    
    private Long orgIDForParent;
    
    private String userIDForUpdate;
    
    /**
     * Passed to roleTreeDao.getAllCategory together with the role list; it defaults to
     * "queryFunctionList" and can be set from the request.
     */
    private String thisAction="queryFunctionList";

    
    /**
     * Injected through its setter; displayTree needs both this DAO and roleBiz to be set.
     */
    private PbpmRoleTreeDao roleTreeDao;

    private PbpmTRoleBiz roleBiz;

    public PbpmTRoleBiz getRoleBiz() {
        return roleBiz;
    }

    public void setRoleBiz(PbpmTRoleBiz roleBiz) {
        this.roleBiz = roleBiz;
    }

    /**
     * 展示树 需要传进入用户的userid
     * @return String 结果页面
     * @throws Exception
     */
    public String displayTree() throws Exception {
	treeVO = new TreeVO();
	// userIDForUpdate comes from the request, and the role ids returned here go to the DAO that
	// builds the children.
	List list = roleBiz.getRoleIdListForUser(this.userIDForUpdate);
	/** *********************生成树状列表***************************** */
	treeVO.setId(0L);
	// The root name is raw markup: a checkbox with id and name "_node" and value "_0_node", whose
	// onclick calls treeLoad with its own id.
	treeVO
		.setName("<input id='_node' type='checkbox' name='_node' value='_0_node' " + "onclick='javascript:treeLoad(this.id);'/>"
			+ "<font color=#1b2934>角色</font></a>");

	// Any exception from the DAO is printed and swallowed, so the root is returned without
	// children set and the result is still "success".
	try {
	    treeVO.setChildren(this.roleTreeDao.getAllCategory(list,this.thisAction));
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

    public List<PbpmTRole> getOrgList() {
        return orgList;
    }

    public Long getOrgIDForParent() {
        return orgIDForParent;
    }

    public void setOrgIDForParent(Long orgIDForParent) {
        this.orgIDForParent = orgIDForParent;
    }

    public PbpmTRole getPbpmTOrg() {
        return pbpmTOrg;
    }

    public void setPbpmTOrg(PbpmTRole pbpmTOrg) {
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

    public void setOrgList(List<PbpmTRole> orgList) {
        this.orgList = orgList;
    }

    public int getPageSize() {
        return pageSize;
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

    public PbpmRoleTreeDao getRoleTreeDao() {
        return roleTreeDao;
    }

    public void setRoleTreeDao(PbpmRoleTreeDao roleTreeDao) {
        this.roleTreeDao = roleTreeDao;
    }

    public String getUserIDForUpdate() {
        return userIDForUpdate;
    }

    public void setUserIDForUpdate(String userIDForUpdate) {
        this.userIDForUpdate = userIDForUpdate;
    }

    
    
}
