package com.teldemex.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 打开输入流的工具类 对于输入流采用装载器来打开
 */
public class StreamLoader
{

    static Class streamLoader;

    /**
     * 带上相对路径的文件名后 调用这个方法可获得输入流
     * 
     * @param s
     *        文件（资源）名称
     * @return InputStream 输入流实例
     */
    public static InputStream load(String s)
    {
        InputStream is = null;
        is = loadByIO(s);
        if(is == null) is = loadByClassLoader(s);
        return is;
    }

    public static InputStream load(ClassLoader cl, String s)
    {
        InputStream is = null;
        is = loadByClassLoader(cl, s);
        if(is == null) is = loadByClassLoader(s);
        if(is == null) is = loadByIO(s);
        return is;
    }

    /**
     * 使用File对象获得输入流对象
     * 
     * @param s
     *        待定搜索的文件名
     * @return InputStream 输入流实例
     */
    protected static InputStream loadByIO(String s)
    {
        InputStream is = null;
        try
        {
            File f = new File(s);
            if(f.isFile()) is = new FileInputStream(f);
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 使用类加载器加载配置文件
     * 
     * @param s
     *        资源的路径
     * @return InputStream 加载后的返回输入流
     */
    protected static InputStream loadByClassLoader(String s)
    {
        InputStream is = null;
        try
        {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            if(classLoader != null) is = classLoader.getResourceAsStream(s);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        if(is != null) return is;
        try
        {
            ClassLoader classLoader = (streamLoader != null ? streamLoader
                    : (streamLoader = classForName("com.teldemex.framework.util.StreamLoader"))).getClassLoader();
            if(classLoader != null) is = classLoader.getResourceAsStream(s);
        }
        catch(Exception e)
        {
        }
        return is;
    }

    /**
     * 根据指定的类加载器获得输入流
     * 
     * @param classLoader
     *        指定的类加载器
     * @param s
     *        资源名称
     * @return 从指定类加载器中返回的输入流
     */
    protected static InputStream loadByClassLoader(ClassLoader classLoader, String s)
    {
        InputStream is = null;
        try
        {
            if(classLoader != null) is = classLoader.getResourceAsStream(s);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return is;
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
