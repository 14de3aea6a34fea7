/*
 * Registers attribute configuration elements in a static untyped HashMap that all instances share
 * and that InitConfig loads on construction. invoke only calls invokeFirst and returns either the
 * success text or the current return message; reload and the add and remove methods change the
 * shared map by element name.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Attribute extends Base {

  private static HashMap configHash =new HashMap();
  private static final String type="attribute";

  private static boolean init=false;

  public void reload(String fileName)
  {
      new InitConfig().initXmlFile(configHash,type,fileName, new XMLUtil());
  }
  public void removeVOFromHash(ElementVO vo)
  {
    configHash.remove(vo.getName());
  }
  public void addVOToHash(ElementVO vo)
  {
     configHash.put(vo.getName(), vo);
  }
  public ElementVO getVOFromHash(String code)
  {
    // The map is untyped, so entries are cast to ElementVO on the way out.
    return (ElementVO)configHash.get(code);
  }


  public Attribute()
  {
    init();
  }

  public void init()
  {
    new InitConfig().initHash(configHash,type,init);
    init=true;
  }

  public String invoke()
    throws Exception
  {
    try
    {
      // A false result from invokeFirst yields the success text directly.
      if(!(invokeFirst(configHash)))
      {
         return getSuccess();
      }

      return getReturnMsg();

    }
    catch(Exception e)
    {
        e.printStackTrace();
      throw new Exception("对不起,执行ACTION发生异常");
    }
  }
}
