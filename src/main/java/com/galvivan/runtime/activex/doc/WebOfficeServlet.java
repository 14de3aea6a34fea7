/*
 * Receives a multipart upload, writes each file part to the upload temp directory, and copies the
 * part posted as FileData to the public-path location named by the url field. doGet and doPost
 * both go through uploadFile, and its result message is sent back as a JavaScript alert. Field
 * values and file names are encoded with CheckData.URLParameterEncode before going into a field
 * map. The source and target paths are each checked against their base directory before move
 * copies the file. The static string helpers are also called by the download servlet.
 */
package com.galvivan.runtime.activex.doc;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.media.image.WaterMark;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class WebOfficeServlet extends HttpServlet{
	private static final long serialVersionUID = -1815343076140609281L;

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
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

      // Both success and failure are answered with an HTML page whose script shows the message as
      // a browser alert.
      String message=uploadFile(request); 
       response.setContentType("text/html");
       PrintWriter out = response.getWriter();
       out.println("<script language='javascript'>alert('"+message+"');</script>"); 
       out.flush();
       out.close();

	}
	/**
	 * 实现文件上传 
	 * @param request 
	 * @return 
	 */ 
	private String uploadFile(HttpServletRequest request){ 
		CheckData ch=new CheckData();
	    // Maps each form field name to its encoded value and each file field name to the encoded
	    // path its upload was written to; url and FileData are read from here after parsing.
	    HashMap tmpHash=new HashMap();

	    // DiskFileItemFactory keeps parts up to 1024000 bytes in memory and spills larger ones to
	    // a tmp folder under the working directory. Any exception in parsing, writing or checking
	    // ends in the failure message.
	    try { 
	        // Create a factory for disk-based file items
	        DiskFileItemFactory factory = new DiskFileItemFactory(1024000,  
                new File(System.getProperty("user.dir") + File.separator + "tmp") 
            );  
	        // Create a new file upload handler
	        ServletFileUpload upload = new ServletFileUpload(factory);  
	        // 当上传表单中存在中文字段时需要设置此参数
	        upload.setHeaderEncoding(SysConstants.LOCAL_CODE); // 设置编码方式，GBK或者GB2312可以防止中文乱码
	        // Parse the request
	        List items = upload.parseRequest(request); 
	        Iterator iter = items.iterator(); 
	        while (iter.hasNext()) { 
	            FileItem item = (FileItem) iter.next(); 
	            if (item.isFormField()) { 
	                String name = item.getFieldName(); 
	                String value = item.getString(); 
	                // Values are stored encoded, so url and FileData later hold the encoded text
	                // rather than the raw field.
	                tmpHash.put(name, CheckData.URLParameterEncode(value, SysConstants.ENCODE_MUL_FIELD)); 
	                System.out.println("普通字段  " + name + "=" + value + "    " + CheckData.URLParameterEncode(value, SysConstants.ENCODE_MUL_FIELD)); 
	            } else { 
	                // Process a file upload
	            	String fieldName = item.getFieldName(); 
	            	// getFileName keeps only the text after the last separator of this encoded
	            	// name, and that text becomes the file name in the upload temp directory.
	            	String tmpStr=CheckData.URLParameterEncode(item.getName(), SysConstants.ENCODE_MUL_FILE);
	                System.out.println("文件  " + fieldName + "=" + item.getName() + "    " + CheckData.URLParameterEncode(item.getName(), SysConstants.ENCODE_MUL_FILE)); 
	               //用户上传的文件在服务器文件系统里的文件名
	                String fileName=this.getFileName(tmpStr);  
	                this.processDoWith(item, SysConstants.UPLOAD_TEMP_FILE_PATH+File.separator+fileName);
	                File tmpFile=new File(SysConstants.UPLOAD_TEMP_FILE_PATH+File.separator+fileName);
	                System.out.println(SysConstants.UPLOAD_TEMP_FILE_PATH+File.separator+fileName+"  exist:"+tmpFile.exists());
	                // The stored value is the full temp path, which is what FileData yields below
	                // when a file part is posted under that field name.
	                tmpHash.put(fieldName,CheckData.URLParameterEncode(SysConstants.UPLOAD_TEMP_FILE_PATH+File.separator+fileName, SysConstants.ENCODE_MUL_FILE));
	            } 
	        }  
	        ArrayList aList=new ArrayList();
	        //处理用户提交的参数
	        String url=(String)tmpHash.get("url");
	        String fileData=(String)tmpHash.get("FileData");
	        String contextPath=request.getContextPath();
	        System.out.println("contextPath="+contextPath);
	        // Strips the context path and the slash after it. With context /app and url
	        // /app/docs/a.doc the result is docs/a.doc, which is then placed under PUBLIC_PATH, so
	        // url must begin with the context path.
	        url=url.substring(contextPath.length()+1,url.length());
	        String tmpFile=fileData;
	        String toFile = SysConstants.PUBLIC_PATH+File.separator+url;
	        System.out.println("toFile="+toFile);
	        System.out.println("tmpFile="+tmpFile);
	        // 目标路径必须位于公共目录内
	        String publicDir=new File(SysConstants.PUBLIC_PATH).getCanonicalPath();
	        // Canonical paths resolve .. segments, so a url that climbs out of PUBLIC_PATH is
	        // refused. The appended separator keeps a sibling directory that merely shares the
	        // prefix from passing.
	        if(!new File(toFile).getCanonicalPath().startsWith(publicDir+File.separator)){
	            throw new IOException("Invalid target path: "+toFile);
	        }
	        // 源文件必须位于上传临时目录内
	        String uploadDir=new File(SysConstants.UPLOAD_TEMP_FILE_PATH).getCanonicalPath();
	        // FileData must name a file already inside the upload temp directory; an absent field
	        // or any other path is refused.
	        if(tmpFile==null || !new File(tmpFile).getCanonicalPath().startsWith(uploadDir+File.separator)){
	            throw new IOException("Invalid source path: "+tmpFile);
	        }
			try 
			{
				// delete is false, so the temp file stays after the copy; a missing source makes
				// move return false, which yields the failure message.
				if(this.move(tmpFile ,toFile,false))
				{
					return "上传文件成功！";
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
	        return "上传文件失败！";

	    }catch(Exception e) { 
	        e.printStackTrace(); 
	    }
	    return "上传文件失败！";

	}

    private  void processDoWith(FileItem item, String writeToFileName)throws Exception{ 
        boolean writeToFile = true;
        if(writeToFile){  
        	Debug.println("writeToFileName="+writeToFileName);
            File uploadedFile = new File(writeToFileName);  
            // After the write, JPG and GIF files, matched by lower-cased name suffix, get a text
            // watermark through WaterMark, but only when SysConstants.waterMark is set.
            item.write(uploadedFile);
            if(SysConstants.waterMark)
            {
	            //对图片加入水印图标
		        if(uploadedFile.getName().toLowerCase().endsWith(".jpg") || uploadedFile.getName().toLowerCase().endsWith(".gif"))
		        {	
		        	WaterMark wMark=new WaterMark(uploadedFile.getPath());
		        	wMark.strMark("样例企业");
		        }
            }
        }else{  
        	InputStream uploadedStream = item.getInputStream(); 
            uploadedStream.close();  
        } 
    } 

	/** 
	* 文件移动
	*@param String oldfile
	*@param String newfile
	*/ 
	public boolean move(String oldfile, String newfile,boolean delete) throws IOException
	{
		// Copies in 1024-byte chunks, creating missing parent directories of the target; an
		// existing target is overwritten by FileOutputStream.
		byte[] buffer = new byte[1024];
		int v;
		File of = new File(oldfile);
		if (of != null && of.exists())
		{
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(of));
			try
			{
			File nf = new File(newfile);
			if (nf == null)
			{
				Debug.println("chr","New File is Null");
			}
			if (!nf.getParentFile().exists())
			{
				nf.getParentFile().mkdirs();
			}
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(nf));
			try
			{
			while ((v = bis.read(buffer)) != -1)
				bos.write(buffer, 0, v);
			}
			finally
			{
			bos.close();
			}
			}
			finally
			{
			bis.close();
			}
			// The source is deleted only on request and only after both streams are closed.
			if(delete)
			{
				of.delete();
			}
			return true;
		}
		else
		{
			//没有该文件
			return false;
		}
	}
	public static void main(String[] arg){
		File f=new File("c:\\a.txt");
		f.renameTo(new File("c:\\b.txt"));
	}
	
	/**
	 * True when at least one element is non-null; an empty array or an all-null array gives false.
	 */
	private static boolean isNonEmpty(Object[] objArray){
		boolean result = false;
		for(int index = 0; index < objArray.length; ++index){
			if(objArray[index] != null){
				result = true; 
			}
		}
		return result;
	}
 	/**
 	 * Copies src to dst in 10240-byte chunks, closing both streams in finally; any exception,
 	 * including a missing source, is printed rather than thrown.
 	 */
 	private static void copy(File src, File dst) {
	    try {
		InputStream in = null;
	    OutputStream out = null;
	  	try {
	  		    in = new BufferedInputStream( new FileInputStream(src));
		    	out = new BufferedOutputStream( new FileOutputStream(dst));
		    byte[] buffer = new byte[10240];
		    int len;
		    while ((len = in.read(buffer)) > 0) {
		    	out.write(buffer, 0, len);
		    }
		    } finally {
		    if (null != in) {
		    	in.close();
		    	}
		    if (null != out) {
		    	out.close();
		    	}
		    }
		    } catch (Exception e) {
		    	e.printStackTrace();
		    	}
   }
	
		/**
		 * Initialization of the servlet. <br>
		 *
		 * @throws ServletException if an error occurs
		 */
		public void init() throws ServletException {
		}
		/**
		 * 判断Object是否为空
		 */
		public static boolean checkObjectNull(Object obj){
			if(obj == null){
				return true;
			}
			return false;
		}

		/**
		 * 判断字符串是否为空
		 */
		public static boolean checkStrEmpty(String str){
			// Null, empty and whitespace-only strings all count as empty, because trim removes
			// surrounding whitespace before the comparison.
			if(checkObjectNull(str)){
				return true;
			}else{
				if(str.trim().equals("")){
					return true;
				}
			}
			return false;
		}
		/**
		 * Splits on / when the path has one, otherwise on backslash. With neither, lastIndexOf
		 * gives -1 and the whole path is returned. For a/b\c.doc, / wins and the result is
		 * b\c.doc.
		 */
		public static String getFileName(String path){
			String sep="/";
			if(path.indexOf("/")!=-1){
			   sep="/"; 
			}else if (path.indexOf("\\")!=-1){
			   sep="\\";
			}
			int tmp=path.lastIndexOf(sep); 
		    String fileName=path.substring(tmp+1,path.length());    
            return  fileName;
		}
}
