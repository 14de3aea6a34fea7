/*
 * Holds the HIDDEN configuration elements in a class-wide map keyed by element name and runs them
 * through the Base invoke flow. init fills the map through InitConfig, reload re-reads one XML
 * file into it, and the add, remove and get methods edit or read it directly.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

/**
 * <p>Title: 隐藏域===生成html隐藏域的value值</p>
 * <p>Description: 生成html隐藏域的value值</p>
 */
public class Hidden extends Base {
	 //配置文件hash 
	private static HashMap configHash = new HashMap();
    //当前的处理类型
    private static final String type = "HIDDEN";
    //初始化标志
    private static boolean init = false;
    public Hidden() {
    }

    public void init() {
    	// The static flag is passed before it is set, so only the first init call in the class
    	// sees false.
    	new InitConfig().initHash(configHash,type,init);
    	init = true;
    }
    public void removeVOFromHash(ElementVO vo){
  	  configHash.remove(vo.getName());
    }
    public void reload(String fileName){
    	new InitConfig().initXmlFile(configHash,type,fileName,new XMLUtil());
    }
    public void addVOToHash(ElementVO vo){
  	  configHash.put(vo.getName(),vo);
    }
    public ElementVO getVOFromHash(String code){
  	  return (ElementVO)configHash.get(code);
    }

    public String invoke() throws Exception {
        if (!invokeFirst(configHash)) {

            return getSuccess();
        }
        return getReturnMsg();
    }
}
