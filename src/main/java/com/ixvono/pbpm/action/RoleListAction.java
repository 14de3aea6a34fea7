/*
 * Loads one page of a user's role selection state: queryRole reads the page number and user id
 * from the request, puts the page number on the PageList and passes it, with a PbpmRUserRole
 * carrying only the user id, to findNowRolesState.
 */
package com.ixvono.pbpm.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmRUserRole;
import com.ixvono.pbpm.biz.ManagerRUserRoleBiz;
import com.ixvono.pbpm.biz.imp.ManagerRUserRoleBizImpl;

/**
 * Struts Action：用户角色选择画面。
 */

public class RoleListAction extends BaseAction {

    private static final String className = RoleListAction.class.getName();

    private PageList list = new PageList();


    private ManagerRUserRoleBiz biz = new ManagerRUserRoleBizImpl();


    public RoleListAction(){

    }

    public String queryRole(){

        long number=0;
        int userId=0;

        String number_new = getRequest().getParameter("number");
        String userId_new = getRequest().getParameter("userId");

        // A missing or non-numeric parameter makes either parse throw NumberFormatException.
        number = Long.parseLong(number_new);
        userId = Integer.parseInt(userId_new);

        list.setCurrentPageNumber(number);

        PbpmRUserRole pbpmRUserRole = new PbpmRUserRole();
        pbpmRUserRole.setUserId(userId);

        // No return value from this call is kept; any result reaches the action only through the
        // two arguments.
        biz.findNowRolesState(list, pbpmRUserRole);

        return SUCCESS;
    }

}
