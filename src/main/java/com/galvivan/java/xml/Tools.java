/*
 * Loads XML files into dom4j Documents through a path-keyed cache, writes Documents back to
 * existing files, and parses XML strings. getDoc fills configHash with the parsed Document and
 * modifyHash with the file's lastModified as a string. docIsChanged compares the two to decide
 * when to reparse. Both maps are static and unsynchronized, so every Tools instance shares them.
 */
package com.galvivan.java.xml;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class Tools {

	/**
	 * Cached Document per file path; getDoc hands out this same instance, so edits made by one
	 * caller are seen by later callers.
	 */
	private static HashMap configHash = new HashMap(500);

	/**
	 * The file's lastModified, as a decimal string, recorded when the path was last parsed.
	 */
	private static HashMap modifyHash = new HashMap(500);

	public void write(Document doc, File file) {

		// Only writes over a file that already exists; a missing file or a null document is
		// skipped without error.
		if (file == null || file.exists() == false) {
			return;
		}
		if (doc == null)
			return;

		try {
			XMLWriter output = new XMLWriter(new FileOutputStream(file));
			try {
				output.write(doc);
			} finally {
				output.close();
			}
		} catch (Exception e) {
			new SysException(e).log();
		}
	}

	/**
	 * Parses the string with external entities and external DTD loading turned off; a parse
	 * failure is logged and returns null rather than throwing.
	 */
	public XMLDocument buildDoc(String line) throws Exception {
		try {
			StringWriter sw = new StringWriter();
			sw.write(line);
			SAXReader saxReader = new SAXReader();
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = saxReader.read(new StringReader(line));

			XMLWriter output = new XMLWriter(sw);
			output.write(doc);
			output.close();
			return new XMLDocument(doc);
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	/**
	 * 读取XML文件,已缓存且未修改时返回缓存中的Document
	 * 
	 * @param file
	 *            File
	 * @return Document
	 */
	public Document getDoc(File file) {
		if (file == null || file.exists() == false) {
			Debug.println("file:" + (file == null ? null : file.getPath()) + " is not exists");
			return null;
		}

		// if the doc has in the cache
		if (configHash.get(file.getPath()) != null) {
			Debug.println("含有" + file.getPath());
			// In runTimeMode a cached document is returned without checking the file's
			// modification time.
			if (BosConstants.runTimeMode) {
				return (Document) configHash.get(file.getPath());
			}
			if (!docIsChanged(file)) { // not changed

				return (Document) configHash.get(file.getPath());
			}
		}
		// load and parse document

		Debug.println("加载最新的" + file.getPath());
		SAXReader saxReader = new SAXReader();

		try {
			// keep external entities out of parsed files
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Reached on a cache miss or when docIsChanged reports a different lastModified; the
			// result replaces both cache entries for the path.
			Document doc = saxReader.read(file);
			if (doc == null) {
				Debug.println("doc is null");
			}
			Debug.println("doc is not null");
			// keep it in the cache
			configHash.put(file.getPath(), doc);
			// keep modify time
			modifyHash.put(file.getPath(), file.lastModified() + "");
			return doc;
		} catch (Exception e1) {
			new SysException(e1).log();
		}

		return null;
	}

	private boolean docIsChanged(File file) {
		if (!file.exists()) {
			return false;
		}
		// A path absent from either map has never been fully cached, so it counts as changed.
		if (!configHash.containsKey(file.getPath())) {
			return true;
		}
		if (!modifyHash.containsKey(file.getPath())) {
			return true;
		}
		if (BosConstants.runTimeMode) {
			return false;
		}

		// Example: a stored "1000" against a current lastModified of 2000 differ, so the file
		// counts as changed and getDoc reparses it.
		if (getFileModifyHashStr(file).equals(file.lastModified() + "")) {
			return false;
		} else {
			return true;
		}

	}

	private String getFileModifyHashStr(File file) {
		String tmp = (String) modifyHash.get(file.getPath());
		if (tmp == null) {
			return "";
		} else {
			return tmp;
		}
	}

	public static void main(String[][] args) {
	}

}
