/*
 * Takes an uploaded file from a servlet request and saves it under a given folder as the supplied
 * base name, or an 8-digit name from the clock. It returns a map holding "fileName" and "message"
 * on success, or "error". Items come from one of two sources: the temporary files of a Struts
 * multipart wrapper, copied into new file items, or Commons FileUpload parsing the raw request.
 * Each item is checked for a name, a non-zero size and an allowed extension. Then createDir builds
 * the missing parent folders and the item is written. smartUpload is a separate path that saves
 * through jspsmartupload and returns a status string.
 */
package com.ixvono.pbpm.util;

import com.jspsmart.upload.SmartUpload;
import com.jspsmart.upload.SmartUploadException;
import com.ixvono.pbpm.base.BaseFunction;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.multipart.MultiPartRequestWrapper;

public class UpLoadFileUtil {
	/**
	 * 104857600 is 100 × 1024 × 1024 bytes. It is set only on the parser, so it limits just the
	 * raw-request branch, not files Struts has already received.
	 */
	public static final long MAX_SIZE = 104857600;// 设定文件最大为100M
	/**
	 * Matched case-insensitively against the text after the last dot of the file name, so "a.JPG"
	 * passes.
	 */
	public final static String[] allowedExt = { "jpg", "jpeg", "gif", "txt",
			"doc", "docx", "mp3", "wma", "m4a", "tld", "xls", "pdf", "pub",
			"mdb", "mpp", "java", "rar", "zip", "xml", "chm" };

	/**
	 * 通用文件上传，保存第一个成功写入的文件
	 * 
	 * @param request
	 * @param filePath
	 * @param tmpFileName
	 * @return
	 * @throws ServletException
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	public static Map doFileUpload(HttpServletRequest request,String filePath,
			String tmpFileName) throws ServletException, IOException {

		Map hash = new HashMap(); // 返回值 用来存放文件上传后的信息

		// Create a factory for disk-based file items
		DiskFileItemFactory dfif = new DiskFileItemFactory();
		// 文件大小超过缓冲区大小时，将被写入硬盘
		dfif.setSizeThreshold(4096);
		// 建立一个临时目录
		dfif.setRepository(new File(filePath + "Temp"));

		// Create a new file upload handler
		ServletFileUpload sfu = new ServletFileUpload(dfif);
		// Maximum size
		sfu.setSizeMax(MAX_SIZE);

		// Parse the request
		List fileList = null;
		try {
			if (request instanceof MultiPartRequestWrapper) {
				// Struts has already read the body: its parsed files become the items handled below
				MultiPartRequestWrapper wrapper = (MultiPartRequestWrapper) request;
				fileList = new ArrayList();
				// The enumeration is null-checked before use. With no file fields, the list stays
				// empty and the "choose a file" error follows.
				for (Enumeration names = wrapper.getFileParameterNames(); names != null && names.hasMoreElements();) {
					String name = (String) names.nextElement();
					File[] files = wrapper.getFiles(name);
					String[] fileNames = wrapper.getFileNames(name);
					for (int i = 0; files != null && i < files.length; i++) {
						// Items are created as non-form fields named with the client file name, so
						// the isFormField filter keeps them and the extension check sees the
						// original name.
						FileItem item = dfif.createItem(name, null, false, fileNames[i]);
						OutputStream out = item.getOutputStream();
						Files.copy(files[i].toPath(), out);
						// The stream is closed before the item is added, so later getSize and
						// write read the copied bytes.
						out.close();
						fileList.add(item);
					}
				}
			} else {
				fileList = sfu.parseRequest(request);
			}
		} catch (Exception e) {
			// Only the size-limit failure returns its own error. Any other exception is printed,
			// and processing continues with whatever fileList holds: null, or a partly filled list
			// from the wrapper branch.
			if (e instanceof FileUploadBase.SizeLimitExceededException) {
				hash.put("error", "文件尺寸超过规定大小:"+MAX_SIZE+"字节</p>");
				return hash;
			}
			e.printStackTrace();
		}

		// Covers both a failed parse and a request with no parts.
		if (fileList == null || fileList.size() == 0) {
			hash.put("error", "请选择上传文件！");
			return hash;
		}
		Iterator fileItr = fileList.iterator();
		// 依次处理每个上传的文件
		while (fileItr.hasNext()) {
			FileItem fileItem = null;// 表示上传的文件
			String path = null;
			long size = 0;

			fileItem = (FileItem) fileItr.next();// 取得下一个表单项

			// Plain form fields are skipped, so a mixed form only has its file parts examined.
			if (fileItem == null || fileItem.isFormField())
				continue;
			// 获取路径名
			path = fileItem.getName();
			// 获取文件大小
			size = fileItem.getSize();

			// A blank name or zero-byte file ends the whole call with an error, even if a later
			// item would be valid.
			if ("".equals(path) || size == 0) {
				hash.put("error", "请选择上传文件！");
				return hash;
			}

			// 得到去除路径的文件名
			System.out.println("路径path:" + path);
			// Only backslashes are stripped, so "C:\docs\a.txt" gives "a.txt", while a
			// forward-slash path stays whole.
			String t_name = path.substring(path.lastIndexOf("\\") + 1);
			System.out.println("除去路径的文件名：" + t_name);

			// 得到文件的扩展名(无扩展名时将得到全名)
			String t_ext = t_name.substring(t_name.lastIndexOf(".") + 1);
			System.out.println("文件的扩展名：" + t_ext);

			// 对扩展名进行过滤
			int allowFlag = 0;
			int allowedExtCount = allowedExt.length;
			for (; allowFlag < allowedExtCount; allowFlag++) {
				if (allowedExt[allowFlag].equalsIgnoreCase(t_ext))
					break;
			}
			
			// allowFlag reaches the array length only when no extension matched.
			if (allowFlag == allowedExtCount){
				hash.put("error", "文件类型不合法！");
				return hash;
			}
			
			long now = System.currentTimeMillis();

			// With no name supplied, the last 8 digits of the millisecond clock are used, e.g.
			// 1700000123456 gives "00123456".
			if(BaseFunction.checkStrEmpty(tmpFileName)){
				tmpFileName = String.valueOf(now);
				tmpFileName = tmpFileName.substring(tmpFileName.length() - 8);
			}
			
			// 设定存放的文件名
			String u_name = filePath + tmpFileName + "."
					+ t_ext;

			// 写入目标文件
			try {
				// createDir stops at the last segment because it contains a dot, so only the
				// parent folders are made.
				createDir(u_name);//不存在文件夹*自行创建
				fileItem.write(new File(u_name));
				hash.put("fileName", tmpFileName + "." + t_ext);
				hash.put("message", "文件上传成功！");
				// Returns after the first file written; any remaining items are ignored.
				return hash;
			} catch (Exception e) {
				// A failed write moves on to the next item. The final error is reached only if
				// none was written.
				e.printStackTrace();
			}

		}
		hash.put("error", "上传失败！");
		return hash;
	}

	/**
	 * jspsmartupload 上传
	 * 
	 * @param request
	 * @return
	 * @throws ServletException
	 * @throws IOException
	 */
	public static String smartUpload(HttpServletRequest request)
			throws ServletException, IOException {

		// The upload context comes from Struts' current page context via ServletActionContext.
		SmartUpload mySmartUpload = new SmartUpload();
		// Initialization
		mySmartUpload.initialize(ServletActionContext.getPageContext());
		// Upload
		System.out.println("upload....");
		try {
			mySmartUpload.upload();
		} catch (SmartUploadException e1) {
			e1.printStackTrace();
			// An upload failure returns at once without attempting save.
			return "上传失败！";
		}
		try {
			mySmartUpload.save("/upload");
			return "文件上传成功！";
		} catch (ServletException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SmartUploadException e) {
			e.printStackTrace();
		}
		return "上传失败！";
	}

	/**
	 * 创建路径下文件夹
	 * 
	 * @param dir
	 */
	public static void createDir(String dir) {
		// Builds each folder level of a path in turn. Example: "/data/up/x.txt" splits into "",
		// "data", "up", "x.txt". The empty first part is skipped, "/data" and "/data/up" are
		// created if absent, and "x.txt" stops the loop.
		if (BaseFunction.checkStrEmpty(dir))
			return;
		// Backslashes are normalised so Windows-style and slash paths split the same way.
		dir = dir.replaceAll("\\\\", "/");
		String[] dirs = dir.split("/");
		if (dirs == null || dirs.length < 1) {
			return;
		}
		String filePath = "";
		for (int i = 0; i < dirs.length; i++) {
			// Empty segments from a leading slash or doubled slashes are skipped. Because filePath
			// still starts as "", the next segment gains a leading separator, which keeps the path
			// absolute.
			if (BaseFunction.checkStrEmpty(dirs[i])) {
				continue;
			}
			if (i == 0) {
				filePath = dirs[i];
			} else {
				filePath = filePath + File.separator + dirs[i];
			}
			// A last segment containing a dot is taken as a file name. A last segment without a
			// dot is created as a folder.
			if (i == (dirs.length - 1) && dirs[i].indexOf(".") > -1) {
				return;// 最后一个即是*.filename
			}
			File f = new File(filePath);
			if (!f.exists()) {
				// mkdir makes only one level, which is why each prefix is created in order from
				// the root down.
				f.mkdir();
			}
		}
	}

}
