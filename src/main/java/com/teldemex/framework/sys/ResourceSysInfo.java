package com.teldemex.framework.sys;

import com.galvivan.framework.database.service.DBThreadService;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * 基于properties文件的ResourceBundle资源文件 ResourceBundle 资源文件的作用是可以使用
 * 类似SysInfo中的一系列基本操作方法来操作信息.
 */
public class ResourceSysInfo implements SysInfo
{

    private ResourceBundle bundle;

    protected ResourceSysInfo(String s)
    {
        bundle = ResourceBundle.getBundle(s);
    }

    private Object getObject(String key)
    {
        Object object = null;
        try
        {
            object = bundle.getObject(key);
        }
        catch(MissingResourceException e)
        {
            DBThreadService.addLogException(null,getClass().getName() + ".getObject MissingResourceException", e);
        }
        catch(NullPointerException ne)
        {
            DBThreadService.addLogException(null,getClass().getName() + ".getObject NullPointerException", ne);
        }
        return object;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.teldemex.framework.sys.SysInfo#getProperty(java.lang.String)
     */
    public String getProperty(String key)
    {
        if(bundle != null)
        {
            Object value = getObject(key);
            return value != null ? ((String) value).trim() : null;
        }
        else
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.teldemex.framework.sys.SysInfo#keys()
     */
    public Enumeration keys()
    {
        if(bundle != null) return bundle.getKeys();
        else
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.teldemex.framework.sys.SysInfo#properties()
     */
    public Properties properties()
    {
        if(bundle != null)
        {
            Properties prop = new Properties();
            Enumeration en = keys();
            while(en.hasMoreElements())
            {
                String key = (String) en.nextElement();
                String value = getProperty(key);
                prop.setProperty(key, value);
            }
            return prop;
        }
        else
        return null;
    }
}
