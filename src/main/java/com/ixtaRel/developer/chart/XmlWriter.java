/*
 * Answers every GET and POST with one XML document, written in GB2312 with caching turned off. A
 * request with no CODE header, arriving with an existing session, gets the document stored in that
 * session under SESSION_XML_DOC. Any other request, or one where nothing was stored, gets an empty
 * document whose root element is data. The stored document is removed from the session on each
 * request, and failures are only logged.
 */
package com.ixtaRel.developer.chart;

import com.ixtaRel.framework.assemble.RequestHashNew;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

@Deprecated
public class XmlWriter extends HttpServlet{


    //初始化全局变量
    private static final String CONTENT_TYPE = "text/xml;charset=GB2312";
    private static final String CHARSET = "GB2312";
    private static final String CACHE_CONTROL = "Cache-Control";
    private static final String NO_CACHE = "no-cache";
    /**
     * Static, so every instance of this servlet shares it, and each init call overwrites it.
     */
    public static ServletConfig sconf;
    private static final String DOC_TYPE = null;
    public void init(ServletConfig conf) throws ServletException {
        super.init(conf);
        sconf=conf;
    }

    //Process the HTTP Get request
    public void doGet(HttpServletRequest request, HttpServletResponse response)
                            throws ServletException, IOException {
        doPost(request,response);
    }
    //Process the HTTP Post request
    public void doPost(HttpServletRequest request, HttpServletResponse response)
                            throws ServletException, IOException {
        try{
            CheckData check = new CheckData();

            response.setHeader(CACHE_CONTROL, NO_CACHE);
            response.setContentType(CONTENT_TYPE);
            PrintWriter writer = response.getWriter();
            RequestHashNew reh =new RequestHashNew(request,response);
            // The request method, as "get" or "post", is passed to CheckData.URLParameterEncode
            // along with the CODE header.
            String encode = "get";
            if(request.getMethod().equalsIgnoreCase("post")){
                encode = "post";
            }
            String code = CheckData.URLParameterEncode(request.getHeader("CODE"),encode);
            // Treating a missing header as empty keeps the equals calls below from failing on
            // null.
            if(null==code){code="";}
            Document doc = null;
            // A non-empty CODE skips the cached document, and the removal below discards it
            // anyway, so such a request gets the empty data document.
            if(code.equals("") && request.getSession(false)!=null){    //无用户操作
                doc = (Document)request.getSession(false).getAttribute("SESSION_XML_DOC");
            }
            // The cached document is removed on every request, so it is used at most once.
            // getSession(false) creates no session; without one there is nothing to remove.
            if(request.getSession(false)!=null){
                request.getSession(false).removeAttribute("SESSION_XML_DOC"); //以清空xml树缓存
            }

            if(null==doc){
                doc = new Document();
                doc.setRootElement(new Element("data"));
            }else{
                Debug.println("---------doc is not null-----------");
            }
            Debug.println("--------------------------[ XML Message for tree ]-------------------- ");
            // The outputter encoding matches the charset in CONTENT_TYPE, and the raw format adds
            // no indentation.
            new XMLOutputter(Format.getRawFormat().setEncoding(CHARSET)).output(doc, writer);

        }catch(Exception e){
            // The exception is only logged: no error status is set, and the client gets whatever
            // was written before the failure.
            SysException sysE = new SysException(e);
            sysE.log();
        }
    }

    //Clean up resources
    public void destroy() {
    }
}
