/*
 * Servlet that sends back, as XML, the JDOM Document stored in the session under
 * "dynamic_xml_data_doc". GET requests go through the same path as POST. The response is marked
 * no-cache and uses the LOCAL_CODE charset for both the content type and the XML declaration. When
 * the session has no such document the body stays empty, and any failure is logged instead of
 * rethrown.
 */
package com.ixtaRel.framework.xml;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XmlWriter extends HttpServlet {
	/**
	 * Sent as the Content-Type header, so the browser decodes with the same charset the XML
	 * declaration names.
	 */
	private static final String CONTENT_TYPE = "text/xml;charset="
			+ SysConstants.LOCAL_CODE;

	private static final String CHARSET = SysConstants.LOCAL_CODE;

	private static final String CACHE_CONTROL = "Cache-Control";

	private static final String NO_CACHE = "no-cache";

	private static final String DOC_TYPE = null;

	// Initialize global variables
	public void init() throws ServletException {
		Debug.println("server init ");
	}

	/**
	 * Process the HTTP Get request 进入
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}

	/**
	 * Process the HTTP Post request 进入
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		try {
			Debug.println("server doPost ");
			response.setHeader(CACHE_CONTROL, NO_CACHE);
			// 设置http头部中的contentType
			response.setContentType(CONTENT_TYPE);
			PrintWriter out = response.getWriter();
			// 取得会话
			HttpSession session = request.getSession(false);
			if (session == null) {
				Debug.println("session is null");
				session = request.getSession(true);
			}
			final String attName = "dynamic_xml_data_doc";

			Object docObject = session.getAttribute(attName);

			// The document must be placed in the session under this name before the request
			// arrives.
			if (docObject != null) {
				Document doc = (Document) docObject;
				Debug.println("doc is not null");
				XMLOutputter xmlOut = new XMLOutputter();
				Format format = xmlOut.getFormat();
				format.setEncoding(SysConstants.LOCAL_CODE);
				xmlOut.setFormat(format);
				xmlOut.output(doc, out);
			} else {
				Debug.println("doc is null");
			}
		} catch (Exception e) {
			new SysException(e).log();
		}
	}

	// Clean up resources
	public void destroy() {
	}


}
