/*
 * Lets requests through only when they carry a token registered for the current user, and lets
 * each token fetch each URI once. addToken files the token under "tokenId:userId". doFilter passes
 * a request only if that key is registered and the key plus the URI has not been seen, then
 * records the pair. A request for common/buttom.js also drops the key, so later requests with that
 * token are refused. Blank users and refused requests are redirected to an alert page. Both
 * collections are static and used under the class lock.
 */
package com.ixvono.pbpm.servlet.filter;

import com.galvivan.framework.http.ServletHttpReqRes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JsFilter implements Filter {
    /**
     * Each entry is a token key joined to a request URI that has already been let through.
     */
    private static List token = new ArrayList();
    /**
     * Maps the key "tokenId:userId" to the bare tokenId.
     */
    private static Map pageToken = new HashMap();

    /**
     * <p>
     * 加到指定列表
     * </p>
     * 
     * @param tokenId
     */
    public static synchronized void addToken(String userId, String tokenId) {
        // A tokenId already held for any user is not added again. After addToken("u1","t9"), a
        // call to addToken("u2","t9") adds nothing.
        if (!pageToken.containsValue(tokenId)) {
            pageToken.put(tokenId + ":" + userId, tokenId);
        }
    }

    // 销毁
    public void destroy() {
    }

    // 执行
    public void doFilter(ServletRequest req, ServletResponse res,
            FilterChain chain) throws IOException, ServletException {

        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
        String userID = reh.getUserInfo().getUserID();
        String tokenId = request.getParameter("tokenId");
        if (userID.trim().equals("")) {
            response.sendRedirect(request.getContextPath()
                    + "/jsp/jbpm/alert.jsp?msg=404 Error");
        } else {
            // With tokenId "t9", user "u1" and URI "/app/a.js", the key is "t9:u1" and the served
            // id is "t9:u1/app/a.js".
            String tokenKey = tokenId + ":" + userID;
            String requestURI = request.getRequestURI();
            tokenId = tokenKey + requestURI;
            boolean allowed = false;
            // The check and the update share one lock with addToken, so two requests at once
            // cannot both pass for the same URI.
            synchronized (JsFilter.class) {
                if (pageToken.containsKey(tokenKey) && !token.contains(tokenId)) {
                    token.add(tokenId);
                    if (requestURI.indexOf("common/buttom.js") > -1) {//如果是最后的js，就在列表中移除
                        pageToken.remove(tokenKey);
                    }
                    allowed = true;
                }
            }
            if (!allowed) {
            	//跳转到404页面
                response.sendRedirect(request.getContextPath()
                        + "/jsp/jbpm/alert.jsp?msg=404 Error");
            } else {
                // 下一个过滤器
                chain.doFilter(request, response);
            }
        }
    }

    // 初始化
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    /**
     * Prints 19, the index of "common/buttom.js" in the sample, then "buttom.js", its last path
     * segment before "?".
     */
    public static void main(String[] args) {
        String flag = "?";
        String t = "aaaaaaaabbbccc/aaa/common/buttom.js?c=cc";
        System.out.println(t.indexOf("common/buttom.js"));
        String tmp = t.substring(0, t.indexOf("?"));
        String[] arg = tmp.split("/");
        System.out.println(tmp.split("/")[arg.length - 1]);
    }
}
