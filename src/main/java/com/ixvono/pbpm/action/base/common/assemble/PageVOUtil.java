/*
 * Fills ${...} placeholders in a string with values looked up at run time. makeUp runs four passes
 * in a fixed order: request attributes, session attributes, a class accessor named in the
 * placeholder, and ObjectVO maps. Each pass repeatedly takes the first match, gets its key from
 * PageVOPattern, and splits the key on "." to find a root object by scope. It then walks the
 * remaining names with MethodUtil.getObjectProperty and replaces the placeholder with the value's
 * text, or with "" when the value is null. The servlet request given to the constructor is used
 * for every request and session lookup.
 */
package com.ixvono.pbpm.action.base.common.assemble;

import com.ixtaRel.framework.assemble.MethodUtil;
import com.ixvono.pbpm.base.BaseFunction;

import java.util.Map;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

public class PageVOUtil {
	
	private HttpServletRequest request=null;
	
	private PageVOPattern patternVO=new PageVOPattern();
	
	public PageVOUtil(HttpServletRequest _request){
		request=_request;
	}
	
	/**
	 * 
	 * @param key 参数配置key
	 * @param pattern_type 参数类型
	 * @return
	 */
	private String getAttributeValue(String key,int pattern_type){
		if(BaseFunction.checkStrEmpty(key))
			return "";
		// Splits on ".", e.g. "user.name" gives ["user","name"]; the first name picks the root
		// object and the rest are walked as properties.
		String[] strs=key.split(PageVOPattern.PATTERN_CONTACT);
		if(strs.length<2){
			return BaseFunction.transitionObjectToStringNotTrim(this.getValueByPatternType(strs, pattern_type));
		}else{
			Object obj=this.getValueByPatternType(strs, pattern_type);
			int begin=1;
			// For application keys the class name itself contains dots, so the walk starts two
			// segments after the one ending in ")". For "(com.a.B).getMap.user.name" that segment
			// is index 2, so the walk starts at index 4 with "user". If no segment ends in ")",
			// begin passes the array length and only the root's text is returned.
			if(pattern_type==2){
				begin=0;
				while(begin<strs.length && !strs[begin].endsWith(")"))
					begin++;
				begin+=2;
			}
			return getValue(obj, strs, begin);
		}
	}
	
	//获得配置参数值
	private String getValue(Object property_value, String[] property_name,int begin_index){
		//例如str={"request","aa","bb"} 
		//因为 request范围的 对象或者值得到是最外围的obj,得不到obj.bb 所以这里是从property_name的第二个值开始找
		int index=0;
		Object obj=property_value;
		for(String tmp:property_name){
			// Names before begin_index were already used to find the root, so they are skipped.
			if(index<begin_index){
				index++;
				continue;
			}
			// An empty name, for example from "a..b", stops the walk and returns the current
			// object's text.
			if(BaseFunction.checkStrEmpty(tmp)) return BaseFunction.checkObjectNull(obj) ? "" : obj.toString();
			obj=MethodUtil.getObjectProperty(obj, tmp);
		}
		if(BaseFunction.checkObjectNull(obj)) return "";
		return obj.toString();
	}
	
	private Object getRequestProperty(String property_name){
		return request.getAttribute(property_name);
	}
	
	private Object getSessionProperty(String property_name){
		return request.getSession().getAttribute(property_name);
	}
	
	private Object getApplicationProperty(String ObjectVOClassPath,String applicationObjectVOMethodName){
		return MethodUtil.getClassProperty(ObjectVOClassPath, applicationObjectVOMethodName);
	}
	
	/**
	 * 获得application范围的公共类或者方法
	 * @param str if 'java.util.Map' += 'applicationObjectVO' strs.length==2
	 * 						 else 为方法
	 * 							if ('java.util.Map).size strs.length==3
	 * 							else ('java.util.Map).size() strs.length==4<br>
	 * 		注：application范围获取方法只能是"无参的静态方法"
	 * @return
	 */
	private Object getApplicationProperty(String[] paramName){
		// At least two segments are required; a class placeholder always splits into two or more.
		if(BaseFunction.checkObjectNull(paramName) ||paramName.length<2)
			return null;
		StringBuilder sb = new StringBuilder();
		for(String  param : paramName){
			sb.append(param).append(".");
		}
		// Rejoins the segments with "." and drops the trailing dot, giving back the original key.
		sb.delete(sb.length()-1, sb.length());
		
		String p = sb.toString();
		
		String lassRoom = RegexUtil.search(p, patternVO.REX_APPLICATION_CLASS);
		if(BaseFunction.checkStrEmpty(lassRoom))
			return null;
		// Removes "(" and the trailing ")." so that "(com.a.B)." becomes "com.a.B"; the first name
		// after it is taken as the method name.
		lassRoom =lassRoom.substring(1, lassRoom.length()-2);
		p = RegexUtil.replaceFirst(p, patternVO.REX_APPLICATION_CLASS, "");
		String[] paramNameNew = p.split("[.]");
		String methodName = paramNameNew[0];
		
		return getApplicationProperty(lassRoom, methodName);
	}
	
	/**
	 * ObjectVO范围的获取
	 * @param key
	 * @return
	 */
	private Object getObjectVO(String key){
		
		// Request map first, then session map, then the application map from the accessor named by
		// the ObjectVO constants; the first non-null value wins, otherwise null.
		Object obj=null;
		Map map=(Map)getRequestProperty(ObjectVO.REQUEST_VO_KEY);
		if(!BaseFunction.checkObjectNull(map)){
			obj=map.get(key);
			if(!BaseFunction.checkObjectNull(obj)) return obj;
		}
		
		map=(Map)getSessionProperty(ObjectVO.SESSION_VO_KEY);
		if(!BaseFunction.checkObjectNull(map)){
			obj=map.get(key);
			if(!BaseFunction.checkObjectNull(obj)) return obj;
		}
		
		map=(Map)getApplicationProperty(ObjectVO.OBJECTVOCLASSPATH, ObjectVO.APPLICATIONOBJECTVOMETHODNAME);
		if(BaseFunction.checkObjectNull(map)) return obj;
		obj=map.get(key);
		return obj;
	}
	
	/**
	 * 检验字符串是否为空
	 * @param src 需要检验的字符串
	 * @return boolean
	 */
	private boolean validateNull(String src){
		return BaseFunction.checkStrEmpty(src);
	}
	
	private boolean isExistVO(String match_pattern,String pattern_type){
		
		return false;
	}
	
	/**
	 * 对request范围的对象或值进行放值
	 * @param src 需要替换的字符串
	 * @return String
	 */
	private String makeUpRequest(String src) {
		return makeUp(src, PageVOPattern.PATTERN_TYPE_REQUEST);
	}
	
	private String makeUpSession(String src) {
		return makeUp(src, PageVOPattern.PATTERN_TYPE_SESSION);
	}
	
	private String makeUpApplication(String src) {
		return makeUp(src, PageVOPattern.PATTERN_TYPE_APPLICATION);
	}
	private String makeUpObject(String src) {
		return makeUp(src, PageVOPattern.PATTERN_TYPE_OBJECT);
	}
	
	/**
	 * Each round looks for the first match from the start of the string again, so a replacement
	 * that contains a new placeholder of the same type is resolved in a later round.
	 */
	private String makeUp(String src, int pattern_type) {
		//--这里根据类型找出相应的正则表达式
		String regex=this.patternVO.getPattern(pattern_type);
		//--匹配出现的第一个与正则表达式相匹配的位置
		int i=RegexUtil.indexOf(src, regex);
		String param="";
		String attribute="";
		while(i>-1){
			//index >-1 表示还有下一个需要替换的正则表达式
			if(pattern_type == PageVOPattern.PATTERN_TYPE_OBJECT){
				//替换后内容可能变化，需再次验证request、session、application范围的值是否需要转换
				src=this.makeUp(src, PageVOPattern.PATTERN_TYPE_REQUEST);
				src=this.makeUp(src, PageVOPattern.PATTERN_TYPE_SESSION);
				src=this.makeUp(src, PageVOPattern.PATTERN_TYPE_APPLICATION);
				// The scope passes may have consumed every remaining placeholder, and without this
				// check getKey would be called with no match.
				if(RegexUtil.indexOf(src,regex)==-1) break;
			}
			param=this.patternVO.getKey(src, pattern_type);
			attribute=this.getAttributeValue(param, pattern_type);
			// quoteReplacement makes "$" and "\" in the looked-up value literal instead of group
			// references.
			src=RegexUtil.replaceFirst(src, regex, Matcher.quoteReplacement(attribute));
			//--重新检索下一个匹配位置
			i=RegexUtil.indexOf(src, regex);
			
		}
		return src;
	}
	
	/**
	 * Request, session and object scopes use only the first segment as the attribute name or map
	 * key; the application scope needs the whole array to rebuild the class name; any other type
	 * returns null.
	 */
	public Object getValueByPatternType(String[] strs, int pattern_type){
		switch(pattern_type)
		{
		case 0:
			//request
			return this.getRequestProperty(strs[0]);
		case 1:
			//session
			return this.getSessionProperty(strs[0]);
		case 2:
			//application
			return this.getApplicationProperty(strs);
		case 3:
			return this.getObjectVO(strs[0]);
		}
		return null;
	}
	
	
	/***
	 * 关键放值方法
	 * <b>${request,session,application.xx.xx.xx}</b>
	 * @param src 需要替换的字符串
	 * @return String
	 */
	public String makeUp(String src){
		//如果key为空 无需放置
		if(this.validateNull(src))return "";
		//如果符合申请执行 pattern_type=PageVOPattern.PATTERN_TYPE_REQUEST 模式
		src=this.makeUpRequest(src);
		//如果符合申请执行 pattern_type=PageVOPattern.PATTERN_TYPE_SESSION 模式
		src=this.makeUpSession(src);
		//如果符合申请执行 pattern_type=PageVOPattern.PATTERN_TYPE_APPLICATION 模式
		src=this.makeUpApplication(src);
		//如果符合申请执行 pattern_type=PageVOPattern.PATTERN_TYPE_OBJECT 模式
		src=this.makeUpObject(src);
		// The object pass runs last because its pattern also matches scoped placeholders, which
		// must already be resolved by then.
		return src;
	}
}
