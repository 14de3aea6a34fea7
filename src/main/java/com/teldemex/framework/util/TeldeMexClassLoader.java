package com.teldemex.framework.util;

import java.util.Hashtable;

/**
 * 自定义的ClassLoader，包装了一下创建类 <br>
 * 先交由系统ClassPath载入，不存在于系统ClassPath里的类，使用这个ClassLoader载入并缓存
 */
public class TeldeMexClassLoader extends ClassLoader
{
    private static Hashtable loadedClasses;

    public TeldeMexClassLoader()
    {
        if(loadedClasses == null) loadedClasses = new Hashtable();
    }

    protected synchronized Class loadClass(String className, boolean resolve) throws ClassNotFoundException
    {
        Class newClass = (Class) loadedClasses.get(className);
        if(newClass != null)
        {
            if(resolve) resolveClass(newClass);
            return newClass;
        }

        // Try to find newClass in system and return it if found
        try
        {
            newClass = Class.forName(className);
            if(resolve) resolveClass(newClass);
            return newClass;
        }
        catch(ClassNotFoundException e1)
        {
            try
            {
                newClass = findSystemClass(className);
                if(resolve) resolveClass(newClass);
                return newClass;
            }
            catch(ClassNotFoundException e2)
            {
            }
        }

        // Try to find newClass using our own class loading facilities
        try
        {
            newClass = findClass(className);
            if(newClass == null) throw new ClassNotFoundException(className);
        }
        catch(Exception e)
        {
            throw new ClassNotFoundException(className);
        }

        loadedClasses.put(className, newClass);
        if(resolve) resolveClass(newClass);
        return newClass;
    }

    protected Class findClass(String s)
    {
        Class cl = null;
        try
        {
            Class newClass = (Class) loadedClasses.get(s);
            if(newClass != null) return newClass;
            byte[] b = loadClassData(s);
            cl = defineClass(s, b, 0, b.length);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return cl;
    }

    private native byte[] loadClassData(String s);
}
