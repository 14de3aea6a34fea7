/*
 * Struts2 action behind the role pages: it loads one role into form fields, lists the child roles
 * of a parent one page at a time, and builds the role tree. Unlike the post action, the list
 * method works on the DAO directly. It first counts the roles under parentId, then builds a
 * PageInfo from that count, then fetches the page that PageInfo describes. The role fields and the
 * tree come from PbpmTRoleBiz. The show and list methods return "error" on any exception, and
 * displayTree always returns "success".
 */
package com.ixvono.pbpm.action;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageService;
import com.ixvono.pbpm.biz.PbpmConsignService;
import com.ixvono.pbpm.biz.PbpmTRoleBiz;
import com.ixvono.pbpm.common.galvivan.entity.GalviVanTRole;
import com.ixvono.pbpm.dao.PbpmTRoleDao;
import com.ixvono.pbpm.vo.TreeVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

public class PbpmTRoleAction extends ActionSupport { 
	private static final String className = PbpmTRoleAction.class.getName();
	
	/** roleList：角色列表 */
	private List<GalviVanTRole> roleList;
	/** role：角色 */
	private GalviVanTRole pbpmTRole = new GalviVanTRole();
	/** pbpmTRoleDao：角色 */
	PbpmTRoleDao pbpmTRoleDao;
	/** pageSize：角色的数量 */
	private int pageSize;
	
	/** pageInfo：分页对象 */
	private PageInfo pageInfo;
	/** actionName：页面名称 */
	private String actionName = "pbpmShowRoleList.action";	
	/** 当前页 */
	private String currentPage;
	/** 分页方法 */
	private String pagerMethod;

	
	private Long roleIDForUpdate;// 此字段用于修改的页面中显示选中的角色信息
	
	private String roleName;// 角色名称
	
	private String roleCode;// 角色代码
	
	private String roleDesc;// 角色描述
	
	private Long roleId;//角色标识
	
	private TreeVO roleTreeVO;//角色树
	private String thisAction;
	private PbpmTRoleBiz roleBiz;
	/**
	 * Parent whose child roles are listed when the request gives no roleIDForParent; with nothing
	 * passed, the children of "0" are listed.
	 */
	private String parentId = "0";//在添加节点时，父节点的ID
	private String roleIDForEdit;
	
	/** processDefinitionName：流程定义名称 */
	String processDefinitionName;
	
	/** nodeName：流程节点名称 */
	String nodeName;
	
	List <String> selectList = new ArrayList<String>();
	
	PbpmConsignService pbpmConsignService;
	
	/**
	 * <br>功能简述：显示角色信息<br>
	 * @return
	 * @throws SQLException
	 */
	public String showPbpmRole() throws SQLException
	{
		try
		{	
			// roleIDForUpdate.toString() throws NullPointerException when no ID was set. That,
			// like a role without a super ID at the parent-ID step, ends in "error".
			pbpmTRole = roleBiz.getRole(roleIDForUpdate.toString());
			roleName = pbpmTRole.getRoleName();
			roleCode = pbpmTRole.getRoleCode();
			roleDesc = pbpmTRole.getRoleDesc();
			parentId = pbpmTRole.getSuperId().toString();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "error";
		}
		return "success";
	}
	
	/**
	 * <br>功能简述：显示角色列表<br>
	 * @return
	 * @throws SQLException
	 */
	public String showPbpmRoleList() throws SQLException
	{		
		// Read straight from the request parameters rather than through a setter; only a non-null,
		// non-empty value replaces parentId.
		String parentID_new = ServletActionContext.getRequest().getParameter("roleIDForParent");
		if(parentID_new != null && !"".equals(parentID_new))
		{
			parentId = parentID_new;
		}
		UserInfo userVO = null;
		String authorId = null;
		// The session user is stored under "SESSION_USER". authorId gets that user's ID when one
		// is logged in and stays null otherwise.
		userVO = (UserInfo)ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER");
		if(userVO != null)
		{
			authorId = userVO.getUserID();
		}
		try
		{
			// The count is taken first, because both paging branches below need it to build the
			// PageInfo.
			pageSize = pbpmTRoleDao.getCountRole(parentId);
			
			// When a paging command is given, PageService works out the page from currentPage,
			// pagerMethod and the total count. Otherwise a PageInfo is built from the count alone.
			if (pagerMethod != null && !"".equals(pagerMethod))
			{
				PageService pageService = new PageService();
				pageInfo = pageService.getPager(currentPage, pagerMethod, pageSize);
				
				// Fetches only the rows that pageInfo describes, using its page length and start
				// row, from the children of parentId.
				roleList = pbpmTRoleDao.getRoleList(pageInfo.getPageSize(), pageInfo.getStartRow(),parentId);
			}
			else
			{
				pageInfo = new PageInfo(pageSize);
				roleList = pbpmTRoleDao.getRoleList(pageInfo.getPageSize(), pageInfo.getStartRow(),parentId);
			}
		}
		catch (Exception e)
		{

			e.printStackTrace();
			return "error";
		}
		
		return "success";
	}
	
	public String displayTree() {
		try {
			// Set before the biz call, so if displayTree throws, roleTreeVO is left as an empty
			// TreeVO rather than null.
			roleTreeVO = new TreeVO();
			// Tree links are prefixed with the request's context path; for example, "/app" gives
			// "/app/struts/pbpm/pbpmShowRoleList".
			thisAction = ServletActionContext.getRequest().getContextPath()
					+ "/struts/pbpm/pbpmShowRoleList";
			roleTreeVO = roleBiz.displayTree(thisAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}
	
	public List<GalviVanTRole> getRoleList()
	{
		return roleList;
	}

	public void setPbpmTRoleDao(PbpmTRoleDao pbpmTRoleDao)
	{
		this.pbpmTRoleDao = pbpmTRoleDao;
	}

	public String getActionName()
	{
		return actionName;
	}

	public void setActionName(String actionName)
	{
		this.actionName = actionName;
	}

	public void setCurrentPage(String currentPage)
	{
		this.currentPage = currentPage;
	}

	public void setPageInfo(PageInfo pageInfo)
	{
		this.pageInfo = pageInfo;
	}

	public void setPagerMethod(String pagerMethod)
	{
		this.pagerMethod = pagerMethod;
	}

	public PageInfo getPageInfo()
	{
		return pageInfo;
	}

	public Long getRoleIDForUpdate() {
		return roleIDForUpdate;
	}

	public String getCurrentPage()
	{
		return currentPage;
	}

	public void setRoleIDForUpdate(Long roleIDForUpdate) {
		this.roleIDForUpdate = roleIDForUpdate;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getRoleDesc() {
		return roleDesc;
	}

	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}

	public PbpmTRoleDao getPbpmTRoleDao() {
		return pbpmTRoleDao;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public void setRoleList(List<GalviVanTRole> roleList) {
		this.roleList = roleList;
	}

	public String getProcessDefinitionName() {
		return processDefinitionName;
	}

	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}

	
	public List<String> getSelectList() {
		return selectList;
	}

	public void setPbpmConsignService(PbpmConsignService pbpmConsignService) {
		this.pbpmConsignService = pbpmConsignService;
	}

	public PbpmTRoleBiz getRoleBiz() {
		return roleBiz;
	}

	public void setRoleBiz(PbpmTRoleBiz roleBiz) {
		this.roleBiz = roleBiz;
	}

	public TreeVO getRoleTreeVO() {
		return roleTreeVO;
	}

	public void setRoleTreeVO(TreeVO roleTreeVO) {
		this.roleTreeVO = roleTreeVO;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getRoleIDForEdit() {
		return roleIDForEdit;
	}

	public void setRoleIDForEdit(String roleIDForEdit) {
		this.roleIDForEdit = roleIDForEdit;
	}
	
	
	
}
