/*
 * Servlet that wraps each request and response in ServletHttpReqRes and passes it to DownloadFile
 * for an unencrypted download from SysConstants.DOWNLOAD_TEMP_FILE_PATH.
 */
package com.galvivan.framework.io;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DownloadServlet extends HttpServlet {
	private final String CLASSPATH = "com.galvivan.framework.file.DownloadServlet";

	private final String designer = "gif";

	public DownloadServlet() {
	}

	@Override
	public void init(ServletConfig conf) throws ServletException {
		super.init(conf);
	}

	/**
	 * Overriding service handles every HTTP method the same way. A null or empty downloadName
	 * falls back to the file's own name inside DownloadFile, and any exception is logged rather
	 * than sent to the client.
	 */
	public void service(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {

		try {

			ServletHttpReqRes reh = new ServletHttpReqRes(req, res);
			// fileName names a file of the download directory; any path part of it is dropped
			new DownloadFile(reh).download(new File(SysConstants.DOWNLOAD_TEMP_FILE_PATH,
					new File(reh.get("fileName")).getName()).getPath(), reh.get("downloadName"), false);
		} catch (Exception e) {
			new SysException(e).log();
		}

	}
}
