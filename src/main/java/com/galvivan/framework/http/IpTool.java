package com.galvivan.framework.http;

import javax.servlet.http.HttpServletRequest;

/**
 * 取客户端 IP, 经过代理时取代理头中的第一个地址
 */
public class IpTool {

	public String getIpAddr(HttpServletRequest request) {
		String[] headers = { "x-forwarded-for", "Proxy-Client-IP", "WL-Proxy-Client-IP" };
		for (int i = 0; i < headers.length; i++) {
			String ip = request.getHeader(headers[i]);
			if (ip != null && ip.trim().length() > 0 && !"unknown".equalsIgnoreCase(ip.trim())) {
				return ip.split(",")[0].trim();
			}
		}
		return request.getRemoteAddr();
	}
}
