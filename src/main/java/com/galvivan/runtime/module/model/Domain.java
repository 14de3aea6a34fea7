/*
 * Derives the host part of the current request URL and the prefix that comes before a given domain
 * name in that host.
 */
package com.galvivan.runtime.module.model;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;

public class Domain {
	private ServletHttpReqRes reh;

	public Domain(ServletHttpReqRes reh) {
		this.reh = reh;
	}
	public String getDomain() {
		String url = reh.getReq().getRequestURL().toString();
		String ret = "";
		// 去掉http:// 或 https://
		if (url.indexOf("http://") != -1) {
			url = url.substring(url.indexOf("http://") + 7, url.length());
		} else if (url.indexOf("https://") != -1) {
			url = url.substring(url.indexOf("https://") + 8, url.length());
		}
		Debug.println("url=" + url);
		ret = url.substring(0, url.indexOf("/"));
		return ret;
	}

	public String getHost(String domainName) {//格式:xxxxx.domainName
		String domain = getDomain();
		// 找到domain里面的xxxxx的子字符串
		Debug.println("domain=" + domain);
		if(domain.indexOf(domainName)==-1){
			return "www.";
		}
		return domain.substring(0, domain.indexOf(domainName));
	}
}
