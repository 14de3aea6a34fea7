/*
 * Lists the methods that AttributeBiz reports for the plugin class identified by fileName, and
 * puts them into map under "loadCodeList" joined by "|".
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.AttributeBiz;

import java.util.ArrayList;
import java.util.Map;

/**
 * <b>性质</b>:以"|"分隔返回插件类的所有方法<br>
 */
public class GetPluginClassAttList extends BaseAdpAction
{

    public void invoke(Map map, String currentSeq)
    {
        try
        {

            debug("-------start-----GetPluginClassAttList-------");
            
            AttributeBiz biz = new AttributeBiz(type.toLowerCase(), fileName);
            biz.setReplaceBiz(replace);
            
            // Here fileName is what identifies the plugin class whose methods are listed.
            ArrayList list = biz.getPluginClassAllMethod(fileName);
            
            String methodS;
            
            String ret = "";
            for (int i = 0; i < list.size(); i++)
            {
                methodS = (String) list.get(i);
                ret += methodS+"|";
           }
           // Removes the trailing "|": methods a and b give "a|b", and no methods give an empty
           // string.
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
