/*
 * Keeps the htmgenertor configuration elements in a class-wide map keyed by element name, and
 * every construction calls init. invoke hands currentElementVO to invokeSub once invokeFirst
 * returns true.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

/**
 * <p>Title: 静态页面动态生成调用类</p>
 * <p>Description: 将动态html页面转化为静态html页面</p>
 */
public class Htmgenerator extends Base {
	 //配置文件hash 
	 private static HashMap configHash = new HashMap();
     //当前的处理类型
     private static final String type = "htmgenertor";
     //初始化标志
     private static boolean init = false;
    /**
     * 构造函数
     */ public Htmgenerator() {
    	// Because the constructor runs init, each new instance calls initHash again, and after the
    	// first time it is told init is already true.
    	init();
     }
     public void reload(String fileName){
      	new InitConfig().initXmlFile(configHash,type,fileName,new XMLUtil());
     }
     /**
      * 初始化方法，创建缓冲池
      */
    public void init() {
      debug("\n\n\n------开始初始化类:"+getClassName()+"------\n\n\n");
      new InitConfig().initHash(configHash,type,init);
      init = true;
    }
    public void removeVOFromHash(ElementVO vo){
    	  configHash.remove(vo.getName());
      }
      public void addVOToHash(ElementVO vo){
    	  configHash.put(vo.getName(),vo);
      }
      public ElementVO getVOFromHash(String code){
    	  return (ElementVO)configHash.get(code);
      }

    public String invoke() throws Exception {
        // When invokeFirst returns false the element is not processed and getSuccess is returned
        // directly.
        if (!invokeFirst(configHash)) {
            return getSuccess();
       }
       invokeSub(currentElementVO);
       return getReturnMsg();
       }

}
