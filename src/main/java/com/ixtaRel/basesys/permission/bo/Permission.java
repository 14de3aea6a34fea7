package com.ixtaRel.basesys.permission.bo;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.AppUserInfo;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

/**
 * 包含权限判断的操作类
 * 可以单独判断一个权限，或一个权限集，也可以判断一个elemnet所代表的权限
 */
@Deprecated
public class Permission {
    private ServletHttpReqRes reh;

    public Permission(ServletHttpReqRes reh){
        this.reh = reh;
    }

    public Permission(HttpServletRequest req){
        this.reh = new ServletHttpReqRes(req);
    }

    /**
     *@param el org.jdom.Element
     */
    public boolean judgeElementByPer(Element el){
        // A null element is denied. An element with no permission attribute, or an empty one, is
        // allowed. A request whose user ID is empty (not logged in) is denied. Anything else is
        // checked by judge.
        if(null==el){
            return false;
        }

        String per = el.getAttributeValue("permission");
        if(null== per || per.equals("")){
            return true;
        }else{
            if(reh.getUserInfo().getUserID().equals("")){   //空用户ID(未登录)不允许
                return false;
            }else{
                return this.judge(el.getAttributeValue("permission"));
            }
        }
    }

    /**
     *@param per String  权限码 可以使用"|"连接
     */
    public boolean judge(String per){
        // Denied when no user is held or the code is null or empty. Codes joined by "|" pass if
        // the user holds any one of them, e.g. "a|b" passes for a user holding only b.
        AppUserInfo userVO = reh.getUserVO();
        if(null==userVO){
            return false;
        }if(null==per){
            return false;
        }else{
            if(per.equals("")){
                return false;
            }else{
                if(per.indexOf("|") == -1){ //只有一个判断项
                    return userVO.getPermission().contains(per);
                }else{
                    String[] tmp = MyString.split(per,"|");
                    for(int i=0;i<tmp.length;i++){
                        if(userVO.getPermission().contains(tmp[i])){
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
    }

    public boolean isLogin(){
        AppUserInfo userVO = reh.getUserVO();
        // Logged in means there is a user object and its user ID is neither null nor empty.
        if(null==userVO){
            return false;
        }if(null==userVO.getUserID()){
            return false;
        }else{
            if(userVO.getUserID().equals("")){
                return false;
            }else{
                return true;
            }
        }
    }
}
