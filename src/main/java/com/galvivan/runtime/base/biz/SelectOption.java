/*
 * Loads option lists of code/text pairs from XML files and caches them per path in two static
 * maps. A file is parsed again only when its last-modified time changes. getDefaultOptionArr
 * resolves a file name under PUBLIC_PATH/SYSTEM/CONFIG/selectoption and delegates to getOptionArr,
 * which holds a class-wide lock while it checks and updates the cache.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SelectOption {
	private static HashMap fileHash; //key:文件名,value:String[][]
	private static HashMap modifyHash;//key:文件名,value:文件修改时间

	public static void main(String[] args) {
		File file=new File("C:\\j2sdk1.4.2\\readme.txt");
		Debug.println(file.getPath());
	}
	/**
	 * 直接从PUBLIC PATH中取DEFAULT选项,如果文件不存在,返回null
	 * @param xmlFileName
	 * @return
	 */
    public String[][] getDefaultOptionArr(String xmlFileName) {
       return getOptionArr(SysConstants.PUBLIC_PATH+File.separator+"SYSTEM"+File.separator+"CONFIG"+
    		   File.separator+"selectoption"+File.separator+xmlFileName);
    }
	

/**
 * 文件装载后缓存,只有文件修改后才重新装载.
 * @param xmlFile String
 * @return String[][]
 */
	public String[][] getOptionArr(String xmlFile) {
		// The lock is on the class because both maps are static and shared by all instances; the
		// whole check-parse-store sequence runs under it.
		synchronized (SelectOption.class) {
		if (fileHash == null) {
			fileHash = new HashMap();
		}
		if (modifyHash == null) {
			modifyHash = new HashMap();
		}
		File file = new File(xmlFile);
		if (!file.exists()) {
			return null;
		}
		Object o = fileHash.get(file.getPath());
		// A cached array is returned only when its stored timestamp string equals the file's
		// current lastModified, so any change to the timestamp, earlier or later, causes a reload.
		if (o != null && ((String) (modifyHash.get(file.getPath()))).equals(file.lastModified() + "")) {
			return (String[][]) o;
		}
		String[][] ret = getArrFromXML(file);
		// When parsing fails or finds no option elements, the earlier cached array stays in the
		// map, but its timestamp no longer matches, so the file is read again on every call.
		if (ret == null) {
			return null;
		}
		fileHash.remove(file.getPath());
		fileHash.put(file.getPath(), ret);
		modifyHash.put(file.getPath(), file.lastModified() + "");
		return ret;
		}
	}
	/**
	 * Each option element becomes one row of the form [code attribute, or the text when there is
	 * no code; text]. For example, <option code="1">Yes</option> gives {"1","Yes"} and
	 * <option>No</option> gives {"No","No"}. Any exception is logged and gives null.
	 */
	private String[][] getArrFromXML(File xmlFile) {
		try {
			Debug.println("装载 " + xmlFile + " 选项文件");
			Document doc = new XMLUtil().getDoc(xmlFile);
			Element root = doc.getRoot();
			List el_options = root.getChildren("option");
			if (el_options == null || el_options.size() < 1) {
				return null;
			}
			String[][] ret = new String[el_options.size()][2];
			for (int i = 0; i < el_options.size(); i++) {
				Element option = (Element) el_options.get(i);
				if(option.getAttribute("code")!=null) {
					ret[i][0]=option.getAttribute("code").getValue();
				}else {
				  ret[i][0] = option.getText();
				}
				ret[i][1] = option.getText();
			}
			return ret;
		}catch(Exception e) {
			new SysException(e).log();
		}
		return null;
	}

}
