package com.teldemex.framework.sys;

import com.teldemex.framework.util.StreamLoader;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * sys文件处理类厂
 */
public class SysInfoFactory
{

    private static Hashtable hs = new Hashtable();

    /**
     * 查找sys配置文件,用于重复调用，第一次调用会缓存
     * 
     * @param s
     *        sys配置文件名
     * @return SysInfo 配置结果接口
     */
    public static SysInfo findSysInfo(String s)
    {
        if(s == null || s.trim().length() <= 0) return null;
        SysInfo sysInfo = null;
        sysInfo = (SysInfo) hs.get(s);
        if(sysInfo == null)
        {
            sysInfo = getStreamSys(s);
            if(sysInfo == null) sysInfo = getResourceSys(s);
            if(sysInfo != null) hs.put(s, sysInfo);
        }
        return sysInfo;
    }

    /**
     * 查找sys配置文件,用于非重复调用，即某个sys文件只调用一次
     * 
     * @param s
     *        sys配置文件名
     * @return SysInfo 配置文件接口
     */
    public static SysInfo newSysInfo(String s)
    {
        if(s == null || s.trim().length() <= 0) return null;
        SysInfo sysInfo = null;
        sysInfo = getStreamSys(s);
        if(sysInfo == null) sysInfo = getResourceSys(s);
        if(sysInfo != null) hs.put(s, sysInfo);
        return sysInfo;
    }

    /**
     * 使用输入流的形式加载属性文件
     * 
     * @param s
     *        属性文件的名称
     * @return SysInfo 配置文件接口
     */
    public static SysInfo getStreamSys(String s)
    {
        if(s == null || s.trim().length() <= 0)
        System.err.println("SysInfoFactory.getStreamSys() ===> The file name is null.");
        InputStream is = null;
        try
        {
            is = StreamLoader.load(s);
            if(is == null) return null;
            return new StreamSysInfo(is);
        }
        catch(Exception e)
        {
            System.err.println(new StringBuilder("SysInfoFactory.getStreamSys() ===> ").append(s).append(" :")
                    .append(e).toString());
            return null;
        }
        finally
        {
            if(is != null)
            {
                try
                {
                    is.close();
                }
                catch(Exception e)
                {
                }
            }
        }
    }

    public static SysInfo getResourceSys(String s)
    {
        if(s == null || s.trim().length() <= 0)
        System.err.println("SysInfoFactory.getResourceSys() ===> The file name is null.");
        try
        {
            return new ResourceSysInfo(s);
        }
        catch(Exception e)
        {
            System.err.println(new StringBuilder("SysInfoFactory.getResourceSys() ===> ").append(s).append(" :")
                    .append(e).toString());
            return null;
        }
    }
}
