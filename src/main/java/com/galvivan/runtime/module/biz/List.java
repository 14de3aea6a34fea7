/*
 * Runs a "list" configuration element. After invokeFirst accepts it, the element's sub-statements
 * are tagged with the list's id, and its DISPLAY and TITLE children are typed as listDisplay and
 * listTitle. The children are then run through invokeSub, and the expExcel attribute is stored
 * under "export_" plus the id. Configuration is kept in a static map keyed by element name and
 * shared by all instances, loaded by init and reload. Any exception in invoke is printed and
 * turned into a fixed error string rather than thrown.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class List extends Base
{
    private static HashMap configHash=new HashMap();

    private static final String type="list";

    private static boolean init=false;

    public void init()
    {
        // The flag is false only on the first call, and set to true after initHash returns.
        debug("\n\n\n------开始初始化类:"+getClassName()+"------\n\n\n");
        InitConfig config=new InitConfig();
        config.initHash(configHash,type,init);
        init=true;
    }

     public void reload(String fileName)
     {
        InitConfig config=new InitConfig();
        config.initXmlFile(configHash,type,fileName,new XMLUtil());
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
     return (ElementVO)configHash.get(code);
    }
    public String invoke()throws Exception
    {
        try{
        debug("--------------开始调用LIST---------------------------------");
        // The id is read before invokeFirst, and it is used both for tagging sub-statements and as
        // the suffix of the export key.
        String lm=currentElementVO.getId();
        debug("list id="+lm);
        if(!invokeFirst(configHash))
        {
            debug("------invokeFirst return  false-----------");
            return super.getSuccess();
        }
        debug("--------------开始处理LIST("+lm+")--------seq:"+currentElementVO.getSeq());
        setSubStatementId(lm);//设置STATEMENT的id,便于查找;LIST的ID便可以从SUB的ID获得
        // The sub types must be set before invokeSub so that the DISPLAY and TITLE children run as
        // list variants.
        setSubVOTypeByName("DISPLAY","listDisplay");
        setSubVOTypeByName("TITLE","listTitle");
        java.util.List actionList 	= currentElementVO.getChildren("ACTION");
        // This loop only logs each ACTION child's action attribute and changes nothing.
        for(int i=0;i<actionList.size();i++){
          ElementVO action = (ElementVO) actionList.get(i);
          debug("List---invoke("+i+")"+" action:" + action.getAttributeValueReplaceNull("action"));
        }
        invokeSub(currentElementVO);
        debug("List---invoke("+lm+")"+" invokeSub is ok");
        replace.getReh().getParamHash().put("export_"+lm,currentElementVO.getAttributeValueReplaceNull("expExcel"));//因為導出Excel的時候需要知道該list是否需要導出
        return getReturnMsg();
        }catch(Exception e){
        	e.printStackTrace();
        	return "LIST发生异常";
        }


    }

}
