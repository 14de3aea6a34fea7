/*
 * Stand-in for the jspSmartUpload library (not served by any registry): the members the project
 * calls (initialize, upload, save), handing the multipart parsing on to commons-fileupload.
 */
package com.jspsmart.upload;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class SmartUpload {

	private HttpServletRequest request;
	private ServletContext application;
	private List<FileItem> items = new ArrayList<FileItem>();

	public final void initialize(PageContext pageContext) throws ServletException {
		this.request = (HttpServletRequest) pageContext.getRequest();
		this.application = pageContext.getServletContext();
	}

	/** Reads the multipart request body. */
	public void upload() throws ServletException, IOException, SmartUploadException {
		try {
			items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
		} catch (FileUploadException e) {
			throw new SmartUploadException(e.getMessage(), e);
		}
	}

	/**
	 * Saves every uploaded file under its own name into the folder; a path of the web application
	 * (such as "/upload") is taken from the application root, other paths as they are. Returns the
	 * number of files saved.
	 */
	public int save(String destPathName) throws ServletException, IOException, SmartUploadException {
		String real = application == null ? null : application.getRealPath(destPathName);
		File dir = new File(real != null ? real : destPathName);
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new SmartUploadException("can't create folder " + dir);
		int count = 0;
		for (FileItem item : items) {
			if (item.isFormField() || item.getName() == null || item.getName().length() == 0)
				continue;
			String name = new File(item.getName().replace('\\', '/')).getName();
			try {
				item.write(new File(dir, name));
			} catch (Exception e) {
				throw new SmartUploadException("can't save " + name, e);
			}
			count++;
		}
		return count;
	}
}
