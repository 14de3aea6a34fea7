/*
 * Keeps CONDITION configuration entries in a static map keyed by element name and shared by all
 * instances. init() and reload() fill that map through InitConfig, and the add, remove and get
 * methods edit or read it. invoke() only runs the inherited invokeFirst check against the map.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Condition extends Base {
	private static HashMap configHash = new HashMap();

	private static final String type="CONDITION";

	private static boolean init=false;
  /**
   * 初始化配置
   */
  public void init(){
      InitConfig init=new InitConfig();
      init.initHash(Condition.configHash,type,this.init);
      // The flag is static, so the first init() on any instance passes false to initHash, and
      // every later call passes true.
      this.init=true;
  }
	/**
	 * 刷新配置
	 */
	public void reload(String filePath){
      InitConfig init=new InitConfig();
      init.initXmlFile( Condition.configHash,type,filePath,new XMLUtil() );
	}
    public void removeVOFromHash(ElementVO elementVO){
    	Condition.configHash.remove(elementVO.getName());
    }
    public void addVOToHash(ElementVO elementVO){
    	Condition.configHash.put(elementVO.getName(),elementVO);
    }
    public ElementVO getVOFromHash(String key){
    	return (ElementVO)Condition.configHash.get(key);
    }
	public String invoke()throws Exception{

		if(!this.invokeFirst(configHash))return getSuccess();//如checkBase成功直接返回

		return getReturnMsg();
	}

}
