/*
 * Loads one KM_T_TYPE row by id through the DAO, and returns null without any query when the id is
 * null or 0.
 */
package com.galvivan.application.km.biz;

import com.galvivan.application.km.model.Type;
import com.galvivan.framework.base.biz.BaseBiz;

public class TypeBiz extends BaseBiz{
	public Type getInfo(Long typeId) throws Exception{
		Type typeObj = null;
		
		if(typeId != null && typeId != 0){
			Type type = new Type();
			type.setTypeId(typeId);
			typeObj = (Type)getPomBaseDao().get(type, "KM_T_TYPE");
		}
		return typeObj;
	}

}
