/*
 * Keeps a map from Struts action paths to STRUTSACTION permission elements and mirrors it in an
 * XML file under SYSTEM/CONFIG of the public path. getPermission first runs init under a class
 * lock. init reloads that file, walks every XML file below WEB-INF/classes/conf/action, and
 * rebuilds the document from the actions found there, then saves it. All fields are static, so
 * every instance shares the same map, document and flags, and getPermission reads the map that
 * init filled.
 */
package com.galvivan.framework.init;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StrutsActionPermisson {
	private static String fileName;

	/**
	 * Shared across calls; init replaces it on each rebuild and updateDocByXml appends the rebuilt
	 * elements to its root.
	 */
	private static DocumentVO doc;

	private static XMLUtil util = new XMLUtil();

	/**
	 * Keys are namespace + "/" + action name, such as "/struts/pbpm/pbpmTaskList"; values are the
	 * STRUTSACTION elements also written into doc.
	 */
	private static Map actionHash = new ConcurrentHashMap();

	private static boolean init = false;

	/**
	 * Returns null when no actions were collected or the URL lacks the action extension; otherwise
	 * returns the element stored for the path in front of the extension.
	 */
	public ElementVO getPermission(String url) {
		// The lock lets only one thread rebuild the shared static document and map at a time; the
		// lookup below runs outside it.
		synchronized (StrutsActionPermisson.class) {
			init();
		}
		if (actionHash.size() < 1)
			return null;
		int s = url.indexOf(BosConstants.strutsActionExtension);
		// A result below 1 covers both a missing extension (-1) and an extension at index 0.
		if (s < 1) {
			Debug.println("StrutsActionPermisson getPermission url:" + url
					+ " not include "
					+ BosConstants.strutsActionExtension);
			return null;
		}
		// This also drops the one character just before the extension. If the extension is
		// "action", "/struts/pbpm/pbpmTaskList.action" becomes "/struts/pbpm/pbpmTaskList", which
		// matches the map key format.
		url = url.substring(0, s - 1);
		Debug.println("StrutsActionPermisson getPermission url="+url);
		return (ElementVO) actionHash.get(url);
	}

	public void init() {
		// In runtime mode, once the init flag is set, no reload happens at all; outside runtime
		// mode a reload is skipped only while XMLUtil reports the file unchanged.
		if (BosConstants.runTimeMode && init)
			return;
		fileName = BosConstants.PUBLIC_PATH + File.separator +
			 "SYSTEM"+ File.separator
				+ "CONFIG" + File.separator + "strutsActionPermission.xml";
		if (init && !util.isChange(fileName))
			return;

		doc = util.getDoc(fileName);

		List strutsList = new ArrayList();
		// With no existing file, a new empty document is created. Otherwise the old STRUTSACTION
		// children are kept so their attributes can be reused, and the root is emptied so only
		// actions still defined get written back.
		if (doc == null) {
			doc = new DocumentVO();
			doc.initNew(fileName);
		} else {
			strutsList = doc.getRootElement().getChildren("STRUTSACTION");
			doc.getRootElement().removeAllSub();
		}

		File path = new File(BosConstants.PUBLIC_PATH + File.separator
				+ "WEB-INF" + File.separator + "classes" + File.separator
				+ "conf" + File.separator + "action");
		// If the action folder is missing, init returns before save, so the emptied document is
		// not written.
		if (!path.exists()){
			return;
		}
		
		// Scan errors are printed, and whatever was rebuilt up to that point is still saved below.
		try {
			updateDoc(path,strutsList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		util.save(doc, true);

	}

	/**
	 * Walks the tree depth-first and hands each file whose name ends in ".xml" (any case) to
	 * updateDocByXml, recursing into subdirectories.
	 */
	private void updateDoc(File path,List strutsList) throws Exception {
		if (!path.exists())
			return;
		if(!path.isDirectory()){
			return;
		}
		File[] list = path.listFiles();
		if(list.length<1)
			return;
		for (int i = 0; i < list.length; i++) {
			if (list[i].isDirectory()) {
				updateDoc(list[i],strutsList);
			} else {
				if (list[i].getName().toLowerCase().endsWith(".xml")) {
					updateDocByXml(list[i],strutsList);
				}
			}
		}
	}

	private void updateDocByXml(File xmlFile,List strutsList) {
		try {
			Debug.println("updateDocByXml init:" + xmlFile.getPath());
			DocumentVO tmpDoc = util.getDoc(xmlFile);
			if (tmpDoc == null) {
				Debug.println("updateDocByXml init:" + xmlFile.getPath()
						+ " doc is null");
				return;
			}
			List packageList = tmpDoc.getRootElement().getChildren("package");
			if (packageList.size() < 1) {
				Debug.println("package list size is null");
				return;
			}
			for (int i = 0; i < packageList.size(); i++) {
				ElementVO pack = (ElementVO) packageList.get(i);

				String namespace = pack.getAttributeValueReplaceNull("namespace");
				// Only packages whose trimmed namespace starts with "/struts" are used. A trailing
				// slash is cut so that "/struts/pbpm/" plus "/" plus the name gives
				// "/struts/pbpm/name".
				if (namespace.trim().startsWith("/struts")) {
					if (namespace.endsWith("/")) {
						namespace = namespace.substring(0, namespace.length() - 1);
					}
					List actionList = pack.getChildren("action");
					for (int j = 0; j < actionList.size(); j++) {
						ElementVO action = (ElementVO) actionList.get(j);
						String name = action.getAttributeValueReplaceNull("name");
						if (namespace.trim().equals("")) {
							Debug.println("action name=" + name
									+ " is wrong");
							continue;
						}
						
						// Reusing the earlier element carries the permission values already stored
						// in the file into the rebuilt document.
						ElementVO tmp= getOld(strutsList,namespace + "/" + name);
						if(tmp==null){
							tmp = new ElementVO();
							tmp.setName("STRUTSACTION");
							tmp.setAtt("action", namespace + "/" + name);
						}
						tmp.setAtt("permission","",false);
						tmp.setAtt("needLogin","true",false);
						actionHash.put(namespace + "/" + name, tmp);
						doc.getRootElement().addChild(tmp);
					}
				} else {
					Debug.println("namespace=" + namespace + " is wrong");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear search on the trimmed "action" attribute that returns the first match, or null if
	 * there is none.
	 */
	private ElementVO getOld(List strutsList, String action) {
		for(int i=0;i<strutsList.size();i++){
			ElementVO tmp=(ElementVO)strutsList.get(i);
			if(tmp.getAttributeValueReplaceNull("action").trim().equals(action.trim())){
				return tmp;
			}
		}
		return null;
	}

	public static void main(String args[]) {
		try {
			String action = "action";
			String url="/struts/pbpm/pbpmTaskList.action";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
