/*
 * Guards requests by looking up a permission element for the request path, then either redirecting
 * or passing the request down the chain. The path is the URI minus everything through the context
 * path, plus any query string, so rules are keyed by context-relative URLs. A path with no element
 * passes freely. Otherwise a missing session user is checked against needLogin, and a logged-in
 * user against the permission list.
 */
package com.galvivan.framework.util;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.init.JspPermisson;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JspPerFilter implements Filter {

	public void destroy() {
		
	}

	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest)req;
		HttpServletResponse response = (HttpServletResponse)res;
		
		String url = this.formatURL(request);
		ElementVO permission = new JspPermisson().getPermission(url);
		
		if(permission!=null){
			Debug.println("JspPerFilter----permission is not null");
			UserInfo userVO = (UserInfo)request.getSession().getAttribute("SESSION_USER");
			// A user absent from the session is blocked only when needLogin is exactly "true"; any
			// other value lets the request through.
			if(userVO==null){
				Debug.println("JspPerFilter----intercept  no login");
				if(permission.getAttributeValueReplaceNull("needLogin").equals("true")){
					response.sendRedirect(request.getContextPath() + BosConstants.PAGE_NO_LOGIN);
					return;
				}
			}else{
				Debug.println("JspPerFilter----intercept is login");
				String per = permission.getAttributeValueReplaceNull("permission");
				Debug.println("TeldeMexTokenInterceptor----intercept  permission="+per);
				if(!per.trim().equals("")){
					//检测权限是否存在
					String[] arr = MyString.split(per, "|");
					boolean flag = false;
					for(int i=0;i<arr.length;i++){
						if(userVO.getPermission().contains(arr[i])){
							flag = true;
							break;
						}
					}
					if(!flag){
						Debug.println("JspPerFilter----intercept is no permission");
						response.sendRedirect(request.getContextPath() + BosConstants.PAGE_NO_PERMISSION);
						return;
					}
				}
			}
			
		}else{
			Debug.println("JspPerFilter----permission is null");
		}
		
		chain.doFilter(request, response);
	}

	public void init(FilterConfig arg0) throws ServletException {
		
	}

	public static void main(String[] args){
		String flag = "?";
		String t = "aaaaaaaabbbccc/aaa/common/buttom.js?c=cc";
		System.out.println(t.indexOf("common/buttom.js"));
		String tmp = t.substring(0, t.indexOf("?"));
		String[] arg = tmp.split("/");
		System.out.println(tmp.split("/")[arg.length-1]);
	}
	
	/**
	 * Example: with URI /app/x/y.jsp, context /app and query k=1, indexOf gives 0 and the replace
	 * removes /app, so the result is /x/y.jsp?k=1. With an empty context path the URI is kept
	 * whole.
	 */
	protected  String formatURL(HttpServletRequest request) {
        StringBuffer bufURL = new StringBuffer(request.getRequestURI());
        String context = request.getContextPath();
        String para = request.getQueryString();
        int i = bufURL.indexOf(context);
        bufURL.delete(0, i);
        bufURL.replace(0,context.length(),"");
        if (para != null) {
            bufURL.append("?");
            bufURL.append(para);
        }
        return bufURL.toString();
    }
}
