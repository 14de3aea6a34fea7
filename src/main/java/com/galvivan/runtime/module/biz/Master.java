/*
 * Runs a "master" configuration element in the same way List runs a list. After invokeFirst,
 * sub-statements are tagged with the element id, and the DISPLAY and TITLE children are typed
 * masterDisplay and masterTitle before invokeSub runs them. The expExcel attribute is then stored
 * under "export_" plus the id. init runs in the constructor, before each lookup and at the start
 * of invoke, each time passing the shared flag, which is true after the first call. Exceptions
 * from invoke propagate to the caller.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Master extends Base
{
    private static HashMap configHash=new HashMap();

    private static final String type="master";

    private static boolean init=false;

    public Master()
    {
    	init();
    }
    
   	/**
   	 * 获取重读后的配置文件
   	 */
    public void reload(String fileName)
    {
    	InitConfig config = new InitConfig();
    	config.initXmlFile(configHash, type, fileName, new XMLUtil());
    }

    /**
     * 初始化方法
     */
    public void init(){
      debug("\n\n\n------开始初始化类:"+getClassName()+"------\n\n\n");
      InitConfig config= new InitConfig();
    config.initHash(configHash,type,init);
      init=true;
    }


    public void removeVOFromHash(ElementVO vo)
    {
     configHash.remove(vo.getName());
    }

    public void addVOToHash(ElementVO vo)
    {
     configHash.put(vo.getName(),vo);
    }

    public ElementVO getVOFromHash(String code)
    {
      // init runs before every lookup, with the flag that is true after the first init call.
      init();
     return (ElementVO)configHash.get(code);

    }
    public String invoke()throws Exception
    {
      debug("--------------开始调用MASTER---------------------------------");
      String lm=currentElementVO.getId();
      debug("master id="+lm);
      // Any exception thrown from here on is not caught in this method.
      init();
      if(!invokeFirst(configHash))
      {
          return super.getSuccess();
      }
      setSubStatementId(lm);//设置STATEMENT的id,便于查找;LIST的ID便可以从SUB的ID获得
      setSubVOTypeByName("DISPLAY","masterDisplay");
      setSubVOTypeByName("TITLE","masterTitle");
      invokeSub(currentElementVO);
      replace.getReh().getParamHash().put("export_"+lm,currentElementVO.getAttributeValueReplaceNull("expExcel"));//因為導出Excel的時候需要知道該list是否需要導出
      return getReturnMsg();

    }

}
