/*
 * Builds the regular expressions that find ${...} placeholders in page text, and turns a match
 * into a lookup key. getPattern maps a type number (0 request, 1 session, 2 application, 3 plain
 * object) to a regex. getKey finds the first match of that regex and strips the "${", the scope
 * prefix and the closing "}". Because the shared body pattern refuses "}" and any "${", only
 * innermost placeholders match, so nested placeholders are resolved from the inside out.
 */
package com.ixvono.pbpm.action.base.common.assemble;

import com.ixvono.pbpm.base.BaseFunction;

public class PageVOPattern {
	
	/**
	 * 用request范围Map对象封装vo对象集合时用到的key
	 */
	public final static String TELDEMEX_VO_OBJECT_KEY="teldemex_vo_object_key";
	
	private final static String REQUEST="request";
	
	private final static String SESSION="session";

	private final static String APPLICATION="application";
	
	public final static int PATTERN_TYPE_REQUEST=0;
	
	public final static int PATTERN_TYPE_SESSION=1;
	
	public final static int PATTERN_TYPE_APPLICATION=2;
	
	public final static int PATTERN_TYPE_OBJECT=3;
	
	public static String PATTERN_CONTACT="[.]";

	public static String PATTERN_PREFIX="[$][{]";
	
	/**
	 * Body of a placeholder: one or more characters, none of them "}" and none starting a "${".
	 */
	public static String PATTERN_COMMON="((?![$][{])[^}])+";
	
	public static String PATTERN_SUFFIX="[}]";
	
	public static String PATTERN_OBJECT=PATTERN_COMMON;
	
	/**
	 * Matches a parenthesised class name followed by a dot, e.g. "(a.b.C)." in "(a.b.C).getMap.x";
	 * the part inside the parentheses may not contain "(".
	 */
	public final String REX_APPLICATION_CLASS="[(]((?![(])[^)])+[)][.]";
	
	//放置转换后的界面
	public final String REX_HTMLREGEX="[$][{][\\w\\W]+[}]";
	
	public String REX_REQUEST=this.PATTERN_PREFIX+this.REQUEST+this.PATTERN_CONTACT+this.PATTERN_COMMON+this.PATTERN_SUFFIX;
	
	public String REX_SESSION=this.PATTERN_PREFIX+this.SESSION+this.PATTERN_CONTACT+this.PATTERN_COMMON+this.PATTERN_SUFFIX;
	
	public String REX_APPLICATION=this.PATTERN_PREFIX+this.APPLICATION+this.PATTERN_CONTACT+this.PATTERN_COMMON+this.PATTERN_SUFFIX;
	
	/**
	 * Matches any innermost placeholder, including scoped ones such as ${request.x}, so callers
	 * must resolve the scoped forms before this one.
	 */
	public final static String REX_OBJECT=PATTERN_PREFIX+PATTERN_OBJECT+PATTERN_SUFFIX;
	
	/**
	 * 返回配置参数的key值
	 * @param match_pattern
	 * @param pattern_type
	 * @return
	 */
	private String getKeyByPattern(String match_pattern, int pattern_type){
		// An empty match, or a type outside 0–3, is returned unchanged.
		if( BaseFunction.checkStrEmpty(match_pattern)||pattern_type>3||pattern_type<0)
		{
			return match_pattern;
		}
		// Example for type 0: "${request.user.name}" loses "${", then "request.", then the first
		// "}", leaving "user.name"; type 3 removes no scope word, so "${user.name}" also gives
		// "user.name".
		match_pattern=RegexUtil.replaceFirst(match_pattern, this.PATTERN_PREFIX, "");
		switch(pattern_type)
		{
		case PATTERN_TYPE_REQUEST:
			match_pattern=RegexUtil.replaceFirst(match_pattern,this.REQUEST+this.PATTERN_CONTACT, "");
			break;
		case PATTERN_TYPE_SESSION:
			match_pattern=RegexUtil.replaceFirst(match_pattern,this.SESSION+this.PATTERN_CONTACT, "");
			break;
		case PATTERN_TYPE_APPLICATION:
			match_pattern=RegexUtil.replaceFirst(match_pattern,this.APPLICATION+this.PATTERN_CONTACT, "");
			break;
		case PATTERN_TYPE_OBJECT:
			break;
		}
		match_pattern=RegexUtil.replaceFirst(match_pattern,this.PATTERN_SUFFIX, "");
		return match_pattern;
	}
	
	/**
	 * 返回对应的 key值
	 * @param object_string 待匹配的字符串
	 * @param pattern_type 匹配标识
	 * @return
	 */
	public String getKey(String object_string, int pattern_type){
		return this.getKeyByPattern(this.getPatternString(object_string, pattern_type), pattern_type);
	}
	
	private String getPatternString(String object_string, int pattern_type){
		String pattern=this.getPattern(pattern_type);
		return RegexUtil.search(object_string, pattern);
	}
	
	public  String getPattern(int pattern_type){
		switch(pattern_type)
		{
		case 0:
			return this.REX_REQUEST;
		case 1:
			return this.REX_SESSION;
		case 2:
			return this.REX_APPLICATION;
		case 3:
			return this.REX_OBJECT;
		}
		// Any other type yields null.
		return null;
	}
	
	public void _testProperty(){
		String test="${request.${request.1} abc${request.2} efe444${request.3}fdddd}";
		String replace="hello";
		String pattern=getPattern(0);
		System.out.println(test);
		// Only innermost placeholders match, so ${request.1}, ${request.2} and ${request.3} each
		// become hello in turn; after that the outer ${request.hello abchello efe444hellofdddd}
		// matches and is replaced as well.
		while(RegexUtil.indexOf(test, pattern)>-1){
			System.out.println(this.getKey(test, 0));
			test=RegexUtil.replaceFirst(test,pattern, replace);
			System.out.println(test);
		}
	}
	
	public void testt(){
		System.out.println("abc.a".split("[.]")[0]);
	}

}
