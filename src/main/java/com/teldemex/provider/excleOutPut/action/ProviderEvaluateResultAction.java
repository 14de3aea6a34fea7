/*
 * Streams the result export for one evaluation. getDownloadFile reads evaluateId from the request,
 * wraps it in a ProviderEvaluateResultOutput, gives the service this action's reh and returns the
 * service's stream. execute only returns "success".
 */
package com.teldemex.provider.excleOutPut.action;

import com.teldemex.framework.struts.TeldeMexAction;
import com.teldemex.provider.excleOutPut.biz.ProviderEvaluateResultServiceImpl;
import com.teldemex.provider.excleOutPut.model.ProviderEvaluateResultOutput;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public class ProviderEvaluateResultAction extends TeldeMexAction {
    public InputStream getDownloadFile() {
        HttpServletRequest request = ServletActionContext.getRequest();
        // If evaluateId is absent it stays null and is passed to the service unchanged.
        String evaluateId = request.getParameter("evaluateId");
        ProviderEvaluateResultOutput providerEvaluateResultOutput = new ProviderEvaluateResultOutput();
        providerEvaluateResultOutput.setEvaluateId(evaluateId);
        ProviderEvaluateResultServiceImpl providerEvaluateResultServiceImpl = new ProviderEvaluateResultServiceImpl();
        // reh must be set before getInputStream so the service works with this request's context.
        providerEvaluateResultServiceImpl.setReh(reh);
        return providerEvaluateResultServiceImpl.getInputStream(providerEvaluateResultOutput);
    }

    public String execute() throws Exception {
        return "success";
    }
}
