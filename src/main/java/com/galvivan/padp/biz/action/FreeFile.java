/*
 * Unlocks the configuration file named by the action's type and fileName for the logged-in user,
 * refusing with a message when no login name is available.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ConfigFileBiz;

import java.util.Map;

/**
 * <b>性质</b>:为当前登录用户解锁配置文件<br>
 */
public class FreeFile extends BaseAdpAction
{

    public void invoke(Map map, String currentSeq)
    {
        try
        {   
            String loginName = replace.getReh().getUserInfo().getLoginName();
           
            if(loginName==null||loginName.equals(""))
            {
                debug("--------没有登录,不能解锁-----------------");
                setReturnMsg(map,"对不起,你还没有登录或登录超时,请重新登录");
                return;
            }
            ConfigFileBiz biz = new ConfigFileBiz();
            
            biz.init(type, fileName);
            biz.setReplaceBiz(replace);
            // The login name identifies whose lock is released, hence the empty-name check above.
            biz.unLock(loginName);
            
        } catch (Exception e)
        {
            e.printStackTrace();
    
            setReturnMsg(map, "对不起,发生异常");
        } finally
        {
            setReturnMsg(map, null);
        }
    }
    
    
}
