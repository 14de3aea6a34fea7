/*
 * Exports a provider summary as a download. getInputStream gathers the sort settings, year,
 * provider name and department from request parameters, plus sixteen filter values in eight d/x
 * pairs. It binds them into a ProviderSummaryOutPut and returns the stream built by
 * ProviderSummaryServiceImpl with this action's reh. getDownloadFileName supplies the name given
 * to setFileName, re-encoded byte for byte as ISO8859-1 text. inputPath is only stored and
 * returned.
 */
package com.teldemex.provider.excleOutPut.action;

import com.teldemex.framework.struts.TeldeMexAction;
import com.teldemex.provider.excleOutPut.biz.ProviderSummaryServiceImpl;
import com.teldemex.provider.excleOutPut.model.ProviderSummaryOutPut;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public class ProviderSummaryAction extends TeldeMexAction {

    /**
     * Has no getter; it is read only by getDownloadFileName.
     */
    private String fileName;
    private String inputPath;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getDownloadFileName(){
        String downFileName = fileName;
        try {
            // getBytes uses the platform default charset, and decoding as ISO8859-1 turns each
            // byte into one char. Under UTF-8, for example, one Chinese character becomes three
            // chars. A null fileName makes getBytes throw a NullPointerException, which is not
            // caught here.
            downFileName=new String(downFileName.getBytes(),"ISO8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return downFileName;
    }

    public InputStream getInputStream() {
        //1.1 获取查询条件
        HttpServletRequest request = ServletActionContext.getRequest();
        //1.1.1 排序条件
        String orderKey = request.getParameter("_SORTKEY_L0");
        // Each parameter missing from the request stays null and is bound as null.
        String orderType = request.getParameter("_SORTORDER_L0");
        //1.1.2 查询条件
        String year = request.getParameter("year_s");
        String providerName = request.getParameter("providerName_s");
        String depId = request.getParameter("depId_s");
        // The d/x pairs are read as they stand and passed through without checking.
        String q12d = request.getParameter("q12d_s");
        String q12x = request.getParameter("q12x_s");
        String q34d = request.getParameter("q34d_s");
        String q34x = request.getParameter("q34x_s");
        String qad = request.getParameter("qad_s");
        String qax = request.getParameter("qax_s");
        String sbnhbd = request.getParameter("sbnhbd_s");
        String sbnhbx = request.getParameter("sbnhbx_s");
        String xbnhbd = request.getParameter("xbnhbd_s");
        String xbnhbx = request.getParameter("xbnhbx_s");
        String sbntbd = request.getParameter("sbntbd_s");
        String sbntbx = request.getParameter("sbntbx_s");
        String xbntbd = request.getParameter("xbntbd_s");
        String xbntbx = request.getParameter("xbntbx_s");
        String qntbd = request.getParameter("qntbd_s");
        String qntbx = request.getParameter("qntbx_s");

        //1.2 参数绑定
        ProviderSummaryOutPut providerSummaryOutPut = new ProviderSummaryOutPut();
        // Each value goes to the setter named after it. The setters are called in a different
        // order from the reads, but each takes its own variable.
        providerSummaryOutPut.setQntbx(qntbx);
        providerSummaryOutPut.setQntbd(qntbd);
        providerSummaryOutPut.setXbntbx(xbntbx);
        providerSummaryOutPut.setXbntbd(xbntbd);
        providerSummaryOutPut.setSbntbx(sbntbx);
        providerSummaryOutPut.setSbntbd(sbntbd);
        providerSummaryOutPut.setXbnhbx(xbnhbx);
        providerSummaryOutPut.setXbnhbd(xbnhbd);
        providerSummaryOutPut.setSbnhbx(sbnhbx);
        providerSummaryOutPut.setSbnhbd(sbnhbd);
        providerSummaryOutPut.setQax(qax);
        providerSummaryOutPut.setQad(qad);
        providerSummaryOutPut.setQ34x(q34x);
        providerSummaryOutPut.setQ34d(q34d);
        providerSummaryOutPut.setQ12x(q12x);
        providerSummaryOutPut.setQ12d(q12d);
        providerSummaryOutPut.setOrderKey(orderKey);
        providerSummaryOutPut.setOrderType(orderType);
        providerSummaryOutPut.setYear(year);
        providerSummaryOutPut.setProviderName(providerName);
        providerSummaryOutPut.setDepId(depId);
        //2 调用实现类进行逻辑处理
        ProviderSummaryServiceImpl providerSummaryServiceImpl = new ProviderSummaryServiceImpl();
        // reh must be set before getInputStream so the service can reach this request's context.
        providerSummaryServiceImpl.setReh(reh);
        return providerSummaryServiceImpl.getInputStream(providerSummaryOutPut);
    }

    /**
     * Does no work itself; the download content comes from getInputStream and getDownloadFileName.
     */
    public String execute() throws Exception {
        return "success";
    }
}
