/*
 * Resolves an Ibatis mapping id to a class name: it reads the mapping's class attribute as an
 * alias, then finds the matching typeAlias under the root of this file's tree.
 */
package com.galvivan.padp.biz;

import com.galvivan.runtime.module.biz.Ibatis;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ibatis 配置文件管理Bean
 */
public class IbatisBiz extends BaseBiz
{
	public IbatisBiz()
	{
		super();
	}
	
	public IbatisBiz(String type,String fileName)
	{
		super(type,fileName);
	}
	
	/**
	 * 返回映射对应的类名
	 * @param mapID 映射id名
	 * @return String 对应的类名，如果找不到，为null
	 */
	public String getClassName(String mapID){
		Ibatis ibatic=new Ibatis();
		ElementVO xml=ibatic.getVOFromHash(mapID);
		if (xml==null) return null;
		String classID=xml.getAttributeValueReplaceNull("class");
		if (classID.equals("")) return null;
		new InitConfig();
		HashMap voHash = (HashMap) InitConfig.getFileHash().get(fileName + "-" + fileName);
		if (voHash==null) return null;
		// The file's nodes are cached under fileName + "-" + fileName with the root at seq "0".
		// The first typeAlias whose alias equals the class attribute supplies the type value, e.g.
		// class="user" with alias="user" type="x.User" gives "x.User".
		ElementVO root=(ElementVO)voHash.get("0");
		if (root==null) return null;
		ArrayList classList=root.getSubList("typeAlias");
		for (int i=0;i<classList.size();i++){
			ElementVO sub=(ElementVO)classList.get(i);
			if (sub.getAttributeValueReplaceNull("alias").equals(classID)){
				return sub.getAttributeValueReplaceNull("type");
			}
		}
		return null;
	}
	

	
}
