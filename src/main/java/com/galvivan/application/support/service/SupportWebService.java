/*
 * Dispatches an XML request to a configured handler and returns the resulting XML as a string.
 * support reads the root's type attribute and looks up the class and method that
 * SupportWebServiceConfig.init registered, so init must run first. It creates the class by
 * reflection, gives it a new database connection, and calls the method with a JDOM copy of the
 * request. The handler's changes to that document become the reply, which setReturn marks with a
 * return flag and an MSG element.
 */
package com.galvivan.application.support.service;

import com.galvivan.application.support.domain.SupportWebServiceVO;
import com.galvivan.framework.base.service.BaseWebService;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.lang.BDebug;

import java.lang.reflect.Method;

public class SupportWebService {
	public SupportWebService() {
	}
	
	public String echo(String value){
		return value;
	}
	
	public String support(String input){
		XMLUtil xmlUtil = new XMLUtil();
		
		Document doc = new XMLUtil().buildDoc(input,null);
		// When the input cannot be parsed, the reply is a bare CONFIG root with return="false" and
		// a failure message.
		if(doc==null){
			
			BDebug.printMsg("----doc is null--");
			doc = new Document();
			//没构建成功
			Element root = new Element("CONFIG");
			doc.setRoot(root);
			setReturn(doc,"对不起，请求失败");
			
		}else{
			//1 判断配置
			String code = doc.getRoot().getAttributeValue("type");
			SupportWebServiceVO vo=(SupportWebServiceVO)SupportWebServiceConfig.getHash().get(code);
			if(vo==null){
				//提示错误,没有配置
				this.setReturn(doc,"对不起，不存在"+code+"配置");
			}else{
				//2 加载配置方法和类
				DBConnection dbc= new DBConnectionFactory().getConnection();
			    
				try{
					
		             // The handler needs a public no-argument constructor, must extend
		             // BaseWebService, and must expose a public method taking exactly one
		             // org.jdom.Document; any other case is caught below.
		             Class []para1=new Class[1];
			         para1[0] =Class.forName( "org.jdom.Document");   //获得参数类型
			 	     Class myclass1=Class.forName(vo.getClassName());              //根据类名获得相应类
			 		 Object instance=myclass1.newInstance();                //初化对象实例
			 		 BaseWebService service = (BaseWebService)instance;
			 		 service.setDBC(dbc);
			 		 org.jdom.input.SAXBuilder saxBuilder = new org.jdom.input.SAXBuilder();
			 		 // Every external entity, including an external DTD, resolves to empty
			 		 // content, so such references in the input are not fetched.
			 		 saxBuilder.setEntityResolver(new org.xml.sax.EntityResolver(){
			 			 public org.xml.sax.InputSource resolveEntity(String publicId, String systemId){
			 				 return new org.xml.sax.InputSource(new java.io.StringReader(""));
			 			 }
			 		 });
			 		 org.jdom.Document jdomDoc = saxBuilder.build(new java.io.StringReader(input));
			         Object[] args1 = new Object[]{jdomDoc};                     //设置方法的参数
			 	     Method mymethod=myclass1.getMethod(vo.getMethod(),para1);           //获得目标方法
			 	     mymethod.invoke(instance,args1) ;                //调用对象instance的方法mymethod，参数为args。
			 	     // The reply is the JDOM document as it stands after the handler call,
			 	     // serialized and reparsed into the framework Document.
			 	     doc = xmlUtil.buildDoc(new org.jdom.output.XMLOutputter().outputString(jdomDoc),"UTF-8");
			 	     this.setReturn(doc,null);
				
				}catch(Exception e){
					// Reflection wraps exceptions from the handler in InvocationTargetException,
					// so the cause is logged instead; the reply is the current document flagged
					// with "error".
					Throwable cause = (e instanceof java.lang.reflect.InvocationTargetException && e.getCause()!=null) ? e.getCause() : e;
					BDebug.printMsg("----support error--" + cause);
					cause.printStackTrace();
					this.setReturn(doc,"error");
				}finally{
					// Once the connection has been opened, it is closed on every path.
					dbc.closeConn();
				}

			}
		}
		//3返回
		
		String result = xmlUtil.getDocString(doc);
		return result;
	}
	
	
	/**
	 * 设置返回标识
	 * 
	 * @param doc
	 * @param message
	 */
	private void setReturn(Document doc, String message) {
		// 返回标识
		if (message == null || message.equals("") || message.equals("成功")) {
			// null, empty and "成功" all count as success, and the MSG text becomes "成功"; any other
			// text sets return="false" and appears as given.
			doc.getRoot().setAttribute("return", "true");
			message = "成功";
		} else {
			doc.getRoot().setAttribute("return", "false");
		}
		Element mesE = new Element("MSG");
		mesE.setText(message);
		doc.getRoot().addContent(mesE);
	}
}
