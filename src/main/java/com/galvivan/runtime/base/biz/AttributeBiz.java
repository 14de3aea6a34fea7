/*
 * Builds HTML attribute text from a list of Attribute objects taken from either an AdpObjVO or an
 * Element. Each value first goes through ReplaceBiz.replace. An attribute named "jsp" is appended
 * as a raw fragment. Every other attribute goes through the static getAttStr(name, value): isAtt
 * drops reserved names, and the rest are formatted as name="value". The static isAtt and
 * getAttStr(name, value) need no instance or ReplaceBiz.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.padp.model.AdpObjVO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.util.List;

public class AttributeBiz {
	private String sysTime;

	private ReplaceBiz replaceBO;

	public AttributeBiz(ReplaceBiz replaceBO) {

		this.replaceBO = replaceBO;
	}

	public ReplaceBiz getReplaceBO() {
		return replaceBO;
	}

	public String getAttStr(AdpObjVO vo) {

		if (vo == null)
			return "";
		String ret = "";
		// Attributes are appended in list order, so the output keeps the configured order.
		for (int i = 0; i < vo.getAttV().size(); i++) {
			Attribute att = (Attribute) vo.getAttV().get(i);
			// A "jsp" value is inserted without a name= wrapper; a value of readonly becomes
			// "readonly " in the output.
			if (att.getName().equals("jsp"))
				ret = ret + replaceBO.replace(att.getValue()) + " ";
			else {
				String value = replaceBO.replace(att.getValue());
				ret = ret + getAttStr(att.getName(), value);
			}
		}
		return ret;
	}

	public String getAttStr(Element el) {

		if (el == null)
			return "";
		String ret = "";
		List attList = el.getAttList();

		if (attList == null)
			return ret;
		for (int i = 0; i < attList.size(); i++) {
			Attribute att = (Attribute) attList.get(i);
			if (att.getName().equals("jsp"))
				ret = ret + replaceBO.replace(att.getValue()) + " ";
			else {
				String value = replaceBO.replace(att.getValue());
				ret = ret + getAttStr(att.getName(), value);
			}
		}
		return ret;
	}

	/**
	 * The name comparisons are case-sensitive, so "Permission" passes while "permission" is
	 * rejected; any name starting with "condition" (condition1, conditionX) is rejected too.
	 */
	public static boolean isAtt(String att) {

		boolean ret = true;
		if (att == null || att.equals(""))
			return false;
		if (att.equals("permission"))
			return false;
		if (att.equals("formula"))
			return false;
		if (att.equals("action"))
			return false;
		if (att.equals("col"))
			return false;
		if (att.equals("bindingCol"))
			return false;
		// condition condition1 condition2 condition3;
		if (att.startsWith("condition"))
			return false;
		if (att.equals("code"))
			return false;
		// 扩展变量ETM
		if (att.equals("ETM"))
			return false;
		if (att.equals("ETM"))
			return false;

		// 帮助属性help
		if (att.equals("help"))
			return false;
		if (att.equals("idCode"))
			return false;
		if (att.equals("refreshOpener"))
			return false;
		if (att.equals("closeWindow"))
			return false;

		if (att.equals("note"))
			return false;

		if (att.equals("ETM"))
			return false;

		return ret;
	}

	/**
	 * "disable" and "check" become bare HTML flags only when the value is exactly "disabled" or
	 * "checked". A "class" with an empty value is dropped entirely.
	 */
	public static String getAttStr(String att, String value) {

		if (!isAtt(att))
			return "";
		// 对disabled和checked的处理
		if (att.equals("disable")) {
			if (value.equals("disabled")) {
				return " disabled ";
			}
		} else if (att.equals("check")) {
			if (value.equals("checked")) {
				return " checked ";
			}
		}
		else if (att.equalsIgnoreCase("class")) {
			if (value.equals(""))
				return "";
		}
		// For example, ("title", "Save") yields " title=\"Save\" ", with one space on each side so
		// consecutive attributes stay separated.
		return new StringBuilder().append(" ").append(att).append("=\"").append(value).append("\" ").toString();
	}
}
