/*
 * Generates JavaScript that builds and writes a WebFXTree of Spring beans. Each readable .xml file
 * in the folder from getFilePath becomes a checkbox node. Under it goes one node per bean with a
 * non-blank id, carrying a radio button that sends the id to opener.setSpring_f and closes the
 * window.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.Spring;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.ArrayList;

public class SpringBiz extends BaseBiz {

	public SpringBiz() {

	}

	public SpringBiz(String mastTableName, String masterNodeTrace) {
		super(mastTableName, masterNodeTrace);

	}

	public String getSpringTreeJs() {
		String ret = "";
		new Spring();
		XMLUtil xmlUtil = new XMLUtil();
		ret += "var tree = new WebFXTree(\"JAVABEAN树\",\"\",\"\",\"\",\"\",\"\");\n";
		ret += "tree.setBehavior('classic');\n";
		type = "spring";
		String springFilePath = getFilePath();
		// A missing path or folder still yields a script that writes the empty tree.
		if (springFilePath == null)
			return ret + "document.write(tree);\n";
		File dir = new File(springFilePath);
		if (!dir.exists())
			return ret + "document.write(tree);\n";
		File[] fileArray = dir.listFiles();
		for (int i = 0; i < fileArray.length; i++) {
			if (!fileArray[i].isDirectory()) {
				if (!fileArray[i].getName().toLowerCase().endsWith(".xml"))
					continue;

				DocumentVO doc = xmlUtil.getDoc(fileArray[i]);
				if (doc == null)
					continue;
				// File nodes are named by the array index, so skipped entries leave gaps in the
				// f-variable numbers.
				ret += "var f" + i + "= new WebFXCheckBoxTreeItem(\""
						+ fileArray[i].getName() + "\",\""
						+ fileArray[i].getName()
						+ "\", \"\", \"\", tree, \"\", \"\",\"\");\n";
				ArrayList springBeanList = doc.getRootElement()
						.getElementListByName("bean");
				for (int j = 0; j < springBeanList.size(); j++) {
					ElementVO tmpBean = (ElementVO) springBeanList.get(j);
					String id = tmpBean.getAttributeValueReplaceNull("id");
					if (id.trim().equals(""))
						continue;
					// Bean variables are numbered per file and declared again for the next file;
					// each is attached to its file's f-variable.
					ret += "var c"
							+ j
							+ "= new WebFXCheckBoxTreeItem(\""
							+ id
							+ "\",\""
							+ id
							+ "\", \"\", \"\",f"
							+ i
							+ ", \"\", \"\",\"<input type='radio' onClick=javascript:opener.setSpring_f('"
							+ id + "');window.close();>\");\n";
				}
			}
		}
		return ret += "document.write(tree);\n";
	}

}
