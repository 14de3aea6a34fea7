/*
 * Holds a logged-in user's identity, unit, organisation and role data together with a permission
 * list that perJudge checks access against. Most string fields start as "" rather than null, while
 * parentID and isChange start as "0" and srcUserId starts as null. The getXxxLongID methods turn
 * the string IDs into Long values and return null for blank ones. Subclasses such as the
 * application-side user record build on these protected fields directly.
 */
package com.galvivan.framework.login.domain;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.sso.domain.UserInfoSSO;
import com.galvivan.java.util.PBArrayList;

/**
 * 用户基本信息
 */
public class UserInfo  extends UserInfoSSO{
    /**
     * A fresh instance has userID "", so perJudge("XX|YY") stops at the blank-ID check and this
     * prints false.
     */
    public static void main(String[] args) {
        UserInfo x = new UserInfo();
        System.out.println(x.perJudge("XX|YY"));

    }

    /**
     * 用户ID
     */
    protected String userID = "";

    /**
     * 用户姓名
     */
    protected String userName = "";

    /**
     * session id
     */
    protected String sessionID = "";

    /**
     * 登录IP
     */
    protected String loginIP = "";

    /**
     * 登录时间
     */
    protected String loginTime = "";

    /**
     * 所属单位ID
     */
    protected String entID = "";
    protected String parentEntID = "";
      
    /**
     * 所属单位
     */
    protected String entName = "";
    protected String entCode = "";

    protected String doamin = "";
    /**
     * 用户所拥有的权限列表
     */

    protected PBArrayList permission = new PBArrayList();

    /**
     * 缺省父id
     */

    protected String parentID = "0";

    /**
     * Kept apart from isSysAdmin; perJudge reads neither flag, only userID and the permission
     * list.
     */
    protected boolean isAdmin = false; //是否有管理员权限

    /**
     * 是否是系统管理员
     */
    protected boolean isSysAdmin = false;
    /**
     *用户类型
     */
    protected String userType = "";
    /**
     * 用户类型名称
     */
    protected String userTypeName="";
    /**
     * 单位下面拥有的子单位个数
     */
    protected int subCompanyNum = 0;

    /**
     * 人员扩展表ID
     */
    protected String extendID = "";
    /**
     * 超时时间
     */
    protected String outTime = "";
    /**
     * 判断用户是否第一次登录再对用户弹出提示修改密码的操作
     */
    protected String isChange = "0";

    protected String caID="";

    
    
    
    /**
     * 加密后的密码
     */
    protected String jmPwd = "";

    protected String orgID = "";		//机构ID 


    protected String orgCode = "";	//机构CODE 

    protected String orgName = "";	    //机构名称


    protected String parentOrgId = "";  //父机构id

    protected String roleId = "";          //用户角色

    protected String roleCode = "";       //用户角色编码

    /**
     * Unlike the string IDs, this starts as null and has no blank-value handling.
     */
    protected Long srcUserId;       //内外网用户在内网中的userId

    public Long getSrcUserId() {
        return srcUserId;
    }

    public void setSrcUserId(Long srcUserId) {
        this.srcUserId = srcUserId;
    }

    public UserInfo(){

    }

     public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getOrgID() {
		return orgID;
	}

   /**
    * A null or blank orgID gives null. Otherwise the value is parsed without trimming, so "12"
    * gives 12L, but " 12" or any non-numeric text throws NumberFormatException.
    */
   public Long getOrgLongID() {

    	if (orgID == null || orgID.trim().equals("")) {
			return null;
		}
        return Long.parseLong(orgID);
    }


	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}




	public String getJmPwd() {
		return jmPwd;
	}

	public void setJmPwd(String jmPwd) {
		this.jmPwd = jmPwd;
	}

	public String getIsChange() {
		return isChange;
	}

	public void setIsChange(String isChange) {
		this.isChange = isChange;
	}

	public String getOutTime() {
		return outTime;
	}

	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}

	public String getExtendID() {
		return extendID;
	}

	public void setExtendID(String extendID) {
		this.extendID = extendID;
	}

	public boolean isAdmin() {
		return isAdmin;
	}

	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getDoamin() {
		return doamin;
	}

	public void setDoamin(String doamin) {
		this.doamin = doamin;
	}

	public String getEntID() {
        return entID;
    }

    /**
     * Same rule as getOrgLongID, applied to entID: blank gives null, and the untrimmed text must
     * be a plain number.
     */
    public Long getEntLongID() {

    	if (entID == null || entID.trim().equals("")) {
			return null;
		}
        return Long.parseLong(entID);
    }

    public void setEntID(String entID) {
        this.entID = entID;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    

    public String getLoginIP() {
        return loginIP;
    }

    public void setLoginIP(String loginIP) {
        this.loginIP = loginIP;
    }

    public PBArrayList getPermission() {
        return permission;
    }

    /**
     * Replaces the list reference, so later changes to the list passed in are seen by perJudge.
     */
    public void setPermission(PBArrayList permission) {
        this.permission = permission;
    }

    /**
     * Swaps in a new empty list instead of emptying the old one, so a list obtained earlier from
     * getPermission keeps its entries.
     */
    public void clearPermission() {
        permission = new PBArrayList();
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Same rule for userID: blank gives null, and the untrimmed text must parse as a long.
     */
    public Long getUserLongID() {

    	if (userID == null || userID.trim().equals("")) {
			return null;
		}

        return Long.parseLong(userID);
    }


    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getParentEntID() {
        return parentEntID;
    }

    public void setParentEntID(String parentEntID) {
        this.parentEntID = parentEntID;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isSysAdmin() {
        return isSysAdmin;
    }

    public void setSysAdmin(boolean isSysAdmin) {
        this.isSysAdmin = isSysAdmin;
    }

    public int getSubCompanyNum() {
        return subCompanyNum;
    }

    public void setSubCompanyNum(int subCompanyNum) {
        this.subCompanyNum = subCompanyNum;
    }

    /**
     * 用户是否有此权限
     * 用户ID为1时返回true,用户ID为空时返回false,如果权限为""则true
     * 多个权限用|分隔,有一个即返回true
     * 如果没权限,则返回false
     * @param per String
     * @return boolean
     **/
    public boolean perJudge(String per) {

        // User ID "1" passes every check, even for a null or blank per, before any other test
        // runs.
        if (userID.equals("1")) {
            return true;
        }

        // A blank user ID denies everything, including an empty permission string, because this
        // check runs before the blank-per rule.
        if (userID.trim().equals("")) {

            return false;
        }
        // For a known user, a null or blank permission string means no restriction.
        if (per == null || per.trim().equals("")) {
            return true;
        }

        // Several codes joined by "|" grant access if any single trimmed piece is in the list. For
        // example, "XX|YY" with a list holding only "YY" returns true on the second piece, and
        // with neither code present it returns false.
        if (per.indexOf("|") != -1) {
            String arr[] = MyString.split(per, "|");
            for (int i = 0; i < arr.length; i++) {
                if (permission.contains(arr[i].trim())) {
                    return true;
                }
            }
            return false;
        }

        // A single code is trimmed and must itself be an entry in the list.
        if (permission.contains(per.trim())) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * setCaID can store null. This getter turns a null into "" and keeps that value, so it never
	 * returns null.
	 */
	public String getCaID() {
		if(caID==null){
			caID="";
			
		}
		return caID;
	}

	public void setCaID(String caID) {
		this.caID = caID;
	}

	public String getEntCode() {
		return entCode;
	}

	public void setEntCode(String entCode) {
		this.entCode = entCode;
	}

	public String getUserTypeName() {
		return userTypeName;
	}

	public void setUserTypeName(String userTypeName) {
		this.userTypeName = userTypeName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

    public String getRoleId() {
       return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getParentOrgId() {
       return parentOrgId;
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }
}
