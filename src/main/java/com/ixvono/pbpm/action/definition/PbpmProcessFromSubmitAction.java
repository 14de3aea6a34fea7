/*
 * Submits a workflow form. execute wraps the current request and response, then copies the
 * request's single-valued parameters and String attributes into the wrapper's parameter table. It
 * runs PbpmProcessFromSubmit with the two injected services and maps its reply to a result. The
 * reply "成功" gives "success" with a fixed message; any other reply becomes resultContent and the
 * result "error".
 */
package com.ixvono.pbpm.action.definition;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.biz.SignTaskInstanceService;
import com.ixvono.pbpm.biz.WorkFlowProcessMessageService;
import com.ixvono.pbpm.component.PbpmProcessFromSubmit;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

public class PbpmProcessFromSubmitAction extends ActionSupport{

  private static final String className=PbpmProcessFromSubmitAction.class.getName();

	private static final long serialVersionUID = -6899354138025258844L;
	public PbpmProcessFromSubmitAction(){}
  	
  	WorkFlowProcessMessageService workFlowProcessMessageService;
  	SignTaskInstanceService signTaskInstanceService;
  	
    String userId = "";
    String userName = "";
    String resultContent = "";
    
    String justForSave;
    
    public String execute() throws IOException{
    	HttpServletRequest request=ServletActionContext.getRequest();
		HttpServletResponse response=ServletActionContext.getResponse();
		Debug.println("PbpmProcessFromSubmitAction init reh start");
		final ServletHttpReqRes reh = new ServletHttpReqRes(request,response);
		Debug.println("PbpmProcessFromSubmitAction init reh end");
		// the request's single values and String attributes are the workflow parameters, as PbpmServlet takes them
		// (Struts has already decoded them in the platform charset, struts.i18n.encoding)
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			// Parameters with several values, such as a name repeated in the form, are not copied.
			if (request.getParameterValues(name).length == 1) {
				reh.getPbpmParamHash().put(name, request.getParameter(name));
			}
		}
		for (Enumeration names = request.getAttributeNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			// Attributes are copied after parameters, so an attribute with the same name as a
			// parameter replaces its value; attributes that are not Strings are left out.
			if (request.getAttribute(name) instanceof String) {
				reh.getPbpmParamHash().put(name, (String) request.getAttribute(name));
			}
		}
    	
		PbpmProcessFromSubmit pbpmProcessFromSubmit = new PbpmProcessFromSubmit(reh);
		// The component receives the services here, after construction, from this action's
		// injected fields, so both setters must have run before execute.
		pbpmProcessFromSubmit.setSignTaskInstanceService(signTaskInstanceService);
		pbpmProcessFromSubmit.setWorkFlowProcessMessageService(workFlowProcessMessageService);
		
		final String ret=pbpmProcessFromSubmit.execute();
		Debug.println("PbpmProcessFromSubmitAction execute ret="+ret);
		// Only the exact text "成功" counts as success; any other reply, including an empty one, is
		// passed on as resultContent.
		if(ret.equals("成功")){
			resultContent = "提交成功";
        	return "success";
		}else{
			resultContent = ret;
			return "error";
		}

    }

	public String getResultContent() {
		return resultContent;
	}

	public void setResultContent(String resultContent) {
		this.resultContent = resultContent;
	}

	public void setWorkFlowProcessMessageService(
			WorkFlowProcessMessageService workFlowProcessMessageService) {
		this.workFlowProcessMessageService = workFlowProcessMessageService;
	}

	public void setSignTaskInstanceService(
			SignTaskInstanceService signTaskInstanceService) {
		this.signTaskInstanceService = signTaskInstanceService;
	}

	public void setJustForSave(String justForSave) {
		this.justForSave = justForSave;
	}   
    
}
