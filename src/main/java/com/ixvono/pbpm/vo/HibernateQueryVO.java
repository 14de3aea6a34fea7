/*
 * Builds an HQL string of the form "from Class alias where 1=1 and ...", with one "?" placeholder
 * per condition. It also stores the matching parameter values in col for getParameters. Callers
 * first set className, an optional aliasName and conditions, then call a makeUp method, then read
 * getParameters; parameters exist only after a makeUp call. The condition map is shared by all
 * three builders. One builder makes equality tests, the other a like test with values wrapped in
 * "%".
 */
package com.ixvono.pbpm.vo;

import com.ixvono.pbpm.base.BaseFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 标准HQL自动生成器,它将根据用户的传入参数自动生成一条HQL
 * 
 */
public class HibernateQueryVO {

	private String className = null;// 要查询实体对象的类名
	private String aliasName = null;// 要查询实体对象使用的别名
	/**
	 * Keys are property names and values fill the placeholders. The standard maps iterate keySet
	 * and values of an unchanged map in the same order, which keeps each "?" aligned with its
	 * value.
	 */
	private Map conditionMap = null;// 查询条件
	private Collection col = null;//查询参数

	private static final String MAKEUP_HSQL_FROM = "from";
	private static final String MAKEUP_HSQL_WHERE = "where";
	private static final String MAKEUP_HSQL_KONG = " ";
	private static final String MAKEUP_HSQL_EQUAL = "=";
	private static final String MAKEUP_HSQL_AND = "and";
	/**
	 * Lets every condition be written as "and ..." and still leaves a valid clause when there are
	 * none.
	 */
	private static final String MAKEUP_HSQL_ONEEQUALONE = "1=1";
	private static final String MAKEUP_HSQL_SINGLE_QUOTES = "'";
	private static final String MAKEUP_HSQL_PARAM = "?";
	private static final String MAKEUP_HSQL_POINT = ".";
	private static final String MAKEUP_HSQL_LIKE = "like";
	private static final String MAKEUP_HSQL_LIKECHART = "%";
	/**
	 * 
	 * 取得查询对象类名
	 * 
	 * @return 要查询实体对象的类名
	 * 
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * 
	 * 与上函数对应,设置查询目标对象
	 * 
	 * @param 要查询实体对象的类名
	 *            className
	 * 
	 */

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * 
	 * 取得此查询实体对象的条件，此map中以Key是实体对象中属性的名字，value是要查询属性对应的值
	 * 
	 * @return 查询条件
	 * 
	 */
	public Map getConditionMap() {
		return conditionMap;
	}

	/**
	 * 
	 * 设置查询条件,当查询条件不止一个属性时，可以调用此方法
	 * 
	 * @param 查询条件
	 *            conditionMap
	 * 
	 */

	public void setConditionMap(Map conditionMap) {
		this.conditionMap = conditionMap;
	}
	
	/**
	 * 向查询语句中增加一个查询条件,其中key为要查询的实体对象中的属性名，而value为要查询属性的对应值
	 * 
	 * @param key 查询条件中属性的名字
	 * @param value 查询条件属性的取值
	 */
	public void addCondition(String key,Object value){
		// The map is created on first use; adding a key again replaces its earlier value.
		if(conditionMap==null)
			conditionMap = new HashMap();
		conditionMap.put(key, value);
	}

	/**
	 * 
	 * 取得在查询对象别名
	 * 
	 * @return 要查询实体对象的别名
	 * 
	 */
	public String getAliasName() {
		return aliasName;
	}

	/**
	 * 设置查询对象别名
	 * 
	 * @param 要查询实体对象的别名
	 *            aliasName
	 * 
	 */

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	/**
	 * 得到hsql语句 默认属性值相等 适合大部分的情况
	 * 
	 * @return 返回hsql查询语句
	 * 
	 */
	public String makeUpHSQL() {
		// Example: className "User", alias "u" and condition name="a" give "from User u where 1=1
		// and u.name=?" with parameters ["a"]. Without an alias, the class name is followed by two
		// spaces.
		StringBuilder sb = new StringBuilder(MAKEUP_HSQL_FROM);
		// 添加查询实体的名字
		sb.append(MAKEUP_HSQL_KONG).append(getClassName()).append(
				MAKEUP_HSQL_KONG);
		// 添加别名
		if (!BaseFunction.checkStrEmpty(aliasName))
			sb.append(aliasName);
		// 添加where条件
		sb.append(MAKEUP_HSQL_KONG).append(MAKEUP_HSQL_WHERE).append(
				MAKEUP_HSQL_KONG).append(MAKEUP_HSQL_ONEEQUALONE);
		// 判断查询条件Map
		if(BaseFunction.checkObjectNull(getConditionMap()))
			return sb.toString();
		
		// When the map is absent the method returns before col is set, so col keeps any value from
		// an earlier call.
		Iterator it = getConditionMap().keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			sb.append(MAKEUP_HSQL_KONG).append(MAKEUP_HSQL_AND).append(
					MAKEUP_HSQL_KONG);
			if (!BaseFunction.checkStrEmpty(aliasName))
				sb.append(aliasName).append(MAKEUP_HSQL_POINT);

			sb.append(String.valueOf(key)).append(MAKEUP_HSQL_EQUAL).append(MAKEUP_HSQL_PARAM);
		}
		/**
		 * 查询参数
		 */
		setCol(getConditionMap().values());
		// col holds the map's live values view, so conditions added after this call also appear in
		// getParameters, though not in the returned string.
		return sb.toString();
	}
	
	/**
	 * 得到hsql语句 属性值模糊匹配
	 * 
	 * @return 返回hsql查询语句
	 * 
	 */
	public String makeUpLikeHSQL() {
		// Same shape as makeUpHSQL, but each condition becomes "property like ?".
		StringBuilder sb = new StringBuilder(MAKEUP_HSQL_FROM);
		// 添加查询实体的名字
		sb.append(MAKEUP_HSQL_KONG).append(getClassName()).append(
				MAKEUP_HSQL_KONG);
		// 添加别名
		if (!BaseFunction.checkStrEmpty(aliasName))
			sb.append(aliasName);
		// 添加where条件
		sb.append(MAKEUP_HSQL_KONG).append(MAKEUP_HSQL_WHERE).append(
				MAKEUP_HSQL_KONG).append(MAKEUP_HSQL_ONEEQUALONE);
		// 判断查询条件Map
		if(BaseFunction.checkObjectNull(getConditionMap()))
			return sb.toString();
		
		Iterator it = getConditionMap().keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			sb.append(MAKEUP_HSQL_KONG).append(MAKEUP_HSQL_AND).append(
					MAKEUP_HSQL_KONG);
			if (!BaseFunction.checkStrEmpty(aliasName))
				sb.append(aliasName).append(MAKEUP_HSQL_POINT);

			sb.append(String.valueOf(key)).append(MAKEUP_HSQL_KONG).append(MAKEUP_HSQL_LIKE).append(MAKEUP_HSQL_KONG).append(MAKEUP_HSQL_PARAM);
		}
		/**
		 * 查询参数
		 */
		Collection likeValues = new ArrayList();
		// Values are wrapped by string concatenation, e.g. "ab" becomes "%ab%". They are copied
		// into a new list, so later map changes do not reach col.
		Iterator vit = getConditionMap().values().iterator();
		while (vit.hasNext())
			likeValues.add(MAKEUP_HSQL_LIKECHART + vit.next() + MAKEUP_HSQL_LIKECHART);
		setCol(likeValues);
		return sb.toString();
	}

	/**
	 * 得到hsql语句 属性值相等
	 * 
	 * @param filterAttributes
	 *            暂未使用
	 * 
	 * @return 返回hsql查询语句
	 * 
	 */
	public String makeUpHSQL(String filterAttributes) {
		// Produces the same text and parameters as makeUpHSQL() for the same state.
		StringBuilder sb = new StringBuilder(MAKEUP_HSQL_FROM);
		// 添加查询实体的名字
		sb.append(MAKEUP_HSQL_KONG).append(getClassName()).append(
				MAKEUP_HSQL_KONG);
		// 添加别名
		if (!BaseFunction.checkStrEmpty(aliasName))
			sb.append(aliasName);
		// 添加where条件
		sb.append(MAKEUP_HSQL_KONG).append(MAKEUP_HSQL_WHERE).append(
				MAKEUP_HSQL_KONG).append(MAKEUP_HSQL_ONEEQUALONE);
		// 判断查询条件Map
		if(BaseFunction.checkObjectNull(getConditionMap()))
			return sb.toString();
		
		Iterator it = getConditionMap().keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			sb.append(MAKEUP_HSQL_KONG).append(MAKEUP_HSQL_AND).append(
					MAKEUP_HSQL_KONG);
			if (!BaseFunction.checkStrEmpty(aliasName))
				sb.append(aliasName).append(MAKEUP_HSQL_POINT);

			sb.append(String.valueOf(key)).append(MAKEUP_HSQL_EQUAL).append(MAKEUP_HSQL_PARAM);

		}
		/**
		 * 查询参数
		 */
		setCol(getConditionMap().values());
		return sb.toString();
	}

	public Collection getCol() {
		return col;
	}

	public void setCol(Collection col) {
		this.col = col;
	}
	/**
	 * Returns null for a missing or empty col; otherwise an array in col's iteration order,
	 * matching the placeholders.
	 */
	public Object[] getParameters(){
		if(BaseFunction.checkObjectNull(col) || col.size() == 0){
			return null;
		}
		Object[] fields = new Object[col.size()];
		fields = col.toArray();
		return fields;
	}
}
