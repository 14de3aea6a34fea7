/*
 * Ends user sessions on request: kickout and logout each pass the SELECTEDID value to a UserDao
 * bound to the request's connection, and logout also passes true as a second argument. Exceptions
 * become the returned result through logException.
 */
package com.galvivan.application.support.plugin;

import com.galvivan.application.support.dao.UserDao;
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
            UserDao dao = new UserDao();
            dao.setConnection(reh.getDBC());
            dao.kickout(reh.get("SELECTEDID"));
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
            UserDao dao = new UserDao();
            dao.setConnection(reh.getDBC());
            dao.logout(reh.get("SELECTEDID"), true);
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }
}
