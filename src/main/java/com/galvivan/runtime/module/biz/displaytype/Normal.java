/*
 * Renders a plain field: setFieldValue prepares the value for new or existing records, then
 * getNormalStr and getAddedFieldStr are joined. A null field, or any exception (reported through
 * addToSQLV), yields "".
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class Normal extends DisplayType{

	/**
	 * 取得字段的html
	 * @param field
	 */
	public  String getFieldString(DisplayFieldVO field,Boolean isNew,Boolean isRead){
		try{

			if(field == null){
				return "";
			}
			this.setFieldValue(isNew, field);
			
			String ret = "";
			ret += this.getNormalStr(field);
			ret += this.getAddedFieldStr(field);
			return ret;
		}catch(Exception e){
			e.printStackTrace();
			this.replace.getReh().addToSQLV(e.getMessage());
		}
		return "";
	}
}
