/*
 * Extends the XML Element with id, type, scope, load and permission data and with lookups over
 * direct children only. Most lookups scan subList once in order and return either the first match
 * or a filtered list. cloneElementVO makes a deep copy of all children and attributes. Some values
 * are held both as a field and as an attribute: setId writes both, and getId prefers the field.
 * getLoad and getPermission read only the attributes, while doWithAtt also copies them into
 * fields. main shows that changing a cloned child's text leaves the source unchanged.
 */
package com.galvivan.runtime.module.model;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.util.ArrayList;

public class ElementVO extends Element{
	protected String type = "";
	protected String fileName = "";
	protected String id = "";
	protected String load = "";
	protected String permission = "";
	protected String scope = "";
	

	public ElementVO(){}
	public ElementVO(String name){
		super(name);
	}
	public static void main(String[] args) {
		try {
			ElementVO vo = new ElementVO();
			vo.setName("test1");

			ElementVO tmp = new ElementVO("test2");
			tmp.setText("test2");
			vo.getSubList().add(tmp);

			ElementVO newVO = vo.cloneElementVO();

			newVO.getChild("test2").setText("new2");

			// Prints "new2" from the clone next to "test2" from the original, confirming that the
			// two trees are separate.
			System.out.println("----name="+ newVO.getChildTextRN("test2")+ "   "+ vo.getChildTextRN("test2"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public ArrayList getSubList(String parent) {
		// A blank parent returns the live subList itself, so edits to the result change this
		// element. Otherwise a child is kept when its "parent" attribute is empty or when one
		// "|"-separated entry equals parent exactly. For example, "a|b" matches "b" but not "B".
		if (parent == null || parent.trim().equals("")) {
			return subList;
		}
		ArrayList ret = new ArrayList();
		for (int i = 0; i < subList.size(); i++) {
			ElementVO sub = (ElementVO) subList.get(i);
			String p = sub.getAttributeValueReplaceNull("parent");
			if (!p.trim().equals("")) {
				String[] arr = MyString.split(p, "|");
				for (int j = 0; j < arr.length; j++) {
					// Stops at the first match, so a child that lists the same parent twice is added
					// once.
					if (arr[j].equals(parent)) {
						ret.add(sub);
						break;
					}
				}
			} else {
				ret.add(sub);
			}
		}
		return ret;
	}

	 public ElementVO cloneElementVO() throws CloneNotSupportedException {
			ElementVO old = this;
			// Recurses into every child, so each child must be an ElementVO. Fields other than the
			// two lists are copied field by field by Object.clone.
			ElementVO ret = (ElementVO) super.clone();
			// New lists are required because the copy returned by super.clone would otherwise
			// share child and attribute lists with the original.
			ret.subList = new ArrayList();
			for (int i = 0; i < old.subList.size(); i++) {
	        	ElementVO sub = (ElementVO) old.subList.get(i);
	        	ret.subList.add(sub.cloneElementVO());
			}
			ret.attList = new ArrayList();
			for (int i = 0; i < old.attList.size(); i++) {
				Attribute sub = old.attList.get(i);
				ret.attList.add((Attribute) sub.clone());
			}
			return ret;
	}

	public ArrayList<ElementVO> getElementListByName(String name){
		// Name matching ignores case, and document order is kept. When nothing matches, the result
		// is an empty list rather than null.
		ArrayList<ElementVO> retList = new ArrayList<ElementVO>();
		for (int i = 0; i < subList.size(); i++) {
			ElementVO vo = (ElementVO) subList.get(i);
			if(vo.getName().equalsIgnoreCase(name)){
				retList.add(vo);
			}
		}
		return retList;
	}
	public ElementVO getElementVOByName(ReplaceBiz replace,String name){
		// Returns the first child whose name matches (ignoring case) and that replace.judge
		// accepts. A null replace accepts the first name match. Returns null when no child
		// qualifies.
		ArrayList<ElementVO> retList = new ArrayList<ElementVO>();
		for (int i = 0; i < subList.size(); i++) {
			ElementVO vo = (ElementVO) subList.get(i);
			if(vo.getName().equalsIgnoreCase(name)){
				if(replace==null){
					return vo;
				}else{
					if(replace.judge(vo)){
						return vo;
					}
				}
			}
		}
		return null;
	}
	public ElementVO getElementVOByName(String name){
		return getElementVOByName(null,name);
	}
	public String getElementTextByName(String name){
		// A missing child gives null here, whereas the ReplaceNull variants give "".
		ElementVO vo = getElementVOByName(name);
		if(vo ==null){
			return null;
		}
		return vo.getText();
	}
	public void setElementTextByName(String name,String text){
		// Only the first child with that name is changed. If no child matches, nothing happens.
		ElementVO vo = getElementVOByName(name);
		if(vo ==null){
			return;
		}
		vo.setText(text);
	}
	public String getElementTextReplaceNullByName(String name){
		ElementVO vo = getElementVOByName(name);
		if(vo ==null){
			return "";
		}
		return vo.getText();
	}
	public String getElementTextReplaceNullByName(ReplaceBiz replace,String name){
		ElementVO vo = getElementVOByName(replace,name);
		if(vo ==null){
			return "";
		}
		return vo.getText();
	}
	public ElementVO getElementVOBySeq(long seq){
		// Returns the first direct child whose seq equals the given value, or null.
		for (int i = 0; i < subList.size(); i++) {
			ElementVO vo = (ElementVO) subList.get(i);
			if(vo.getSeq()==seq){
				return vo;
			}
		}
		return null;
	}
	public ElementVO getElementVOByID(String id){
		// A null or empty id returns null. Each child is compared through getId, so a child can
		// match on its id field or, when that field is empty, on its id attribute.
		if (id == null || id.equals("")) {
			return null;
		}
		for (int i = 0; i < subList.size(); i++) {
			ElementVO vo = (ElementVO) subList.get(i);
			if(vo.getId().equals(id)){
				return vo;
			}
		}
		return null;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		// A null argument is stored as "" so this setter never leaves type null.
		if (type == null) {
			type = "";
		}
		this.type = type;
	}
	public String getId() {
		// The field wins. The attribute is only the fallback, for elements whose id field was
		// never set.
		if (id == null || id.equals("")) {
			return getAttributeValueReplaceNull("id");
		} else {
			return id;
		}
	}
	public String getLoad() {
		return getAttributeValueReplaceNull("load");
	}
	public void doWithAtt() {
		// Copies the permission, id and load attributes into their fields, and id goes through
		// setId so the attribute is rewritten too. When names repeat, the later attribute
		// overwrites the earlier one.
		for (int i = 0; i < attList.size(); i++) {
			Attribute att = attList.get(i);
			String name = att.getName();
			String value = att.getValue();
			// Skips an attribute with a blank name; attributes after it are still
			// applied.
			if (name == null || name.trim().equals("")) {
				continue;
			}
			// Blank values become "", while non-blank values are kept untrimmed.
			if (value == null || value.trim().equals("")) {
				value = "";
			}
			if (name.startsWith("condition")) {
				if (!value.equals("")) {
					if (!getConditionList().contains(value)) {
						getConditionList().add(value);
					}
				}
			} else if (name.equals("permission")) {
				permission = value;
			} else if (name.equals("id")) {
				setId(value);
			} else if (name.equals("load")) {
				load = value;
			}
		}
	}

	public ArrayList getConditionList() {
		// Rebuilt from attList on every call. It collects the distinct non-empty values of
		// attributes whose names start with "condition", in attribute order, so condition1="x" and
		// condition2="x" give ["x"].
		ArrayList conditionList = new ArrayList();
		for (int i = 0; i < attList.size(); i++) {
			Attribute att = attList.get(i);
			String name = att.getName();
			String value = att.getValue();
			if (name.startsWith("condition")) {
				if (!value.equals("")) {
					if (!conditionList.contains(value)) {
						conditionList.add(value);
					}
				}
			}
		}
		return conditionList;
	}
	public String getPermission() {
		return getAttributeValueReplaceNull("permission");
	}

	public void setSubList(ArrayList subList) {
		this.subList = subList;
	}

	public void setId(String id) {
		// Writes the attribute before the field so that getId and the id attribute agree.
		setAtt("id", id);
		this.id = id;
	}
	 public String getAttListStr() {
		return getAttListStr(null);
	}
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public String[][] getSubArr(){
		// 当前temp只获取一级子节点
		ArrayList list = new ArrayList();
		for (int i = 0; i < subList.size(); i++) {
			ElementVO sub = (ElementVO) subList.get(i);
			String[] arr = new String[4];
			arr[0] = sub.getSeq() + "";
			arr[1] = sub.getName();
			arr[2] = sub.getText();
			arr[3] = sub.getSubList().size() + "";
			list.add(arr);
		}
		if(list.size()<1){
			return null;
		}
		String[][] ret = new String[list.size()][4];
		for(int i=0;i<list.size();i++){
			ret[i] = (String[])list.get(i);
		}
		return ret;
	}
	/*
	 * 获取属性得到Array格式数据
	 */
	public String[][] getAttArr() {
		return getAttArr(false);
	}
	/*
	 * 获取属性得到Array格式数据
	 */
	public String[][] getAttArr(boolean html) {
		// Builds name and value rows, skipping attributes with blank names. When html is true,
		// values are passed through CheckData.htmlEncode. Each row is logged through BDebug as it
		// is built.
		ArrayList list = new ArrayList();
		for (int i = 0; i < attList.size(); i++) {
			Attribute att = attList.get(i);
			if(att.getName().trim().equals("") ){
				continue;
			}
			BDebug.printMsg("-------------ElementVO getAttArr name="+att.getName()+"   value="+att.getValue());
			String[] arr = new String[2];
			arr[0] = att.getName();
			if (html) {
				arr[1] = CheckData.htmlEncode(att.getValue());
			} else {
				arr[1] = att.getValue();
			}
			list.add(arr);
		}
		// Returns null rather than an empty array when no attribute survives, so callers must
		// check for null.
		if(list.size()<1){
			return null;
		}
		String[][] ret = new String[list.size()][2];
		for(int i=0;i<list.size();i++){
			ret[i] = (String[])list.get(i);
		}
		return ret;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
