/*
 * Runs ajaxbuffalo configuration elements by code: the configuration is loaded into a static map
 * shared by all instances, init(code) selects an element by upper-cased code, then invoke runs its
 * children through invokeSub and the request holder's return message is given back. reload,
 * addVOToHash and removeVOFromHash edit the shared map by element name.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Ajaxbuffalo extends Base{

  private static HashMap<String,ElementVO> configHash =new HashMap<String,ElementVO>();

  private static final String type="ajaxbuffalo";

  private static boolean init=false;


  public Ajaxbuffalo()
  {
    init();
  }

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
    return configHash.get(code);
  }

  public void init()
  {
    debug("\n\n\n------开始初始化类:"+this.getClassName()+"------\n\n\n");
    new InitConfig().initHash(configHash,type,init);
    init=true;
  }

  public String init(String code) throws Exception
  {
    // A null or blank code, or one with no configuration, returns a fixed message instead of
    // throwing.
    if(code==null || code.trim().equals(""))
    {
      return "对不起,没有请求代码";
    }
      // Lookup uses the upper-cased code, so only upper-case keys in configHash can match.
      currentElementVO=configHash.get(code.toUpperCase());
    if(currentElementVO==null)
    {
      return "对不起,配置不存在";
    }
    invoke();
    // The value returned by invoke is not used; the reply comes from the holder's return message.
    return replace.getReh().getReturnMsg();
  }

  public String invoke() throws Exception
  {
      try
      {
        if(!invokeFirst(configHash))
        {
          return getSuccess();
        }

        invokeSub(currentElementVO);

        return getReturnMsg();
      }                    
      catch(Exception e)
      {
        e.printStackTrace();
        // Any exception is printed and replaced by a generic one.
        throw new Exception("对不起,执行ACTION发生异常");
      }


  }

}
