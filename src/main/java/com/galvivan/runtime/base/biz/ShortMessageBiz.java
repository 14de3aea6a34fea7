/*
 * Caches short-message configuration elements from the shared shortMessage file in a static map
 * keyed by each element's code attribute; init fills the map and getMessage reads it.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ShortMessageBiz {
	/**
	 * Because the map is static, every instance sees messages loaded by any init call; init adds
	 * or overwrites entries and never clears old ones.
	 */
	private static HashMap messageHash=new HashMap();
    private ServletHttpReqRes reh;
    public ShortMessageBiz(ServletHttpReqRes reh) {
    	this.reh = reh;
	}
	public ShortMessageBiz() {
	}

	public Element getMessage(String code) {
		return (Element) messageHash.get(code);
	}

	/**
	 * Returns the live shared map, so any change the caller makes affects every instance.
	 */
	public HashMap getHashMap() {
		return messageHash;
	}

	/**
	 * 载入shortMessage配置文件,按code缓存短信息
	 */
	public void init() {
		// The path is PUBLIC_PATH/SYSTEM/CONFIG/shortMessage plus the configured suffix.
		String file = BosConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator + "CONFIG"
				+ File.separator + "shortMessage."+BosConstants.FILESUFFER;
		Document doc = new XMLUtil().getDoc(file);
		if (doc == null) {
			return;
		}
		List list = doc.getRoot().getChildren();
		if (list == null || list.size() < 1) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			Element el = (Element) list.get(i);
			com.galvivan.java.lang.BDebug.printMsg("put " + el.getAttributeValue("code")+" short message");
			// A later element with the same code replaces an earlier one.
			messageHash.put(el.getAttributeValue("code"), el);
		}
	}

}
