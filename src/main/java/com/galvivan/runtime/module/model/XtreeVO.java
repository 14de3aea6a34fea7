package com.galvivan.runtime.module.model;

import com.galvivan.framework.base.model.BaseVO;

import java.util.ArrayList;

/**
 * 树菜单视图对象
 */
@SuppressWarnings("serial")
public class XtreeVO extends BaseVO {
	/**
	 * id 节点id
	 */
	private String id;
	
	/**
	 * parentID 父节点
	 */
	private String parentID;
	
	/**
	 * sTexts 显示的节点文字
	 */
	private String sTexts;
	
	/**
	 * sValue 节点值
	 */
	private String sValue;
	
	/**
	 * 是否选中
	 */
	private String bChecked="";
	
	/**
	 * 节点Action
	 */
	private String sAction;
	
	/**
	 * 调用的js
	 */
	private String onClickJs="";
	/**
	 * 子节点列表
	 */
	private ArrayList subList = new ArrayList();
	
	public XtreeVO() {
		super();
	}

	/**
	 * @return the subList
	 */
	public ArrayList getSubList() {
		return subList;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the parentID
	 */
	public String getParentID() {
		return parentID;
	}

	/**
	 * @param parentID the parentID to set
	 */
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	/**
	 * @return the sTexts
	 */
	public String getSTexts() {
		return sTexts;
	}

	/**
	 * @param texts the sTexts to set
	 */
	public void setSTexts(String texts) {
		sTexts = texts;
	}

	/**
	 * @return the sAction
	 */
	public String getSAction() {
		return sAction;
	}

	/**
	 * @param action the sAction to set
	 */
	public void setSAction(String action) {
		sAction = action;
	}

	/**
	 * @return the sValue
	 */
	public String getSValue() {
		return sValue;
	}

	/**
	 * @param value the sValue to set
	 */
	public void setSValue(String value) {
		sValue = value;
	}

	/**
	 * @return the bChecked
	 */
	public String getBChecked() {
		return bChecked;
	}

	/**
	 * @param checked the bChecked to set
	 */
	public void setBChecked(String checked) {
		bChecked = checked;
	}

	/**
	 * @return the onClickJs
	 */
	public String getOnClickJs() {
		return onClickJs;
	}

	/**
	 * @param onClickJs the onClickJs to set
	 */
	public void setOnClickJs(String onClickJs) {
		this.onClickJs = onClickJs;
	}
}
