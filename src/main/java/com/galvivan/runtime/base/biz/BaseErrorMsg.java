package com.galvivan.runtime.base.biz;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 错误信息配置文件在PUBLIC_PATH/SYSTEM/CONFIG/error.(FILESUFFER)中
 */

public class BaseErrorMsg {
	private static HashMap<String, String> configHash = new HashMap<String, String>();
	private static boolean init = false;
	/**
	 * Maps error codes to messages read from a single XML file, error.<FILESUFFER>, under
	 * PUBLIC_PATH/SYSTEM/CONFIG. Every getErrorMsg call runs init(). init() parses the file on
	 * first load, and again only when XMLUtil reports it changed; it then fills a static map that
	 * the lookup reads. Each message is the text of the entry's child element named by
	 * BosConstants.LOCAL.
	 */
	public static String getErrorMsg(String code) {
		init();
		// An unknown code still yields text: "E01" with no entry returns "MSG:E01".
		String ret = "MSG:" + code;
		if (configHash.containsKey(code)) {
			ret = configHash.get(code);
		}
		Debug.println("调用ERRORMSG配置:code=" + code + "  ERRORMSG=" + ret);
		return ret;
	}
	
	
	public static void init() {
		
		String rootPath = SysConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator + "CONFIG" + File.separator + "error." + BosConstants.FILESUFFER;
		File file = new File(rootPath);
		if (!file.exists()){
			Debug.println("-----------配置文件目录" + rootPath + "为空2---------------------");
			return;
		}
		XMLUtil util = new XMLUtil();
		if (init && !util.isChange(file)) return;
		
		// The flag is set before parsing succeeds, so after a bad parse later calls retry only
		// once the file changes.
		init = true;
		Document doc = new XMLUtil().getDoc(file);
		if (doc == null) {
			Debug.println("对不起，配置文件" + file.getPath() + "不正确");
			return;
		}

		List eList = (List) doc.getRoot().getChildren();
		if (eList == null || eList.size() < 1) {
			Debug.println("对不起，配置文件" + file.getPath() + "不含配置信息");
			return;
		}

		Element e = null;
		for (int m = 0; m < eList.size(); m++) {
			e = (Element) eList.get(m);
			if (e.getAttribute("code") != null && !e.getAttribute("code").getValue().equals("")) {
				// The configured code is trimmed, but the lookup key is not, so a config code of "
				// E01 " is found by "E01" only.
				String code = e.getAttributeValueReplaceNull("code").trim();
				
				if (configHash.get(code) != null) {
					Debug.println("----更新MSG配置代码[" + e.getChildTextRN(BosConstants.LOCAL) + "]，请注意----");
				} else {
					Debug.println("加入MSG:" + code + "配置信息:" + e.getChildTextRN(BosConstants.LOCAL));
				}
				
				// Existing codes are overwritten on reload; codes deleted from the file stay in
				// the map.
				configHash.put(code, e.getChildTextRN(BosConstants.LOCAL));
			}
		}
	}
	
}
