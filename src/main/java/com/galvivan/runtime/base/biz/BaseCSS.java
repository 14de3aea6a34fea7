/*
 * Keeps a static map of CSS style definitions, one per .xml file in the css config directory,
 * keyed by the lowercased file name. Lookups resolve a style name (null or blank means "default",
 * so "default.xml") and read one section of that style's root element. SPLITS/SPLIT gives
 * separator text, OBJCSS/CSS gives a class name per object type, and DISPLAYCSS gives attribute
 * sets per type. Each constructor call runs init(), so the map is filled before any instance
 * lookup. Missing styles, sections or types yield "" or null rather than an exception.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.module.model.CSSVO;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * CSS配置文件在POWERBOSCONFIG/SYSTEM/CONFIG/css/下
 */

public class BaseCSS {
	/**
	 * Keys are lowercased file names, so Blue.xml is stored as "blue.xml" and found by style
	 * "Blue".
	 */
	private static HashMap cssHash = new HashMap();

	/**
	 * Once true in runtime mode, init() returns at once; outside runtime mode every call rescans
	 * the directory.
	 */
	protected static boolean init = false;

	public BaseCSS() {
		init();
	}

	/**
	 * Returns the text of the first SPLIT whose type attribute matches, ignoring case.
	 */
	public String getSplit(String type, String style) {
		if (type == null || type.trim().equals(""))
			return "";
		ElementVO cssVO = getStyleCSSVO(style);
		if (cssVO == null)
			return "";
		ElementVO objCSS = cssVO.getElementVOByName("SPLITS");
		if (objCSS == null)
			return "";
		ArrayList list = objCSS.getElementListByName("SPLIT");
		if (list.size() < 1)
			return "";
		for (int i = 0; i < list.size(); i++) {
			ElementVO css = (ElementVO) list.get(i);
			if (type.equalsIgnoreCase(css.getAttributeValueReplaceNull("type"))) {
				return css.getText();
			}
		}
		return "";
	}

	/**
	 * Returns the name attribute of the first CSS entry whose type matches, ignoring case, even
	 * when that name is empty.
	 */
	public String getDefaultCSS(String type, String style) {
		if (type == null || type.trim().equals(""))
			return "";
		ElementVO cssVO = getStyleCSSVO(style);
		if (cssVO == null)
			return "";
		ElementVO objCSS = cssVO.getElementVOByName("OBJCSS");
		if (objCSS == null)
			return "";
		ArrayList list = objCSS.getElementListByName("CSS");
		if (list.size() < 1)
			return "";
		for (int i = 0; i < list.size(); i++) {
			ElementVO css = (ElementVO) list.get(i);
			if (type.equalsIgnoreCase(css.getAttributeValueReplaceNull("type"))) {
				return css.getAttributeValueReplaceNull("name");
			}
		}
		return "";
	}

	public String getDefaultCSS(String type) {
		return getDefaultCSS(type, null);
	}

	/**
	 * A name of "btn" becomes " class=\"btn\" "; no match gives "" so no class attribute is
	 * written.
	 */
	public String getDefaultCSSString(String type, String style) {
		String css = getDefaultCSS(type, style);
		if (css.equals("")) {
			return "";
		} else {
			return new StringBuilder().append(" class=\"").append(css).append("\" ").toString();
		}
	}

	public String getDefaultCSSString(String type) {
		return getDefaultCSSString(type, null);
	}

	/**
	 * Unlike getDefaultCSS, the type match is case-sensitive here. Entries with an empty name are
	 * skipped, so the search moves on to a later entry of the same type.
	 */
	public CSSVO getDefaultCSSVO(String type, String style) {
		if (type == null || type.trim().equals(""))
			return null;
		ElementVO cssVO = getStyleCSSVO(style);
		if (cssVO == null)
			return null;
		ElementVO objCSS = cssVO.getElementVOByName("OBJCSS");
		if (objCSS == null)
			return null;
		ArrayList list = objCSS.getElementListByName("CSS");
		if (list.size() < 1)
			return null;
		ElementVO css = null;
		for (int i = 0; i < list.size(); i++) {
			css = (ElementVO) list.get(i);

			if (type.equals(css.getAttributeValueReplaceNull("type"))) {
				if (!css.getAttributeValueReplaceNull("name").equals(""))
					break;
			}
			// Clearing css on every non-breaking pass leaves it null when the loop ends without a
			// match, which the check below turns into a null result.
			css = null;
		}
		if (css == null)
			return null;
		CSSVO vo = new CSSVO();
		vo.setCSS(css.getAttributeValueReplaceNull("name"));
		vo.setDisName(css.getText());
		vo.setType(css.getAttributeValueReplaceNull("type"));
		vo.setHeigth(css.getAttributeValueReplaceNull("height"));
		vo.setWidth(css.getAttributeValueReplaceNull("width"));
		return vo;
	}

	public CSSVO getDefaultCSSVO(String type) {
		return getDefaultCSSVO(type, null);
	}

	/**
	 * Gives one row of [name, text, type] per CSS entry in document order, or null when the style
	 * has no entries.
	 */
	public String[][] getAllObjCSS(String style) {
		ElementVO cssVO = getStyleCSSVO(style);
		if (cssVO == null)
			return null;
		ElementVO objCSS = cssVO.getElementVOByName("OBJCSS");
		if (objCSS == null)
			return null;
		ArrayList list = objCSS.getElementListByName("CSS");
		if (list.size() < 1)
			return null;
		String ret[][] = new String[list.size()][3];
		for (int i = 0; i < list.size(); i++) {
			ElementVO css = (ElementVO) list.get(i);
			ret[i][0] = css.getAttributeValueReplaceNull("name");
			ret[i][1] = css.getText();
			ret[i][2] = css.getAttributeValueReplaceNull("type");
		}
		return ret;
	}

	public String[][] getAllObjCSS() {
		return getAllObjCSS(null);
	}

	/**
	 * Same rows as getAllObjCSS without the type column.
	 */
	public String[][] getAllObjCSS2(String style) {
		ElementVO cssVO = getStyleCSSVO(style);
		if (cssVO == null)
			return null;
		ElementVO objCSS = cssVO.getElementVOByName("OBJCSS");
		if (objCSS == null)
			return null;
		ArrayList list = objCSS.getElementListByName("CSS");
		if (list.size() < 1)
			return null;
		String ret[][] = new String[list.size()][2];
		for (int i = 0; i < list.size(); i++) {
			ElementVO css = (ElementVO) list.get(i);
			ret[i][0] = css.getAttributeValueReplaceNull("name");
			ret[i][1] = css.getText();// 此处的TEXT为目标的中文含义
		}
		return ret;
	}

	public String[][] getAllObjCSS2() {
		return getAllObjCSS2(null);
	}

	public String getDisplayCSSString(String type) {
		return getDisplayCSSString(type, null);
	}

	/**
	 * Joins the pairs as name="value"; {{"width","100"},{"align","left"}} gives "width=\"100\"
	 * align=\"left\" ".
	 */
	public String getDisplayCSSString(String type, String style) {
		String[][] ret = getDisplayCSS(type, style);
		if (ret == null) {
			BDebug.println("getDisplayCSSString get type:" + type + "   style:" + style + "  css but vo is null");
			return "";
		}

		String str = "";
		for (int i = 0; i < ret.length; i++) {
			str = str + ret[i][0] + "=\"" + ret[i][1] + "\" ";
		}
		return str;
	}

	public String[][] getDisplayCSS(String type) {
		return getDisplayCSS(type, null);
	}

	public String[][] getDisplayCSS(String type, String style) {
		if (type == null || type.trim().equals(""))
			return null;
		ElementVO cssVO = getStyleCSSVO(style);
		if (cssVO == null) {
			BDebug.println("getDisplayCSS get type:" + type + "   style:" + style + "  css but vo is null");
			return null;
		}
		ElementVO displayCSS = cssVO.getElementVOByName("DISPLAYCSS");
		if (displayCSS == null)
			return null;
		// The type is normalized to end in "css", so "input" and "inputCSS" both select a child
		// element named inputcss, compared ignoring case.
		if (!type.toLowerCase().endsWith("css"))
			type += "css";
		Debug.println("getDisplayCSS get style(" + style + ") " + type + " display");
		ElementVO display = null;
		displayCSS.getSubList();
		for (int i = 0; i < displayCSS.getSubList().size(); i++) {
			display = (ElementVO) displayCSS.getSubList().get(i);
			if (display.getName().toLowerCase().equals(type.toLowerCase())) {
				ArrayList rows = new ArrayList();
				Attribute att = null;
				for (int j = 0; j < display.getAttList().size(); j++) {
					att = display.getAttList().get(j);
					// Pairs with a blank name or value are dropped, so a matching element can
					// yield an empty array rather than null.
					if (!att.getName().trim().equals("") && !att.getValue().trim().equals("")) {
						rows.add(new String[] { att.getName(), att.getValue() });
					}
				}
				return (String[][]) rows.toArray(new String[rows.size()][]);
			}
		}
		return null;
	}

	public static void init() {
		if (init && BosConstants.runTimeMode)
			return;

		// Definitions are read from the config root's SYSTEM/CONFIG/css directory; if it is
		// missing, the map stays as it was.
		String path = BosConstants.getGalviVanConfigRootPath() + File.separator + "SYSTEM" + File.separator + "CONFIG" + File.separator + "css";
		File pathFile = new File(path);
		if (!pathFile.exists())
			return;
		XMLUtil util = new XMLUtil();
		File[] files = pathFile.listFiles();
		if (files.length < 1)
			return;
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory())
				continue;
			if (!file.getName().toLowerCase().endsWith(".xml"))
				continue;
			// On rescans only files that XMLUtil.isChange reports are reparsed; nothing removes
			// entries, so map entries for files that have been removed persist.
			if (init && !util.isChange(file))
				continue;

			DocumentVO objDoc = util.getDoc(file);
			if (objDoc != null) {
				// The root element of each parsed file is what the lookup methods search.
				cssHash.put(file.getName().toLowerCase(), objDoc.getRootElement());
			} else {
				Debug.println("对不起，配置文件根节点" + file.getPath() + "不正确");
			}
		}
		init = true;
	}

	private ElementVO getStyleCSSVO(String style) {
		if (style == null || style.trim().equals("")) {
			style = "default";
		}
		return (ElementVO) cssHash.get(new StringBuilder().append(style.toLowerCase()).append(".xml").toString());
	}
}
