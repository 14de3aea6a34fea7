package com.galvivan.runtime.activex.doc;

import com.galvivan.framework.util.SysConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DownLoadFileServlet extends HttpServlet{
	private static final long serialVersionUID = 4038751989683630076L;

	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * The doGet method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		this.doPost(request, response);
	}

	/**
	 * The doPost method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to post.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		BufferedInputStream  bis=null;
		ServletOutputStream  bos=null;
		File file=null;
		OutputStream op=null;
		String tmpFileName=request.getParameter("tmpFileName");
		String realFileName=request.getParameter("realFileName");
		String fileSuffix=request.getParameter("fileSuffix");		
			if (WebOfficeServlet.checkStrEmpty(tmpFileName)){
				bos=response.getOutputStream();
				bos.print("对不起，没找到相关文件！");
				return;
			}
			 if (WebOfficeServlet.checkStrEmpty(fileSuffix)){
				 if (tmpFileName.indexOf(".")>-1){
					String[] t=tmpFileName.split("[.]");
					if (t.length>0){
						fileSuffix="."+t[t.length-1];
					}
				 }
			 }
			 if (WebOfficeServlet.checkStrEmpty(realFileName)){
				 realFileName=tmpFileName;
			 }else{
			 realFileName=realFileName+(fileSuffix==null?"":fileSuffix);
			 }
		try{
			System.out.println("filename:"+tmpFileName);
			response.reset();
			response.setContentType("application/x-msdownload");
			response.setHeader("Content-Disposition", "attachment; filename=" + new String((realFileName).getBytes("GB2312"), "ISO8859-1"));
			file=new File(SysConstants.PUBLIC_PATH+"/pbpmdoc/weboffice/"+File.separator+tmpFileName);
			// 只允许下载文档目录内的文件
			String baseDir=new File(SysConstants.PUBLIC_PATH+"/pbpmdoc/weboffice/").getCanonicalPath();
			if (!file.getCanonicalPath().startsWith(baseDir+File.separator)){
				throw new IOException("Invalid file name: "+tmpFileName);
			}
			
			byte[] buf = new byte[1024];
			int len = 0;
			bis=new BufferedInputStream(new FileInputStream(file));		
			op=response.getOutputStream();
			
			while((len=bis.read(buf))>0){
				op.write(buf, 0, len);
			}			
			op.flush();
		}catch(Exception e){
			e.printStackTrace();
			if (!response.isCommitted()){
				response.reset();
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
			}
		} finally{
			if (bis != null) {
				bis.close();
				bis = null;
			}
			if (bos != null) {
				bos.close();
				bos = null;
			}
			if (op != null) {
				op.close();
				op = null;
			}
		}
	}

	/**
	 * Initialization of the servlet. <br>
	 *
	 * @throws ServletException if an error occurs
	 */
	public void init() throws ServletException {
	}

}
