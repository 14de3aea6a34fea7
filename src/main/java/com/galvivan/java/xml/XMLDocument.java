/*
 * Wraps a dom4j Document together with the File it came from, loading through Tools.getDoc and
 * writing back through Tools.write. Because getDoc caches by path, two instances built for the
 * same unchanged file share one Document.
 */
package com.galvivan.java.xml;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;

public class XMLDocument {

	// the doc encasuplate the Document
	private Document doc;

	// the file that content the doc
	private File file;

	public XMLDocument(String fileName) {
		this.file = new File(fileName);

		doc = new Tools().getDoc(file);
	}

	/**
	 * A missing or unparsable file leaves doc null, so getRootElement and getClone then return
	 * null.
	 */
	public XMLDocument(File file) {
		this.file = file;
		doc = new Tools().getDoc(this.file);

	}

	/**
	 * file stays null here, so write and writeNew do nothing; writeTo is the way to save.
	 */
	public XMLDocument() {
	}

	/**
	 * 设置root element
	 * 
	 * @param root
	 *            String
	 */
	public void setRootElemet(String root) {
		if (doc == null)
			doc = new DOMDocument();
		doc.setRootElement(new DOMElement(root));
	}

	/**
	 * 获取doc的克隆体
	 * 
	 * @return XMLDocument
	 */
	public XMLDocument getClone() {
		// The clone is wrapped without the file, so calling write on it does nothing.
		if (this.doc == null)
			return null;
		else
			return new XMLDocument((Document) this.doc.clone());
	}

	public XMLDocument(Document doc) {
		this.doc = doc;
	}

	/**
	 * 获取根Element
	 * 
	 * @return XMLElement
	 */
	public XMLElement getRootElement() {
		if (this.doc == null)
			return null;
		else
			return new XMLElement(doc.getRootElement());
	}

	public Document getDocument() throws Exception {
		return doc;
	}

	/**
	 * 将Document写到指定的File中
	 */
	public void write() {
		new Tools().write(doc, file);
	}

	/**
	 * Discards the current content and writes a fresh document holding only an empty ROOT element.
	 */
	public void writeNew() {
		doc = new DOMDocument();

		if (doc.getRootElement() == null) {
			doc.setRootElement(new DOMElement("ROOT"));
		}

		new Tools().write(doc, file);
	}

	/**
	 * 写到一个新的File中
	 * 
	 * @param fileName
	 *            String 指定File
	 */
	public void writeTo(String fileName) {
		// Tools.write skips targets that do not already exist, so the file must be created first.
		new Tools().write(doc, new File(fileName));
	}

	public XMLDocument buildDoc(String line) throws Exception {
		return new Tools().buildDoc(line);
	}

	public static void main(String args[]) throws Exception {
		try {
			XMLDocument doc = new XMLDocument("c:\\a.xml");
			new XMLElement("MENU");

			doc.doc.getRootElement().add(new DOMElement("sub"));

			doc.write();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
