/*
 * Action that loads users through the UserMgr and exposes them to the view through userList and
 * user. queryUserList fetches users filtered by userName, printing diagnostics and a direct SQL
 * read along the way. queryUserListByPage fetches one page, then stores paging info and the
 * userName condition on the request. showUserDetail loads one user by userId. Each action catches
 * and prints exceptions, so it returns "success" whether or not its work completed.
 */
package com.teldemex.demo.system.action;

import com.teldemex.demo.common.Common;
import com.teldemex.demo.system.biz.UserMgr;
import com.teldemex.demo.system.model.User;
import com.teldemex.framework.base.SearchVO;
import com.teldemex.framework.exception.TeldeMexException;
import com.teldemex.framework.struts.TeldeMexAction;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;

import java.util.List;

public class UserAction extends TeldeMexAction {
	
	/**
	 * Set through setUserMgr; every query action calls it, so it must be assigned before any
	 * action runs.
	 */
	private UserMgr userMgr;
	private User search;
	private User user;
	private String userId;
	private String userName;
	private List userList;

	
	public List getUserList() {
		return userList;
	}
	public void setUserList(List userList) {
		this.userList = userList;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public UserMgr getUserMgr() {
		return userMgr;
	}
	public void setUserMgr(UserMgr userMgr) {
		this.userMgr = userMgr;
	}
	
	public String queryUserList () throws TeldeMexException {
		try {
			// Diagnostic only: it reports whether the request, the session and the SESSION_USER
			// attribute exist, and does not affect the result.
			if (reh.getReq()==null) {
				System.out.println("\n\n\nqueryUserList-----req is null");
			} else {
				System.out.println("\n\n\nqueryUserList-----req is not null");
				if (reh.getReq().getSession()==null) {
					System.out.println("\n\n\nqueryUserList-----session is null");
				} else {
					System.out.println("\n\n\nqueryUserList-----session is not null");
					Object o = reh.getReq().getSession().getAttribute("SESSION_USER");
					if (o==null) {
						System.out.println("\n\n\nqueryUserList-----userVO is null");
					} else {
						System.out.println("\n\n\nqueryUserList-----userVO is not null");
					}
				}
			}

			// A separate try, so a failure reading the database time is printed and the user query
			// still runs.
			try {
				
				System.out.println("\n\n\nqueryUserList----------sysTime:" + userMgr.getBaseDao().getSysTime());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If getUserVO() returns null, the outer catch skips the rest, and userList keeps its
			// previous value.
			System.out.println("\n\n\nqueryUserList----------userID:" + reh.getUserVO().getUserID());
			
			User user = new User();
			user.setUserName(userName);
			// Opens a framework connection over the DAO's connection and prints each
			// user_id/user_name row. That array is only logged; userList comes from the
			// getUserList query below.
			DBConnectionFactory dbcF = new DBConnectionFactory();
			DBConnection dbc = dbcF.getSpringConnection(userMgr.getBaseDao().getConnection());
			String[][] arr = dbc.getArr("select user_id,user_name from bos_t_user");
			if (arr!=null) {
				for (int i = 0; i < arr.length; i++) {
					System.out.println("get dbc from spring query:userID="+arr[i][0]+" userName="+arr[i][1]);
				}
			}
			userList = userMgr.getList(user,"getUserList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}
	
	public String queryUserListByPage () {
		try {
			SearchVO searchVO = new SearchVO();
			// The page defaults to 1 when currentPage is null or empty, and "3" selects page 3. A
			// non-numeric value throws, is caught, and leaves userList unchanged.
			int currentPage_i = 1;
			if(currentPage != null && !currentPage.equals("")) {
				currentPage_i = Integer.parseInt(currentPage);
			}
			searchVO.setPage(currentPage_i);
			User user = new User();
			user.setUserName(userName);
			userList = userMgr.getList(user,"getUserListByPage", searchVO);
			// pageInfo is read from searchVO only after the paged query has run with it, then
			// published on the request.
			getReq().setAttribute("pageInfo",searchVO.getPageInfo());
			// Records the userName filter as a conditionList entry on the request, next to
			// pageInfo.
			Common comm = new Common(getReq(),getRes());
			comm.addCondition("userName", this.userName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}
	
	public static void main(String[] args) {
		UserAction useraction = new UserAction();
		try {
			useraction.queryUserList ();
		} catch (TeldeMexException e) {
			e.printStackTrace();
		}
		
	}
	
	public String showUserDetail () throws TeldeMexException {
		try {
			System.out.println("\n\n\nshowUserDetail----------userID:" + reh.getUserInfo().getUserID());
			// userId must already be set; the loaded record replaces user for the view.
			user = userMgr.getUserDetail(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}
	

}
