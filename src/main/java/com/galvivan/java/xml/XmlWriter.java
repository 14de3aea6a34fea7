/*
 * Builds or extends a dom4j Document. Construct it empty or from a file, call setParentElement,
 * and the addElement overloads then append children beneath that stored parent; selectNodes
 * queries the document by XPath. The overload taking an explicit parent ignores the stored one.
 */
package com.galvivan.java.xml;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class XmlWriter {
	private Document doc;

	/**
	 * Null until setParentElement is called; the first three addElement overloads dereference it
	 * and throw NullPointerException before then.
	 */
	private Element parentElement;

	public XmlWriter() {
		doc = DocumentHelper.createDocument(); // 创建dom对象
	}

	/**
	 * Any read failure, such as a missing or malformed file, falls back to an empty document
	 * rather than throwing.
	 */
	public XmlWriter(File file) { // 解析二级节点（已有节点）
		try {
			SAXReader saxReader = new SAXReader(); // 创建解析对象
			// keep external entities out of parsed files
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = saxReader.read(file); // 通过文件，设置解析的xml
		} catch (Exception e) {
			doc = DocumentHelper.createDocument(); // 创建dom对象
		}
	}

	public Element addElement(String nodeName) { // 添加二级节点
		return parentElement.addElement(nodeName);
	}

	public Element addElement(String nodeName, String value) { // 添加有值的二级节点
		Element node = addElement(nodeName);
		node.setText(value);
		return node;
	}

	public Element addElement(String nodeName, String value, String[] attribute // 添加有值和属性的二级节点
			, String[] attributeValue) {
		Element node = addElement(nodeName, value);

		// attributeValue is paired with attribute by index and must be at least as long; a shorter
		// array throws ArrayIndexOutOfBoundsException. Example: {"id","type"} with {"1","x"} adds
		// id="1" and type="x".
		if (attribute != null) {
			for (int i = 0; i < attribute.length; i++) {
				node.addAttribute(attribute[i], attributeValue[i]);
			}
			return node;
		} else {
			return node;
		}
	}

	public Element addElement(Element parentElement // 添加有值和属性的二级节点
			, String nodeName, String value, String[] attribute, String[] attributeValue) {

		Element node = parentElement.addElement(nodeName);
		node.setText(value);
		if (attribute != null) {
			for (int i = 0; i < attribute.length; i++) {
				node.addAttribute(attribute[i], attributeValue[i]);
			}
			return node;
		} else {
			return node;
		}
	}

	/**
	 * Runs the XPath against the whole document, regardless of parentElement.
	 */
	public List selectNodes(String xPath) { // 检索
		return doc.selectNodes(xPath);
	}

	public Document getDoc() {
		return doc;
	}

	public void setDoc(Document doc) {
		this.doc = doc;
	}

	public Element getParentElement() {
		return parentElement;
	}

	public void setParentElement(Element parentElement) {
		this.parentElement = parentElement;
	}
}
