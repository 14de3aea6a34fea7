/*
 * Loads the registry of XML request handlers that SupportWebService.support consults. init reads
 * webservice.<suffix> in the SYSTEM/CONFIG folder under the public path. For each child of the
 * root it records className, method and the element's text as a note, stored under its code in a
 * static map that getHash exposes.
 */
package com.galvivan.application.support.service;

import com.galvivan.application.support.domain.SupportWebServiceVO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.java.util.PBHashMap;
import com.galvivan.java.xml.XMLDocument;
import com.galvivan.java.xml.XMLElement;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;

public class SupportWebServiceConfig {
	/**
	 * Shared by all callers; init only adds entries to it, and nothing here clears it.
	 */
	private static PBHashMap hashMap = new PBHashMap();

	public SupportWebServiceConfig() {

	}
    public static PBHashMap getHash(){
    	return hashMap;
    }
	/**
	 * Any exception is printed and swallowed, which keeps the entries already loaded before it.
	 */
	public static void init( ) {
		try {
			String configFileName = SysConstants.PUBLIC_PATH + File.separator
					+ "SYSTEM" + File.separator + "CONFIG" + File.separator
					+ "webservice." + BosConstants.FILESUFFER;
			 XMLDocument doc = new XMLDocument(configFileName);
			if (doc == null) {
				return ;
			}

			PBArrayList list = doc.getRootElement().getChildren();

			if (list == null || list.size() < 1) {
				return;
			}

			for (int i =0; i < list.size(); i++) {
				XMLElement el = (XMLElement)list.get(i);
				String className = el.getAttributeValue("className");
				String method = el.getAttributeValue("method");
				String code = el.getAttributeValue("code");
				String note = el.getText();
				// An element that lacks className, method or code, or has any of them empty, is
				// skipped instead of failing the load.
				if(className==null||className.equals("")||
						method==null||method.equals("")||
						code==null||code.equals("")){
					continue;
				}
				Debug.println("\n\n---加载:code="+code+" "+className);
				SupportWebServiceVO vo = new SupportWebServiceVO();
				vo.setClassName(className);
				vo.setCode(code);
				vo.setMethod(method);
				vo.setNote(note);
				// The code attribute is the key that SupportWebService matches against the request
				// root's type attribute.
				hashMap.put(code,vo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
	private void setReturn( Document doc, String message) {
		// 返回标识
		if (message == null || message.equals("") || message.equals("成功")) {
			doc.getRootElement().setAttribute("return", "true");
			message = "成功";
		} else {
			doc.getRootElement().setAttribute("return", "false");
		}
		Element mesE = new Element("MSG");
		mesE.setText(message);
		doc.getRootElement().addContent(mesE);
	}
}
