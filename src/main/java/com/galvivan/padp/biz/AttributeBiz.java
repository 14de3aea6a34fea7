/*
 * Serves an attribute editor for the element picked by a sequence number, and builds option lists
 * for select controls. The attribute methods first call initCurrentVO(currentSeq) and stop
 * silently when it returns false. They then read or change currentElementVO's attribute list, and
 * the changing ones follow up with doWithAtt and save. The option builders return a Vector of two
 * String[][] arrays, classes or files first and methods or codes second. Each row is {label,
 * "selected" or ""}, and null stands in for an empty array.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.parse.javafile.ClassFileParse;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class AttributeBiz extends BaseBiz {
	public AttributeBiz() {

	}

	public AttributeBiz(String type, String fileName) {
		super(type, fileName);

	}

	/**
	 * Lists every class whose name contains ".plugin." in any case. The class equal to classValue
	 * gets a "[*]" suffix and "selected", and only that class supplies its public methods,
	 * excluding setReh. Example: classValue "a.plugin.X" and methodValue "run" give the class row
	 * {"a.plugin.X[*]","selected"} and the method row {"run","selected"}.
	 */
	public Vector getPluginClassMethodAtt(String classValue, String methodValue) {
		debug("------getClassNameAtt  start-----------");
		if (classValue == null)
			classValue = "";
		if (methodValue == null)
			methodValue = "";
		Vector retV = new Vector();
		List fileList = new ArrayList();
		List codeList = new ArrayList();
		List methodList = new ArrayList();
		HashMap hash = new ClassFileParse().getClassElHash("plugin");
		// Returns null rather than the two-slot Vector when the parse yields no classes.
		if (hash.size() < 1)
			return null;
		Object[] keys = hash.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			String className = (String) keys[i];
			if (className.toLowerCase().indexOf(".plugin.") != -1) {
				Element vo = (Element) hash.get(keys[i]);
				String[] arr = new String[2];
				arr[0] = className;
				arr[1] = "";
				if(className.equals(classValue)){
					arr[0] = className+"[*]";
					arr[1] = "selected";
					List il = vo.getChildren("method");
					for (int j = 0; j < il.size(); j++) {
						Element methodVO = (Element) il.get(j);
						if (!methodVO.getAttributeValueReplaceNull("type").equals("public"))
							continue;
						if (methodVO.getName().equals("setReh"))
							continue;
						String[] arr1 = new String[2];
						arr1[0] = methodVO.getName();
						arr1[1] = "";
						if (methodVO.getName().equals(methodValue))
							arr1[1] = "selected";
						codeList.add(arr1);
					}
				}
				fileList.add(arr);
			}
		}
		// null is added instead of an empty array so the methods list always stays at index 1.
		if (fileList.size() > 0) {
			String[][] arr = new String[fileList.size()][2];
			for (int i = 0; i < fileList.size(); i++) {
				arr[i] = (String[]) fileList.get(i);
			}
			retV.add(arr);
		} else {
			retV.add(null);
		}

		if (codeList.size() > 0) {
			String[][] arr = new String[codeList.size()][2];
			for (int i = 0; i < codeList.size(); i++) {
				arr[i] = (String[]) codeList.get(i);
			}
			retV.add(arr);
		} else {
			retV.add(null);
		}
		debug("------getClassNameAtt  end-----------");
		return retV;
	}
	/**
	 * Returns the plain names of the public methods of the class equal to classValue, and here
	 * setReh is included. The list is empty when no class matches and null when the parsed class
	 * map is empty.
	 */
	public ArrayList getPluginClassAllMethod(String classValue) {
		debug("------getClassNameAtt  start-----------");
		if (classValue == null)
			classValue = "";
		ArrayList codeList = new ArrayList();
		
		// Unlike getPluginClassMethodAtt, the hash is requested without the "plugin" argument and
		// filtered only by the ".plugin." test below.
		HashMap hash = new ClassFileParse().getClassElHash();
		if (hash.size() < 1)
			return null;
		Object[] keys = hash.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			String className = (String) keys[i];
			if (className.toLowerCase().indexOf(".plugin.") != -1) {
				Element javaVO = (Element) hash.get(keys[i]);
				if(className.equals(classValue)){
					List il = javaVO.getChildren("method");
					for (int j = 0; j < il.size(); j++) {
						Element methodVO = (Element) il.get(j);
						if (!methodVO.getAttributeValueReplaceNull("type").equals("public"))
							continue;
						String[] arr1 = new String[2];
						codeList.add(methodVO.getName());
					}
				}
			}
		}
	
		debug("------getClassNameAtt  end-----------");
		return codeList;
	}
	
	/**
	 * Lists the XML files in the directory adpLabel maps to the lower-cased elName, plus the root
	 * children ("codes") of every file that contains one named attValue. Each early exit returns
	 * an empty Vector with no null slots, so callers must check its size before reading index 0 or
	 * 1.
	 */
	public Vector getLoadAtt(String elName, String attValue) {
		debug("------getLoadAtt  start-----------");
		Vector retV = new Vector();
		List fileList = new ArrayList();
		List codeList = new ArrayList();
		if (elName.equals("")) {
			Debug.println("att:load but elName is null");
			return retV;
		}
		String path = adpLabel.getFilePath(elName.toLowerCase());
		if (path == null) {
			Debug.println("att:load  type:"
					+ elName.toLowerCase() + " path is null");
			return retV;
		}
		File pathFile = new File(path);
		if (!pathFile.exists()) {
			Debug.println("att:load  path:" + path
					+ " is not exist");
			return retV;
		}
		File[] files = pathFile.listFiles();
		Debug.println("att:load  path:" + path
				+ "  file length=" + files.length);
		fileLoop:
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				Debug.println("att:load  path:"
						+ files[i].getPath() + " is dir");
				continue;
			}
			if (!files[i].getName().toLowerCase().endsWith(".xml")) {
				Debug.println("att:load  path:"
						+ files[i].getPath() + " is not xml");
				continue;
			}
			// Files for which util.getDoc returns null are skipped and never listed.
			DocumentVO doc = util.getDoc(files[i]);

			if (doc == null){
				Debug.println("att:load  path:"
						+ files[i].getPath() + " return doc is null");
				continue;
			}
			String[] arr1 = new String[2];
			arr1[0] = files[i].getName();
			arr1[1] = "";
			// The file row is added before the children are checked, so files without children or
			// without attValue still appear as unselected options. arr1 is updated in place later
			// if the file matches.
			fileList.add(arr1);
			debug("------fileList  ADD:" + files[i].getName()
					+ "------value:" + attValue + "-----");

			if (doc.getRootElement().getSubList().size() < 1) {
				Debug.println("att:load  path:"
						+ files[i].getPath()
						+ " return code list is null");
				continue;
			}
			Debug.println("att:load  path:"
					+ files[i].getPath() + " code list size="
					+ doc.getRootElement().getSubList().size());
			int j = 0;
			boolean flag = false;
			// First pass: it only decides whether this file has a child named attValue, and on a
			// match it marks the file row with "[*]" and "selected".
			loop:
			for (j = 0; j < doc.getRootElement().getSubList().size(); j++) {
				ElementVO sub = (ElementVO) doc.getRootElement().getSubList()
						.get(j);
				sub.setParentName(doc.getRootElement().getName());
				if (sub.getName().equals(attValue)) {
					flag = true;
					arr1[0] = files[i].getName()+"[*]";
					arr1[1] = "selected";
					break loop;
				}
			}
			// only files containing the selected code contribute their codes
			if(!flag){
				debug("------fileList:" + files[i].getName()
						+ "---HAS NOT CODE:" + attValue + "--------");
				continue fileLoop;
			}
			// Second pass: it adds every child of a matching file and marks the one equal to
			// attValue. Example: a.xml holds X and Y, b.xml holds Z, and attValue is "Y". Files
			// come back as [{"a.xml[*]","selected"},{"b.xml",""}] and codes as
			// [{"X",""},{"Y","selected"}].
			for (j = 0; j < doc.getRootElement().getSubList().size(); j++) {
				ElementVO sub = (ElementVO) doc.getRootElement().getSubList()
						.get(j);
				sub.setParentName(doc.getRootElement().getName());
				String[] arr2 = new String[2];
				arr2[0] = sub.getName();
				arr2[1] = "";
				if (sub.getName().equals(attValue)) {
					;
					arr2[1] = "selected";
				}
				debug("------fileList:" + files[i].getName()
						+ "---ADD CODE:" + sub.getName()
						+ "--------");
				codeList.add(arr2);
			}
		}
		debug("------fileList size:" + fileList.size()
				+ "  codeList size:" + codeList.size()
				+ "-----------");
		if (fileList.size() > 0) {
			String[][] arr = new String[fileList.size()][2];
			for (int i = 0; i < fileList.size(); i++) {
				arr[i] = (String[]) fileList.get(i);
			}
			retV.add(arr);
		} else {
			retV.add(null);
		}

		if (codeList.size() > 0) {
			String[][] arr = new String[codeList.size()][2];
			for (int i = 0; i < codeList.size(); i++) {
				arr[i] = (String[]) codeList.get(i);
			}
			retV.add(arr);
		} else {
			retV.add(null);
		}
		debug("------getLoadAtt  end-----------");
		return retV;
	}

	/**
	 * Fills in the attributes through adpLabel, passing the parent's name or "" when there is no
	 * parent, then runs doWithAtt and saves.
	 */
	public void initAllAtt(String currentSeq) {
		if (!initCurrentVO(currentSeq))
			return;
		ElementVO parent = this.getParentVO();
		String parentName = "";
		if (parent != null)
			parentName = parent.getName();
		adpLabel.initAllAtt(this.currentElementVO, false, parentName);
		// 处理domain属性
		currentElementVO.doWithAtt();
		this.save();
	}

	public String[][] getStdAttOptionArr(ElementVO vo, String attName) {
		if (attName == null || attName.trim().equals(""))
			return null;
		return adpLabel.getSTDAttOptionArr(attName, vo);
	}

	/**
	 * Builds rows of {name, HTML-encoded value, standard attribute info}. Attributes with blank
	 * names are skipped, and null is returned when no rows remain.
	 */
	public String[][] getElementAttArrForAdp(ElementVO vo) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < vo.getAttList().size(); i++) {
			Attribute att = vo.getAttList().get(i);
			if (att.getName().trim().equals(""))
				continue;
			BDebug.printMsg("-------------ElementVO getAttArr name="
					+ att.getName() + "   value=" + att.getValue());
			String[] arr = new String[3];
			arr[0] = att.getName();
			arr[1] = CheckData.htmlEncode(att.getValue());
			arr[2] = adpLabel.getSTDAttInfo(att.getName());
			list.add(arr);
		}
		if (list.size() < 1)
			return null;
		String[][] ret = new String[list.size()][3];
		for (int i = 0; i < list.size(); i++) {
			ret[i] = (String[]) list.get(i);
		}
		return ret;
	}

	/**
	 * On success it returns the element's own attribute list, so changes to it act on the element.
	 * Unlike initAllAtt, init=true fills in the attributes without doWithAtt or save. A failed
	 * lookup returns a fresh empty list.
	 */
	public ArrayList getAttList(String currentSeq, boolean init) {
		ArrayList ret = new ArrayList();
		if (!initCurrentVO(currentSeq))
			return ret;
		if (init) {
			ElementVO parent = this.getParentVO();
			String parentName = "";
			if (parent != null)
				parentName = parent.getName();
			adpLabel
					.initAllAtt(this.currentElementVO, false, parentName);
		}
		return this.currentElementVO.getAttList();
	}

	/**
	 * Replaces the whole attribute list, then runs doWithAtt and saves. A null list returns before
	 * the element is even looked up.
	 */
	public void setAtt(List attList, String currentSeq) {
		if (attList == null)
			return;
		if (!initCurrentVO(currentSeq))
			return;
		this.currentElementVO.clearAttList();
		for (int i = 0; i < attList.size(); i++) {
			Attribute att = (Attribute) attList.get(i);
			this.currentElementVO.getAttList().add(att);
		}
		// 处理属性的domain
		this.currentElementVO.doWithAtt();
		this.save();
	}

	/**
	 * Removes the attribute by name, then reprocesses and saves like setAtt(List, String).
	 */
	public void deleteAtt(String name,String currentSeq) {
		if (!initCurrentVO(currentSeq))
			return;
		currentElementVO.removeAttribute(name);
		currentElementVO.doWithAtt();
		this.save();
	}
	
	public void clearAtt(String currentSeq) {
		if (!initCurrentVO(currentSeq))
			return;
		// Clears the list without doWithAtt or save, so the change is only kept if a later call
		// saves it.
		this.currentElementVO.clearAttList();
	}

	/**
	 * Sets a single attribute without saving. A blank name is ignored, a null value becomes "",
	 * and bestrow is passed to the element unchanged.
	 */
	public void setAtt(String currentSeq, String attName, String attValue,
			boolean bestrow) {
		if (attName == null || attName.trim().equals(""))
			return;
		if (!initCurrentVO(currentSeq))
			return;
		if (attValue == null)
			attValue = "";
		this.currentElementVO.setAtt(attName, attValue, bestrow);
	}
}
