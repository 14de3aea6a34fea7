package com.ixvono.pbpm.servlet;

import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.util.SysConstants;
import com.ixvono.pbpm.base.BaseIOFunction;
import com.ixvono.pbpm.util.GalviVanCrypt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @descr 专门用来读jbpm相关js加密的类
 */
public class JsServlet extends HttpServlet {

    /**
     * The destroy method is called once all threads within the servlet engine
     * have exited, or after a timeout period has passed. After the servlet
     * engine calls this method, it will not call the service method again on
     * this servlet.
     * 
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * The doGet method is called by the server(via the service method) to allow
     * a servlet to handle a GET request.
     * 
     * @param request
     *            the HttpServletRequest object that contains the request the
     *            client has made of the servlet
     * @param response
     *            the HttpServletResponse object that contains the response the
     *            servlet returns to the client
     * @throws IOException
     *             if an input or output error is detected when the servlet
     *             handles the GET request
     * @throws ServletException
     *             if the request for the GET could not be handled
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        doPost(request, response);
    }

    /**
     * The doPost method of the servlet.
     * 
     * @param request
     *            the HttpServletRequest object that contains the request the
     *            client has made of the servlet
     * @param response
     *            the HttpServletResponse object that contains the response the
     *            servlet returns to the client
     * @throws ServletException
     *             if the request for the POST could not be handled
     * @throws IOException
     *             if an input or output error is detected when the servlet
     *             handles the POST request
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html;charset=gb2312");
        PrintWriter out = response.getWriter();
        // The context path is stripped and the rest is resolved under PUBLIC_PATH. For example,
        // context "/app" and URI "/app/js/a.js" give PUBLIC_PATH + "/js/a.js". replaceFirst treats
        // the context path as a regular expression.
        String fileName = request.getRequestURI();
        fileName = SysConstants.PUBLIC_PATH
                + fileName.replaceFirst(request.getContextPath(), "");
        // only serve files inside the public directory
        File jsFile = new File(fileName);
        // A trailing separator is added so that only paths below the directory pass. The directory
        // itself and names sharing its prefix do not match.
        String basePath = new File(SysConstants.PUBLIC_PATH).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        // Anything resolving outside the public directory gets 404, the same answer as a missing
        // file.
        if (!jsFile.getCanonicalPath().startsWith(basePath)) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        InputStream in = BaseIOFunction.getInputStreamInstance(jsFile);
        byte[] buff;
        try {
            // The whole file is read in one call into a buffer sized by available().
            buff = new byte[in.available()];
            in.read(buff);
        } finally {
            in.close();
        }
        // 解密js内容
        GalviVanCrypt crypt = new GalviVanCrypt();
        // The file on disk holds encoded script text, and doDecoder turns it back into plain
        // script before it is written out. new String uses the platform default charset for both
        // conversions.
        String content = new String(crypt.doDecoder(new String(buff)));
        out.write(content);
        out.flush();
        out.close();
    }

    /**
     * Initialization of the servlet. <br>
     * 
     * @throws ServletException
     *             if an error occurs
     */
    public void init() throws ServletException {
    }

    /**
     * This is an offline helper. It decodes every .js file in a fixed directory and writes each
     * result beside the source with ".bak" appended, leaving the sources unchanged. Subdirectories
     * are skipped. If the directory is missing, listFiles returns null and the resulting exception
     * is only printed.
     */
    public static void main(String[] args) {
        try {
            FileUtility fu = new FileUtility();
            File path = new File(
                    "E:\\workspace\\shpower\\shpower\\webapp\\lib\\pbpm\\js\\jbpm\\test");
            File[] fl = path.listFiles();
            GalviVanCrypt crypt = new GalviVanCrypt();
            for (int i = 0; i < fl.length; i++) {
                if (!fl[i].isDirectory()
                        && fl[i].getName().toLowerCase().endsWith(".js")) {
                    String buffer = fu.getFileStr(fl[i]);
                    buffer = new String(crypt.doDecoder(buffer));
                    fu.WriteFile(buffer, fl[i].getParent() + File.separator
                            + fl[i].getName() + ".bak");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
