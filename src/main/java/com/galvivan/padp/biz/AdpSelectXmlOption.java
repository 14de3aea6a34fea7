/*
 * Caches the root elements of the XML files in PUBLIC_PATH/SYSTEM/CONFIG/selectoption and turns
 * their option children into {code, text} rows for drop-down lists. Each constructor calls init,
 * which fills or refreshes a static map shared by all instances. The lookups only read that map
 * and never load a file. Once a scan has finished in runtime mode, later init calls skip the
 * rescan; outside runtime mode, changed files are reparsed on every call.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.HashMap;

/**
 * 从XML文件中取下拉框中的内容
 * 
 */
public class AdpSelectXmlOption {
	/**
	 * Keys are lowercased full paths, which makes lookups case-insensitive. Every read and write
	 * synchronizes on the map itself.
	 */
	private static HashMap fileHash = new HashMap(); // key:文件的全路径(小写） value:ElementVO

	private static volatile boolean init = false;

	public AdpSelectXmlOption() {
		init();
	}

	public String[][] getDefaultOptionArr(String id) {
		if (id == null || id.trim().equals("")) {
			return null;
		}
		// The lowercased id is first tried as a full-path key. On a miss it is passed to
		// getOptionArr as a file name.
		id = id.toLowerCase();
		ElementVO vo;
		synchronized (fileHash) {
			vo = (ElementVO) fileHash.get(id);
		}
		if (vo == null) {
			// a file name under SYSTEM/CONFIG/selectoption, as page fields give it
			return getOptionArr(id);
		}
		return getArr(vo);
	}

	/**
	 * xmlFile is a full path or a file name under SYSTEM/CONFIG/selectoption.
	 */
	public String[][] getOptionArr(String xmlFile) {
		if (xmlFile == null || xmlFile.trim().equals("")) {
			return null;
		}
		File file = new File(xmlFile.trim());
		// A relative name is resolved inside the selectoption directory and then lowercased to
		// form the key; for example, "Color.xml" becomes that directory's path plus "color.xml".
		if (!file.isAbsolute()) {
			file = new File(SysConstants.PUBLIC_PATH + File.separator + "SYSTEM"
					+ File.separator + "CONFIG" + File.separator + "selectoption", xmlFile.trim());
		}
		ElementVO vo;
		synchronized (fileHash) {
			vo = (ElementVO) fileHash.get(file.getPath().toLowerCase());
		}
		if (vo == null) {
			return null;
		}
		return getArr(vo);
	}

	/**
	 * One row {code, text} per option child; the code falls back to the text.
	 */
	private String[][] getArr(ElementVO root) {
		java.util.List options = root.getChildren("option");
		if (options == null || options.size() < 1) {
			return null;
		}
		String[][] ret = new String[options.size()][2];
		for (int i = 0; i < options.size(); i++) {
			ElementVO option = (ElementVO) options.get(i);
			String code = option.getAttributeValue("code");
			// For example, <option code="1">Red</option> gives {"1", "Red"}, and the same option
			// without a code gives {"Red", "Red"}.
			ret[i][0] = code == null ? option.getText() : code;
			ret[i][1] = option.getText();
		}
		return ret;
	}

	public void init() {
		String fileName = SysConstants.PUBLIC_PATH + File.separator + "SYSTEM"
				+ File.separator + "CONFIG" + File.separator + "selectoption";
		XMLUtil util = new XMLUtil();
		// Outside runtime mode this check never returns early, so every new instance rescans the
		// directory.
		if (init && BosConstants.runTimeMode) {
			return;
		}
		File path = new File(fileName);
		if (!path.exists()) {
			return;
		}
		File[] files = path.listFiles();
		if (files.length < 1) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				continue;
			}
			if (!files[i].getName().toLowerCase().endsWith(".xml")) {
				continue;
			}
			boolean cached;
			synchronized (fileHash) {
				cached = fileHash.containsKey(files[i].getPath().toLowerCase());
			}
			if (cached) {
				// A cached file is reparsed only when XMLUtil reports a change. If getDoc returns
				// null, the previous entry stays in the map.
				if (!util.isChange(files[i])) { // 文件没有修改
					continue;
				}
			}
			DocumentVO doc = util.getDoc(files[i]);
			if (doc != null) {
				synchronized (fileHash) {
					fileHash.put(files[i].getPath().toLowerCase(), doc.getRootElement());
				}
			}
		}
		// Only a scan that reached the loop sets this flag; a missing or empty directory returns
		// earlier and leaves it false.
		init = true;
	}

	public static void main(String[] args) {
		java.io.File file = new java.io.File("C:\\j2sdk1.4.2\\readme.txt");
		Debug.println(file.getPath());
	}
}
