/*
 * Struts actions for provider records whose form fields are defined per provider type in the
 * database. Each action gives a fresh FieldShowBiz the inherited reh and reads request parameters;
 * the read actions store the strings it builds as request attributes for the view, and every
 * action returns "success". Input names are a field code with the provider type appended, matching
 * the ids that FieldShowBiz.getFieldDate writes into the generated form, so values are read only
 * from forms built for the same type.
 */
package com.teldemex.provider.providerField.action;

import com.teldemex.framework.struts.TeldeMexAction;
import com.teldemex.provider.providerField.biz.FieldShowBiz;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public class FieldShowAction  extends TeldeMexAction{
	//审批
	public String approveProvider(){
		HttpServletRequest request = ServletActionContext.getRequest();
		
		FieldShowBiz  fieldShowBiz = new FieldShowBiz();
		fieldShowBiz.setReh(reh);
		 
		String providerId  =request.getParameter("providerId");
		fieldShowBiz.approveProvider(providerId );
		
		return "success";
	}

	public String updateProvider(){
		HttpServletRequest request = ServletActionContext.getRequest();
		
		FieldShowBiz  fieldShowBiz = new FieldShowBiz();
		String providerType   =request.getParameter("providerType");
		String providerCode=request.getParameter("provider_code"+providerType);
		String providerName=request.getParameter("provider_name"+providerType);
		
		fieldShowBiz.setReh(reh);
		String providerId  =request.getParameter("providerId");
		
		String[][]  fieldCodeList =fieldShowBiz.getFieldCode(providerType);
		String fieldValue ="";
		String fieldAddValue ="";
		// 字段名取自字段代码,值以参数(?)绑定
		List<String> valueList =new ArrayList<String>();
		
		for  (int i=0;i<fieldCodeList.length;i++){
			// Every column of every row is treated as a field code, with the width taken from the
			// first row.
			for  (int z =0 ;z<fieldCodeList[0].length;z++){
				String fileValueTemp = request.getParameter(fieldCodeList[i][z]+providerType);
				fieldValue = fieldValue+fieldCodeList[i][z]+"=?,";
				valueList.add(fileValueTemp);
			}
		}
		
		// The same codes again, joined with "@@" so that FieldShowBiz.splitAssignments can split
		// them back into names.
		for  (int i=0;i<fieldCodeList.length;i++){
			for  (int z =0 ;z<fieldCodeList[0].length;z++){
				fieldAddValue = fieldAddValue+fieldCodeList[i][z]+"=?@@";
			}
		}
		
		// With no field codes fieldValue stays empty and no update is made; otherwise the trailing
		// comma is cut off.
		if  (fieldValue.length()>1){
			fieldShowBiz.updateProvider(fieldValue.substring(0,fieldValue.length()-1),valueList,fieldAddValue,providerId,providerCode,providerName);
		}
	
		return "success";
	}
	
	/**
	 * Puts the provider's stored values and the empty input form for its type into the request.
	 */
	public String showProvider(){
		HttpServletRequest request = ServletActionContext.getRequest();
		
		FieldShowBiz  fieldShowBiz = new FieldShowBiz();
		
		String providerType   =request.getParameter("providerType");
		String providerId   =request.getParameter("providerId");
		
		fieldShowBiz.setReh(reh);
		
		String fieldValue = fieldShowBiz.getFieldAndValue(providerType,providerId);
		request.setAttribute("fieldValue", fieldValue);
		
		String fieldShow  =fieldShowBiz.getFieldDate(providerType);
		// Only the HTML part before "===" is kept; the required-field list after it is dropped.
		request.setAttribute("fieldShowValue", fieldShow.split("===", -1)[0]);
		return "success";
	}
	
	/**
	 * Same steps as showProvider.
	 */
	public String editProvider(){
		HttpServletRequest request = ServletActionContext.getRequest();
		
		FieldShowBiz  fieldShowBiz = new FieldShowBiz();
		
		String providerType   =request.getParameter("providerType");
		
		String providerId   =request.getParameter("providerId");
		
		fieldShowBiz.setReh(reh);
		
		
		String fieldValue = fieldShowBiz.getFieldAndValue(providerType,providerId);
		request.setAttribute("fieldValue", fieldValue);
		
	    String fieldShow  =fieldShowBiz.getFieldDate(providerType);
		request.setAttribute("fieldShowValue", fieldShow.split("===", -1)[0]);
		return "success";
	}
	//查询供方台帐所有字段
	public String fieldShow(){
		HttpServletRequest request = ServletActionContext.getRequest();
		
		FieldShowBiz  fieldShowBiz = new FieldShowBiz();
		fieldShowBiz.setReh(reh);
		
		String  scProviderfieldShow  =fieldShowBiz.getFieldDate("1");
	
		String  dlProviderfieldShow  =fieldShowBiz.getFieldDate("2");
	
		String  myProviderfieldShow  =fieldShowBiz.getFieldDate("3");
		
		// The three forms are stored without their required-field lists; only type "1"'s list is
		// stored below.
		request.setAttribute("scPvField", scProviderfieldShow.split("===", -1)[0]);
		request.setAttribute("dlPvField", dlProviderfieldShow.split("===", -1)[0]);
		request.setAttribute("myPvField", myProviderfieldShow.split("===", -1)[0]);
		
		// keep the trailing empty part when no field is mandatory
		request.setAttribute("musetWrite", scProviderfieldShow.split("===", -1)[1]);
		
		return "success";
	}
	
	/**
	 * Inserts a new provider from the posted form. Unlike updateProvider, only the first column of
	 * each field-code row is used, and PROVIDER_TYPE is appended as a last assignment with its own
	 * value, so names and values stay the same count: n codes give n+1 of each.
	 */
	public String  addFieldShow(){
		HttpServletRequest request = ServletActionContext.getRequest();
		
		FieldShowBiz  fieldShowBiz = new FieldShowBiz();
		fieldShowBiz.setReh(reh);
		String providerType   =request.getParameter("providerType");
		// dep_Type is passed along and ends up as the ORG_NUM value in FieldShowBiz.addProvider.
		String depType=request.getParameter("dep_Type");
		String providerCode=request.getParameter("provider_code"+providerType);
		String providerName=request.getParameter("provider_name"+providerType);
		
		String[][] fieldCode =  fieldShowBiz.getFieldCode(providerType);
		
		String  fieldValue  ="";
		// 字段名取自字段代码,值以参数(?)绑定
		List<String> valueList =new ArrayList<String>();
		System.out.println("fieldCode[][]===="+fieldCode.length);
		
		for (int i=0;i<fieldCode.length;i++){
			String fileValueTemp = request.getParameter(fieldCode[i][0]+providerType);
			fieldValue =  fieldValue+fieldCode[i][0]+"=?@@";
			valueList.add(fileValueTemp);
		}
		
		fieldValue = fieldValue+"PROVIDER_TYPE=?";
		valueList.add(providerType);
		
		fieldShowBiz.addProvider(fieldValue,valueList,providerCode,providerName,providerType,depType);
		
		return "success";
	}
}
