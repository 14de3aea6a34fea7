/*
 * Handles a multipart upload request with Commons FileUpload: parses every part, skips plain form
 * fields and empty files, checks each file's extension against a fixed list, and writes accepted
 * files into the web root's FileUpload directory under a name with a time-based suffix. Results
 * are written to the response as HTML fragments. A request over 10 MB, an empty parse or a
 * disallowed extension on any file ends the method early, and files saved before a rejected one
 * stay on disk.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.biz.FileUploadBiz;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class FileUploadBizImpl implements FileUploadBiz {
	private final static String className = FileUploadBizImpl.class.getName();
	public void doFileUpload(HttpServletRequest request,HttpServletResponse response)  throws ServletException, IOException {
		Debug.println( "----------------invoke " + className + ":doFileUpload");
        // 上传文件大小限制为10M
        long MAX_SIZE = 10 * 1024 * 1024; 
		// 允许上传的文件扩展名
        String[] allowedExt = new String[] { "jpg", "jpeg", "gif", "txt", "doc", "docx", "mp3", 
        		"wma", "m4a", "tld", "xls", "pdf", "pub", "mdb", "mpp","java", "rar", 
        		"zip", "xml", "chm" };

        // 设定将要显示时使用的 MIME 类型
        response.setContentType("text/html");
		// 创建一个新的基于磁盘的文件项工厂
        DiskFileItemFactory dfif = new DiskFileItemFactory();
    
        dfif.setSizeThreshold(4096); // 设定使用内存超过4K时，将产生临时文件并存储与临时目录中
        
        dfif.setRepository(new File(request.getRealPath("/") + "FileUploadTemp")); // 设定存储临时文件的目录

        // 创建一个新的基于上述工厂的文件上载处理对象
        ServletFileUpload sfu = new ServletFileUpload(dfif);
      
        // setSizeMax caps the whole request, so several smaller files together can still exceed
        // the limit.
        sfu.setSizeMax(MAX_SIZE); // 设定允许上传文件的最大值,注意，这个最大值由实际的应用决定

        // The writer is taken before parsing so both the size error and the per-file results can
        // be printed.
        PrintWriter out = response.getWriter();

        List fileList = null;

        try  {
            fileList = sfu.parseRequest(request); // 上载函数，返回包括所有表单数据的列表
          
        } catch (FileUploadException e) {
            // Only the size-limit error gets a message; any other parse failure is printed to the
            // console and leaves fileList null, which the next check turns into a silent return.
            if (e instanceof FileUploadBase.SizeLimitExceededException) { // 处理文件尺寸过大异常
                out.println("文件尺寸超过规定大小:" + MAX_SIZE + "字节</p>");

                return;
            }

            e.printStackTrace();
        }

        if (fileList == null || fileList.size() == 0)  {
          
            return;
        }
// 得到所有上载的文件
        Iterator fileItr = fileList.iterator();

        // 循环处理所有文件     
        while (fileItr.hasNext())
        {
            FileItem fileItem = null;
            String path = null;
            long size = 0;
        
            fileItem = (FileItem) fileItr.next(); // 得到当前文件

            if (fileItem == null || fileItem.isFormField())  // 忽略简单form字段而不是上载域的文件域(<input type=\"text\" />等)
            {
                continue;
            }

            // 得到文件的完整路径
            path = fileItem.getName();

            // 得到文件的大小
            size = fileItem.getSize();
          
            // A file input left blank arrives with an empty name or zero size and is skipped.
            if ("".equals(path) || size == 0)  {
               
                continue;
            }
   

            System.out.println("路径path:" + path);

            // 去除路径名的提取文件名。如从 C:\type.java中提取出type.java，这里是对网络路径和直接路径的处理
            String t_name = path.substring(path.lastIndexOf("\\") + 1);

            System.out.println("除去路径的文件名：" + t_name);

            // 得到文件的扩展名(无扩展名时将得到全名)
            String t_ext = t_name.substring(t_name.lastIndexOf(".") + 1);

            System.out.println("文件的扩展名：" + t_ext);

            // allowFlag doubles as the loop index and stays below allowedExtCount only when a
            // match broke the loop, so equality below means nothing matched; report.PDF passes
            // because pdf matches ignoring case.
            int allowFlag = 0;
            int allowedExtCount = allowedExt.length;

            for (; allowFlag < allowedExtCount; allowFlag++) {
                if (allowedExt[allowFlag].equalsIgnoreCase(t_ext)) {
                    break;
                }
            }

            // 检查扩展名
            if (allowFlag == allowedExtCount)  {
                // On rejection the response lists every allowed extension and a back link, then
                // returns, so later parts of the request are not processed.
                for (allowFlag = 0; allowFlag < allowedExtCount; allowFlag++) {
                    out.println("*." + allowedExt[allowFlag] + "&nbsp;&nbsp;&nbsp;");
                }

                out.println("<p /><a href=\"Upfile.jsp\" target=\"_top\">返回</a>");

                return;
            }

            long now = System.currentTimeMillis();

            String prefix = String.valueOf(now);
            // Keeps the last 8 digits of the millisecond clock; a clock value of 1234567890123
            // gives the suffix 67890123.
            prefix = prefix.substring(prefix.length() - 8);

            // The base name is cut at the first dot while the extension came from the last, so
            // a.b.txt is saved as a_67890123.txt and the middle part is lost.
            String now_name = t_name.indexOf('.') < 0 ? t_name : t_name.substring(0, t_name.indexOf('.'));

            String nowName =now_name + "_" + prefix;

            // 构造文件名保存的完整路径
            String u_name = request.getRealPath("/") + "FileUpload/"+ nowName + "." + t_ext;

            try
            {
                // 直接将上载文件保存或写入到目录中,你也可以采用流的方式实现
                fileItem.write(new File(u_name));

                // The saved name passes through CheckData.htmlEncode before being echoed into the
                // HTML response.
                out.println("文件上传成功. 已保存为: " + CheckData.htmlEncode(nowName) + "." + t_ext +" &nbsp;&nbsp;文件大小: " + size + "字节<p />");      
            }
            catch (Exception e)
            {
                e.printStackTrace();
                out.println("文件上传失败: " + CheckData.htmlEncode(nowName) + "." + t_ext + "<p />");
                // A write failure is reported and the loop goes on to the next part rather than
                // stopping.
                continue;
            }
        }

	}
}
