package com.ixvono.pbpm.servlet;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.action.definition.PbpmProcessServlet;
import com.ixvono.pbpm.util.GalviVanCrypt;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @descr jbpm核心servlet
 */
public class PbpmServlet extends HttpServlet {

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
        // 自定义的变量
        ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
        // Any value other than "1", including an empty one, becomes "0". The branch below
        // therefore only ever sees these two values.
        String onlyStart = reh.get("onlyStart");
        if(!onlyStart.equals("1")){
        	onlyStart = "0";
        }
        Debug.println("********************onlyStart="+onlyStart+"**************************************");
        try {
            // A new action is created for every request and given this request's reh.
            PbpmProcessServlet pbpmAction = new PbpmProcessServlet();
            pbpmAction.setReh(reh);
            // 记录工作流环境变量
            String ret[] = null;
            String name;
            // 读取中变量 getParameter
            Enumeration enu = request.getParameterNames();
            // Only single-valued parameters become workflow variables. Multi-valued ones, such as
            // checkbox groups, are skipped because one string is stored per name.
            while (enu.hasMoreElements()) {
                name = (String) enu.nextElement();
                ret = request.getParameterValues(name);
                if (ret == null || ret.length != 1) {
                    continue;
                }
                Debug.print("PbpmServlet 加入工作流环境变量 getParameter(" + name + ")="
                        + ret[0] + "--is getParameterName ");
                // Each value is passed through URLParameterEncode with the request's own encoding
                // before it is stored. Attributes are put after parameters, so for a shared name
                // the attribute's put comes last.
                reh.getPbpmParamHash().put(
                        name,
                        CheckData
                                .URLParameterEncode(ret[0], reh
                                        .getRequestEncode()));
            }
            // 读取中变量 getAttribute
            enu = request.getAttributeNames();
            while (enu.hasMoreElements()) {
                name = (String) enu.nextElement();
                Debug.println("req.getAttributeNames(" + name + ")");
                Object o = request.getAttribute(name);
                // Only String attributes are taken. Null values and objects of other types are
                // ignored.
                if (o == null || !(o instanceof String)) {
                    continue;
                }
                Debug.print("PbpmServlet 加入工作流环境变量 getParameter(" + name + ")="
                        + o + "--is getAttributeName ");
                reh.getPbpmParamHash().put(
                        name,
                        CheckData.URLParameterEncode((String) o, reh
                                .getRequestEncode()));
            }
            if(!onlyStart.equals("1")){
            	onlyStart = "0";
            }
            // With onlyStart "1", only the start step runs, with a null argument. Every other
            // request goes through execute().
            if (onlyStart.equals("1")) {
                pbpmAction.onlyStart(null);
            } else {
                pbpmAction.execute();
            }
            return;
        } catch (Exception e) {
        	// Exceptions are printed and passed on to the container, so the client sees the failure.
        	e.printStackTrace();
        	throw new ServletException(e);
        } finally {
            // reh is cleared on every path, including the normal return after the action runs.
            reh.clear();
        }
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
     * This is the same offline decoding helper as in JsServlet. It writes a decoded ".bak" copy of
     * each .js file in a fixed directory and skips subdirectories.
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
