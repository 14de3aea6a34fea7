/*
 * Element models an XML-like tree node: a name, a text body, an ordered list of child Elements and
 * an ordered list of name/value Attributes. Lookups, updates and removals of children and
 * attributes all match names ignoring case and scan the lists in order, returning the first match
 * where one result is wanted. getObjString walks the tree depth-first and renders it as unindented
 * markup text, using getAttListStr to filter and format each node's attributes and collecting the
 * output in the objStr field of the node it was called on. cloneObj copies a node together with
 * its whole subtree of children.
 */
package com.galvivan.framework.xml.domain;

import com.galvivan.framework.base.model.BaseVO;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.BosConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Element extends BaseVO {
	protected long seq = 0;
	protected long parentSeq = 0;

	protected String name = "";
	protected String parentName = "";
	protected String text = "";
	protected ArrayList<Element> subList = new ArrayList<Element>();
	protected ArrayList<Attribute> attList = new ArrayList<Attribute>();
	protected boolean isRootElement = false;
	protected String objStr = "";
	protected String note = "";
	protected int level = -1;

	public List<Attribute> getAttributes() {
		return this.getAttList();
	}

	public Element() {
	}

	public Element(String name) {
		this.name = name;
	}

	public long getParentSeq() {
		return parentSeq;
	}

	public void setParentSeq(long parentSeq) {
		this.parentSeq = parentSeq;
	}

	/**
	 * Starts from super.clone() and then gives the copy a fresh child list filled with recursive
	 * clones of each child, so adding or removing children on the copy at any depth leaves the
	 * original's tree as it was.
	 */
	public Element cloneObj() throws CloneNotSupportedException {
		Element old = this;
		Element ret = (Element) super.clone(); // 首先 因为都不是对原始信息的引用 拷贝一份
		ret.subList = new ArrayList(); // 单独来处理引用变量
		for (int i = 0; i < old.subList.size(); i++) {
			Element sub = old.subList.get(i);
			ret.subList.add(sub.cloneObj());
		}
		return ret;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isRootElement() {
		return isRootElement;
	}

	public void setRootElement(boolean isRootElement) {
		this.isRootElement = isRootElement;
	}

	public ArrayList getSubList() {
		return subList;
	}

	/**
	 * Replaces the list instead of emptying it, so a list obtained earlier from getSubList or
	 * getChildren keeps its old children, while removeAllSub empties that same list in place.
	 */
	public void clearSubList() {
		subList = new ArrayList();
	}

	// 清空内部的所有子节点
	public void removeAllSub() {
		while (subList.size() > 0) {
			subList.remove(0);
		}
	}

	public void removeChild(String name) {
		removeSub(name);
	}

	// 清除子节点
	public void removeSub(String name) {
		// A null or whitespace-only name removes nothing.
		if (name == null || name.trim().equals(""))
			return;
		// Matches are gathered first and removed in a second pass, because removing by index while
		// the loop counts forward would skip the element that slides into the removed slot.
		Vector delV = new Vector();
		for (int i = 0; i < subList.size(); i++) {
			Element sub = subList.get(i);
			if (sub.getName().equalsIgnoreCase(name)) {
				delV.add(sub);
			}
		}
		for (int i = 0; i < delV.size(); i++) {
			subList.remove(delV.get(i));
		}
	}

	public boolean hashAtt(String attName) {
		for (int i = 0; i < attList.size(); i++) {
			Attribute att = attList.get(i);
			if (att.getName().equalsIgnoreCase(attName)) {
				return true;
			}
		}
		return false;
	}

	public ArrayList<Attribute> getAttList() {
		return attList;
	}

	public void clearAttList() {
		attList = new ArrayList<Attribute>();
	}

	public ArrayList getChildren(String name) {
		ArrayList retList = new ArrayList();
		for (int i = 0; i < subList.size(); i++) {
			Element vo = subList.get(i);
			if (vo.getName().equalsIgnoreCase(name)) {
				retList.add(vo);
			}
		}
		return retList;
	}

	/**
	 * A child is added once for every key it matches, so with keys {"a","A"} a child named "a"
	 * appears twice, and the result follows child order, not key order.
	 */
	public ArrayList getChildren(String key[]) {
		ArrayList retList = new ArrayList();
		for (int i = 0; i < subList.size(); i++) {
			Element vo = subList.get(i);
			for (int j = 0; j < key.length; j++) {
				if (vo.getName().equalsIgnoreCase(key[j])) {
					retList.add(vo);
				}
			}
		}
		return retList;
	}

	/**
	 * Returns the live child list, so adding to or removing from the result changes this node.
	 */
	public ArrayList getChildren() {
		return subList;
	}

	/**
	 * Gives the first child whose name matches ignoring case, or null when none does; getChildText
	 * and getChildTextRN build on this.
	 */
	public Element getChild(String name) {
		ArrayList retList = new ArrayList();
		for (int i = 0; i < subList.size(); i++) {
			Element vo = subList.get(i);
			if (vo.getName().equalsIgnoreCase(name)) {
				return vo;
			}
		}
		return null;
	}

	/**
	 * Only the first matching child gets the new text; when no child matches nothing is added or
	 * changed.
	 */
	public void setChildText(String name, String value) {
		ArrayList retList = new ArrayList();
		for (int i = 0; i < subList.size(); i++) {
			Element vo = subList.get(i);
			if (vo.getName().equalsIgnoreCase(name)) {
				vo.setText(value);
				break;
			}
		}

	}

	public void addChild(Element sub) {
		subList.add(sub);
	}

	public void addContent(Element sub) {
		this.addChild(sub);
	}

	public String getChildText(String name) {
		Element vo = getChild(name);
		if (vo == null) {
			return null;
		} else {
			return vo.getText();
		}
	}

	/**
	 * Same lookup as getChildText, but yields "" instead of null when no child matches.
	 */
	public String getChildTextRN(String name) {
		String ret = this.getChildText(name);
		if (ret == null) {
			return "";
		} else {
			return ret;
		}
	}

	public Attribute getAttribute(String name) {
		return getAttributeIgnoreCase(name);
	}

	/**
	 * A null or empty name returns null at once; with several same-named attributes only the
	 * earliest is found.
	 */
	private Attribute getAttributeIgnoreCase(String name) {
		if (name == null || name.equals("")) {
			return null;
		}
		for (int i = 0; i < attList.size(); i++) {
			Attribute vo = attList.get(i);
			if (vo.getName().equalsIgnoreCase(name)) {
				return vo;
			}
		}
		return null;
	}

	public String getAttributeValue(String name) {
		return getAttributeValueIgnoreCase(name);
	}

	private String getAttributeValueIgnoreCase(String name) {
		if (name == null || name.equals("")) {
			return null;
		}
		for (int i = 0; i < attList.size(); i++) {
			Attribute vo = attList.get(i);
			if (vo.getName().equalsIgnoreCase(name)) {
				return vo.getValue();
			}
		}
		return null;
	}

	public String getAttributeValueReplaceNull(String name) {
		return getAttributeValueIgnoreCaseReplaceNull(name);
	}

	/**
	 * Yields "" both when the attribute is missing and when the name is null or empty.
	 */
	private String getAttributeValueIgnoreCaseReplaceNull(String name) {
		String value = getAttributeValueIgnoreCase(name);
		if (value == null) {
			return "";
		} else {
			return value;
		}
	}

	public String getText() {
		return text;
	}

	/**
	 * Null text yields "" rather than being passed to MyString.replaceHH.
	 */
	public String getHHText() {
		if (text == null) {
			return "";
		} else {
			return MyString.replaceHH(text).trim();
		}
	}

	/**
	 * Null is stored as "", which lets setObjString call getText().trim() without a null check.
	 */
	public void setText(String text) {
		if (text == null) {
			text = "";
		}
		this.text = text;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubList(ArrayList subList) {
		this.subList = subList;
	}

	public void setAttribute(String key, String value) {
		this.setAtt(key, value);
	}

	public void setAtt(String key, String value) {
		setAtt(key, value, true);
	}

	/**
	 * Unlike hashAtt, a null or whitespace-only key returns false without scanning.
	 */
	public boolean existAtt(String key) {
		if (key == null || key.trim().equals("")) {
			return false;
		}

		for (int i = 0; i < attList.size(); i++) {
			Attribute att = attList.get(i);
			if (att.getName().equalsIgnoreCase(key)) {
				return true;
			}
		}
		return false;
	}

	// 设置属性 bestrow 标志是否覆盖属性
	public void setAtt(String key, String value, boolean bestrow) {
		// A blank key or a null value leaves the attribute list unchanged.
		if (key == null || key.trim().equals("")) {
			return;
		}

		if (value == null) {
			return;
		}

		// An existing attribute matching ignoring case keeps its stored name and is overwritten
		// only when bestrow is true; otherwise a new one is appended. Example: with id="1"
		// present, setAtt("ID","2",false) leaves id="1", and setAtt("ID","2",true) gives id="2".
		for (int i = 0; i < attList.size(); i++) {
			Attribute att = attList.get(i);
			if (att.getName().equalsIgnoreCase(key)) {
				if (bestrow) {
					att.setValue(value);
				}
				return;
			}
		}

		Attribute att = new Attribute();
		att.setName(key);
		att.setValue(value);
		attList.add(att);

	}

	public String getAttListStr() {
		return getAttListStr(null);
	}

	// noInclude为不需要的属性名列表,逗号间隔
	public String getAttListStr(String noInclude) {
		if (noInclude == null) {
			noInclude = "";
		}
		// Excluded names are checked with Vector.contains, so unlike the other lookups here they
		// must match attribute names exactly, case included.
		Vector v = new Vector();
		if (!noInclude.equals("")) {
			String key[] = MyString.split(noInclude, ",");
			for (int i = 0; i < key.length; i++) {
				v.add(key[i]);
			}
		}
		String str = "";
		// Skipped are names starting with "EID_" (case-sensitive), "ETM" in any case, values blank
		// after trimming, and excluded names. Each kept attribute becomes name="value" plus one
		// space, so a="1", EID_x="2", b=" " gives a="1" followed by a trailing space.
		for (int i = 0; i < attList.size(); i++) {
			Attribute attVO = attList.get(i);
			if (attVO.getName().startsWith("EID_")) {
				continue;
			}
			if (attVO.getName().equalsIgnoreCase("ETM")) {
				continue;
			}
			if (attVO.getValue().trim().equals("")) {
				continue;
			}
			if (v.contains(attVO.getName())) {
				continue;
			}
			str += attVO.getName() + "=\"" + attVO.getValue() + "\" ";
		}
		return str;
	}

	public long getSeq() {
		return seq;
	}

	public void setSeq(long seq) {
		this.seq = seq;
	}

	public void removeAttribute(String name) {
		removeAttributeIgnoreCase(name);
	}

	private void removeAttributeIgnoreCase(String name) {
		if (name == null || name.trim().equals("")) {
			return;
		}
		// Every attribute matching ignoring case is removed, in two passes for the same reason as
		// removeSub.
		ArrayList delV = new ArrayList();
		for (int i = 0; i < attList.size(); i++) {
			Attribute attVO = attList.get(i);
			if (attVO.getName().equalsIgnoreCase(name)) {
				delV.add(attVO);
			}
		}
		for (int i = 0; i < delV.size(); i++) {
			attList.remove(delV.get(i));
		}
	}

	public void removeAllAttribute() {
		while (attList.size() > 0) {
			attList.remove(0);
		}
	}

	/**
	 * When runTimeMode is false, the tree is rendered without seq values and passed to debug.
	 */
	public void printObj() {
		if (BosConstants.runTimeMode)
			return;
		debug(this.getObjString());
	}

	public String getObjString() {
		return getObjString(false);
	}

	public String getObjString(boolean withSeq) {
		// Reset first because setObjString only appends, so each call builds a fresh string.
		objStr = "";
		setObjString(this, withSeq);
		return objStr;
	}

	private void setObjString(Element vo, boolean withSeq) {
		// An attribute named exactly "seq" is left out; with withSeq the node's seq field is
		// written first as seq="..." instead.
		String attS = vo.getAttListStr("seq");
		if (withSeq) {
			if (!attS.trim().equals("")) {
				attS = " seq=\"" + vo.getSeq() + "\" " + attS;
			} else {
				attS = " seq=\"" + vo.getSeq() + "\"";
			}
		} else {
			if (!attS.trim().equals("")) {
				attS = " " + attS;
			} else {
				attS = "";
			}
		}
		// A node with children gets a newline after its open tag and its text is dropped; a leaf
		// writes its text only when it is not blank. Example: node x with a="1" and one bare child
		// y, withSeq false, renders <x a="1" >, newline, <y></y>, newline, </x>, newline.
		objStr += "<" + vo.getName() + attS + ">";
		if (vo.getSubList().size() > 0) {
			objStr += "\n";
		} else {
			if (!vo.getText().trim().equals(""))
				objStr += vo.getText();
		}
		for (int i = 0; i < vo.getSubList().size(); i++) {
			// Recursion appends to the objStr of the node getObjString was called on, not to each
			// child's field.
			setObjString((Element) vo.getSubList().get(i), withSeq);
		}
		objStr += "</" + vo.getName() + ">\n";
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
