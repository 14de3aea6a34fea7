/*
 * Struts action that shows one page of users and, when a process definition id is given, marks
 * which of them are already urgers for that definition. showPbpmUserList fetches the page from
 * userService using currentPage and pagerMethod and keeps its rows in userList. For each row it
 * asks pbpmUrgerService about the definition's name and fills selectList with "true" or "false" in
 * the same order. Services are injected through setters. Any exception produces ERROR.
 */
package com.ixvono.pbpm.component.urger;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.PbpmTUser;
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
     * Rows of the current page; each row is cast to UserVO when urger flags are computed.
     */
    private List<?> userList;

    /**
     * Created up front so request parameters addressed to its properties have an object to bind
     * into.
     */
    private PbpmTUser pbpmTUser = new PbpmTUser();

    private GalviVanTUser galviVanTUser = new GalviVanTUser();

    private PageInfo pageInfo = new PageInfo();

    /**
     * Default value is the user list action's name; the page can override it through
     * setActionName.
     */
    private String actionName = "pbpmShowUserList.action";

    private String currentPage;

    private String pagerMethod;
    // 查询条件：姓名
    private String userName;
    // 查询条件：用户名
    private String loginName;
    // 修改用户的时候从数据库获取的用户密码
    private String loginPWD;
    // 页面勾选的需要修改的用户的ID
    private Long userIDForUpdate;
    // user的ID
    private Long userId;
    // 用户密码
    private String loginPwd;

    PbpmTUserDao pbpmTUserDao;

    /**
     * 从查询条件页面传过来的需要定义的流程
     */
    String pbpmProcessDefinitionId;
    /**
     * 流程定义名称
     */
    String processDefinitionName;
    /**
     * 记录列表中每个用户是否已是该流程的催办人
     */
    List<String> selectList = new ArrayList<String>();

    PbpmUrgerService pbpmUrgerService;
    ProcessDefinitionService processDefinitionService;
    /**
     * 用户管理的IoC
     */
    private UserService userService;

    private UserVO userVO;

    public String showPbpmUserList() throws SQLException {
        // The logged-in user is read from the session attribute "SESSION_USER". When it is absent,
        // authorId stays null and the listing still proceeds.
        UserInfo userVO = (UserInfo) ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER");

        String authorId =null;

        if(userVO!=null)
        {
        	authorId = userVO.getUserID();
        }


        try {

            // The service returns the page object that replaces the current one; currentPage and
            // pagerMethod pass straight through as request strings.
            pageInfo = userService.showPbpmUserListBiz(pageInfo, currentPage, pagerMethod);

            userList = pageInfo.getPageList();
            // A non-numeric id makes Long.parseLong throw, and the catch below turns that into
            // ERROR.
            if (pbpmProcessDefinitionId != null) {

                PbpmProcessDefinition pbpmProcessDefinition = processDefinitionService
                        .getPbpmProcessDefinition(Long.parseLong(pbpmProcessDefinitionId));
                if (pbpmProcessDefinition != null) {
                    this.processDefinitionName = pbpmProcessDefinition.getPdName();
                    if (userList != null && userList.size() > 0) {
                        for (Object ob : userList) {
                            UserVO pt = (UserVO) ob;

                            // The urger check is by definition name and user id, with the last two
                            // arguments null. Example: a page of three users where only the second
                            // is an urger gives selectList ["false", "true", "false"].
                            Boolean flag = pbpmUrgerService.judgeUrger(pbpmProcessDefinition.getPdName(),
                                    Long.parseLong(pt.getUserId().toString()), null, null);
                            if (flag) {

                                this.selectList.add("true");
                            } else {

                                this.selectList.add("false");
                            }

                        }

                        // Same result as the fall-through return; the only difference is that
                        // selectList and processDefinitionName are now filled.
                        return SUCCESS;
                    }
                }
            }

            return SUCCESS;

        } catch (Exception e) {
            // Any failure from paging, id parsing or the service calls is printed and reported as
            // the ERROR result rather than thrown.
            e.printStackTrace();
            return ERROR;
        }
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

    /**
     * Set only when the definition id resolves, or when bound directly through the setter below.
     */
    public String getProcessDefinitionName() {
        return processDefinitionName;
    }

    public void setProcessDefinitionName(String processDefinitionName) {
        this.processDefinitionName = processDefinitionName;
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

    public String getPbpmProcessDefinitionId() {
        return pbpmProcessDefinitionId;
    }

    public void setPbpmProcessDefinitionId(String pbpmProcessDefinitionId) {
        this.pbpmProcessDefinitionId = pbpmProcessDefinitionId;
    }

    public void setPbpmUrgerService(PbpmUrgerService pbpmUrgerService) {
        this.pbpmUrgerService = pbpmUrgerService;
    }

    public void setProcessDefinitionService(ProcessDefinitionService processDefinitionService) {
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

}
