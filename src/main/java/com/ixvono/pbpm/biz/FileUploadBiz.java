package com.ixvono.pbpm.biz;

import java.io.IOException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface FileUploadBiz {
	public void doFileUpload(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException;
}
