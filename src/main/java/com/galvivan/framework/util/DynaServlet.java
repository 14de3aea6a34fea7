/*
 * Dispatches GET and POST alike to a JSP. A non-blank CODE goes to the dynamic page, and a
 * non-blank PAGE goes to that path after a segment check. Otherwise login state picks login.jsp or
 * index.jsp. init keeps the servlet config in a static field and runs system initialization.
 */
package com.galvivan.framework.util;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.padp.biz.UserStyleTmplt;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.io.IOException;
import java.net.URLDecoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DynaServlet extends HttpServlet {
	private static final String CONTENT_TYPE = "text/xml;charset=GB2312";
	private static final String CHARSET = "GB2312";
	private static final String CACHE_CONTROL = "Cache-Control";
	private static final String NO_CACHE = "no-cache";	
	public static ServletConfig sconf;
	public void init(ServletConfig conf) throws ServletException {
				super.init(conf);
				sconf = conf;
			    (new SysInit()).bosInit(conf);		
					}

	public void destroy() {
	}

	/**
	 * doGet
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request,response);
	}

	/**
	 * doPost
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		ServletHttpReqRes reh=new ServletHttpReqRes(request,response);
		String page;
		String code = request.getParameter("CODE");
		// CODE takes precedence over PAGE and forwards to BosConstants.PAGE_DYNAMIC.
		if (code!=null&&!code.trim().equals("")) {// 如果有动态页面模板代码，则
			page = BosConstants.getDynPage();
		}else{
			String tmp = request.getParameter("PAGE");
			if (tmp!=null&&!tmp.trim().equals("")){//如果传递参数中有静态页面，则
				// A PAGE that fails isPublicPage, such as a/../WEB-INF/web.xml, gets a 404 and no
				// forward.
				if (!isPublicPage(tmp)) {
					response.sendError(HttpServletResponse.SC_NOT_FOUND);
					return;
				}
				page=tmp;
			}else{
				// With neither parameter set, reh.isLogin picks login.jsp for anonymous requests
				// and index.jsp otherwise.
				if (!reh.isLogin()){
					page="login.jsp";
				}else page="index.jsp";
			}
		}
		Debug.println("forward--path:/" + page);
		// The leading slash makes the page resolve from the web application root, not from this
		// servlet's path.
		getServletContext().getRequestDispatcher("/" + page).forward(request,response);
	}

	/**
	 * isPublicPage 判断页面路径是否位于应用公开目录内
	 * 
	 * @param page
	 *            String
	 * @return boolean
	 */
	private static boolean isPublicPage(String page) {
		String path = page;
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		try {
			// Decoding runs before the split, so %2e%2e/x.jsp becomes ../x.jsp and is rejected. A
			// malformed escape such as %zz throws and returns false.
			path = URLDecoder.decode(path, "UTF-8");
		} catch (Exception e) {
			return false;
		}
		// Backslashes also count as separators, and each segment loses any ;suffix, so
		// img/..;x/a.jsp yields the segment .. and fails.
		String[] parts = path.replace('\\', '/').split("/");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			int semi = part.indexOf(';');
			if (semi >= 0) {
				part = part.substring(0, semi);
			}
			part = part.trim();
			// WEB-INF and META-INF match in any letter case; blank and single-dot segments pass.
			if (part.equals("..") || part.equalsIgnoreCase("WEB-INF")
					|| part.equalsIgnoreCase("META-INF")) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * doWithPath1 根据用户样式获得页面路径
	 * 
	 * @param reh ServletHttpReqRes
	 * @param page
	 *            String
	 * @return String
	 */
	private String doWithPath1(ServletHttpReqRes reh,String page) {
		// Runs the style path through ReplaceBiz and joins it with page under a leading slash,
		// then cuts context-path-length characters. For example, app/style with context /app gives
		// /app/style/a.jsp, then /style/a.jsp.
		ReplaceBiz replaceBiz = new ReplaceBiz(reh);
		UserStyleTmplt userStyle = new UserStyleTmplt();
		String path = userStyle.getStylePath(reh.getBOSUserStyle());
		reh.clear();
		path=replaceBiz.replace(path)+"/"+page;
		if (!path.startsWith("/")){
			path="/"+path;
		}
		path = path.substring(reh.getReq().getContextPath().length(), path.length());
		return path;
	}
}
