/*
 * Maps codes to SQL text read from one XML file, baseSQL.<FILESUFFER>, under
 * PUBLIC_PATH/SYSTEM/CONFIG. Both getSQL overloads call init(). init() reparses the file on first
 * load or when XMLUtil reports a change, then fills a static map. An unknown code gives "". The
 * request-aware overload passes the stored text through a ReplaceBiz built from that request, so
 * placeholders are filled per call.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * BaseSQL配置文件在PUBLIC_PATH/SYSTEM/CONFIG/baseSQL.(FILESUFFER)中
 */

public class BaseSQL {

	private static HashMap<String, String> configHash = new HashMap<String, String>();

	private static boolean init = false;

	public static String getSQL(String code) {
		init();

		String ret = "";
		if (configHash.containsKey(code)) {
			ret = configHash.get(code);
		}
		Debug.println("调用SQL配置:code=" + code + "  SQL=" + ret);
		return ret;
	}
	public static String getSQL(String code,ServletHttpReqRes reh) {
		init();
		// A new ReplaceBiz is built per call because it is bound to this request.
		ReplaceBiz replaceBO = new ReplaceBiz(reh);
		String ret = "";
		if (configHash.containsKey(code)) {
			ret = configHash.get(code);
		}
		Debug.println("调用SQL配置:code=" + code + "  SQL=" + ret);
		
		return replaceBO.replace(ret);
	}

	public static void init() {
		
		String rootPath = SysConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator + "CONFIG" + File.separator + "baseSQL." + BosConstants.FILESUFFER;
		File file = new File(rootPath);
		if (!file.exists()){
			Debug.println("-----------配置文件目录" + rootPath + "为空2---------------------");
			return;
		}
		XMLUtil util = new XMLUtil();
		// After the first load, an unchanged file is not reparsed, so edits appear only when
		// isChange detects them.
		if (init && !util.isChange(file)) return;
		
		// The flag is set before parsing, so a file that fails to parse is retried only after it
		// changes again.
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
				// The code attribute is used untrimmed, so a caller's code must match it exactly,
				// spaces included.
				if (configHash.get(e.getAttribute("code").getValue()) != null) {
					Debug.println("----更新SQL配置代码[" + e.getText() + "]，请注意----");
				} else {
					Debug.println("加入SQL:" + e.getAttribute("code").getValue() + "配置信息:" + e.getText());
				}
				// The element's own text is the SQL; reloading overwrites existing codes and never
				// removes any.
				configHash.put(e.getAttribute("code").getValue(), e.getText());
			}
		}
	}
	
}
