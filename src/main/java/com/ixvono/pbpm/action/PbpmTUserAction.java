/*
 * Struts2 action behind the user pages. It loads one user by ID into form fields, lists users one
 * page at a time, and loads the logged-in user's own record. The user data comes from UserBiz,
 * which must be set through setUserBiz before any action method runs. The logged-in user is found
 * through the session attribute "SESSION_USER". Each action method prints the stack trace of any
 * exception and returns "error", and returns "success" otherwise.
 */
package com.ixvono.pbpm.action;

import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.biz.PbpmConsignService;
import com.ixvono.pbpm.biz.UserBiz;
import com.ixvono.pbpm.dao.PbpmTUserDao;
import com.ixvono.pbpm.vo.UserVO;
import com.ixvono.pbpm.common.galvivan.entity.GalviVanTUser;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

/**
 * <br>用户管理<br>
 * 
 */
public class PbpmTUserAction extends BaseAction { 
	private static final String className = PbpmTUserAction.class.getName();
	private static final long serialVersionUID = 1L;
	/** userList：用户列表 */
	private List<UserVO> userList;
	/**
	 * Starts as an empty user, so the getter does not return null unless a null is set.
	 */
	private PbpmTUser pbpmTUser = new PbpmTUser();//用户
	
	/**
	 * Also starts as an empty instance, for the same reason.
	 */
	private GalviVanTUser galviVanTUser = new GalviVanTUser();//用户
	
	/** pageInfo：分页对象 */
	private PageInfo pageInfo;
	/** actionName：页面名称 */
	private String actionName = "pbpmShowUserList.action";	
	/** 当前页 */
	private String currentPage;
	/** 分页方法 */
	private String pagerMethod;

	private String userName;
	private String loginName;
	private String loginPWD;

	private Long userIDForUpdate;// 此字段用于修改的页面中显示选中的用户信息
	private String userId; //用户ID
	private String resultMessage;
	
	/**
	 * Exposed to the view through gettotalRows and settotalRows.
	 */
	private String totalRows;
	private String oldLoginPWD;   // 原始密码
	
	PbpmTUserDao pbpmTUserDao;

	/** processDefinitionName：流程定义名称 */
	String processDefinitionName;
	
	/** nodeName：流程节点名称 */
	String nodeName;
	
	List <String> selectList = new ArrayList<String>();
	
	PbpmConsignService pbpmConsignService;
	private UserBiz userBiz;
	private UserVO userVO;
	/**
	 * <br>功能简述：显示用户信息<br>
	 * @return
	 * @throws SQLException
	 */
	public String showPbpmUser() throws SQLException
	{
		try
		{	
			userVO = userBiz.showPbpmUserBiz(userIDForUpdate);
			// getUserId().toString() throws NullPointerException when the loaded user has no ID,
			// which leads to "error". Only the ID, name and login name are copied. loginPWD keeps
			// whatever the request set.
			userId = userVO.getUserId().toString();
			userName = userVO.getUserName();
			loginName = userVO.getLoginName();	
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return "error";
		}
		return "success";
	}
	
	
	/**
	 * <br>功能简述：显示用户列表<br>
	 * @return
	 * @throws SQLException
	 */
	public String showPbpmUserList() throws SQLException
	{			
		// Reads the logged-in user from the session; authorId stays null when nobody is logged in.
		UserInfo sessionUser = (UserInfo) ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER");
		
		String authorId = null;
		if(sessionUser != null)
		{
			authorId = sessionUser.getUserID();
		}
		try
		{	
			// The biz layer takes the incoming paging state and returns a UserVO that holds this
			// page's users and the updated paging object.
			userVO = userBiz.showPbpmUserListBiz(pageInfo, currentPage,pagerMethod);
			userList = userVO.getUserList();
			pageInfo = userVO.getPageInfo();
			// Attaches the current rows to the returned pageInfo, so the paging object also
			// carries the list. A null pageInfo from the biz layer throws here, and the catch
			// turns that into "error".
			pageInfo.setPageList(userList);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return "error";
		}
		
		return "success";
	}

	/**
	 * <br>功能简述：显示用户自己信息<br>
	 * @return
	 * @throws SQLException
	 */
	public String showOwnUser() throws SQLException
	{
		try
		{
			// With no session user, userinfo is null and the next line throws. An ID that is not
			// numeric makes Long.parseLong throw. Either way the result is "error".
			UserInfo userinfo = (UserInfo) ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER");
			userVO = userBiz.showPbpmUserBiz(Long.parseLong(userinfo.getUserID())); 
			userId = userVO.getUserId().toString();
			userName = userVO.getUserName();
			loginName = userVO.getLoginName();	
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return "error";
		}
		return "success";
	}
	
	/**
	 * Returns the raw List type, although the field holds UserVO entries.
	 */
	public List getUserList()
	{
		return userList;
	}
	
	public PageInfo getPageInfo()
	{
		return pageInfo;
	}

	public PbpmTUser getPbpmTUser()
	{
		return pbpmTUser;
	}

	public void setPbpmTUser(PbpmTUser pbpmTUser)
	{
		this.pbpmTUser = pbpmTUser;
	}

	public String getActionName()
	{
		return actionName;
	}

	public void setActionName(String actionName)
	{
		this.actionName = actionName;
	}

	public void setPageInfo(PageInfo pageInfo)
	{
		this.pageInfo = pageInfo;
	}

	public void setCurrentPage(String currentPage)
	{
		this.currentPage = currentPage;
	}

	public void setPagerMethod(String pagerMethod)
	{
		this.pagerMethod = pagerMethod;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPWD() {
		return loginPWD;
	}

	public void setLoginPWD(String loginPWD) {
		this.loginPWD = loginPWD;
	}

	public Long getUserIDForUpdate() {
		return userIDForUpdate;
	}

	public void setUserIDForUpdate(Long userIDForUpdate) {
		this.userIDForUpdate = userIDForUpdate;
	}

	public String getProcessDefinitionName() {
		return processDefinitionName;
	}

	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	
	public List<String> getSelectList() {
		return selectList;
	}

	public void setPbpmConsignService(PbpmConsignService pbpmConsignService) {
		this.pbpmConsignService = pbpmConsignService;
	}

	public PbpmTUserDao getPbpmTUserDao() {
		return pbpmTUserDao;
	}

	public void setPbpmTUserDao(PbpmTUserDao pbpmTUserDao) {
		this.pbpmTUserDao = pbpmTUserDao;
	}


	public GalviVanTUser getGalviVanTUser() {
		return galviVanTUser;
	}

	public void setGalviVanTUser(GalviVanTUser galviVanTUser) {
		this.galviVanTUser = galviVanTUser;
	}


	public UserBiz getUserBiz() {
		return userBiz;
	}


	public void setUserBiz(UserBiz userBiz) {
		this.userBiz = userBiz;
	}


	public UserVO getUserVO() {
		return userVO;
	}


	public void setUserVO(UserVO userVO) {
		this.userVO = userVO;
	}


	public String getCurrentPage() {
		return currentPage;
	}


	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	public void setSelectList(List<String> selectList) {
		this.selectList = selectList;
	}


	public void setUserList(List<UserVO> userList) {
		this.userList = userList;
	}


	public String gettotalRows() {
		return totalRows;
	}


	public void settotalRows(String totalRows) {
		this.totalRows = totalRows;
	}


	public String getResultMessage() {
		return resultMessage;
	}


	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}


	public String getOldLoginPWD() {
		return oldLoginPWD;
	}


	public void setOldLoginPWD(String oldLoginPWD) {
		this.oldLoginPWD = oldLoginPWD;
	}

}
