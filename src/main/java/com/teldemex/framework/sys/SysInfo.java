package com.teldemex.framework.sys;

import java.util.Enumeration;
import java.util.Properties;

/**
 * 配置文件基本操作功能的接口
 */
public interface SysInfo
{

    /**
     * 根据配置文件（第一层）的某个key查找对应的value
     * 
     * @param key
     *        字符串型的key名
     * @return value
     */
    public String getProperty(String key);

    /**
     * 配置文件中的key列表
     * 
     * @return 枚举型的key列表
     */
    public Enumeration keys();

    /**
     * 返回配置文件的拷贝
     * 
     * @return properties型的配置文件拷贝
     */
    public Properties properties();
}
