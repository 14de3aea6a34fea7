/*
 * Reloads system codes by clearing SysCodeBO's static hash and refilling it from the request's
 * connection. Because the clear comes first, a failed reload leaves the hash cleared or only
 * partly filled.
 */
package com.galvivan.application.support.plugin;

import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.runtime.base.biz.SysCodeBO;

public class SysCodePi extends BasePi
{

    public SysCodePi()
    {
    }

    public String reload()
    {
        String ret = null;
        try
        {
            new SysCodeBO();
            SysCodeBO.getHash().clear();
            SysCodeBO.initHash(reh.getDBC());
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }
}
