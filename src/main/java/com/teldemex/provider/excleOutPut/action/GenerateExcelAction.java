/*
 * Builds the provider account Excel download. getDownloadFile copies the sort key, sort order,
 * company code and name filter from request parameters into a ProviderAccountOutPut. It then hands
 * that to ProviderAccountImplServiceImpl, with this action's reh, and returns the service's
 * stream. execute does no work and returns "success".
 */
package com.teldemex.provider.excleOutPut.action;

import com.teldemex.framework.struts.TeldeMexAction;
import com.teldemex.provider.excleOutPut.biz.ProviderAccountImplServiceImpl;
import com.teldemex.provider.excleOutPut.model.ProviderAccountOutPut;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public class GenerateExcelAction extends TeldeMexAction {

	public InputStream getDownloadFile() {

		HttpServletRequest request = ServletActionContext.getRequest();
		// A parameter missing from the request stays null and is passed on as null.
		String orderKey =request.getParameter("_SORTKEY_L0");
		String orderType = request.getParameter("_SORTORDER_L0");
		String providerCode = request.getParameter("companyCode_s");
		String providerName = request.getParameter("name_s");

		ProviderAccountOutPut providerAccountOutPut = new ProviderAccountOutPut();
		providerAccountOutPut.setOrderKey(orderKey);
		providerAccountOutPut.setOrderType(orderType);
		providerAccountOutPut.setProviderCode(providerCode);
		providerAccountOutPut.setProviderName(providerName);

		ProviderAccountImplServiceImpl providerAccountImplServiceImpl = new ProviderAccountImplServiceImpl();
		// reh is set before getInputStream so the service uses this request's context.
		providerAccountImplServiceImpl.setReh(reh);
		return providerAccountImplServiceImpl.getInputStream(providerAccountOutPut);
	}
	
	public String execute() throws Exception {

		
		
		return "success";
	}
	
}
