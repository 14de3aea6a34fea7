/*
 * Validates an XML file against an XSD file using a validating, namespace-aware JAXP parser
 * wrapped in dom4j's SAXValidator. The XML is first read by dom4j with external entities turned
 * off; with flag true, a root element without a namespace fails at once. The schema language and
 * source are set as parser properties, the document is run through the validator, and any entries
 * recorded by XMLErrorHandler are stored as XML text for getMessage, giving false. Setup
 * exceptions are only logged at debug level.
 */
package com.ixvono.pbpm.util;

import com.ixvono.pbpm.base.BaseFunction;

import java.io.File;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.dom4j.io.SAXValidator;
import org.dom4j.util.XMLErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class SchemaValidate 
{
	
	
	private Logger log = Logger.getLogger(SchemaValidate.class);
	
	private String errorMessage;
	/**
	 * 根据Schema文本和xml文本来进行模式校验
	 * @param schemaFile xsd文件,这里的文件是存储在服务器的硬盘里的文件
	 * @param xmlFile xml文件
	 * @param flag true 表示检测最顶层的根目录NameSpace是否为空，true如果为空，则检测失败
	 * @return
	 */
	public boolean validate(File schemaFile,File xmlFile,boolean flag)
	{
		XMLErrorHandler errorHandler = new XMLErrorHandler();
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// setValidating together with the schemaLanguage property below makes the parser check
		// against the XSD rather than a DTD.
		factory.setValidating(true);
		factory.setNamespaceAware(true);
		
		SAXParser parser  = null;
		try {
			parser = factory.newSAXParser();
		} catch (ParserConfigurationException e) {
			this.logInfo(e.getCause());
		} catch (SAXException e) {
			this.logInfo(e.getCause());
		}
		SAXReader xmlReader = new SAXReader();
		Document documentObject = null;
		try
		{
			// 不解析外部实体
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentObject = xmlReader.read(xmlFile);
			// With flag false the namespace check is skipped and any root element is accepted
			// here.
			if(!flag)
			{
				//不用进行根据redxmlns标志位判断
			}
			else
			{
				//如果flag 的值为true 表示检测最顶层的根目录NameSpace是否为空，true如果为空，则检测失败
				if(BaseFunction.checkStrEmpty(documentObject.getRootElement().getNamespaceURI()))
				{
					return false;
				}
			}
		}catch(Exception e)
		{
			this.logInfo(e);
			return false;
		}
		
		try
		{
			// These JAXP properties must be set before getXMLReader is called for the validator.
			parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema");
		}
		catch(SAXNotRecognizedException e)
		{
			this.logInfo(e.getCause());
		}
		catch(SAXNotSupportedException e)
		{
			this.logInfo(e.getCause());
		}
		
		try
		{
			// The schema file path is passed as a file: URI string.
			parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaSource", "file:" + schemaFile.getPath() );
		}
		catch(SAXNotRecognizedException e)
		{
			this.logInfo(e.getCause());
		}
		catch(SAXNotSupportedException e)
		{
			this.logInfo(e.getCause());
		}
		SAXValidator validator = null;
		try {
			validator = new SAXValidator(parser.getXMLReader());
		} catch (SAXException e) {
			this.logInfo(e.getCause());
		}
		validator.setErrorHandler(errorHandler);
		try {
			validator.validate(documentObject);
		} catch (SAXException e) {
			this.logInfo(e.getCause());
		}
	    // Any content recorded by the handler counts as failure, and its XML form becomes the
	    // message.
	    if (errorHandler.getErrors().hasContent()) {
	    	this.setMessage(errorHandler.getErrors().asXML());
	    	return false;
	    }
		System.out.println("validate success.");
		return true;
	}
	private boolean checkXmlns(File file)
	{
		return false;
	}
	/**
	 * Same check with both files given as path strings.
	 */
	public boolean validate(String schemaLocaltion,String xmlFile,boolean flag)
	{
		return this.validate(new File(schemaLocaltion),new File(xmlFile),flag);
	}
	/**
	 * 输出日志
	 * @param t
	 */
	private void logInfo(Throwable t)
	{
		log.debug("XML校验异常:",t);
	}
	/**
	 * @return the errorMessage
	 */
	public String getMessage() {
		return errorMessage;
	}
	/**
	 * @param message the errorMessage to set
	 */
	public void setMessage(String message) {
		// The message is also logged at debug level each time it is set.
		this.errorMessage = message;
		log.debug(message);
	}
}
