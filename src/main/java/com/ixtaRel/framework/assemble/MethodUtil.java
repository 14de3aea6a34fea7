package com.ixtaRel.framework.assemble;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 反射读取属性:对象属性(Map取键,否则调用getXxx/isXxx,否则读公共字段)、类的静态属性
 */
public class MethodUtil {

	public static Object getObjectProperty(Object obj, String name) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof Map) {
			return ((Map) obj).get(name);
		}
		return getProperty(obj.getClass(), obj, name);
	}

	public static Object getClassProperty(String className, String name) {
		try {
			return getProperty(Class.forName(className), null, name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private static Object getProperty(Class cls, Object obj, String name) {
		String up = name.substring(0, 1).toUpperCase() + name.substring(1);
		try {
			Method m;
			try {
				m = cls.getMethod("get" + up);
			} catch (NoSuchMethodException e) {
				m = cls.getMethod("is" + up);
			}
			return m.invoke(obj);
		} catch (Exception e) {
			try {
				Field f = cls.getField(name);
				return f.get(obj);
			} catch (Exception ex) {
				return null;
			}
		}
	}
}
