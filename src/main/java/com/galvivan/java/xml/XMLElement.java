/*
 * Null-tolerant wrapper over a dom4j Element. Navigation methods wrap results in new XMLElement or
 * XMLAttribute objects collected into PBArrayList. Editing methods unwrap XMLElement, XMLCDATA and
 * XMLAttribute back to dom4j nodes before delegating. Every method checks the wrapped element
 * first and returns null, false or nothing when it is absent. Because PBArrayList.get swallows
 * exceptions, an out-of-range index on a returned list gives null rather than throwing.
 */
package com.galvivan.java.xml;

import com.galvivan.java.util.PBArrayList;

import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.CDATA;
import org.dom4j.Element;
import org.dom4j.dom.DOMElement;

public class XMLElement {
	/**
	 * May be null when built from a null Element, such as the root of an empty document.
	 */
	protected Element element;

	public XMLElement(Element element) {
		this.element = element;
	}

	/**
	 * Creates a detached DOMElement with no parent; it joins a tree only when passed to another
	 * element's add.
	 */
	public XMLElement(String name) {
		element = new DOMElement(name);
	}

	/**
	 * 取得package的Element
	 * 
	 * @return Element
	 */
	public Element getElement() {
		return this.element;
	}

	/**
	 * 取得属性列表
	 * 
	 * @return ArrayList
	 */
	public PBArrayList getAttributes() {
		// Returns null for a missing element but an empty list when there are no attributes, so
		// callers can iterate the result without a null check in the second case.
		if (this.element == null)
			return null;
		List tmp = this.element.attributes();

		if (tmp == null || tmp.size() < 1)
			return new PBArrayList();
		PBArrayList ret = new PBArrayList();
		for (int i = 0; i < tmp.size(); i++) {
			Attribute att = (Attribute) tmp.get(i);
			XMLAttribute att1 = new XMLAttribute(att);
			ret.add(att1);
		}

		return ret;
	}

	/**
	 * element的克隆
	 * 
	 * @return XMLElement
	 */
	public XMLElement getClone() {
		// The clone is detached from any parent, so changes to it do not affect this tree.
		if (this.element == null)
			return null;
		else
			return new XMLElement((Element) this.element.clone());
	}

	/**
	 * 取得Children
	 * 
	 * @return ArrayList
	 */
	public PBArrayList getChildren() {
		if (this.element == null)
			return null;
		// Only direct child elements are collected; text, CDATA and grandchildren are left out.
		List tmp = this.element.elements();

		if (tmp == null || tmp.size() < 1)
			return new PBArrayList();
		Iterator iter = tmp.iterator();
		PBArrayList ret = new PBArrayList();
		while (iter.hasNext()) {
			Element el = (Element) iter.next();
			ret.add(new XMLElement(el));
		}
		return ret;
	}

	/**
	 * 取得Children.children的name必须与给定的name相同
	 * 
	 * @param name
	 *            String
	 * @return ArrayList
	 */
	public PBArrayList getChildren(String name) {
		if (this.element == null)
			return null;
		// Example: for <a><b/><c/><b/></a>, getChildren("b") returns two wrappers in document
		// order.
		List tmp = this.element.elements(name);

		if (tmp == null || tmp.size() < 1)
			return new PBArrayList();
		Iterator iter = tmp.iterator();
		PBArrayList ret = new PBArrayList();
		while (iter.hasNext()) {
			Element el = (Element) iter.next();
			ret.add(new XMLElement(el));
		}
		return ret;
	}

	/**
	 * 取得语指定的属性名称想对应的值
	 * 
	 * @param name
	 *            String
	 * @return String
	 */
	public String getAttributeValue(String name) {
		if (this.element == null)
			return null;
		return this.element.attributeValue(name);
	}

	public XMLElement getParentElement() {
		if (this.element == null)
			return null;
		if (this.element == null)
			return null;
		// A root element's parent is the Document, not an Element, so null is returned instead of
		// wrapping it.
		if (this.element.isRootElement())
			return null;
		return new XMLElement(this.element.getParent());
	}

	/**
	 * 取得指定属性名称的Attribute
	 * 
	 * @param name
	 *            String
	 * @return XMLAttribute
	 */
	public XMLAttribute getAttribute(String name) {
		if (this.element == null)
			return null;
		Attribute att = this.element.attribute(name);
		if (att == null)
			return null;
		else
			return new XMLAttribute(att);
	}

	/**
	 * Returns "" when no child of that name exists but null when this wrapper holds no element, so
	 * callers can tell the two cases apart.
	 */
	public String getChildText(String name) {
		if (this.element == null)
			return null;
		XMLElement el = this.getChild(name);
		if (el == null)
			return "";
		return el.element.getText();
	}

	/**
	 * 取得指定名称的Element
	 * 
	 * @param name
	 *            String
	 * @return XMLElement
	 */
	public XMLElement getChild(String name) {
		if (this.element == null)
			return null;
		// Scans direct children in order and returns the first exact, case-sensitive name match,
		// so later children with the same name are never reached.
		List tmp = this.element.elements();

		if (tmp == null || tmp.size() < 1)
			return null;
		Iterator iter = tmp.iterator();
		Element el;
		new PBArrayList();
		while (iter.hasNext()) {
			el = (Element) iter.next();
			if (el.getName().equals(name))
				return new XMLElement(el);
		}
		return null;
	}

	/**
	 * 加入node
	 * 
	 * @param ob
	 *            Object
	 */
	public void add(Object ob) {
		if (this.element == null)
			return;
		// Any other type, including String or null, is ignored without error.
		if (ob instanceof XMLElement)
			this.element.add(((XMLElement) ob).element);
		else if (ob instanceof Element)
			this.element.add((Element) ob);
		else if (ob instanceof XMLCDATA)
			this.element.add(((XMLCDATA) ob).cdata);
		else if (ob instanceof CDATA)
			this.element.add((CDATA) ob);
		else if (ob instanceof XMLAttribute)
			this.element.add(((XMLAttribute) ob).attribute);
		else if (ob instanceof Attribute)
			this.element.add((Attribute) ob);
	}

	/**
	 * 设置属性
	 * 
	 * @param name
	 *            String
	 * @param value
	 *            String
	 */
	public void setAttribute(String name, String value) {
		if (this.element == null)
			return;
		// Removing first ensures the attribute ends with exactly the given value even if it
		// already existed.
		this.removeAttribute(name);
		this.element.addAttribute(name, value);
	}

	public boolean isRootElement() {
		if (this.element == null)
			return false;
		return this.element.isRootElement();
	}

	/**
	 * 删除指定属性
	 * 
	 * @param name
	 *            String
	 */
	public void removeAttribute(String name) {
		if (this.element == null)
			return;
		Attribute att = this.element.attribute(name);
		if (att == null)
			return;
		// Only the first attribute found with this name is removed.
		this.element.remove(att);

	}

	/**
	 * 删除Children
	 * 
	 * @param ob
	 *            XMLElement/Element
	 */
	public void remove(Object ob) {
		if (this.element == null)
			return;
		// Mirrors add; types not listed here are ignored without error.
		if (ob instanceof XMLElement)
			this.element.remove(((XMLElement) ob).element);
		else if (ob instanceof Element)
			this.element.remove((Element) ob);
		else if (ob instanceof XMLCDATA)
			this.element.remove(((XMLCDATA) ob).cdata);
		else if (ob instanceof CDATA)
			this.element.remove((CDATA) ob);
		else if (ob instanceof XMLAttribute)
			this.element.remove(((XMLAttribute) ob).attribute);
		else if (ob instanceof Attribute)
			this.element.remove((Attribute) ob);
	}

	/**
	 * 设置文本值
	 * 
	 * @param text
	 *            String
	 */
	public void setText(String text) {
		if (this.element == null)
			return;
		this.element.setText(text);
	}

	/**
	 * 取得文本值
	 * 
	 * @return String
	 */
	public String getText() {
		if (this.element == null)
			return null;
		// dom4j getText returns this element's own text, not the text of its child elements.
		return this.element.getText();
	}

	/**
	 * 取得名称
	 * 
	 * @return String
	 */
	public String getName() {
		if (this.element == null)
			return null;
		return this.element.getName();
	}
}
