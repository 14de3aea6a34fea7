/*
 * Decides access by checking permission strings against the permission collection of the user held
 * by the request wrapper. judgeElementByPer lets through elements without a permission attribute
 * and requires a logged-in user for all others, then calls judge. judge accepts either a single
 * permission or a "|"-separated list of alternatives.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.AppUserInfo;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

/**
 * <p>标题: 权限类</p>
 * <p>描述: 判断权限</p>
 *
 */
public class Permission {
    private ServletHttpReqRes reh;

    public Permission(ServletHttpReqRes reh) {
        this.reh = reh;
    }

    public Permission(HttpServletRequest req) {
        reh = new ServletHttpReqRes(req);
    }

    //判断某一Element是否可供访问.
    public boolean judgeElementByPer(Element el) {
        // A null element is denied, while an empty or missing permission attribute grants access
        // even to a user who is not logged in.
        if (el == null) return false;
        String per = el.getAttributeValue("permission");
        if (per == null || per.equals("")) {
            return true;
        } else if (!isLogin()) {
            return false;
        } else {
            return judge(el.getAttributeValue("permission"));
        }
    }

    public boolean judge(String per) {
        AppUserInfo userVO = reh.getUserVO();
        if (userVO == null) return false;
        if (per == null) return false;
        if (per.equals("")) return false;
        // Without "|" the whole string must be held as one permission. With "|" any one listed
        // permission is enough; for example, "A|B" passes for a user holding only B.
        if(per.indexOf("|")==-1) {
            return userVO.getPermission().contains(per);
        }
        else {
            String[] tmp=MyString.split(per, "|");
            for(int i=0;i<tmp.length;i++) {
                if(userVO.getPermission().contains(tmp[i])) return true;
            }
            return false;
        }
    }
    

    /**
     * A user counts as logged in only when a user object exists and its user id is non-empty.
     */
    public boolean isLogin() {
        AppUserInfo userVO = reh.getUserVO();
        if (userVO == null) return false;
        if (userVO.getUserID()==null) return false;
        if (userVO.getUserID().equals("")) return false;
        return true;
    }


}
