/*
 * Previews a dynamic form by one of three routes chosen by ftTableType, which Struts fills through
 * the setters before execute runs. Type "0" forwards to the page at ftTableUrl. Type "1" reads an
 * XML form file into resultContent for the "custompage" result. Type "2" forwards to
 * dynamic_page.jsp with ftTableUrl as its CODE parameter. When a route's checks fail or its
 * forward throws, control falls through to the "success" result with the url request attribute
 * set.
 */
package com.ixvono.pbpm.action;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.ixvono.pbpm.conf.BaseActionSupport;
import com.ixvono.pbpm.conf.PbpmBaseValueConstant;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

public class DynamicFormPagePreViewAction  extends BaseActionSupport {

	private static final String className = DynamicFormPagePreViewAction.class.getName();
	
	private String ftTableUrl;
	
	private String ftTableType;
	
	private String ftDetailTable;
	
	private String ftDetailTableXml;
	
	private String url = null;
	
	/**
	 * Set only by the type "1" route and read by the custompage view through getResultContent; it
	 * stays null for the other routes.
	 */
	String resultContent;
	
	@Override
	public String execute() {
		Debug.println("----------------invoke " + className+":execute" );
		
		HttpServletRequest request = ServletActionContext.getRequest();		
		HttpServletResponse response = ServletActionContext.getResponse();
		String xmlPath="";
		//类型0：转发到表单地址（站点的公开页面：不转发含..或%编码的地址，不转发WEB-INF、META-INF下的内容）
		if(this.ftTableType.equals("0")){
			// A non-empty URL is forwarded only if it has no "..", no "%" and no WEB-INF or
			// META-INF in any letter case. For example "/form/a.jsp" passes, while
			// "/web-inf/x.jsp" fails because the test runs on the upper-cased text.
			if(ftTableUrl != null && !ftTableUrl.equals("") && !ftTableUrl.contains("..") && !ftTableUrl.contains("%") && !ftTableUrl.toUpperCase().contains("WEB-INF") && !ftTableUrl.toUpperCase().contains("META-INF")){
				try {
					request.getRequestDispatcher(ftTableUrl).forward(request, response);
					// Returning null tells Struts the forward has already produced the response,
					// so no result is rendered.
					return null;
				} catch (ServletException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		if(this.ftTableType.equals("1")){
			//类型1：读取表单xml内容
			if(ftDetailTableXml != null && !ftDetailTableXml.equals("") && !ftDetailTableXml.contains("..")){
				// The name is appended to DYNAMICFORMXMLPATH and then to PUBLIC_PATH; names
				// containing ".." never reach this line.
				xmlPath = PbpmBaseValueConstant.DYNAMICFORMXMLPATH+ftDetailTableXml;
				XMLUtil xmlUtil = new XMLUtil();
				resultContent = xmlUtil.readFile(new File(BosConstants.PUBLIC_PATH + xmlPath));
				
				
				return "custompage";
			}
			
		}
		if(this.ftTableType.equals("2")){
			//类型2：转发到动态页面
			if(ftTableUrl != null && !ftTableUrl.equals("")){
				try {
					request.getRequestDispatcher("/dynamic_page.jsp?CODE="+ftTableUrl).forward(request, response);
					return null;
				} catch (ServletException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			
		}
		
		// Reached for an unknown type, a failed check or a forward that threw.
		request.setAttribute("url", url);		
		return "success";
	}
	public String getFtDetailTable() {
		return ftDetailTable;
	}
	public void setFtDetailTable(String ftDetailTable) {
		this.ftDetailTable = ftDetailTable;
	}

	public String getFtDetailTableXml() {
		return ftDetailTableXml;
	}


	public void setFtDetailTableXml(String ftDetailTableXml) {
		this.ftDetailTableXml = ftDetailTableXml;
	}


	public String getFtTableType() {
		return ftTableType;
	}


	public void setFtTableType(String ftTableType) {
		this.ftTableType = ftTableType;
	}


	public String getFtTableUrl() {
		return ftTableUrl;
	}


	public void setFtTableUrl(String ftTableUrl) {
		this.ftTableUrl = ftTableUrl;
	}


	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	public String getResultContent() {
		return resultContent;
	}

	
	
}
