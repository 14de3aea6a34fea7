/*
 * Keeps elements of type "other" in a static map, loaded by init or reload and edited by name, and
 * does no work of its own when invoked.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Other extends Base {
	
	private static HashMap configHash = new HashMap();

	private final static String type = "other";
	
	/**
	 * Passed to initHash and set to true after the first init call.
	 */
	private static boolean init = false;
	
	@Override
	public void init(){
		InitConfig d = new InitConfig();
		d.initHash(configHash, type,init);
		init = true;
	}
	
	@Override
	public void reload(String fileName) {
		InitConfig d = new InitConfig();
		d.initXmlFile(configHash, type, fileName, new XMLUtil());
		
	}
	
	@Override
	public void removeVOFromHash(ElementVO vo){
		configHash.remove(vo.getName());
	}
	
	@Override
	public void addVOToHash(ElementVO vo){
		configHash.put(vo.getName(), vo);	
	}
	
	
	
	@Override
	public ElementVO getVOFromHash(String code){
		return (ElementVO)configHash.get(code);
	}

	@Override
	public String invoke() throws Exception{
		// Returns the success message when invokeFirst returns false, and otherwise the current
		// return message, with nothing done in between.
		if (!this.invokeFirst(configHash)) {
			return getSuccess();
		}
		return getReturnMsg();
	}

}
