/*
 * Replaces each fun.getSession('key') marker with the String stored under that key in the session
 * hash of the request wrapper. After each replacement it rescans from the start of the input,
 * until no expandable marker is left.
 */
package com.galvivan.runtime.replace.biz;

import com.galvivan.framework.http.ServletHttpReqRes;

public class SessionR {

    private ServletHttpReqRes reh;

    private ToolsR tools = new ToolsR();

	public SessionR(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	public String replace(String input) {

	    input = getSession(input);

		return  input;
	}

	private String getSession(String input) {
		boolean flag = false;
		Object ob;
		String key;

		while (!flag && input.indexOf("fun.getSession(") != -1) {
			int p = 15;//fun.getSession(
			int from = input.indexOf("fun.getSession(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input.length()));
			flag = true;
			if (to != -1) {
				key = input.substring(from + p, from + p + to);
				key = ToolsR.getParamKey(key);
				if (key.indexOf("fun.") == -1) {
					ob = reh.getSessionHash().get(key);
					if (ob == null) {
						ob = reh.getSessionHash().get(key);
						if (ob != null && !(ob instanceof String))
							ob = null;
					}
					// Only String values are inserted; a missing key or a value of any other type
					// becomes an empty string.
					if (ob instanceof String) {
						input = ToolsR.replaceStr(input, ((String) ob), from, from + p + to);
					} else {
						input = ToolsR.replaceStr(input, "", from, from + p + to);
					}
					flag = false;
				}
			}
		}
		return input;
	}
}
