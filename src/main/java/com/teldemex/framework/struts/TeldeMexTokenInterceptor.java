/*
 * Struts 2 interceptor that guards action requests by login and permission. It builds the
 * context-relative URL with its query string and looks up a permission element for it, retrying
 * without the query string. With no entry the action simply runs. With no SESSION_USER and
 * needLogin "true", it stores the target URL and Referer in the session and returns accessDeny. A
 * logged-in user must hold at least one of the |-separated permission codes, or the result is
 * permissionDeny. Otherwise the invocation continues.
 */
package com.teldemex.framework.struts;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.teldemex.framework.conf.TeldeMexConstants;
import com.teldemex.framework.logger.TeldeMexLogger;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.init.StrutsActionPermisson;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.framework.util.Debug;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

/**
 * 检查action请求的登录状态和权限
 * 
 *
 */
public class TeldeMexTokenInterceptor extends AbstractInterceptor {
    
    private static final TeldeMexLogger logger = TeldeMexLogger.getLogger(TeldeMexTokenInterceptor.class);

    private String allowUserType = null;

    /**
     * Result names returned instead of invoking the action; they have to be mapped as results in
     * the Struts configuration.
     */
    private static final String ACCESS_DENY = "accessDeny";
    private static final String ACCESS_NO_PERMISSION = "permissionDeny";

    public String getAllowUserType() {
        return allowUserType;
    }

    public void setAllowUserType(String allowUserType) {
        this.allowUserType = allowUserType;
    }

    public String intercept(ActionInvocation invocation) throws Exception {
    	Debug.println("TeldeMexTokenInterceptor----intercept  start");
        Map session = invocation.getInvocationContext().getSession();
        String url=formatURL(ServletActionContext.getRequest());
        Debug.println("TeldeMexTokenInterceptor----intercept  url=" + url);
        StrutsActionPermisson actionPermisson = new StrutsActionPermisson();
        ElementVO permission = actionPermisson.getPermission(url);
        int queryIndex = url.indexOf('?');
        // Example: "/job/list.action?page=2" is looked up whole first, then as "/job/list.action".
        if (permission == null && queryIndex >= 0) {
            permission = actionPermisson.getPermission(url.substring(0, queryIndex));
        }
        if(permission != null) {
			Debug.println("TeldeMexTokenInterceptor----permission is not null");
			// A user who is not logged in passes through to the action when needLogin is anything
			// other than "true".
			if (!session.containsKey("SESSION_USER")) {
				Debug.println("TeldeMexTokenInterceptor----intercept  no login");
				// 需要登录时,保存登录前的地址并拒绝访问
				if (permission.getAttributeValueReplaceNull("needLogin").equals(
						"true")) {
					logger.logInfo("intercept(ActionInvocation) - 用户未登陆。");
					// Both session entries are written before denying, so the page behind
					// accessDeny can send the user on after login.
					ServletActionContext.getRequest().getSession().setAttribute(TeldeMexConstants.SESSION_TELDEMEX_STORE_URL, url);
	                ServletActionContext.getRequest().getSession().setAttribute(TeldeMexConstants.SESSION_TELDEMEX_STORE_BACK_URL, ServletActionContext.getRequest().getHeader("Referer"));
					return ACCESS_DENY;
				}
			} else {
				Debug.println("TeldeMexTokenInterceptor----intercept is login");
				// 进行action请求的权限控制
				String per = permission.getAttributeValueReplaceNull("permission");
				
				Debug.println("TeldeMexTokenInterceptor----intercept  permission="
								+ per);
				// A blank or empty permission attribute lets any logged-in user through.
				if (!per.trim().equals("")) {
					UserInfo userVO = (UserInfo) ServletActionContext
							.getRequest().getSession()
							.getAttribute("SESSION_USER");

					// Example: "ADMIN|HR" gives two codes; one match through
					// getPermission().contains is enough, and the loop stops there.
					String[] arr = MyString.split(per, "|");
					
					boolean flag = false;
					for (int i = 0; i < arr.length; i++) {
						if(userVO.getPermission().contains(arr[i])){
							flag =true;
							break;
						}
					}
					if(!flag){
						return ACCESS_NO_PERMISSION;
					}
				}
			}
        }else{
        	Debug.println("TeldeMexTokenInterceptor----permission is null");
        }

        Debug.println("TeldeMexTokenInterceptor----intercept  end");
        // Reached when there is no entry, when no login is needed, or when the permission check
        // passed.
        return invocation.invoke();
    }
    protected String formatURL(HttpServletRequest request)
	 {
	  StringBuffer bufURL = new StringBuffer(request.getRequestURI());
	  String context = request.getContextPath();
	  String para = request.getQueryString();
	  // Example: URI "/app/job/list.action" with context "/app" gives i = 0. The delete removes
	  // nothing and the replace drops the first four characters, leaving "/job/list.action". For
	  // the root context "" the index is 0 and nothing is removed.
	  int i = bufURL.indexOf(context);
	  bufURL.delete(0, i);
	  bufURL.replace(0, context.length(), "");
	  if (para != null)
	  {
	   bufURL.append("?");
	   bufURL.append(para);
	  }
	  return bufURL.toString();
	 }
}
