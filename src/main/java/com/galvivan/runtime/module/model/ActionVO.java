/*
 * Holds one action's name, its type, an HTML fragment and a label, and joins them into the markup
 * shown for the action. getActionStr is the only method that reads the fragment and the label
 * together.
 */
package com.galvivan.runtime.module.model;

import com.galvivan.framework.base.model.BaseVO;

public class ActionVO extends BaseVO {// 每一个操作的标准
                                      // 操作可能对应一个AplicationDAO的某一个具体操作,比如:INPUT表示在页面上输入数据
                                      // 操作也可能对应一个方法比如创建文档
                                      // 操作也可能对应一个菜单比如新闻菜单
                                      // 操作也可能是一个普遍的操作比如输入,插入等
	private String action;
	private String type;// 对应ApplicationProvider的VO类型
	private String actionStr = "";
	private String value = "";

	public String getAction() {
		return action;
	}
 
	public void setAction(String action) {
		this.action = action;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The fragment is completed only when it starts with "<a " in any letter case. For example,
	 * "<a href='x'>" with value "News" and hasBr true gives "<a href='x'><span>News</span></a>".
	 * Any other fragment is returned as is and the label is dropped. actionStr must not be null.
	 */
	public String getActionStr(boolean hasBr) {// type:menu verb field 获取
		// 左边图片和右边的文字字符串
		if (actionStr.toLowerCase().startsWith("<a ")) {
			if (hasBr) {
				return actionStr + "<span>" + value + "</span></a>";
			} else {
				return actionStr + value +"</a>";
			}
		} else {
			return actionStr;
		}
	}

	public void setActionStr(String actionStr) {
		this.actionStr = actionStr;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
