/*
 * Runs plugin actions that move menu configuration between generated configuration and the
 * database, using the request handler from getReh(). createMenuCode calls writeMenuConfig and then
 * chains straight into MenuToDB, so the import step runs in the same request. DBToMenu goes the
 * other way: it reads all menu permissions through a DAO bound to the request's connection and
 * hands them to a writer. Each action catches any exception and turns it into its return value.
 */
package com.galvivan.application.support.plugin;

import com.galvivan.application.support.biz.DBToMenuBiz;
import com.galvivan.application.support.biz.MenuBiz;
import com.galvivan.application.support.biz.MenuToDBBiz;
import com.galvivan.application.support.dao.PrivFunctionDao;
import com.galvivan.framework.base.plugin.BasePi;

public class AutoCode extends BasePi
{

    public AutoCode()
    {
    }

    public String createMenuCode()
        throws Exception
    {
        String ret = null;
        try
        {
            // When the request carries one or more tableID values, writeMenuConfig runs once per
            // ID in request order; a null or empty array falls back to the no-argument call.
            String tableID[] = getReh().getArr("tableID");
            MenuBiz biz = new MenuBiz(getReh());
            if(tableID != null && tableID.length > 0)
            {
                for(int i = 0; i < tableID.length; i++)
                    biz.writeMenuConfig(tableID[i]);

            } else
            {
                biz.writeMenuConfig();
            }
            // MenuToDB catches its own exceptions, so its result string is what this method
            // returns on this path.
            return MenuToDB();
        }
        catch(Exception e)
        {
            return getReturn(logException(e));
        }
    }

    public String DBToMenu()
        throws Exception
    {
        String ret = null;
        try
        {
            PrivFunctionDao dao = new PrivFunctionDao();
            dao.setConnection(getReh().getDBC());
            DBToMenuBiz biz = new DBToMenuBiz();
            biz.setReh(reh);
            biz.writeConfig(dao.getAllMenuPer());
        }
        catch(Exception e)
        {
            ret = logException(e);
        }
        return getReturn(ret);
    }

    public String MenuToDB()
        throws Exception
    {
        String ret = null;
        try
        {
            MenuToDBBiz biz = new MenuToDBBiz(getReh());
            biz.importDB();
        }
        catch(Exception e)
        {
            ret = logException(e);
        }
        return getReturn(ret);
    }
}
