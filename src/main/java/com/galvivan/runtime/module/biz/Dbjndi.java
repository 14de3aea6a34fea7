/*
 * Keeps DBJNDI configuration entries in a static name-keyed map shared by every instance and
 * loaded through InitConfig by init() or reload(). The add, remove and get methods work on that
 * map by element name, and invoke() stops after the inherited invokeFirst check.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Dbjndi extends Base {
	private static HashMap configHash = new HashMap();

	private static final String type="DBJNDI";

	private static boolean init=false;


	public void removeVOFromHash(ElementVO elementVO){
		Dbjndi.configHash.remove(elementVO.getName());
	}


	/**
	 * 刷新配置
	 */
	public void reload(String filePath){
		InitConfig init=new InitConfig();
		init.initXmlFile( configHash,type,filePath,new XMLUtil() );
	}

	public void addVOToHash(ElementVO elementVO){
		Dbjndi.configHash.put(elementVO.getName(),elementVO);
	}

	public ElementVO getVOFromHash(String key){
		return (ElementVO)Dbjndi.configHash.get(key);
	}

  /**
   * 初始化配置
   */
 public void init(){
     InitConfig init=new InitConfig();
     init.initHash(Dbjndi.configHash,type,this.init);
     // Because the flag is static, only the first init() across all instances hands false to
     // initHash.
     this.init=true;
 }
	public String invoke()throws Exception{

		if(!this.invokeFirst(configHash))return getSuccess();//如checkBase成功直接返回

		return getReturnMsg();
	}
}
