/*
 * Shows a page of users and, when a process definition or node is given, whether the session user
 * already consigns to each listed user. showPbpmUserList hands pageInfo, currentPage and
 * pagerMethod to the user service and keeps the returned page's list in userList. If the filter
 * holds, it asks the consign service about each user in turn, and the answers fill selectList in
 * the same order as userList. Fields such as userName, loginName and loginPWD are plain form
 * properties that showPbpmUserList does not read.
 */
package com.ixvono.pbpm.component.conSign;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.biz.PbpmConsignService;
import com.ixvono.pbpm.biz.PbpmUrgerService;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.common.UserService;
import com.ixvono.pbpm.common.galvivan.entity.GalviVanTUser;
import com.ixvono.pbpm.dao.PbpmTUserDao;
import com.ixvono.pbpm.vo.UserVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

public class PbpmTUserAction extends ActionSupport {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the current page's rows; showPbpmUserList casts each one to UserVO.
	 */
	private List<?> userList;
	private PbpmTUser pbpmTUser = new PbpmTUser();

	private GalviVanTUser galviVanTUser = new GalviVanTUser();

	private PageInfo pageInfo = new PageInfo();

	private String actionName = "pbpmShowUserList.action";

	private String currentPage;

	private String pagerMethod;

	private String userName;

	private String loginName;

	private String loginPWD;

	private Long userIDForUpdate;

	private Long userId;

	private String nodeName;

	private PbpmConsignService pbpmConsignService;

	private String loginPwd;

	private String processDefinitionId;
	PbpmTUserDao pbpmTUserDao;
	String processDefinitionName;
	/**
	 * Parallel to userList: entry i is "true" or "false" for user i.
	 */
	List<String> selectList = new ArrayList<String>();
	PbpmUrgerService pbpmUrgerService;
	ProcessDefinitionService processDefinitionService;
	private UserService userService;
	private UserVO userVO;

	public String showPbpmUserList() throws SQLException {
		UserInfo userVO =(UserInfo) ServletActionContext.getRequest().getSession().getAttribute(
		        "SESSION_USER");
		// Stays null without a session user. If users are then checked, Long.parseLong(null)
		// throws NumberFormatException, which the catch turns into "error".
		String authorId=null;
		if (userVO != null){
			authorId = userVO.getUserID();
		}
		try {
			pageInfo = userService.showPbpmUserListBiz(pageInfo, currentPage,
					pagerMethod);
			userList = pageInfo.getPageList();
			// Runs when the definition id and name are both non-empty, or when the node name is
			// non-empty. Example: id "5", name "", node "approve" passes through the node test,
			// while id "5", name "", node null does not.
			if (((processDefinitionId != null && !processDefinitionId
					.equals("")) && (processDefinitionName != null && !processDefinitionName
					.equals("")))
					|| (nodeName != null && !nodeName.equals(""))) {
				if (userList != null && userList.size() > 0) {
					for (Object ob : userList) {
						// A row that is not a UserVO throws ClassCastException, which ends in
						// "error".
						UserVO pt = (UserVO) ob;
						// Role and org are passed as null, so only the user-to-user relation is
						// asked about. The Boolean is unboxed at the if, so a null answer would
						// throw.
						Boolean flag = pbpmConsignService
								.judgeSelectProcessDefinition(processDefinitionId,
										processDefinitionName, nodeName,
										Long.parseLong(authorId), pt.getUserId().longValue(), null, null);
						if (flag) {
							selectList.add("true");
						} else {
							selectList.add("false");
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure returns "error", and selectList may already hold answers for the rows
			// before the failing one.
			e.printStackTrace();
			return "error";
		}
		return SUCCESS;
	}

	public List getUserList() {
		return userList;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public PbpmTUser getPbpmTUser() {
		return pbpmTUser;
	}

	public void setPbpmTUser(PbpmTUser pbpmTUser) {
		this.pbpmTUser = pbpmTUser;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setPagerMethod(String pagerMethod) {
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

	public String getLoginPwd() {
		return loginPwd;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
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

	public UserService getUserService() {
		return userService;
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public String getPagerMethod() {
		return pagerMethod;
	}

	/**
	 * A list set here receives the later appends from showPbpmUserList in place of the initial
	 * empty one.
	 */
	public void setSelectList(List<String> selectList) {
		this.selectList = selectList;
	}

	public void setUserList(List<?> userList) {
		this.userList = userList;
	}

	public UserVO getUserVO() {
		return userVO;
	}

	public void setUserVO(UserVO userVO) {
		this.userVO = userVO;
	}

	public void setPbpmUrgerService(PbpmUrgerService pbpmUrgerService) {
		this.pbpmUrgerService = pbpmUrgerService;
	}

	public void setProcessDefinitionService(
			ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}

	public List<String> getSelectList() {
		return selectList;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public PbpmUrgerService getPbpmUrgerService() {
		return pbpmUrgerService;
	}

	public ProcessDefinitionService getProcessDefinitionService() {
		return processDefinitionService;
	}

	public String getProcessDefinitionName() {
		return processDefinitionName;
	}

	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}
	public PbpmConsignService getPbpmConsignService() {
		return pbpmConsignService;
	}

	public void setPbpmConsignService(PbpmConsignService pbpmConsignService) {
		this.pbpmConsignService = pbpmConsignService;
	}

}
