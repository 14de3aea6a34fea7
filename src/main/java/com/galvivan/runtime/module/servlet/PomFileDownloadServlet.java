/*
 * Serves a stored file for the request's fileId. It looks up the record in bos_t_file_upload,
 * enforces the record's login requirement and builds a path under BosConstants.PUBLIC_PATH.
 * Depending on saveInDb, it first writes the file there from the database content or fetches it
 * from FTP, and then DownloadFile streams it under its stored file name. Every exception is logged
 * rather than thrown, and the request helper is cleared on every path.
 */
package com.galvivan.runtime.module.servlet;

import com.galvivan.application.bos.model.FileUpload;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.io.DownloadFile;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.net.ftp.client.Download;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.runtime.htmltask.dao.UploadFileDao;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 数据库及文件下载
 */
public class PomFileDownloadServlet extends HttpServlet
{
	private final String CLASSPATH = "com.galvivan.runtime.module.servlet.DownloadServlet";
	private final String designer = "gif";

	public void init(ServletConfig conf) throws ServletException
	{
		super.init(conf);
	}

	@SuppressWarnings("static-access")
	public void service(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException
	{
		ServletHttpReqRes reh = new ServletHttpReqRes(req,res);
		try
		{
			String fileID = reh.get("fileId");
			String flag = reh.get("flag");
			// A blank fileId only logs and returns, so the client gets an empty response.
			if(null==fileID||fileID.trim().equals(""))
			{
				Debug.println("fileID\u4e3a\u7a7a");
				return;
			}
			//从数据库中获取文件相关信息
			UploadFileDao dao = new UploadFileDao();
			dao.setConnection(reh.getDBC());//添加数据库连接
			FileUpload fileUpload = new FileUpload();
			fileUpload.setFileId(dao.dataChange.StringToLong(fileID));//添加参数fileid
			
			//未指定flag时只取有效记录
			if(flag.trim().equals("")){
				fileUpload.setIsValid(1L);
			}
			
			fileUpload = (FileUpload)dao.get(fileUpload,"bos_t_file_upload");
			if(null==fileUpload)
			{
				Debug.println("\u4e0d\u5b58\u5728\u8be5\u8bb0\u5f55");
				res.getWriter().write(CheckData.gbToUncode("\u4e0d\u5b58\u5728\u8be5\u8bb0\u5f55"));
				return;
			}
			//如果需登录
			if(null!=fileUpload.getNeedLogin()&&fileUpload.getNeedLogin().longValue()==1L)
			{
				if(reh.getUserInfo().getUserID().equals(""))
				{
					Debug.println("\u9700\u8981\u767b\u5f55,\u5f53\u524d\u7528\u6237\u6ca1\u6709\u767b\u5f55");
					res.getWriter().write(CheckData.gbToUncode("\u5f53\u524d\u7528\u6237\u6ca1\u6709\u767b\u5f55,\u8bf7\u767b\u5f55"));
					return;
				}
			}
			
			//获取要下载的文件路径
			String src = fileUpload.getUrl() + dao.dataChange.objToString(fileUpload.getSaveName());
			String downloadName = fileUpload.getFileName();//下载后文件存储名字
			boolean enc = false;
			if(null!=fileUpload.getIsEnc()&&fileUpload.getIsEnc().longValue()==1L)   enc = true;
			
			com.galvivan.java.lang.BDebug.println("src:"+src + "  downloadName:" + downloadName + "  enc=" + enc);
			//去掉上下文路径并处理分隔符
			String conPath ="" ; 
			// With the context path "/app", a src of "/app/upload/a.doc" becomes "upload/a.doc",
			// which after separator normalization is appended to PUBLIC_PATH.
			if(designer.equals("gif")){
				conPath = reh.getReq().getContextPath();
				if(src.startsWith(conPath + "/"))  src = src.substring(conPath.length() + 1,src.length());
			}
			src = MyString.replace(src, "/", File.separator);
			src = MyString.replace(src, "\\", File.separator);
			
			com.galvivan.java.lang.BDebug.println("src1:"+src);
			String srcFull = BosConstants.PUBLIC_PATH + File.separator+ src;
			com.galvivan.java.lang.BDebug.println("src2:"+srcFull);
			
			FileUtility util = new FileUtility();
			
			// saveInDb 1 writes the database bytes to srcFull, 2 fetches the relative src over FTP
			// into srcFull's directory, and any other value expects the file to be on disk
			// already.
			if(fileUpload.getSaveInDb().longValue()==1L)
			{
				if(fileUpload.getContent()==null)
				{
					Debug.println("\u6570\u636e\u5e93\u4e2d\u6ca1\u6709\u6587\u4ef6\u5185\u5bb9");
					return;
				}
					
				util.writeFile(fileUpload.getContent().getByteArr(), new File(srcFull));
			}else if(fileUpload.getSaveInDb().longValue()==2L)
			{
				//从ftp下载到本地
				Download up = new Download();
				up.open("pomFile");
				try
				{
					up.setLocalRoot(new File(srcFull).getParent());
					up.downLoadFile(src);
				}finally
				{
					// Closing in finally releases the FTP session even when the transfer throws.
					up.close();
				}
			}
			
			DownloadFile downloadFile = new DownloadFile(reh);
			downloadFile.download(srcFull,downloadName,enc);
			
		}catch(Exception e)
		{
			new SysException(e).log();
		}finally
		{
			reh.clear();
		}
	}
}
