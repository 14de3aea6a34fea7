/*
 * Turns an XML parameter string into request parameters on a ServletHttpReqRes. The public string
 * overload parses the XML. The Element overload groups the root's child elements by name and
 * collects their text. The private overload then stores each group as a String[] in the request
 * hash. Repeated child elements therefore become one multi-valued entry, like repeated HTTP
 * parameters.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.lang.BDebug;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AjaxParamToReh {
	public void debug(String msg) {
		BDebug.println(msg);
	}

	public boolean setReh(ServletHttpReqRes reh, Map responseHashMap,
			String param) throws Exception {
		// Null or blank input counts as success and adds nothing, so the caller carries on as
		// normal.
		if (param == null || param.trim().equals("")) {
			debug("param is null");
			return true;
		}
		debug(param);
		Document doc = new XMLUtil().buildDoc(param, null);
		// An unparsable string is the only case that returns false; the alert text goes into the
		// caller's response map under HASH_ALERT_MESSAGE.
		if (doc == null) {
			responseHashMap.put("HASH_ALERT_MESSAGE", "请求XML不合法");
			return false;
		}
		setReh(reh, doc.getRoot());
		return true;
	}

	public void setReh(ServletHttpReqRes reh, Element request) throws Exception {
		List paramList = request.getChildren();
		if (paramList == null || paramList.size() < 1) {
			debug("doc has no child");
			return;
		}
		HashMap tmpHash = new HashMap();
		for (int i = 0; i < paramList.size(); i++) {
			Element el = (Element) paramList.get(i);
			String key = el.getName();
			// Example: <r><id>1</id><id>2</id><n>x</n></r> gives id -> [1,2] and n -> [x]; values
			// keep document order within a key.
			if (tmpHash.containsKey(key)) {
				Vector v = (Vector) tmpHash.get(key);
				v.add(el.getText());
				tmpHash.put(key, v);
			} else {
				Vector v = new Vector();
				v.add(el.getText());
				tmpHash.put(key, v);
			}
		}
		setReh(reh, tmpHash);
	}

	private void setReh(ServletHttpReqRes reh, HashMap tmpHash) {
		// Keys come out in HashMap order, so the order in which names are put into the request
		// hash is unspecified.
		Object[] keys = tmpHash.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			Vector v = (Vector) tmpHash.get(keys[i]);
			debug("******request key=" + keys[i] + "*****size=" + v.size());
			String[] value = new String[v.size()];
			for (int k = 0; k < v.size(); k++) {
				value[k] = (String) v.get(k);
			}
			reh.getReqHash().put(keys[i], value);
		}
	}
}
