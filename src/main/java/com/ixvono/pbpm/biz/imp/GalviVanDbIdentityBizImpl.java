/*
 * Keeps a table-name to id mapping in one XML file, with one child element under the root for each
 * table: the element name is the table name and its text is the id. Every method re-reads the file
 * through XMLUtil on each call and keeps no state between calls. The add, delete and update
 * methods change the parsed document in memory and then rewrite the whole file through JDOM's
 * XMLOutputter. The read methods return empty results when the file yields no document.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.ixvono.pbpm.biz.GalviVanDbIdentityBiz;
import com.ixvono.pbpm.conf.PbpmBaseValueConstant;
import com.ixvono.pbpm.vo.IdentityVO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.output.XMLOutputter;

public class GalviVanDbIdentityBizImpl implements GalviVanDbIdentityBiz {
	final String fileName = "dbIdentity.xml";
	/**
	 * Every method reads and writes this one path, and nothing is cached, so each call sees the
	 * file as it is on disk at that moment.
	 */
	final String commonPath = PbpmBaseValueConstant.IDENTITYPATH+fileName;
	private static final String className = GalviVanDbIdentityBizImpl.class.getName();

	/**
	 * 
	 * NAME: 获取全部业务表id
	 * @return Map
	 */
	public Map getDbIdentity() {
		Debug.println("----------------invoke " + className + ":getAllCategoryForUser");

		// The key is the child element name and the value is its text; if an element name repeats,
		// the later element's text wins because put overwrites.
		HashMap iddentity = new HashMap();
		File tran = new File(commonPath);
		XMLUtil dbIdentityXml= new XMLUtil();
		Document doc =dbIdentityXml.buildDoc(dbIdentityXml.readFile(tran), null);
		if(doc != null){
			Element element = doc.getRootElement();
			List<Element> nodeList = element.getChildren();
			for(Element node :nodeList){
				String tableName = node.getName();
				String tableId = node.getText();
				iddentity.put(tableName, tableId);
			}
			return iddentity;
		}
		// When no document is built the map comes back empty, never null.
		return iddentity;
	}

	/**
	 * 
	 * NAME: 在xml中添加节点
	 * @param tableName void
	 */
	public void setIdentity(String tableName, String tableId) {
		Debug.println("----------------invoke " + className + ":setIdentity");
		File tran = new File(commonPath);
		XMLUtil dbIdentityXml= new XMLUtil();
		Document doc =dbIdentityXml.buildDoc(dbIdentityXml.readFile(tran), null);
		if (doc == null) {
			return;
		}
		Element docRoot = doc.getRootElement();
		// The new element is appended without checking for an existing one, so calling this twice
		// for the same table leaves two elements of that name, and getDbIdentity then reports the
		// later one's text.
		Element tableE = new Element(tableName);
		tableE.setText(tableId);
		docRoot.addContent(tableE);
		XMLOutputter outputter = new XMLOutputter();
		FileOutputStream out = null;
		try {
			// Opening the stream empties the file at once, so the document is fully changed in
			// memory before this point and written out in a single output call.
			out = new FileOutputStream(commonPath);
			outputter.output(dbIdentityXml.buildDoc(doc), out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * Called from each finally block, so a failure to close is only printed and does not propagate
	 * out of the write methods.
	 */
	private static void closeQuietly(FileOutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * NAME: 在xml中删除节点
	 * @param tableName void
	 */
	public void deleteIdentity(String tableName) {
		Debug.println("----------------invoke " + className + ":deleteIdentity");
		File tran = new File(commonPath);
		XMLUtil dbIdentityXml= new XMLUtil();
		Document doc =dbIdentityXml.buildDoc(dbIdentityXml.readFile(tran), null);
		if(doc != null){
			Element element = doc.getRootElement();
			List<Element> nodeList = element.getChildren();
			Element deleteNode =null;
			// Stops at the first element whose name equals tableName; with no match the document
			// is unchanged but is still written back below.
			for(Element node :nodeList){
				if(node.getName().equals(tableName)){
					deleteNode =node;
					break;
				}
			}
			if (deleteNode != null) {
				element.removeChild(deleteNode.getName());
			}
		}
		XMLOutputter outputter = new XMLOutputter();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(commonPath);
			outputter.output(dbIdentityXml.buildDoc(doc), out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
		}
	}

	public IdentityVO getOneIdentity(String tableName) {
		Debug.println("----------------invoke " + className + ":getOneIdentity");

		List<IdentityVO> voList = new ArrayList<IdentityVO>();
		File tran = new File(commonPath);
		XMLUtil dbIdentityXml= new XMLUtil();
		Document doc =dbIdentityXml.buildDoc(dbIdentityXml.readFile(tran), null);
		IdentityVO vo = new IdentityVO();
		if(doc != null){
			Element element = doc.getRootElement();
			List<Element> nodeList = element.getChildren();
			for(Element node :nodeList){
				// There is no break here, so with repeated element names the last match sets the
				// id; with no match the returned object is empty rather than null.
				if(node.getName().equals(tableName)){
					vo.setTablename(tableName);
					vo.setTableId(node.getText());
				}
			}
			return vo;
		}
		return vo;
	}

	/**
	 * 
	 * NAME: 在xml中更新节点
	 * 
	 * @param tableName
	 * @param tableId void
	 */
	public void updateIdentity(String tableName, String tableId) {
		Debug.println("----------------invoke " + className + ":updateIdentity");
		File tran = new File(commonPath);
		XMLUtil dbIdentityXml= new XMLUtil();
		Document doc =dbIdentityXml.buildDoc(dbIdentityXml.readFile(tran), null);
		if(doc != null){
			Element element = doc.getRootElement();
			Element updateNode =null;
			List<Element> nodeList = element.getChildren();
			for(Element node :nodeList){
				if(node.getName().equals(tableName)){
					updateNode = node;
					break;
				}
			}
			if (updateNode != null) {
				// Only the first element with a matching name gets the new text; if none matches,
				// nothing is added, unlike setIdentity.
				updateNode.setText(tableId);
			}
		}
		
		XMLOutputter outputter = new XMLOutputter();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(commonPath);
			outputter.output(dbIdentityXml.buildDoc(doc), out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
		}
	}
}
