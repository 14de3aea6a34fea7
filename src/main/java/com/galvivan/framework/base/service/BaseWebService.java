/*
 * Base class for web services that holds a DBConnection given through setDBC and writes the
 * outcome into a result XML document.
 */
package com.galvivan.framework.base.service;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

public abstract class BaseWebService {
	protected DBConnection dbc = null;

	public void setDBC(DBConnection dbc) {
		this.dbc = dbc;
	}

	protected String getReturn(String msg) {
		if (msg == null || msg.equals("")) {
			msg = "成功";
		}
		return msg;
	}
	
	/**
	 *  设置消息信息
	 * @param doc 整个数据内容
	 * @param message 消息信息
	 */
	protected void setReturn(Document doc, String message) {
		// Null, empty or "成功" count as success: the root gets return="true" and the MSG text
		// becomes "成功". Any other text sets return="false" and is kept as the MSG text.
		if(message == null || message.equals("") || message.equals("成功")){
			doc.getRoot().setAttribute("return", "true");
			message = "成功";
		}else{
			doc.getRoot().setAttribute("return", "false");
		}
		Element mesE = new Element("MSG");
		mesE.setText(message);
		doc.getRoot().addContent(mesE);
	}
	
}
