/*
 * Builds a HibernateQueryVO from an example object by reflection. The object's public get-prefixed
 * methods are indexed by name, and the field names come from either the object's class or its
 * direct superclass. Each field whose getter returns non-null becomes a condition keyed by the
 * field name. The query's class name is set to the object's simple class name, and null is
 * returned when the object, the getters or the field names are missing.
 */
package com.ixvono.pbpm.util;

import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmTFileManager;
import com.ixvono.pbpm.vo.HibernateQueryVO;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据传递进来的对象连带出模板名, 构造出相应的HSQL查询条件,如果传递进来的对象中的属性为空，就不会在构造的HSQL中出现
 * 这样有稍微的灵活性
 * 
 */
public class HibernateUtil 
{
	/**
	 * 特例：结果为null时，用""（空串）代替，可以根据需要设置
	 */
	private final static String MAKEUP_RESULT_NULL_VALUE = "";

	/**
	 * get方法前缀
	 */
	private final static String MAKEUP_FIELD_GET_METHOD_PREFIX = "get";

	/**
	 * 通过对象获取HibernateQueryVO
	 * 
	 * @param obj
	 * @return HibernateQueryVO
	 */
	public HibernateQueryVO getHSQLQueryVO(Object obj) 
	{
		// Reads the fields declared on the object's own class.
		return this.getHSQLQueryVO(obj, false, null);
	}

	public HibernateQueryVO getHSQLQueryVO(Object obj, String[] filterNullAttributes) 
	{
		return this.getHSQLQueryVO(obj, false, filterNullAttributes);
	}

	/**
	 * 通过对象获取HibernateQueryVO
	 * 
	 * @param obj
	 * @return HibernateQueryVO
	 */
	public HibernateQueryVO getHSQLQueryVOByHibernateAutoTemplate(Object obj) 
	{
		// Reads the fields declared on the direct superclass, while the getters are still looked
		// up among the object's public methods.
		return this.getHSQLQueryVO(obj, true, null);
	}

	/**
	 * 通过对象获取HibernateQueryVO
	 * 
	 * @param obj
	 * @param superClass
	 * @param filterNullAttributes
	 * @return
	 */
	private HibernateQueryVO getHSQLQueryVO(Object obj, boolean superClass, String[] filterNullAttributes) 
	{
		if (BaseFunction.checkObjectNull(obj)) 
		{
			return null;
		}
		Map methodMap = this.getObjectMethods(obj);
		if (BaseFunction.checkObjectNull(methodMap) || methodMap.size() == 0) 
		{
			return null;
		}
		List fieldList = null;
		if (superClass) 
		{
			fieldList = this.getObjectSuperClassFields(obj);
		}
		else 
		{
			fieldList = this.getObjectFields(obj);
		}
		if (BaseFunction.checkObjectNull(fieldList) || fieldList.size() == 0) 
		{
			return null;
		}
		HibernateQueryVO queryVO = new HibernateQueryVO();
		queryVO.setClassName(obj.getClass().getSimpleName());
		for (int i = 0; i < fieldList.size(); i++) 
		{
			Object fieldItem = fieldList.get(i);
			// Field names that are blank after trimming are skipped.
			if (BaseFunction.checkStrEmpty(BaseFunction.transitionObjectToStringAndTrim(fieldItem))) 
			{
				continue;
			}
			String fieldName = fieldItem.toString().trim();
			// The getter name is "get" plus the field name with its first letter upper-cased, so
			// boolean "is" getters are never found and those fields are skipped.
			Method getter = this.getFieldGETMethod(methodMap, fieldName);
			if (BaseFunction.checkObjectNull(getter)) 
			{
				// 这里，如果obj中的fieldName字段的get方法不存在，则跳过
				continue;
			}
			// Null values are left out, so unset properties add no condition; a failed invocation
			// returns "" rather than null, and that empty string is added as a condition.
			Object fieldValue = this.getFiledValue(getter, obj);
			if (BaseFunction.checkObjectNull(fieldValue)) 
			{
				continue;
			}
			queryVO.addCondition(fieldName, fieldValue);
		}
		return queryVO;
	}

	/**
	 * 通过get指定对象的方法获取值
	 * 
	 * @param method
	 * @param obj
	 * @return
	 */
	private Object getFiledValue(Method method, Object obj) 
	{
		if (BaseFunction.checkObjectNull(method)) 
		{
			// The same "" is returned for a missing method or object and after any invocation
			// failure.
			return MAKEUP_RESULT_NULL_VALUE;
		}
		if (BaseFunction.checkObjectNull(obj)) 
		{
			return MAKEUP_RESULT_NULL_VALUE;
		}
		try 
		{
			// A null argument array calls the getter with no arguments.
			return method.invoke(obj, null);
		}
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e) 
		{
			e.printStackTrace();
		}
		return MAKEUP_RESULT_NULL_VALUE;
	}

	/**
	 * 通过方法集合和属性名获取方法
	 * 
	 * @param methodMap
	 * @param fieldName
	 * @return
	 */
	private Method getFieldGETMethod(Map methodMap, String fieldName) 
	{
		if (BaseFunction.checkObjectNull(methodMap)) 
		{
			return null;
		}
		if (BaseFunction.checkStrEmpty(fieldName)) 
		{
			return null;
		}
		// The map lookup is exact and case-sensitive on the built method name.
		Method method = (Method) methodMap.get(this.getMethodNameKeyByFieldName(fieldName));
		return method;
	}

	/**
	 * 通过属性名获取方法名关键字
	 * 
	 * @param fieldName
	 * @return
	 */
	private String getMethodNameKeyByFieldName(String fieldName) 
	{
		if (BaseFunction.checkStrEmpty(fieldName)) 
		{
			return MAKEUP_RESULT_NULL_VALUE;
		}
		// For example "fmId" gives the key "getFmId".
		return MAKEUP_FIELD_GET_METHOD_PREFIX + this.toUpperStringFirstCharacter(fieldName);
	}

	/**
	 * 取得第一个字符大写
	 * 
	 * @param s
	 * @return
	 */
	private String toUpperStringFirstCharacter(String s) 
	{
		if (BaseFunction.checkStrEmpty(s)) 
		{
			return MAKEUP_RESULT_NULL_VALUE;
		}
		s = s.trim();
		// Only the first character changes case, so "fmDesc" becomes "FmDesc" and a one-character
		// name "x" becomes "X".
		return s.substring(0, 1).toUpperCase() + s.substring(1, s.length());
	}

	/**
	 * 把对象的所有方法放置Map中,方法名作为主键
	 * 
	 * @param obj
	 * @return
	 */
	private Map getObjectMethods(Object obj) 
	{
		if (BaseFunction.checkObjectNull(obj)) 
		{
			return null;
		}
		// getMethods returns public methods only, inherited ones included.
		Method[] methods = obj.getClass().getMethods();
		if (BaseFunction.checkObjectNull(methods)) 
		{
			return null;
		}
		Map methodMap = new HashMap();
		for (Method method : methods) 
		{
			if (BaseFunction.checkObjectNull(method)) 
			{
				continue;
			}
			method.setAccessible(true);
			String methodName = method.getName();
			if (BaseFunction.checkStrEmpty(methodName)) 
			{
				continue;
			}
			// Only names starting with "get" are kept; overloads share a name, so the last one in
			// the array replaces earlier ones.
			if (methodName.startsWith(MAKEUP_FIELD_GET_METHOD_PREFIX)) 
			{
				// 这里只添加get方法
				methodMap.put(methodName, method);
			}
		}
		if (methodMap.size() == 0) 
		{
			// An empty map is turned into null, which the caller treats as no result.
			methodMap = null;
		}
		return methodMap;
	}

	/**
	 * 获取对象所有属性名称
	 * 
	 * @param obj
	 * @return
	 */
	private List getObjectFields(Object obj) 
	{
		if (BaseFunction.checkObjectNull(obj)) 
		{
			return null;
		}
		// getDeclaredFields lists fields of every visibility, static ones included, but only those
		// declared in this class.
		Field[] fields = obj.getClass().getDeclaredFields();
		if (BaseFunction.checkObjectNull(fields)) 
		{
			return null;
		}
		return this.parseFieldNames(fields);
	}

	/**
	 * 获取对象父类的所有属性名称
	 * 
	 * @param obj
	 * @return
	 */
	private List getObjectSuperClassFields(Object obj) 
	{
		if (BaseFunction.checkObjectNull(obj)) 
		{
			return null;
		}
		// Only one level up is read, so fields declared higher in the hierarchy are not included.
		Field[] fields = obj.getClass().getSuperclass().getDeclaredFields();
		if (BaseFunction.checkObjectNull(fields)) 
		{
			return null;
		}
		return this.parseFieldNames(fields);
	}

	/**
	 * 解析字段名称
	 * 
	 * @param fields
	 * @return
	 */
	private List parseFieldNames(Field[] fields) {
		if (BaseFunction.checkObjectNull(fields)) {
			return null;
		}
		List fieldList = new ArrayList();
		for (Field field : fields) {
			if (BaseFunction.checkObjectNull(field)) {
				continue;
			}
			field.setAccessible(true);
			String fieldName = field.getName();
			if (BaseFunction.checkStrEmpty(fieldName)) {
				continue;
			}
			fieldList.add(fieldName);
		}
		if (fieldList.size() == 0) {
			// An empty list is turned into null, which getHSQLQueryVO treats as no result.
			fieldList = null;
		}
		return fieldList;
	}

	/**
	 * Sample run: sets two properties on a PbpmTFileManager, builds the query from its superclass
	 * fields, and prints the HSQL and each collected value.
	 */
	public static void main(String[] args)
	{
		HibernateUtil util = new HibernateUtil();
		PbpmTFileManager pm = new PbpmTFileManager();
		pm.setFmId(1l);
		pm.setFmDesc("hello");
		HibernateQueryVO vo = util.getHSQLQueryVOByHibernateAutoTemplate(pm);
		if (BaseFunction.checkObjectNull(vo)) {
			return;
		}
		System.out.println(vo.makeUpHSQL());
		Collection col = vo.getCol();
		Object[] fields = new Object[col.size()];
		fields = col.toArray();
		for (int i = 0; i < col.size(); i++) {
			System.out.println(fields[i]);
		}
	}

}
