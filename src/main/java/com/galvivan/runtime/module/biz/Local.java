/*
 * Fills the navigation-bar entries for the current page and stores them in the request parameters
 * under "_LOCAL_" plus the current page. A non-empty menu id takes precedence and gets its entries
 * from MenuBiz. Without one, the element's text after placeholder replacement is split on "|", and
 * each piece becomes a MenuVO that carries only a function name. Configuration is kept in a static
 * map keyed by element name and shared by all instances, loaded by init and reload. When
 * invokeFirst fails, or when both sources are empty, nothing is stored.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.base.biz.MenuBiz;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;
import com.galvivan.runtime.module.model.MenuVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Title: 导航条</p>
 */
public class Local  extends Base
{
    private static HashMap configHash=new HashMap();

    /**
     * Upper case, unlike the lower-case type keys of the other modules.
     */
    private static final String type="LOCAL";

    private static boolean init=false;

    public Local()
    {
     super();
    }
    /**
     * 初始化方法，用来从xml文件中读取数据
     */
    public void init(){
        InitConfig config= new InitConfig();
        config.initHash(configHash,type,init);
        init=true;
    }
    /**
     * 重新读取xml文件的内容，添加到hashMap中去
     */
    public void reload(String fileName)
    {
        InitConfig  config = new InitConfig();
        config.initXmlFile(configHash, type, fileName, new XMLUtil());
    }
    /**
     * 删除一个节点
     */
    public void removeVOFromHash(ElementVO vo)
    {
     configHash.remove(vo.getName());
    }
    /**
     * 添加一个节点
     */
    public void addVOToHash(ElementVO vo)
    {
     configHash.put(vo.getName(),vo);
    }
    /**
     * 通过名字获得一个节点
     */
    public ElementVO getVOFromHash(String code)
    {
     return (ElementVO)configHash.get(code);
    }
    /**
     *核心方法，通过他来执行模块
     *如果配置了MENUID,就直接通过MENUID从数据库中取LOCAL的VO,设到参数里
     *如果配置了TEXT，就把取TEXT的值，然后按"|"拆分放到VO里
     *如果两个都没有，就空着什么也不做
     */
    public String invoke() throws Exception{

        if(! invokeFirst(configHash) )
        {
            return super.getSuccess();
        }

	    try
        {
          String menuID=replace.getMenuID();
          replace.getCurrentLM();
          // When a menu id is present, the element text is not read at all.
          if(!menuID.equals(""))//可能是从当前页面中提供menId,也可能是菜单树提供;
          {
             MenuBiz  menuBiz= new MenuBiz();
             replace.getReh().getParamHash().put("_LOCAL_"+replace.getCurrentPage(),menuBiz.getLocalVOList(menuID));
          }
          else
          {
            String text=replace.replace(currentElementVO.getText());
            if(!text.equals(""))
            {
		      MyString ms = replace.getMyString() ;
		      // Entries keep the order of the split array. For text "A|B", "A" comes first.
		      String []arr=ms.split(text,"|");
		      java.util.ArrayList list = new java.util.ArrayList();
		      for(int i=0;i<arr.length;i++)
              {
		      	MenuVO menuVO =new MenuVO();
		      	menuVO.setFunctionName(arr[i]);
		      	list.add(menuVO);
		      }
              replace.getReh().getParamHash().put("_LOCAL_"+replace.getCurrentPage(),list);
            }
          }
       }
       catch(Exception err) {
          err.printStackTrace();
          throw err; //上抛
       }
        return getReturnMsg();

    }

}
