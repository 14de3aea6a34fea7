package com.ixvono.pbpm.action;

import com.opensymphony.xwork2.ActionSupport;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.bean.PbpmTRole;
import com.ixvono.pbpm.bean.PbpmTSysCode;
import com.ixvono.pbpm.biz.FunctionBiz;
import com.ixvono.pbpm.biz.UserBiz;
import com.ixvono.pbpm.dao.PbpmTRoleDao;
import com.ixvono.pbpm.vo.TreeVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

/**
 * 此类实现PbpmTFunction功能管理操作。
 */
public class PbpmTFunctionAction extends ActionSupport {
	
	private static final String className = PbpmTFunctionAction.class.getName();
	
	/**
	 * ActionSupport is Serializable, and the fixed id keeps the serialized form stable when fields
	 * are added or removed.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 功能TreeVO (functionTreeVO)
	 */
	private TreeVO functionTreeVO;
	
	/**
	 * 默认父节点ID (parentNodeIds)
	 */
	private TreeVO[] parentNodeIds;
	
	/**
	 * 功能 (PbpmTFunction)
	 */
	private PbpmTPrivFunction pbpmTFunction = new PbpmTPrivFunction();
	
	/**
	 * 当前所在的页 (currentPage)
	 */
	private String currentPage;
	
	/**
	 * 点击翻页标记
	 */
	private String pagerMethod;
	
	/**
	 * 包含当前页信息的JavaBean (pageInfo)
	 */
	private PageInfo pageInfo;
	
	/**
	 * 角色 (PbpmTRoleDao)
	 */
	private PbpmTRoleDao pbpmTRoleDao;
	
	/**
	 * 角色集合 (roleList)
	 */
	private List<PbpmTRole> roleList;
	
	/**
	 * 操作后返回的角色集合 (pbpmTRoleList)
	 */
	private List<PbpmTRole> pbpmTRoleList;
	
	/**
	 * 选择的列表 (selectList)
	 */
	private List<String> selectList = new ArrayList<String>();
	
	/**
	 * 功能集合 (functionList)
	 */
	private List<PbpmTPrivFunction> functionList;
	
	/**
	 * 功能代码 (functionCode)
	 */
	private String functionCode;
	
	/**
	 * 功能名称 (functionName)
	 */
	private String functionName;
	
	/**
	 * 功能类型 (functionType)
	 */
	private String functionType;
	
	/**
	 * 功能URL (url)
	 */
	private String url;
	
	/**
	 * 功能条件 (funCondition)
	 */
	private String funCondition;	
	
    /**
    * 父ID (parentID)
    */
	private Long parentID = Long.parseLong("0");
	
	/**
	 * 用于父ID (functionIDForParent)
	 */
	private Long functionIDForParent;
	
	/**
	 * 用于编辑 (functionIDForEdit)
	 */
	private String functionIDForEdit;
	
	/**
	 * 用于角色中的功能修改(是否选中)(roleIDForFunction)
	 */
	private String roleIDForFunction;
	
	/**
	 * 用于editRoleForFunction标记是否选中
	 */
	private String isChecked;
	
	/**
	 * 用于树形显示的action
	 */
	private String thisAction;
	
	/**
     * 功能的service (functionBiz)
     */
	private FunctionBiz functionBiz;
	
    private UserBiz userBiz;
	
	/**
	 * 功能类型SysCode
	 */
	private List<PbpmTSysCode> pbpmFunctionTypeList;
	
	/**
	 * 用于显示功能的SysCode类别
	 */
	private String function_PbpmTSysCode = "901";
	
	/**
	 * 展示方法,跳入到添加或编辑功能类型页面 (showFunction)
	 * 
	 * @return success (String)
	 */
	public String showFunction() throws SQLException {
		// Any exception in this block, including a bad id, ends in "error". Fields assigned before
		// the failure keep their values.
		try{  
			//返回选择的功能类型(用于选择隶属的分类Select 使用)
			pbpmFunctionTypeList = functionBiz.queryFunctionType(function_PbpmTSysCode);
			// Long.valueOf throws NumberFormatException for a null or non-numeric
			// functionIDForEdit, so a missing id goes to "error" and no record is loaded.
			pbpmTFunction = functionBiz.showPbpmFunctionBiz(Long.valueOf(functionIDForEdit));
			functionCode = pbpmTFunction.getFunctionCode();
			functionName = pbpmTFunction.getFunctionName();
			// This replaces the default of 0, so the edit page shows the stored parent and not the
			// top level.
			parentID = pbpmTFunction.getParentId();
			url = pbpmTFunction.getUrl();
			// A record with a null function type throws here. By then the type list and the fields
			// above are already filled.
			functionType = pbpmTFunction.getFunctionType().toString();
			return "success";
		}catch (Exception e) {		
			e.printStackTrace();
        	return "error";
        }
	}
	
	/**
	 * 展示方法,跳入到添加或编辑功能页面 (addFunctionBefore)
	 * 
	 * @return success (String)
	 */
	public String addFunctionBefore() {			
//		返回选择的功能类型(用于选择隶属的分类Select 使用)
		pbpmFunctionTypeList = functionBiz.queryFunctionType(function_PbpmTSysCode);
		// There is no try block here, so an exception from queryFunctionType reaches Struts and
		// does not become "error".
		return "success";
	}
	
	
	/**
	 * 进入编辑功能中的角色页面,加角色到 pbpmTRoleList (showRoleForFunction)
	 * 
	 * @return success 或 error (String)
	 */
	public String showRoleForFunction(){
		try{
			PbpmTRole roleVO = new PbpmTRole();
			// The PbpmTRole created on the line above is thrown away. The biz result carries both
			// the page of roles and its paging state. A null result fails on the next line and
			// returns ERROR.
			roleVO = this.functionBiz.showFunctionForRole(pageInfo, currentPage, functionIDForEdit, pagerMethod);
			this.setPbpmTRoleList(roleVO.getRoleList());

			// The returned pageInfo replaces the one bound from the request, so the next page
			// click starts from the state just computed.
			this.setPageInfo(roleVO.getPageInfo());
			
			return SUCCESS;
		}catch(Exception e){
			e.printStackTrace();
			return ERROR;
		}		
	}
	
	
	/**
	 * 展示功能树形结构 (displayTree)
	 * 
	 * @return success (String)
	 */
	public String displayTree(){
		try {
			// 用于跳转树形页面中Action的字符串
			thisAction = ServletActionContext.getRequest().getContextPath() + "/struts/pbpm/pbpmShowFunctionList";
			functionTreeVO = functionBiz.dispalyTree(thisAction);
		}catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
		
		// This is returned only when building the tree succeeded. A failure above returns
		// "error", like the other action methods.
		return "success";
	}
    
    /**
     * @return the parentNodeIds
     */
    public TreeVO[] getParentNodeIds() {
        return parentNodeIds;
    }
    
    /**
     * @param parentNodeIds the parentNodeIds to set
     */
    public void setParentNodeIds(TreeVO[] parentNodeIds) {
        this.parentNodeIds = parentNodeIds;
    }   

    /**
     * @param currentPage the currentPage to set
     */
    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }    
    
    /**
	 * @return 返回 parentID
	 */
	public Long getParentID() {
		return parentID;
	}

	/**
	 * @param parentID 要设置的 parentID
	 */
	public void setParentID(Long parentID) {
		// Struts binds the request value here before the action method runs. showFunction later
		// overwrites it with the stored parent.
		this.parentID = parentID;
	}	
    
    /**
     * @return the pagerMethod
     */
    public String getPagerMethod() {
        return pagerMethod;
    }

    /**
     * @param pagerMethod the pagerMethod to set
     */
    public void setPagerMethod(String pagerMethod) {
        this.pagerMethod = pagerMethod;
    }

    /**
     * @return the thisAction
     */
    public String getThisAction() {
        return thisAction;
    }

    /**
     * @param thisAction the thisAction to set
     */
    public void setThisAction(String thisAction) {
        this.thisAction = thisAction;
    }

    /**
     * @return the pageInfo
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * @param pageInfo the pageInfo to set
     */
    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * @return the currentPage
     */
    public String getCurrentPage() {
        return currentPage;
    }

    public UserBiz getUserBiz() {
		return userBiz;
	}

	public void setUserBiz(UserBiz userBiz) {
		this.userBiz = userBiz;
	}

	/**
     * @return the selectList
     */
    public List<String> getSelectList() {
        return selectList;
    }

    /**
     * @param selectList the selectList to set
     */
    public void setSelectList(List<String> selectList) {
        // This replaces the initial empty list. If binding sets null, getSelectList returns null
        // from then on.
        this.selectList = selectList;
    }  
    
    /**
	 * @return 返回 isChecked
	 */
	public String getIsChecked() {
		return isChecked;
	}

	/**
	 * @param isChecked 要设置的 isChecked
	 */
	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}  
	
	/**
	 * @return 返回 functionTreeVO
	 */
	public TreeVO getFunctionTreeVO() {
		return functionTreeVO;
	}

	/**
	 * @param functionTreeVO 要设置的 functionTreeVO
	 */
	public void setFunctionTreeVO(TreeVO functionTreeVO) {
		this.functionTreeVO = functionTreeVO;
	}

	/**
	 * @return 返回 pbpmTFunction
	 */
	public PbpmTPrivFunction getPbpmTFunction() {
		return pbpmTFunction;
	}

	/**
	 * @param pbpmTFunction 要设置的 pbpmTFunction
	 */
	public void setPbpmTFunction(PbpmTPrivFunction pbpmTFunction) {
		this.pbpmTFunction = pbpmTFunction;
	}

	/**
	 * @return 返回 functionList
	 */
	public List<PbpmTPrivFunction> getFunctionList() {
		return functionList;
	}

	/**
	 * @param functionList 要设置的 functionList
	 */
	public void setFunctionList(List<PbpmTPrivFunction> functionList) {
		this.functionList = functionList;
	}

	/**
	 * @return 返回 functionCode
	 */
	public String getFunctionCode() {
		return functionCode;
	}

	/**
	 * @param functionCode 要设置的 functionCode
	 */
	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	/**
	 * @return 返回 functionName
	 */
	public String getFunctionName() {
		return functionName;
	}

	/**
	 * @param functionName 要设置的 functionName
	 */
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	/**
	 * @return 返回 functionType
	 */
	public String getFunctionType() {
		return functionType;
	}

	/**
	 * @param functionType 要设置的 functionType
	 */
	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}

	/**
	 * @return 返回 url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url 要设置的 url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return 返回 funCondition
	 */
	public String getFunCondition() {
		return funCondition;
	}

	/**
	 * @param funCondition 要设置的 funCondition
	 */
	public void setFunCondition(String funCondition) {
		this.funCondition = funCondition;
	}

	/**
	 * @return 返回 functionIDForParent
	 */
	public Long getFunctionIDForParent() {
		return functionIDForParent;
	}

	/**
	 * @param functionIDForParent 要设置的 functionIDForParent
	 */
	public void setFunctionIDForParent(Long functionIDForParent) {
		this.functionIDForParent = functionIDForParent;
	}

	/**
	 * @return 返回 functionIDForEdit
	 */
	public String getFunctionIDForEdit() {
		return functionIDForEdit;
	}

	/**
	 * @param functionIDForEdit 要设置的 functionIDForEdit
	 */
	public void setFunctionIDForEdit(String functionIDForEdit) {
		this.functionIDForEdit = functionIDForEdit;
	}

	/**
	 * @return 返回 functionBiz
	 */
	public FunctionBiz getFunctionBiz() {
		return functionBiz;
	}

	/**
	 * @param functionBiz 要设置的 functionBiz
	 */
	public void setFunctionBiz(FunctionBiz functionBiz) {
		this.functionBiz = functionBiz;
	}

	/**
	 * @return 返回 pbpmTRoleList
	 */
	public List<PbpmTRole> getPbpmTRoleList() {
		return pbpmTRoleList;
	}

	/**
	 * @param pbpmTRoleList 要设置的 pbpmTRoleList
	 */
	public void setPbpmTRoleList(List<PbpmTRole> pbpmTRoleList) {
		this.pbpmTRoleList = pbpmTRoleList;
	}

	/**
	 * @return 返回 pbpmTRoleDao
	 */
	public PbpmTRoleDao getPbpmTRoleDao() {
		return pbpmTRoleDao;
	}

	/**
	 * @param pbpmTRoleDao 要设置的 pbpmTRoleDao
	 */
	public void setPbpmTRoleDao(PbpmTRoleDao pbpmTRoleDao) {
		this.pbpmTRoleDao = pbpmTRoleDao;
	}

	/**
	 * @return 返回 roleList
	 */
	public List<PbpmTRole> getRoleList() {
		return roleList;
	}

	/**
	 * @param roleList 要设置的 roleList
	 */
	public void setRoleList(List<PbpmTRole> roleList) {
		this.roleList = roleList;
	}

	/**
	 * @return 返回 roleIDForFunction
	 */
	public String getRoleIDForFunction() {
		return roleIDForFunction;
	}

	/**
	 * @param roleIDForFunction 要设置的 roleIDForFunction
	 */
	public void setRoleIDForFunction(String roleIDForFunction) {
		this.roleIDForFunction = roleIDForFunction;
	}

	/**
	 * @return 返回 pbpmFunctionTypeList
	 */
	public List<PbpmTSysCode> getPbpmFunctionTypeList() {
		return pbpmFunctionTypeList;
	}

	/**
	 * @param pbpmFunctionTypeList 要设置的 pbpmFunctionTypeList
	 */
	public void setPbpmFunctionTypeList(List<PbpmTSysCode> pbpmFunctionTypeList) {
		this.pbpmFunctionTypeList = pbpmFunctionTypeList;
	}

}
