/*
 * Holds the login, index and default page names, which start as "login.jsp", "index.jsp" and
 * empty; every getter and setter turns null into an empty string, so callers never receive null.
 */
package com.galvivan.runtime.config.domain;

public class PageVO {

	private String loginPage = "login.jsp";

	private String indexPage = "index.jsp";

	private String defaultPage = "";

	public String getDefaultPage() {
		if (defaultPage == null) {
			defaultPage = "";
		}
		return defaultPage;
	}

	public void setDefaultPage(String defaultPage) {
		if (defaultPage == null) {
			defaultPage = "";
		}
		this.defaultPage = defaultPage;
	}

	public String getIndexPage() {
		if (indexPage == null) {
			indexPage = "";
		}
		return this.indexPage;
	}

	public void setIndexPage(String indexPage) {
		if (indexPage == null) {
			indexPage = "";
		}
		this.indexPage = indexPage;
	}

	public String getLoginPage() {
		if (loginPage == null) {
			loginPage = "";
		}
		return this.loginPage;
	}

	public void setLoginPage(String loginPage) {
		if (loginPage == null) {
			loginPage = "";
		}
		this.loginPage = loginPage;
	}

}
