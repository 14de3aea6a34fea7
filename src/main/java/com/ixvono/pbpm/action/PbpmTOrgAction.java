package com.ixvono.pbpm.action;

import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.biz.OrgBiz;
import com.ixvono.pbpm.biz.OrgTreeBiz;
import com.ixvono.pbpm.biz.PbpmConsignService;
import com.ixvono.pbpm.vo.OrgVO;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.struts2.ServletActionContext;

/**
 * 功能:实现 PbpmTOrg 功能管理操作
 */
public class PbpmTOrgAction extends BaseAction {
	private static final String className = PbpmTOrgAction.class.getName();
	
	/**
	 * ActionSupport, the base of BaseAction, is Serializable, and the fixed id keeps the
	 * serialized form stable across field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 组织机构TreeVO (orgTreeVO)
	 */
	private TreeVO orgTreeVO;
	/**
	 * 默认父节点ID (parentNodeIds)
	 */
	private TreeVO[] parentNodeIds;
	/**
	 * 目录 (editCategory)
	 */
	private TreeVO editCategory;
	/**
	 * 用于主界面当前页的标记 (currentPage)
	 */
	private String currentPage;
	/**
	 * 点击翻页标记
	 */
	private String pagerMethod;
	/**
	 * 包含当前页信息的 JavaBean (pageInfo)
	 */
	private PageInfo pageInfo;
	/**
	 * 从表现层传进来的查询的页大小 (pageSize)
	 */
	private int pageSize;
	/**
	 * 用于树形显示的 Action (thisAction)
	 */
	private String thisAction;
	/**
     * 组织机构树的 service (orgTreeBiz)
     */
	private OrgTreeBiz orgTreeBiz;

	/**
	 * 组织机构 (pbpmTOrg)
	 */
	private PbpmTOrg pbpmTOrg = new PbpmTOrg();

	/**
	 * 当前级别下的组织机构集合 (orgList)
	 */
	private List<OrgVO> orgList;
	/**
	 * 组织机构代码 (orgCode)
	 */
	private String orgCode;
	/**
	 * 组织机构名称 (orgName)
	 */
	private String orgName;
	/**
	 * 组织机构描述 (orgDesc)
	 */
	private String orgDesc;
	/**
	 * 父 ID (parentID)
	 */
	private String parentID = "0";
	/**
	 * 用于编辑 (orgIDForEdit)
	 */
	private String orgIDForEdit;
	/**
	 * This field is package-private and bound through setProcessDefinitionName. showPbpmOrgList
	 * only checks it, together with nodeName, for being non-empty.
	 */
	String processDefinitionName;

	String nodeName;

	/**
	 * 用于页面上被多选 Checkbox 勾选的节点 (selectList)
	 */
	List<String> selectList = new ArrayList<String>();

	// 包含了该接口的功能
	PbpmConsignService pbpmConsignService;

	/* ###################Action 方法部分（开始）#################### */
	/**
	 * 显示组织机构树形结构 (showPbpmOrgTree())
	 */
	public String showPbpmOrgTree() {
		// The root node is built here and not loaded. Its id 0 is the same value parentID defaults
		// to, and only its children come from orgTreeBiz.
		orgTreeVO = new TreeVO();
		orgTreeVO.setId(Long.parseLong("0"));
		// 用于跳转树形页面中 Action 的字符串
		thisAction = ServletActionContext.getRequest().getContextPath()
				+ "/struts/pbpm/queryOrgUsers";
		// The label carries inline HTML for its colour, so it shows as coloured text only if the
		// view does not escape it.
		orgTreeVO.setName("<font color=#1b2934>组织机构</font>");
		// If loading the children fails, the root is still returned with no children, and the
		// result is SUCCESS.
		try {
			// 得到树形结构的顶层
			orgTreeVO.setChildren(orgTreeBiz.getAllCategory(thisAction));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SUCCESS;
	}

	private OrgVO orgVO;
	private OrgBiz orgBiz;

	/**
	 * 用于编辑一条组织机构信息
	 * 
	 * @return success (String)
	 */
	public String showOrg() {
		try {
			// Long.valueOf throws NumberFormatException on a null or non-numeric orgIDForEdit, and
			// that ends in ERROR.
			orgVO = this.orgBiz.showPbpmOrgBiz(Long.valueOf(orgIDForEdit));

			// These values are copied into flat fields so the edit form binds them by plain name.
			// A null orgVO would fail here and also end in ERROR.
			orgCode = orgVO.getOrgCode();
			orgName = orgVO.getOrgName();
			orgDesc = orgVO.getOrgDesc();

			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}
	}

	/**
	 * 根据 id 获得机构
	 * 
	 * @return success (String)
	 */
	public String show() {
		try {
			// With an empty id no lookup is made and SUCCESS is still returned. pbpmTOrg then
			// keeps the blank instance created with the action, or whatever the request bound.
			if (!BaseFunction.checkStrEmpty(orgIDForEdit)) {
				pbpmTOrg = this.orgBiz.getOrg(orgIDForEdit);
			}
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}
	}

	/**
	 * 显示当前组织机构下所有组织机构集合
	 * 
	 * @return success (String)
	 */
	public String showPbpmOrgList() {
		// A missing session user is allowed here, and authorId simply stays null.
		UserInfo userVO = (UserInfo) ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER");
		String authorId = null;
		if (userVO != null) {
			authorId = userVO.getUserID();
		}
		try {
			// This value is read from the raw request, not through a setter. It overrides parentID
			// only when present and non-empty; otherwise the bound value or the default "0" is
			// used.
			String newOrgId = this.getRequest().getParameter("orgIDForParent");
			if (!BaseFunction.checkObjectNull(newOrgId)) {
				if (!BaseFunction.checkStrEmpty(newOrgId)) {
					parentID = newOrgId;
				}
			}
			// A non-numeric parentID makes Long.parseLong throw, which returns ERROR.
			orgVO = this.orgBiz.showPbpmOrgListBiz(pageInfo, currentPage,
					Long.parseLong(parentID), pagerMethod);
			this.setOrgList(orgVO.getOrgList());

			// The returned page state replaces the one bound from the request, so it matches the
			// list just set.
			this.setPageInfo(orgVO.getPageInfo());
			// 指定了 processDefinitionName 或 nodeName 时遍历机构集合
			if (processDefinitionName != null && !processDefinitionName.equals("")
					|| nodeName != null
					&& !nodeName.equals(""))
				if ((orgList != null) && (orgList.size() > 0)) {
					Iterator<OrgVO> iterator = orgList.iterator();
					while (iterator.hasNext()) {
						OrgVO vo = iterator.next();
					}
					return SUCCESS;
				} else {
					return SUCCESS;
				}
			else {
				return SUCCESS;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}
	}

	/**
	 * 显示与用户关联的组织机构集合
	 * 
	 * @return success (String)
	 */
	public String showUserLinkOrgList() {
		try {
			// Only the list is replaced here, and pageInfo stays as bound from the request.
			orgList = orgBiz.showUserLinkOrgListBiz(pageInfo, currentPage,
					orgIDForEdit);
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}
	}

	/**
	 * 展示组织机构树形结构 (displayTree)
	 * 
	 * @return success (String)
	 */
	public String displayTree() {
		try {// 用于跳转树形页面中 Action 的字符串
			// This builds the same tree as displayTreeForOrgSelect. Only the target action used in
			// node links differs.
			thisAction = ServletActionContext.getRequest().getContextPath() + "/struts/pbpm/pbpmSearchOrgList";
			orgTreeVO = orgBiz.dispalyTree(thisAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is returned even if the tree could not be built. orgTreeVO then keeps its previous
		// value.
		return SUCCESS;
	}

	/**
	 * This is the tree for choosing an org, with node links pointing to pbpmOrgSelectList instead
	 * of the search list. Failures are printed, and SUCCESS is still returned.
	 */
	public String displayTreeForOrgSelect() {
		try {
			// 用于跳转树形页面中 Action 的字符串
			thisAction = ServletActionContext.getRequest().getContextPath() + "/struts/pbpm/pbpmOrgSelectList";
			orgTreeVO = orgBiz.dispalyTree(thisAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SUCCESS;
	}

	/* ###################Action 方法部分（结束）#################### */

	/* ###################get 和 set 方法（开始）#################### */
	/**
	 * @return 返回 orgTreeVO
	 */
	public TreeVO getOrgTreeVO() {
		return orgTreeVO;
	}

	/**
	 * @param orgTreeVO
	 *            要设置的 orgTreeVO
	 */
	public void setOrgTreeVO(TreeVO orgTreeVO) {
		this.orgTreeVO = orgTreeVO;
	}

	/**
	 * @return the parentNodeIds
	 */
	public TreeVO[] getParentNodeIds() {
		return parentNodeIds;
	}

	/**
	 * @param parentNodeIds
	 *            the parentNodeIds to set
	 */
	public void setParentNodeIds(TreeVO[] parentNodeIds) {
		this.parentNodeIds = parentNodeIds;
	}

	/**
	 * @return the editCategory
	 */
	public TreeVO getEditCategory() {
		return editCategory;
	}

	/**
	 * @param editCategory
	 *            the editCategory to set
	 */
	public void setEditCategory(TreeVO editCategory) {
		this.editCategory = editCategory;
	}

	/**
	 * @param pbpmTOrg
	 *            要设置的 pbpmTOrg
	 */
	public void setPbpmTOrg(PbpmTOrg pbpmTOrg) {
		this.pbpmTOrg = pbpmTOrg;
	}

	/**
	 * @return the currentPage
	 */
	public String getCurrentPage() {
		return currentPage;
	}

	/**
	 * @param currentPage
	 *            the currentPage to set
	 */
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * @return the pagerMethod
	 */
	public String getPagerMethod() {
		return pagerMethod;
	}

	/**
	 * @param pagerMethod
	 *            the pagerMethod to set
	 */
	public void setPagerMethod(String pagerMethod) {
		this.pagerMethod = pagerMethod;
	}

	/**
	 * @return the pageInfo
	 */
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	/**
	 * @param pageInfo
	 *            the pageInfo to set
	 */
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @return the thisAction
	 */
	public String getThisAction() {
		return thisAction;
	}

	/**
	 * @param thisAction
	 *            the thisAction to set
	 */
	public void setThisAction(String thisAction) {
		this.thisAction = thisAction;
	}

	/**
	 * @return 返回 orgTreeBiz
	 */
	public OrgTreeBiz getOrgTreeBiz() {
		return orgTreeBiz;
	}

	/**
	 * @param orgTreeBiz
	 *            要设置的 orgTreeBiz
	 */
	public void setOrgTreeBiz(OrgTreeBiz orgTreeBiz) {
		this.orgTreeBiz = orgTreeBiz;
	}

	/**
	 * @return 返回 serialVersionUID
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * @return 返回 orgCode
	 */
	public String getOrgCode() {
		return orgCode;
	}

	/**
	 * @param orgCode
	 *            要设置的 orgCode
	 */
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	/**
	 * @return 返回 orgDesc
	 */
	public String getOrgDesc() {
		return orgDesc;
	}

	/**
	 * @param orgDesc
	 *            要设置的 orgDesc
	 */
	public void setOrgDesc(String orgDesc) {
		this.orgDesc = orgDesc;
	}

	/**
	 * @return 返回 orgIDForEdit
	 */
	public String getOrgIDForEdit() {
		return orgIDForEdit;
	}

	/**
	 * @param orgIDForEdit
	 *            要设置的 orgIDForEdit
	 */
	public void setOrgIDForEdit(String orgIDForEdit) {
		this.orgIDForEdit = orgIDForEdit;
	}

	/**
	 * @return 返回 orgList
	 */
	public List<OrgVO> getOrgList() {
		return orgList;
	}

	/**
	 * @param orgList
	 *            要设置的 orgList
	 */
	public void setOrgList(List<OrgVO> orgList) {
		this.orgList = orgList;
	}

	/**
	 * @return 返回 orgName
	 */
	public String getOrgName() {
		return orgName;
	}

	/**
	 * @param orgName
	 *            要设置的 orgName
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * @return 返回 parentID
	 */
	public String getParentID() {
		return parentID;
	}

	/**
	 * @param parentID
	 *            要设置的 parentID
	 */
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	/**
	 * @return the selectList
	 */
	public List<String> getSelectList() {
		return selectList;
	}

	/**
	 * @param selectList
	 *            the selectList to set
	 */
	public void setSelectList(List<String> selectList) {
		this.selectList = selectList;
	}

	public String getProcessDefinitionName() {
		return processDefinitionName;
	}

	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}

	/**
	 * @return 返回 nodeName
	 */
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * @param nodeName
	 *            要设置的 nodeName
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * @return the pbpmConsignService
	 */
	public PbpmConsignService getPbpmConsignService() {
		return pbpmConsignService;
	}

	/**
	 * @param pbpmConsignService
	 *            the pbpmConsignService to set
	 */
	public void setPbpmConsignService(PbpmConsignService pbpmConsignService) {
		this.pbpmConsignService = pbpmConsignService;
	}

	public OrgBiz getOrgBiz() {
		return orgBiz;
	}

	public void setOrgBiz(OrgBiz orgBiz) {
		this.orgBiz = orgBiz;
	}

	/**
	 * @return the pbpmTOrg
	 */
	public PbpmTOrg getPbpmTOrg() {
		return pbpmTOrg;
	}

}
