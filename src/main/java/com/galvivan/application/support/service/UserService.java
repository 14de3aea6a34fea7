/*
 * Exposes user-account operations as web-service handlers. Each public method reads child texts
 * from the root of the request document and calls a fresh UserDao bound to the inherited dbc
 * connection. It reports back by appending elements to that same root or by throwing an Exception,
 * so the document is both input and output. Inputs passed through nvl become empty strings when
 * absent, while the others reach the DAO as null.
 */
package com.galvivan.application.support.service;

import com.galvivan.application.support.dao.UserDao;
import com.galvivan.application.support.domain.CompanyVO;
import com.galvivan.application.support.domain.UserVO;
import com.galvivan.framework.base.service.BaseWebService;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Web service handlers that each receive the request as a JDOM document.
 */
public class UserService extends BaseWebService{
	
	/**
	 * Answers in place: the found user's fields become new children of the request root, with
	 * COMPANY_ID filled from the value object's entID.
	 */
	public void getInfo(Document doc) throws Exception{
		UserVO vo = getDao().getInfo(doc.getRootElement().getChildText("USER_ID"));
		Element root = doc.getRootElement();
		root.addContent(new Element("LOGIN_NAME").setText(vo.getLoginName()));
		root.addContent(new Element("USER_NAME").setText(vo.getUserName()));
		root.addContent(new Element("COMPANY_ID").setText(vo.getEntID()));
		root.addContent(new Element("STATE").setText(vo.getState()));
		root.addContent(new Element("MAIL").setText(vo.getMail()));
	}

	/**
	 * Nothing is appended, so success shows only as the absence of an exception.
	 */
	public void delete(Document doc)throws Exception{
		getDao().delete(doc.getRootElement().getChildText("USER_ID"));
	}
	
	/**
	 * USER_ID, LOGIN_PWD, STATE, START_DATE, END_DATE and OIS_ID pass through nvl, so a missing
	 * element becomes an empty string. LOGIN_NAME, USER_NAME, COMPANY_ID, PARENT_ID, USER_TYPE and
	 * MAIL stay null when absent.
	 */
	public void add(Document doc)throws Exception{
		Element root = doc.getRootElement();
		UserVO vo = new UserVO();
		vo.setUserID(nvl(root.getChildText("USER_ID")));
		vo.setLoginName(root.getChildText("LOGIN_NAME"));
		vo.setPassword(nvl(root.getChildText("LOGIN_PWD")));
		vo.setUserName(root.getChildText("USER_NAME"));
		vo.setEntID(root.getChildText("COMPANY_ID"));
		vo.setParentID(root.getChildText("PARENT_ID"));
		vo.setUserType(root.getChildText("USER_TYPE"));
		vo.setState(nvl(root.getChildText("STATE")));
		vo.setStartDate(nvl(root.getChildText("START_DATE")));
		vo.setEndDate(nvl(root.getChildText("END_DATE")));
		vo.setOisID(nvl(root.getChildText("OIS_ID")));
		vo.setMail(root.getChildText("MAIL"));
		String msg = getDao().add(vo);
		// The DAO returns a message, not a flag; any text other than the literal 成功 becomes the
		// message of the thrown Exception.
		if (!msg.equals("成功")) throw new Exception(msg);
	}
	
	public void changePwd(Document doc)throws Exception{
		Element root = doc.getRootElement();
		// Old and new passwords default to empty strings when their elements are missing, while
		// USER_ID is passed as read; the returned message is checked as in add.
		String msg = getDao().updatePassword(root.getChildText("USER_ID"), nvl(root.getChildText("OLD_PWD")), nvl(root.getChildText("NEW_PWD")));
		if (!msg.equals("成功")) throw new Exception(msg);
	}
	
	public void judge(Document doc)throws Exception{
		Element root = doc.getRootElement();
		// USER_ID defaults to an empty string, so a request without it still reaches isExist; the
		// result is written back as EXIST, 1 for true and 0 for false.
		boolean exist = getDao().isExist(root.getChildText("LOGIN_NAME"), nvl(root.getChildText("USER_ID")));
		root.addContent(new Element("EXIST").setText(exist ? "1" : "0"));
	}

	/**
	 * Builds a new DAO on every call, sharing only the dbc connection, so no DAO state carries
	 * over between calls.
	 */
	private UserDao getDao(){
		UserDao dao = new UserDao();
		dao.setConnection(dbc);
		return dao;
	}

	/**
	 * getChildText gives null for an absent child, so a request with no STATE element yields STATE
	 * = "".
	 */
	private String nvl(String value){
		return value == null ? "" : value;
	}
	
	/**
	 * Copies company fields from the request root into a CompanyVO; several element names differ
	 * from the setters, e.g. NAME feeds companyName and ENT_TEL feeds linkTel, and absent elements
	 * leave null.
	 */
	public void update(Document doc)throws Exception{
		CompanyVO vo = new CompanyVO();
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
		vo.setBankNum(doc.getRootElement().getChildText("BANK_NUM"));
		vo.setOrgNum(doc.getRootElement().getChildText("ORG_NUM"));
		vo.setRunStartDate(doc.getRootElement().getChildText("RUN_START_DATE"));
		vo.setRunEndDate(doc.getRootElement().getChildText("RUN_END_DATE"));
		vo.setEmployeeNum(doc.getRootElement().getChildText("EMPLOYEE_NUM"));
		vo.setYearBusiness(doc.getRootElement().getChildText("YEAR_BUSINESS"));
		vo.setMainProduct(doc.getRootElement().getChildText("MAIN_PRODUCT"));
	}
}
