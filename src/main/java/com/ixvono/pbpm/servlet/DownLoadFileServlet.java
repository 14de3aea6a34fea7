package com.ixvono.pbpm.servlet;

import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.conf.PbpmBaseValueConstant;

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

/**
 * @descr 下载文件
 */
public class DownLoadFileServlet extends HttpServlet {
    private static final long serialVersionUID = 4038751989683630076L;

    /**
     * Destruction of the servlet. <br>
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * The doGet method of the servlet. <br>
     * 
     * This method is called when a form has its tag value method equals to get.
     * 
     * @param request
     *            the request send by the client to the server
     * @param response
     *            the response send by the server to the client
     * @exception ServletException
     *                if an error occurred
     * @exception IOException
     *                if an error occurred
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        doPost(request, response);
    }

    /**
     * The doPost method of the servlet. <br>
     * 
     * This method is called when a form has its tag value method equals to
     * post.
     * 
     * @param request
     *            the request send by the client to the server
     * @param response
     *            the response send by the server to the client
     * @exception ServletException
     *                if an error occurred
     * @exception IOException
     *                if an error occurred
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        BufferedInputStream bis = null;
        ServletOutputStream bos = null;
        File file = null;
        OutputStream op = null;
        String tmpFileName = request.getParameter("tmpFileName");
        String realFileName = request.getParameter("realFileName");
        String fileSuffix = request.getParameter("fileSuffix");
        // With no tmpFileName there is nothing to locate, so a plain text notice is written
        // instead of a file.
        if (BaseFunction.checkStrEmpty(tmpFileName)) {
            bos = response.getOutputStream();
            bos.print("对不起，没找到相关文件！");
            return;
        }
        // When no suffix is given, the last dot-separated part of tmpFileName becomes the suffix.
        // For example, "a.b.doc" gives ".doc".
        if (BaseFunction.checkStrEmpty(fileSuffix)
                && tmpFileName.indexOf(".") > -1) {
            String[] t = tmpFileName.split("[.]");
            if (t.length > 0) {
                fileSuffix = "." + t[t.length - 1];
            }
        }
        // If realFileName is absent, the stored name with its own extension is offered. Otherwise
        // the suffix is appended, so realFileName is expected without an extension.
        if (BaseFunction.checkStrEmpty(realFileName)) {
            realFileName = tmpFileName;
        } else {
            realFileName += (fileSuffix == null ? "" : fileSuffix);
        }
        try {
            System.out.println("filename:" + tmpFileName);
            // reset clears buffered output and headers so the download headers below are the first
            // thing sent. If the response is already committed, the exception lands in the catch
            // below.
            response.reset();
            response.setContentType("application/x-msdownload");
            // The name is turned into GB2312 bytes and re-read as ISO8859-1. This carries those
            // raw bytes through the header for clients that decode the name as GB2312.
            response.setHeader("Content-Disposition", "attachment; filename="
                    + new String(realFileName.getBytes("GB2312"), "ISO8859-1"));

            file = new File(PbpmBaseValueConstant.PBPMWEBOFFICEFILEPATH
                    + File.separator + tmpFileName);
            // only serve files inside the download directory
            File baseDir = new File(PbpmBaseValueConstant.PBPMWEBOFFICEFILEPATH);
            // The appended separator stops a sibling directory whose name merely starts with the
            // base name from passing the prefix test. On failure the client gets an error.
            if (!file.getCanonicalPath().startsWith(
                    baseDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + tmpFileName);
            }
            byte[] buf = new byte[1024];
            int len = 0;
            bis = new BufferedInputStream(new FileInputStream(file));
            op = response.getOutputStream();
            // The file is copied in 1024-byte chunks until read signals end of stream.
            while ((len = bis.read(buf)) > 0) {
                op.write(buf, 0, len);
            }
            op.flush();

        } catch (Exception e) {
            // Errors are printed, and the client gets an error unless headers were already sent.
            e.printStackTrace();
            if (!response.isCommitted()) {
                response.reset();
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
            }
        } finally {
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
     * @exception ServletException
     *                if an error occurs
     */
    public void init() throws ServletException {
    }

}
