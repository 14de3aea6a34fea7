package com.galvivan.application.support.plugin;

import com.galvivan.framework.base.plugin.BasePi;

public class SessionPi extends BasePi
{

    public SessionPi()
    {
    }

    public String kickout()
    {
        String ret = null;
        try
        {
            reh.get("SELECTEDID");
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }

    public String logout()
    {
        String ret = null;
        try
        {
            reh.get("SELECTEDID");
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }
}
