package com.teldemex.framework.sys;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 配置文件的内容转化成字符串,并保存在内存中,推荐<i>小</i>文件使用
 */
public class StreamSysInfo implements SysInfo
{
    private Properties sys;

    protected StreamSysInfo(InputStream in) throws IOException
    {
        load(in);
    }

    private void load(InputStream in) throws IOException
    {
        Properties prop = new Properties();
        prop.load(in);
        sys = (Properties) prop.clone();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldemex.framework.sys.SysInfo#getProperty(java.lang.String)
     */
    public String getProperty(String key)
    {
        if(sys != null && sys.getProperty(key) != null) return sys.getProperty(key).trim();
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
        if(sys != null) return sys.keys();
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
        if(sys != null) return (Properties) sys.clone();
        else
        return null;
    }
}
