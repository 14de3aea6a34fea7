/*
 * Static name-to-object map shared by all threads: callers fill it through getSpringHash and read
 * entries with getBean, which returns null for unknown names.
 */
package com.teldemex.framework.spring;

import java.util.HashMap;

/**
 * 按名称保存和获取Spring对象
 *
 */
public class SpringUtil{
    // 静态保存,跨线程共享
    private static HashMap springHash = new HashMap();
    
    public static HashMap getSpringHash() {
        return springHash;
    }
    

    public static Object getBean(String beanName) {
        return springHash.get(beanName);
    }

}
