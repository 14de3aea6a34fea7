/*
 * Serves company operations driven by JDOM documents. Input values are read from the root
 * element's child elements, and results are written back by appending new children to that same
 * root. Each operation builds a fresh CompanyDao on the inherited dbc connection. add and update
 * convert the document into a CompanyVO and treat any DAO message other than "成功" as failure,
 * throwing it as an exception.
 */
package com.galvivan.application.support.service;

import com.galvivan.application.support.dao.CompanyDao;
import com.galvivan.application.support.domain.CompanyVO;
import com.galvivan.framework.base.service.BaseWebService;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Handles company XML documents.
 */
public class CompanyService extends BaseWebService {
	private String loginName="";
	private String companyID="";
    public CompanyService() {
    }

	public void getInfo(Document doc)throws Exception{
		// If the company is not found, this throws before anything is appended. Otherwise five
		// children are added after the root's existing content.
		CompanyVO vo=getDao().getInfo(doc.getRootElement().getChildText("COMPANY_ID"));
		if(vo==null) throw new Exception("company not found");
		Element root=doc.getRootElement();
		root.addContent(new Element("NAME").setText(vo.getCompanyName()));
		root.addContent(new Element("COMPANY_CODE").setText(vo.getCompanyCode()));
		root.addContent(new Element("DOMAIN").setText(vo.getDomain()));
		root.addContent(new Element("PARENT_ID").setText(vo.getParentID()));
		root.addContent(new Element("STATE").setText(vo.getState()));
	}

    public void delete(Document doc)throws Exception{
		// The delete goes straight to the DAO with the COMPANY_ID child text, without checking
		// that the company exists first.
		getDao().delete(doc.getRootElement().getChildText("COMPANY_ID"));
	}
	
	/***
	 * 新增一个企业
	 * @param doc
	 * @throws Exception
	 */
	public void add(Document doc)throws Exception{
		init(doc);
		// init runs first so that loginName is taken from the root's "user" attribute before the
		// DAO call.
		String msg=getDao().add(initCompanyVO(doc));
		if(!msg.equals("成功")) throw new Exception(msg);
	}

	public void judge(Document doc)throws Exception{
		String id=getDao().getIDByName(doc.getRootElement().getChildText("NAME"));
		// An empty ID from the name lookup is reported as EXIST "0", and any other ID as EXIST
		// "1".
		doc.getRootElement().addContent(new Element("EXIST").setText(id.equals("")?"0":"1"));
	}

	private CompanyDao getDao(){
		// No DAO is cached, so each call gets a new one bound to the current dbc.
		CompanyDao dao=new CompanyDao();
		dao.setConnection(dbc);
		return dao;
	}
	
	/**
	 * 修改企业信息
	 */
	public void update(Document doc)throws Exception{
		init(doc);
		CompanyVO vo=initCompanyVO(doc);
		CompanyDao dao=new CompanyDao();
		dao.setConnection(dbc);
		String msg=dao.update(vo);
		if(!msg.equals("成功")) throw new Exception(msg);
	}
	
	/**
	 * 初始化用户名
	 * @param doc
	 * @throws Exception
	 */
	private void init(Document doc)throws Exception{
		loginName = doc.getRootElement().getAttributeValue("user");	

	}
	private CompanyVO initCompanyVO(Document doc)throws Exception{
		CompanyVO vo=new CompanyVO();		
		// JDOM getChildText returns null for an absent child, so any element left out of the
		// document becomes a null property rather than an error.
		vo.setCompanyID(doc.getRootElement().getChildText("COMPANY_ID"));
		vo.setDomain(doc.getRootElement().getChildText("DOMAIN"));
		vo.setCompanyCode(doc.getRootElement().getChildText("COMPANY_CODE"));
		vo.setShortName(doc.getRootElement().getChildText("SHORT_NAME"));
		vo.setCompanyName(doc.getRootElement().getChildText("NAME"));
		vo.setEnName(doc.getRootElement().getChildText("EN_NAME"));
		vo.setState(doc.getRootElement().getChildText("STATE"));
		vo.setSiteID(doc.getRootElement().getChildText("SITE_ID"));
		vo.setOisID(doc.getRootElement().getChildText("OIS_ID"));
		vo.setParentID(doc.getRootElement().getChildText("PARENT_ID"));

		vo.setIsValid(doc.getRootElement().getChildText("IS_VALID"));
		vo.setStartDate(doc.getRootElement().getChildText("START_DATE"));
		vo.setEndDate(doc.getRootElement().getChildText("END_DATE"));
		
		vo.setPlaceID(doc.getRootElement().getChildText("PLACE_ID"));
		// Some element names differ from the property names: ENT_ZIPCODE fills zipCode,
		// ENT_ADDRESS fills address, MAIN_LINK_MAN fills linkMan, ENT_TEL fills linkTel, ENT_FAX
		// fills linkFax and ENT_WEB fills webSite.
		vo.setZipCode(doc.getRootElement().getChildText("ENT_ZIPCODE"));
		vo.setAddress(doc.getRootElement().getChildText("ENT_ADDRESS"));
		
		vo.setEntProperty(doc.getRootElement().getChildText("ENT_PROPERTY"));
		vo.setEntProperty(doc.getRootElement().getChildText("ENT_PROPERTY"));
		vo.setIndustryID(doc.getRootElement().getChildText("INDUSTRY_ID"));
		
		vo.setLinkMan(doc.getRootElement().getChildText("MAIN_LINK_MAN"));
		vo.setLinkTel(doc.getRootElement().getChildText("ENT_TEL"));
		vo.setLinkFax(doc.getRootElement().getChildText("ENT_FAX"));
		vo.setWebSite(doc.getRootElement().getChildText("ENT_WEB"));
		vo.setBusinessCode(doc.getRootElement().getChildText("BUSINESS_CODE"));
		vo.setEntNote(doc.getRootElement().getChildText("ENT_NOTE"));
		
		vo.setRegisterDate(doc.getRootElement().getChildText("REGISTER_DATE"));
		vo.setRegisterMoney(doc.getRootElement().getChildText("REGISTER_MONEY"));
		vo.setBusinessScope(doc.getRootElement().getChildText("BUSINESS_SCOPE"));
		vo.setTaxNum(doc.getRootElement().getChildText("TAX_NUM"));
		vo.setNote(doc.getRootElement().getChildText("NOTE"));
		vo.setIsOis(doc.getRootElement().getChildText("IS_OIS"));
		
		vo.setIncorporator(doc.getRootElement().getChildText("INCORPORATOR"));
		vo.setIncorporatorCard(doc.getRootElement().getChildText("INCORPORATOR_CARD"));
		vo.setBank(doc.getRootElement().getChildText("BANK"));
		vo.setBankNum(doc.getRootElement().getChildText("BANK_NUM"));
		vo.setOrgNum(doc.getRootElement().getChildText("ORG_NUM"));
		vo.setRunStartDate(doc.getRootElement().getChildText("RUN_START_DATE"));
		
		vo.setRunEndDate(doc.getRootElement().getChildText("RUN_END_DATE"));
		vo.setEmployeeNum(doc.getRootElement().getChildText("EMPLOYEE_NUM"));
		vo.setYearBusiness(doc.getRootElement().getChildText("YEAR_BUSINESS"));
		vo.setMainProduct(doc.getRootElement().getChildText("MAIN_PRODUCT"));
		
		return vo;
	}
	
}
