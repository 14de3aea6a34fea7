/*
 * Helpers for code generation: getField turns underscore names into camel case, and the other
 * helpers build on it to form accessor names, iBATIS dynamic SQL fragments and import, extends and
 * implements text from autoCode.xml elements. The config file under PUBLIC_PATH/SYSTEM/CONFIG is
 * read again on each getDoc call, and getJavaSrcElVO and getJspPath both go through its JAVASRC
 * element.
 */
package com.galvivan.padp.biz.autocode.common;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.model.FieldVO;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.List;

public class Tools {
	/**
	 * Prints getField("subject_type"), which is "subjectType".
	 */
	public static void main(String[] args) {
		System.out.println(Tools.getField("subject_type"));
	}

	/**
	 * Lower-cases the input, then removes each underscore and raises the letter after it, so
	 * "SUBJECT_TYPE" gives "subjectType"; each pass removes one underscore, so the loop ends.
	 */
	public static String getField(String input) {
		input = input.toLowerCase();
		while (input.indexOf("_") != -1) {
			int i = input.indexOf("_");
			// Only true when a character follows the underscore; with "a__b" the first pass keeps
			// the second underscore as the raised character, giving "a_b", and the next pass gives
			// "aB".
			if (i + 2 <= input.length()) {
				String tmp = input.substring(i + 1, input.length());
				if (tmp.length() == 1) {
					tmp = tmp.toUpperCase();
				} else if (tmp.length() > 1) {
					tmp = tmp.substring(0, 1).toUpperCase()
							+ tmp.substring(1, tmp.length());
				}
				input = input.substring(0, i) + tmp;
			}
			// Handles an underscore in last place, where the branch above cannot run, so "ab_"
			// becomes "ab" and a lone "_" becomes "".
			if (input.substring(input.length() - 1, input.length()).equals("_")) {
				input = input.substring(0, input.length() - 1);
			}
		}
		return input;
	}

	public String getImportStr(ElementVO vo, String classVOName) {
		String ret = "";
		List importList = vo.getElementListByName("IMPORT");
		for (int i = 0; i < importList.size(); i++) {
			ElementVO importVO = (ElementVO) importList.get(i);
			ret += "import " + importVO.getText() + ";\n";
		}
		return ret;
	}

	/**
	 * Joins every EXTENDS and every IMPLEMENTS text with commas after replacing "*" with
	 * classVOName, so "Base<*>" with "User" gives " extends Base<User>"; with both lists empty it
	 * returns "".
	 */
	public String getExtendsImplements(ElementVO vo, String classVOName) {

		List extendsList = vo.getElementListByName("EXTENDS");
		String extend = "";
		for (int i = 0; i < extendsList.size(); i++) {
			ElementVO implementVO = (ElementVO) extendsList.get(i);
			extend += MyString.replace(implementVO.getText(), "*", classVOName)
					+ ",";
		}
		// Drops the trailing comma left by the loop.
		if (!extend.equals("")) {
			extend = extend.substring(0, extend.length() - 1);
		}
		List implementsList = vo.getElementListByName("IMPLEMENTS");
		String implement = "";
		for (int i = 0; i < implementsList.size(); i++) {
			ElementVO implementVO = (ElementVO) implementsList.get(i);
			implement += MyString.replace(implementVO.getText(), "*",
					classVOName)
					+ ",";
		}
		if (!implement.equals("")) {
			implement = implement.substring(0, implement.length() - 1);
		}

		String ret = "";
		if (!extend.equals("")) {
			ret += " extends " + extend;
		}
		if (!implement.equals("")) {
			ret += " implements " + implement;
		}
		return ret;
	}

	/**
	 * Camel-cases and raises the first letter, so "user_name" gives "UserName"; an input that
	 * camel-cases to "" throws.
	 */
	public static String getMethodField(String input) {
		input = getField(input);
		return input.substring(0, 1).toUpperCase()
				+ input.substring(1, input.length());
	}

	/**
	 * Emits an isEmpty/isNotEmpty pair binding NULL or the camel-cased property; the first item (i
	 * is 0) gets an empty prepend, later ones get split, e.g. "user_name" with "," gives
	 * prepend="," and #userName#.
	 */
	public static String getMakeUp(FieldVO vo, int i, String split) {
		String ret = "";
		String tmp = "";
		if (i == 0) {
			tmp = "";
		} else {
			tmp = split;
		}
		ret += "<isEmpty prepend=\"" + tmp + "\" property=\""
				+ getField(vo.getName()) + "\">NULL</isEmpty>\n";
		ret += "<isNotEmpty prepend=\"" + tmp + "\" property=\""
				+ getField(vo.getName()) + "\">#" + getField(vo.getName())
				+ "#</isNotEmpty>\n";
		return ret;
	}

	public static DocumentVO getDoc() {
		XMLUtil xmlUtil = new XMLUtil();
		DocumentVO doc = xmlUtil
				.getDoc(BosConstants.PUBLIC_PATH + File.separator + "SYSTEM"
						+ File.separator + "CONFIG" + File.separator
						+ "autoCode.xml");
		return doc;
	}

	public static String getAutoCodePath() {
		return BosConstants.PUBLIC_PATH + File.separator + "SYSTEM"
				+ File.separator + "AUTOCODE";

	}

	public static ElementVO getJavaSrcElVO() throws Exception {
		DocumentVO doc = getDoc();
		ElementVO root = doc.getRootElement();
		ElementVO javaSrcVO = root.getElementVOByName("JAVASRC");
		return javaSrcVO;
	}
	/**
	 * Returns the JSP text from inside the same JAVASRC element that getJavaSrcElVO returns.
	 */
	public static String getJspPath() throws Exception {
		DocumentVO doc = getDoc();
		ElementVO root = doc.getRootElement();
		ElementVO jspVO = root.getElementVOByName("JAVASRC");
		String jsp=jspVO.getElementTextReplaceNullByName("JSP");
		return jsp;
	}
}
