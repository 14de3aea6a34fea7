/*
 * Puts the names of the current configuration file's top-level elements into map under
 * "loadCodeList", joined by "|".
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ElementBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.Map;

/**
 * <b>性质</b>:以"|"分隔返回顶层元素的名称列表<br>
 */
public class GetLoadAttList extends BaseAdpAction
{

    public void invoke(Map map, String currentSeq)
    {
        try
        {

            debug("-------start-----getLoadAttList-------");
            
            ElementBiz biz = new ElementBiz(type.toLowerCase(), fileName);
            biz.setReplaceBiz(replace);
            biz.init(type, fileName);
            
            // Elements under parent "0", the top level of the file.
            ArrayList list = biz.getSubVOList("0");
            
            ElementVO obj;
            
            String ret = "";
            for (int i = 0; i < list.size(); i++)
            {
                obj = (ElementVO) list.get(i);
                ret += obj.getName()+"|";
           }
           // Drops the trailing separator; e.g. elements A and B give "A|B", and an empty list
           // leaves "".
           if(!ret.equals(""))
           {
                ret = ret.substring(0,ret.length()-1);
           }
           map.put("loadCodeList", ret);
           
        } catch (Exception e)
        {
            e.printStackTrace();
            
            setReturnMsg(map, "对不起,发生异常");
        }
        finally
        {
            // Runs on every path, after any error message set in the catch.
            setReturnMsg(map, null);
        }
    }
}
