/*
 * Handles a help search. The keyWord request parameter is normalized, split on spaces and used to
 * fetch matching elements through AdpLabel. Each element becomes an AdpHelpVO whose code, display
 * and note texts pass through AdpHelpBiz.setKeyWord. The normalized keyword and the list go into
 * the map for the page, and the status message follows the rule that the first message set wins.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.padp.biz.AdpHelpBiz;
import com.galvivan.padp.biz.AdpLabel;
import com.galvivan.padp.model.AdpHelpVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

/**
 *  adp 帮助使用
 * 
 */

public class AdpHelpList extends BaseAdpAction {
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.galvivan.padp.biz.action.BaseAdpAction#invoke(java.util.Map,
	 *      java.lang.String)
	 */
	public void invoke(Map map, String currentSeq) {
		try {
			debug("adpHelpList-----------start------");
			String keyWord = replace.getReh().get("keyWord");
			keyWord = keyWord.trim();
			// Repeated replacement collapses any run of spaces to one, e.g. "a    b" becomes "a
			// b", so the split sees a single separator between words.
			while (keyWord.indexOf("  ") != -1)
				keyWord = MyString.replace(keyWord, "  ", " ");

			map.put("keyWord", keyWord);
			Vector keyV = myString.splitV(keyWord, " ");
			AdpLabel adpLabel = new AdpLabel();
			ArrayList elList = new ArrayList();
			// An empty keyword skips the lookup and leaves an empty result list.
			if (!keyWord.equals(""))
				elList = adpLabel.getElemementKeyWordArr(keyV);
			AdpHelpBiz biz = new AdpHelpBiz();
			ArrayList list = new ArrayList();
			for (int i = 0; i < elList.size(); i++) {
				ElementVO sub = (ElementVO) elList.get(i);
				AdpHelpVO vo = new AdpHelpVO();

				String code = sub.getAttributeValueReplaceNull("code");
				// Elements without a code attribute cannot be linked and are left out.
				if (code.trim().equals(""))
					continue;
				// Values are URL-encoded for the query string, then escaped for the single-quoted
				// href attribute.
				vo.setCode("<a href='adp_help_info.jsp?code=" + escapeAttr(CheckData.URLencode(code))
						+ "&keyWord=" + escapeAttr(CheckData.URLencode(keyWord)) + "'>"
						+ biz.setKeyWord(keyV, code) + "</a>");
				vo.setDisplay(biz.setKeyWord(keyV, sub
						.getElementTextReplaceNullByName("DISPLAY")));
				vo.setNote(biz.setKeyWord(keyV, sub
						.getElementTextReplaceNullByName("NOTE")));
				list.add(vo);
			}

			map.put("adpHelpList", list);
			debug("adpHelpList-----------end------");
		} catch (Exception e) {
			e.printStackTrace();
			setReturnMsg(map, "对不起,发生异常");
		} finally {
			setReturnMsg(map, null);
		}
	}

	/**
	 * This runs in a single pass, so the entities it produces are never escaped again; e.g. "a&b'"
	 * becomes "a&amp;b&#39;".
	 */
	private static String escapeAttr(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
