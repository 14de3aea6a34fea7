/*
 * Implements FunctionBiz on three injected DAOs, mostly forwarding calls to PbpmTFunctionDao.
 * dispalyTree builds a root TreeVO with id 0 whose name is an HTML link to thisAction plus
 * ".action?functionIDForParent=0", aimed at the functionListIFrame frame, and attaches the
 * children loaded by FunctionTreeDao. showFunctionForRole counts the matching rows and builds a
 * PageInfo, either through PageService when a pager method is given or directly from the count. It
 * then fetches one page of roles and returns them together with that PageInfo inside a PbpmTRole.
 * The count and the role list are kept in instance fields, so each call overwrites them.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageService;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.bean.PbpmTRole;
import com.ixvono.pbpm.bean.PbpmTSysCode;
import com.ixvono.pbpm.biz.FunctionBiz;
import com.ixvono.pbpm.dao.FunctionTreeDao;
import com.ixvono.pbpm.dao.PbpmTFunctionDao;
import com.ixvono.pbpm.dao.PbpmTUserDao;
import com.ixvono.pbpm.vo.TreeVO;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The implements For FunctionBiz.
 * @ClassName: PbpmFucntionBizImpl
 */
public class PbpmFucntionBizImpl implements FunctionBiz {
	/**
	 * Prefixed to each Debug trace to identify the class.
	 */
	private static final String className = PbpmFucntionBizImpl.class.getName();
	/**
	 * Holds the row count from the last showFunctionForRole call, not a configured size, so a
	 * value given to setPageSize is replaced by the next such call.
	 */
	private int pageSize;
	/**
	 * Only read and written through its getter and setter in this class.
	 */
	private List<PbpmTPrivFunction> functionList;
	/**
	 * Replaced on every showFunctionForRole call with the page just fetched.
	 */
	private List<PbpmTRole> roleList;
	private FunctionTreeDao functionTreeDao;
	private PbpmTFunctionDao pbpmTFunctionDao;

	private PbpmTUserDao pbpmTUserDao;

	Logger log = Logger.getLogger(PbpmFucntionBizImpl.class);

	/**
	 * 显示某个功能下的user列表
	 */
	public List<PbpmTPrivFunction> showUserForFunction(Long functionId) {
		Debug.println("----------------invoke " + className
				+ ":showUserForFunction");
		return null;
	}

	/**
	 * 显示功能
	 */
	public PbpmTPrivFunction showPbpmFunctionBiz(Long functionID)
			throws SQLException {
		Debug.println("----------------invoke " + className
				+ ":showPbpmFunctionBiz");
		// SQLException from the DAO passes straight to the caller; nothing is caught here.
		return pbpmTFunctionDao.getFunction(functionID);
	}

	/**
	 * 显示上级功能
	 */
	public PbpmTPrivFunction showPbpmFunctionUpperBiz(Long functionID) {
		Debug.println("----------------invoke " + className
				+ ":showPbpmFunctionUpperBiz");
		return null;
	}

	/**
	 * 显示下级功能
	 */
	public List<PbpmTPrivFunction> showPbpmFucntionLowerBiz(Long functionID) {
		Debug.println("----------------invoke " + className
				+ ":showPbpmFucntionLowerBiz");
		return null;
	}

	/**
	 * 取得第一层的所有节点信息
	 * 
	 */
	public TreeVO dispalyTree(String thisAction) throws Exception {
		Debug.println("----------------invoke " + className + ":dispalyTree");
		TreeVO functionTreeVO = new TreeVO();
		// The root uses id 0, and its link passes the same 0 as functionIDForParent.
		functionTreeVO.setId(0L);
		functionTreeVO
				.setName("<a target='functionListIFrame' href='"
						+ thisAction
						+ ".action?functionIDForParent=0' style=text-decoration:none><font color=#1b2934>权限</font></a>");
		// 取得子节点
		functionTreeVO.setChildren(functionTreeDao
				.getAllCategoryOther(thisAction));
		return functionTreeVO;
	}

	/**
	 * 显示功能下的所有角色列表
	 */
	public PbpmTRole showFunctionForRole(PageInfo pageInfo,
			String currentPage, String functionId, String pagerMethod)
			throws SQLException {
		Debug.println("----------------invoke " + className
				+ ":showFunctionForRole");

		// The count becomes the total that both PageInfo branches are built from.
		pageSize = pbpmTFunctionDao.getCountUserForFunction(functionId);
		PbpmTRole roleVO = new PbpmTRole();
		// When pagerMethod is null or empty, currentPage is ignored and PageInfo is built from the
		// count alone.
		if (pagerMethod != null && !"".equals(pagerMethod)) {
			PageService pageService = new PageService();
			// The incoming pageInfo argument is replaced in both branches, so its value is never
			// read.
			pageInfo = pageService.getPager(currentPage, pagerMethod, pageSize);

			// The page size and start row of the new PageInfo bound the query to one page.
			roleList = pbpmTFunctionDao.getRoleForFunctionList(pageInfo
					.getPageSize(), pageInfo.getStartRow(), functionId);
			roleVO.setRoleList(roleList);
			roleVO.setPageInfo(pageInfo);
		} else {
			pageInfo = new PageInfo(pageSize);

			roleList = pbpmTFunctionDao.getRoleForFunctionList(pageInfo
					.getPageSize(), pageInfo.getStartRow(), functionId);
			roleVO.setRoleList(roleList);
			roleVO.setPageInfo(pageInfo);
		}
		return roleVO;
	}

	/**
	 * 按系统类型编码取得功能类型
	 */
	public List<PbpmTSysCode> queryFunctionType(String pbpmTSysTypeCode) {
		Debug.println("----------------invoke " + className
				+ ":queryFunctionType");

		// Forwards the type code unchanged; any runtime exception from the DAO reaches the caller.
		return pbpmTFunctionDao.getFunctionType(pbpmTSysTypeCode);
	}

	/**
	 * 取得某个角色所拥有的功能
	 */
	public List<String> getFunctionForRole(String roleId) {
		Debug.println("----------------invoke " + className
				+ ":getFunctionForRole");

		// Result comes straight from the DAO, with no filtering or null handling here.
		return pbpmTFunctionDao.getFunctionForRole(roleId);
	}

	public List showUserLinkFunctionListBiz(PageInfo pageInfo,
			String currentPage, String functionName) throws Exception {
		Debug.println("----------------invoke " + className
				+ ":showUserLinkFunctionListBiz");
		return null;
	}

	/**
	 * 显示低于本层的所有功能
	 */
	public List<PbpmTPrivFunction> showPbpmFunctionLowBiz(Long functionID) {
		Debug.println("----------------invoke " + className
				+ ":showPbpmFunctionLowBiz");
		return null;
	}

	public PbpmTFunctionDao getPbpmTFunctionDao() {
		return pbpmTFunctionDao;
	}

	public void setPbpmTFunctionDao(PbpmTFunctionDao pbpmTFunctionDao) {
		this.pbpmTFunctionDao = pbpmTFunctionDao;
	}

	public PbpmTUserDao getPbpmTUserDao() {
		return pbpmTUserDao;
	}

	public void setPbpmTUserDao(PbpmTUserDao pbpmTUserDao) {
		this.pbpmTUserDao = pbpmTUserDao;
	}

	public FunctionTreeDao getFunctionTreeDao() {
		return functionTreeDao;
	}

	public void setFunctionTreeDao(FunctionTreeDao functionTreeDao) {
		this.functionTreeDao = functionTreeDao;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<PbpmTPrivFunction> getFunctionList() {
		return functionList;
	}

	public void setFunctionList(List<PbpmTPrivFunction> functionList) {
		this.functionList = functionList;
	}

}
