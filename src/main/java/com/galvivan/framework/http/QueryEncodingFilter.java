package com.galvivan.framework.http;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Names the charset (init-param "encoding") in which the container decodes a request's query string.
 * Jetty 9.4 decodes it as UTF-8 unless the request attribute below names another charset; it keeps the
 * charset when the attribute is removed again, so the attribute does not reach the request's parameters.
 */
public class QueryEncodingFilter implements Filter {
	private static final String QUERY_ENCODING = "org.eclipse.jetty.server.Request.queryEncoding";
	private String encoding;

	public void init(FilterConfig config) {
		encoding = config.getInitParameter("encoding");
	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		req.setAttribute(QUERY_ENCODING, encoding);
		req.removeAttribute(QUERY_ENCODING);
		chain.doFilter(req, res);
	}

	public void destroy() {
	}
}
