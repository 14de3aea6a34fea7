/*
 * Expands "fun." placeholder expressions in page-definition strings for one request, and evaluates
 * element display conditions and permissions for the request's user. replace first renames aliases
 * and fills in fixed values. It then resolves fun.getTableFieldDisplay, fun.getList and fun.getObj
 * itself and hands any remaining calls to replaceStr. replaceStr loads one class per function name
 * through getFunObj and lets that class's excute rewrite the string. judgeCondition runs replace
 * on each condition and asks BshTools for a boolean, and rePlaceElementVO uses both to rewrite an
 * element tree and prune it. The other accessors store and read per-request state (current LM,
 * page, sort order, paging figures) in the param hash of the ServletHttpReqRes given to the
 * constructor, which runs InitReh on it before anything else reads it.
 */
package com.galvivan.runtime.framework.dynamicpage;

import com.galvivan.framework.bsh.BshTools;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.model.AdpObjVO;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.biz.common.InitReh;
import com.galvivan.runtime.module.model.ActionVO;
import com.galvivan.runtime.module.model.ElementVO;
import com.galvivan.runtime.module.model.JFreeChartVO;
import com.galvivan.runtime.replace.biz.BaseFun;
import com.galvivan.runtime.replace.biz.ToolsR;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * One instance serves one request wrapper. Function instances may outlive it, in the static map or
 * in the session, depending on BosConstants.BOS_FUN_LEVEL.
 */
public class ReplaceBiz {
	
	//全局变量,存放不在的类
	private static Vector<String> notFundclassVector = new Vector<String>();
	//全局变量，存放静态的类
	private static HashMap<String,Object> staticClassHash = new HashMap<String,Object>();
	//请求级别变量，存放请求级别的对象
	private HashMap<String,Object> dynClassHash = null;
	
	private MyString myString=new MyString();
	
	/**
	 * The public constructor overwrites this default instance with its argument.
	 */
	private ServletHttpReqRes reh=new ServletHttpReqRes();
	
	/**
	 * Built from the request's default config. replace takes the database-specific
	 * string-concatenation and sysdate tokens from it.
	 */
	private DBUtil dbUtil;
	
	private static ToolsR tools=new ToolsR();
	
	private BshTools bshTools = new BshTools();

	/**
	 * Shared by all instances. Supplies table display names and the VO class and DAO helpers used
	 * by the getList and getObj handling.
	 */
	protected static Dbtable dbTable = new Dbtable();
	
	/**
	 * Comes from the request value _ACTION, or from doWith when _ACTION is empty.
	 */
	private String doWith="";
	
	private int actionStatus = 0;
	
	private Vector actionedV=new Vector();
	
	private Vector pageAllFieldNameV = new Vector();
	
	private Vector pageAllKeyFieldNameV = new Vector();

	public Vector getPageAllFieldNameV() {
		return pageAllFieldNameV;
	}
	
	/**
	 * Falls back to BosConstants.PageSize when lm is blank, when PAGESIZE_<lm> is absent, or when
	 * its value does not parse. For example, PAGESIZE_M1=abc gives the default, because the
	 * NumberFormatException is swallowed.
	 */
	public int getPageSize(String lm) {
		int pageSize = BosConstants.PageSize;
		if(lm==null||lm.trim().equals(""))
			return pageSize;
		try{
			String tmp = getReh().get("PAGESIZE_"+lm);
			if(tmp!=null){
				pageSize = Integer.parseInt(tmp);
			}
		}catch(Exception e){
			
		}
		return pageSize;
	}
	
	/**
	 * Adds msg to the request's SQL/debug list without HTML-encoding it.
	 */
	public void addToSQLV(String msg){
		reh.addToSQLV(msg,false);
	}

	public void addToSQLV(String msg,boolean htmlEncode){
		reh.addToSQLV(msg,htmlEncode);
	}
	
	public void setPageAllFieldNameV(Vector pageAllFieldNameV) {
		this.pageAllFieldNameV = pageAllFieldNameV;
	}

	public Vector getPageAllKeyFieldNameV() {
		return pageAllKeyFieldNameV;
	}

	public void setPageAllKeyFieldNameV(Vector pageAllKeyFieldNameV) {
		this.pageAllKeyFieldNameV = pageAllKeyFieldNameV;
	}

	public int getActionStatus() {
		return actionStatus;
	}

	public void setActionStatus(int actionStatus) {
		this.actionStatus = actionStatus;
	}

	public String getShowType(String lm){
		return reh.get("SHOWTYPE_"+lm);
	}

	public void setJFreeChartVO(JFreeChartVO chartVO){
		// All charts of the request go into one list under _JFREECHART. The list is created on the
		// first call, and later calls append to it.
		List<JFreeChartVO> chartList =(List<JFreeChartVO>) getReh().getParamHash().get("_JFREECHART");
		if (chartList==null){
			chartList=new ArrayList<JFreeChartVO>();
			getReh().getParamHash().put("_JFREECHART",chartList);
		}
		chartList.add(chartVO); 
	}
	
	public void setCurrentLM(String id){
		reh.getParamHash().put("_CURRENT_LM",id);
	}
	
	public void setActionMethod(String type){
		reh.getParamHash().put("_CURRENT_ACTION_METHOD",type);
	}
	
	/**
	 * Only the trimmed value "ajax" gives ajax. Null, blank or any other stored value gives post.
	 */
	public String getActionMethod(){
		String tmp = (String)reh.getParamHash().get("_CURRENT_ACTION_METHOD");
		if(tmp!=null&&!tmp.trim().equals(""))
			if(!tmp.trim().equals("ajax"))
				return "post";
			else
				return "ajax";
		return "post";
	}
	
	public String getCurrentLM(){
		return reh.getParamHash().getString("_CURRENT_LM");
	}
	
	/**
	 * Stores the form name as code + "_FORM" in the session. getCurrentForm later derives the same
	 * name from _CURRENT_PAGE.
	 */
	public void setCurrentPageCode(String code){
		reh.getSessionHash().put("FORM",code+"_FORM");
		reh.getParamHash().put("_CURRENT_PAGE",code);
	}
	
	/**
	 * Reads the request value CODE, not the _CURRENT_PAGE param written by setCurrentPageCode;
	 * getCurrentPage reads that one.
	 */
	public String getCurrentPageCode(){
		return reh.get("CODE");
	}
	
	
	/**
	 * Only the presence of the key matters; setContainsFileObj stores "1".
	 */
	public boolean containsFileObj(){
		return reh.getParamHash().containsKey("_CURRENT_PAGE_CONTAINS_FILE");
	}
	
	public void setContainsFileObj(){
		reh.getParamHash().put("_CURRENT_PAGE_CONTAINS_FILE","1");
	}
	
	public String getCurrentPage(){
		return reh.getParamHash().getString("_CURRENT_PAGE");
	}
	
	public String getCurrentForm(){
		return reh.getParamHash().getString("_CURRENT_PAGE")+"_FORM";
	}
	
	public String getDoWith(){
		return doWith;
	}
	
	public MyString getMyString(){
		return myString;
	}
	
	/**
	 * Initializes reh with InitReh before reading anything from it, then builds DBUtil from its
	 * default config. When BOS_FUN_LEVEL is 2 it also allocates the request-level class map.
	 */
	public ReplaceBiz(ServletHttpReqRes reh){
		if(reh==null)
			BDebug.println("ReplaceBiz init but reh is null");
		this.reh=reh;
		new InitReh().init(reh);
		dbUtil=new DBUtil(reh.getDefaultConfig());
		doWith=reh.get("_ACTION");
		if(doWith.equals(""))
			doWith=reh.get("doWith");
		BDebug.println("\n\n----------初始化ReplaceBiz对象------_ACTION="+doWith);
		if(BosConstants.BOS_FUN_LEVEL==2){
			dynClassHash= new HashMap<String,Object>();
		}
	}
	
	
	/**
	 * do nothing
	 */
	private ReplaceBiz(){
		
	}
	
	
	
	public ServletHttpReqRes getReh() {
		return reh;
	}
	
	/**
	 * Passes no result row, so any condition that uses fun.getRow( counts as passed.
	 */
	public boolean judge(ElementVO vo) {
		return judge(vo, null);
	}

	/**
	 * Only the exact attribute value "false" turns login off. A missing, empty or any other value
	 * means login is required.
	 */
	public boolean needLogin(ElementVO vo) {
		String needlogin = vo.getAttributeValue("needlogin");
		if(needlogin==null||needlogin.equals(""))
			return true;
		else if(needlogin.equals("false"))
			return false;
		else 
			return true;
	}
	
	/**
	 * An empty permission admits everyone. Otherwise a user with a blank ID is refused before
	 * perJudge is asked.
	 */
	public boolean judgeByPer(String permission){
		if(permission==null||permission.equals(""))
			return true;	
		if(reh.getUserInfo().getUserID().trim().equals(""))
			return false;
		return reh.getUserVO().perJudge(permission);
	}
	
	
	
	/**
	 * A null element counts as visible. Conditions are checked first; the permission is checked
	 * only when every condition passes.
	 */
	public boolean judge(ElementVO vo,QueryParam result) {
		if (vo == null) {
			BDebug.println(
					"----------error judge obj is null-------------------");
			return true;
		}
		boolean flag= judgeCondition(vo.getName(),vo.getConditionList(),result);
		if(!flag)
			return flag;
		return judgeByPer(vo.getPermission());
	}
	
	/**
	 * Same rule as the ElementVO version, but with no result row and with the fixed label ADPVO in
	 * the debug log.
	 */
	public boolean judge(AdpObjVO vo) {
		if (vo == null) {
			BDebug.println(
					"----------error judge obj is null-------------------");
			return true;
		}
		boolean flag= judgeCondition("ADPVO",vo.getConditionV(),null);
		if(!flag)
			return flag;
		return judgeByPer(vo.getPermission());
	}
	
	
	/**
	 * A null or blank condition is true. After HTML-decoding, a condition that uses fun.getRow(
	 * while there is no result row is also true. Otherwise the fun. calls are expanded against
	 * result and BshTools decides. A null answer from BshTools means the expression could not be
	 * evaluated, and the method returns false. Debug lines are logged only when runTimeMode is
	 * off.
	 */
	public boolean judgeCondition(String elName,String condition,QueryParam result){
		if(elName==null||elName.trim().equals(""))
			elName=null;
		if(condition==null)
			return true;
		if(condition.trim().equals(""))
			return true;
		condition=CheckData.htmldecode(condition);
		if(result==null&&condition.indexOf("fun.getRow(")!=-1)
			return true;
		// The text before expansion is kept only for the debug line, which shows it next to the
		// expanded expression.
		String old = condition;
		condition = replace(condition,result);
		Boolean bshFlag = bshTools.adpJudgeCondition(condition);
		if(bshFlag!=null){
			boolean beanshellflag = bshFlag.booleanValue();
			if (!BosConstants.runTimeMode) {
				if(elName!=null)
					reh.addToSQLV("["+getCurrentLM()+":"+elName+"]("+old+")     "
							+ "parse condition("+beanshellflag+"):"+condition);
				else
					reh.addToSQLV("("+old+")     "
							+ "parse condition("+beanshellflag+"):"+condition);	
			}
			return beanshellflag;
		}else{
			if (!BosConstants.runTimeMode) {
				if(elName!=null)
					reh.addToSQLV("["+getCurrentLM()+":"+elName+"]parse ("+old+") conditon("+condition+") is error ");
				else
					reh.addToSQLV("parse ("+old+") conditon("+condition+") is error ");	
			}
		}
		return false;
	}
	
	
	/**
	 * Every condition must pass (logical AND), and checking stops at the first false. An empty
	 * list gives true; a null list throws NullPointerException at size().
	 */
	public boolean judgeCondition(String elName,List<String> conditionV,QueryParam result){
		if (conditionV.size() < 1)
			return true;
		boolean flag = true;
		for (int i = 0; i < conditionV.size(); i++) {
			String condition = conditionV.get(i);
			if(!judgeCondition(elName, condition,result)){
				return false;
			}
		}
		return flag;
	}
	

	
	/**
	 * replace returns null unchanged for null input, so null in gives "" out here.
	 */
	public String replaceNull(String input){
		String ret = replace(input,null);
		if(ret == null)
			return "";
		else
			return ret;
	}
	
	public String replace(String input){
		return replace(input,null);
	}
	
	
	/**
	 * Rewrites the element's text and attributes in place without a result row. It then checks
	 * each child with judge against result: a failing child is dropped along with its whole
	 * subtree, and a passing child is processed recursively.
	 */
	public void rePlaceElementVO(ElementVO vo,QueryParam result) {
		if(vo==null)
		    return;
		//主节点的TEXT属性
		vo.setText(replace(vo.getText()));
		//主节点属性列表
		for (int i=0;i<vo.getAttList().size();i++){
			Attribute att = vo.getAttList().get(i); 
			att.setValue(replace(att.getValue()));
		}
		Vector<ElementVO> delV=new Vector<ElementVO>();
		for (int i=0;i<vo.getSubList().size();i++){
			ElementVO sub = (ElementVO)vo.getSubList().get(i);
			if(!judge(sub,result))
				delV.add(sub);
			else
				rePlaceElementVO(sub,result);
		}
		// Removal happens in a second loop so that the index-based walk over the sublist above is
		// not shifted by deletions.
		for (int i=0;i<delV.size();i++){
			ElementVO sub = delV.get(i);
			vo.getSubList().remove(delV.get(i));
		}
	}
	
	
	
    /**
     * Joins, in list order, the rendered string of each ActionVO stored under _ACTION_<lm> whose
     * type equals type. Each item gets split before it and space after it, and is wrapped in li
     * tags when li is set. For example, two matches rendering A and B, with split "," and space
     * "", give ",A,B": split also precedes the first item. Returns "" when nothing is stored.
     */
    public String getPageAction(String type,String lm,String space,boolean li,boolean span,String split){
    	if(split==null)
    		split="";
    	if(space==null)
    		space="";
    	List actionList = (List)getReh().getParamHash().get("_ACTION_"+lm);
    	if(actionList==null){
    		BDebug.printMsg("getPageAction _ACTION_"+lm+" is null");
    		return "";
    	}
    	BDebug.printMsg("getPageAction _ACTION_"+lm+"  size:"+actionList.size());
    	String ret= "";
    	for (int i=0;i<actionList.size();i++){
    		ActionVO actionVO = (ActionVO)actionList.get(i);
    		BDebug.println("getPageAction get type:"+type+"  judge type("+actionVO.getType()+")" +
    				" action("+actionVO.getAction()+")");
    		if(type.equals(actionVO.getType())){
    			if(li)
    		    	ret+=split+"<li>"+actionVO.getActionStr(span)+"</li>"+space;
    			else 
    		    	ret+=split+actionVO.getActionStr(span)+space;
    		}
    	}
    	return ret;
    }
	
	
	
	
	
	public String replace(String input,QueryParam result){
		return replace(input,result,false);
	}
	
	
	
	/**
	 * Null or empty input comes back unchanged, as does text with no "fun." after "$$" has been
	 * turned into "&". The order of steps matters. Aliases are renamed first so the handlers below
	 * see canonical names. Fixed zero-argument tokens are then replaced with literal values, the
	 * three lookup functions are resolved here, and only what is left goes to replaceStr.
	 */
	public String replace(String input,QueryParam result,boolean htmlEncode){
		if(input==null||input.equals(""))
			return input;
		//兼容使用$$代替&
		input = MyString.replace(input, "$$","&");
		if(input.indexOf("fun.")==-1)
			return input;
		
		// These renames decide which class replaceStr loads. For example, fun.trim( becomes
		// fun.getTrim(, which resolves to GetTrim, and fun.getID( resolves to GetIdentity.
		input = MyString.replace(input,"fun.getGlideNum(","fun.getIdentity(");
		input = MyString.replace(input,"fun.getID(","fun.getIdentity(");
		input = MyString.replace(input,"fun.trim","fun.getTrim");
		input = MyString.replace(input,"fun.substring","fun.getSubstring");
		input=MyString.replace(input,"fun.getdbunionchar()",dbUtil.getStrUnion());
		input=MyString.replace(input,"fun.getCurrnetForm()",getCurrentForm());
		input=MyString.replace(input,"fun.getForm()",getCurrentForm());
		input=MyString.replace(input,"fun.getDynPage()",BosConstants.getDynPage());
		input=MyString.replace(input,"fun.getdbsysdatefield()",dbUtil.getsysdateField());
		input=MyString.replace(input,"fun.getMenuID()",reh.get("_MENUID"));
		input=MyString.replace(input,"fun.getLabelID()",reh.get("_LABELID"));
		
		// On mssql, fun.getdbfun() becomes the "dbo." prefix; on every other database type it is
		// removed.
		if(reh.getDBC().getConfig().getDbType().equals("mssql"))
			input=MyString.replace(input,"fun.getdbfun()","dbo.");
		else
			input=MyString.replace(input,"fun.getdbfun()","");
		
		boolean flag = false;
		//支持fun.getTableFieldDisplay函数的前置
		while (!flag && input.indexOf("fun.getTableFieldDisplay(") != -1) {
			int p = "fun.getTableFieldDisplay(".length();
			int from = input.indexOf("fun.getTableFieldDisplay(");
			int to = tools.getEndPosition(input
							.substring(from + p, input.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				if (key.indexOf("fun.") == -1) {
					//可能为空
					key = tools.getParamKey(key);
			        String[] arr = MyString.split(key,",");
					// Exactly two comma-separated arguments are required. Otherwise the whole
					// input is returned at once, and none of the later expansions run.
					if (arr.length != 2) {
						return input;
					}
					arr[0] = tools.getParamKey(arr[0]);
					arr[1] = tools.getParamKey(arr[1]);
					String value = dbTable.getTableDisplayName(arr[0],arr[1]);
					if(value == null)
						value = "未知?";
					Debug.println(
							"fun.getTableFieldDisplay(" + arr[0] + "," + arr[1]
									+ ")=" + value);
					try{
						// If the replacement throws, the same span is filled with an error marker
						// instead.
						input = ToolsR.replaceStr(input, value, from, from + p
								+ to);
					}catch(Exception e){
						input = ToolsR.replaceStr(input, "错误!", from, from + p
								+ to);
					}
					flag = true;
				}
			}
		}
		//支持fun.getList函数的前置
		flag = false;
		try{
			// Unlike the loop above, flag is reset to false after each replacement, so every
			// fun.getList( is handled in turn. The loop ends when a closing bracket is missing or
			// the key still holds fun. Any exception is printed and leaves input as it stood at
			// that moment.
			while(!flag&&input.indexOf("fun.getList(")!=-1){
				int p = "fun.getList(".length();
				int from = input.indexOf("fun.getList(");
				int to = tools.getEndPosition(
						input.substring(from + p, input.length()));
				flag = true;
				if (to != -1) {
					String key = input.substring(from + p, from + p + to);
					//可能为空
					if(key.trim().equals(""))
						key = "HASH_DEFAULT_LIST_KEY";
					
					key = tools.getParamKey(key);
					if (key.indexOf("fun.") == -1) {
						// next1 is the dot after the call, next2 the opening bracket of the
						// accessor, and next3 the first closing bracket after the dot. For
						// "fun.getList(L).getName()": p is 12, next1 is 14, next2 is 22 and next3
						// is 23, so the method name is getName and the bracket text is empty.
						int next1 = input.indexOf(".",from + p + to);
						if(next1==-1){
							reh.addToSQLV("fun.getList 格式不正确,标准格式为：fun.getList(key).getXXX() 或 fun.getList(key).get(XXX)");
							return input;
						}
						int next2 = input.indexOf("(",next1);
						if(next2==-1){
							reh.addToSQLV("fun.getList 格式不正确,标准格式为：fun.getList(key).getXXX() 或 fun.getList(key).get(XXX)");
							return input;
						}
						int next3 = input.indexOf(")",next1);
						if(next3==-1){
							reh.addToSQLV("fun.getList 格式不正确,标准格式为：fun.getList(key).getXXX() 或 fun.getList(key).get(XXX)");
							return input;
						}
						if(key.trim().equals(""))
							key = "HASH_DEFAULT_LIST_KEY";
						List objList = (List)reh.getParamHash().get(key);
						// A missing or empty list, or a missing result row, logs a message and
						// removes the expression text.
						if(objList == null||objList.size()<=0||result==null){
							reh.addToSQLV("fun.getList(" + key
									+ ") is not exist");
							input = ToolsR.replaceStr(input,"",from,next3);
						}else{
							// The element is picked by the result's current row, so the list is
							// read in step with the rows of the query result.
							PObject obj = (PObject) objList.get(result.getCurrentRow());
							Class myclass = dbTable.getDaoTools().getVOClass(obj.getClass().getName());
							String tmp = input.substring(next2+1,next3);
							Debug.println("getList tmp="+tmp.trim());
							String value = "";
							// Empty brackets call the named zero-argument method on the VO class
							// by reflection. Text inside the brackets, as in get(NAME), is used as
							// a field name and read through DaoTools.getMethod.
							if(tmp.trim().equals("")){
								Method mymethod = myclass.getMethod
									(input.substring(next1+1, next2).trim(), null);
								value = myString.objToString(mymethod.invoke(obj, null));
							}else{
								StatementFieldVO field = new StatementFieldVO();
								field.setName(tmp);
								value = myString.objToString(dbTable.getDaoTools().getMethod(reh.getDBC(),myclass, field, obj));
							}
							// Encoding happens before substitution, so only the looked-up value is
							// escaped, not the surrounding text.
							if(htmlEncode)
								value = CheckData.htmlEncode(value);
							if(value !=null){
								input = ToolsR.replaceStr(input,value,from,next3);
							}else{
								input = ToolsR.replaceStr(input,"",from,next3);
							}
						}
						flag = false;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		//支持fun.getObj函数的前置
		flag = false;
		try{
			// Same parsing as fun.getList, but the key names a single PObject in the param hash,
			// so no result row is needed.
			while(!flag&&input.indexOf("fun.getObj(")!=-1){
				int p = "fun.getObj(".length();
				int from = input.indexOf("fun.getObj(");
				int to = tools.getEndPosition(
						input.substring(from + p, input.length()));
				flag = true;
				if (to != -1) {
					String key = input.substring(from + p, from + p + to);
					//可能为空
					if(key.trim().equals(""))
						key = "HASH_DEFAULT_OBJ_KEY";
					
					key = tools.getParamKey(key);
					if (key.indexOf("fun.") == -1) {
						int next1 = input.indexOf(".",from + p + to);
						if(next1==-1){
							reh.addToSQLV("fun.getObj 格式不正确,标准格式为：fun.getObj(key).getXXX() 或 fun.getObj(key).get(XXX)");
							return input;
						}
						int next2 = input.indexOf("(",next1);
						if(next2==-1){
							reh.addToSQLV("fun.getObj 格式不正确,标准格式为：fun.getObj(key).getXXX() 或 fun.getObj(key).get(XXX)");
							return input;
						}
						int next3 = input.indexOf(")",next1);
						if(next3==-1){
							reh.addToSQLV("fun.getObj 格式不正确,标准格式为：fun.getObj(key).getXXX() 或 fun.getObj(key).get(XXX)");
							return input;
						}
						if(key.trim().equals(""))
							key = "HASH_DEFAULT_OBJ_KEY";
						PObject obj = (PObject)reh.getParamHash().get(key);
						if(obj == null){
							reh.addToSQLV("fun.getObj(" + key
									+ ") is not exist");
							input = ToolsR.replaceStr(input,"",from,next3);
						}else{
							Class myclass = dbTable.getDaoTools().getVOClass(obj.getClass().getName());
							String tmp = input.substring(next2+1,next3);
							Debug.println("getObj tmp="+tmp.trim());
							String value = "";
							if(tmp.trim().equals("")){
								Method mymethod = myclass.getMethod
									(input.substring(next1+1, next2).trim(), null);
								value = myString.objToString(mymethod.invoke(obj, null));
							}else{
								StatementFieldVO field = new StatementFieldVO();
								field.setName(tmp);
								value = myString.objToString(dbTable.getDaoTools().getMethod(reh.getDBC(),myclass, field, obj));
							}
							if(htmlEncode)
								value = CheckData.htmlEncode(value);
							if(value !=null){
								input = ToolsR.replaceStr(input,value,from,next3);
							}else{
								input = ToolsR.replaceStr(input,"",from,next3);
							}
						}
						flag = false;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Runs up to five passes of replaceStr (i from 0 to 4) to expand nested calls or calls
		// produced by earlier passes. The loop also stops when the only fun. left is a single
		// fun.getIdentity(, which this method leaves unexpanded.
		int i=0;
		while(input.indexOf("fun.")!=-1&&i<=4&&(input.indexOf("fun.getIdentity(")==-1||MyString.count(input, "fun.")!=1)){
			input = replaceStr(input,result,htmlEncode);
			i++;
		}
		return input;
	}
	
	
	/**
	 * Level 0 keeps one instance per class name for the whole JVM, under the staticClassHash lock.
	 * Level 1 keeps one per session: a session attribute when there is a servlet request,
	 * otherwise the session hash. Level 2 creates a new instance on every call and stores it the
	 * same way. A class that fails to load or instantiate is recorded in notFundclassVector and
	 * gives null; any other level also gives null.
	 */
	private Object getFunObj (String tmpName){
			if(BosConstants.BOS_FUN_LEVEL==0){
				synchronized(staticClassHash){
				Object instanceObj = staticClassHash.get(tmpName);
				if (instanceObj ==null){
					try{
						Class myclass1 = Class.forName(tmpName);
						instanceObj =  myclass1.newInstance();
						staticClassHash.put(tmpName, instanceObj);
					}catch (Exception ex){
						BDebug.println("ReplaceBiz class0:"+tmpName+" is not fund");
						notFundclassVector.add(tmpName);
					}
				}
				return instanceObj;
				}
			}else if(BosConstants.BOS_FUN_LEVEL==1){
				Object instanceObj =null;
				if(reh.getReq()==null)
					instanceObj =  reh.getSessionHash().get (tmpName);
				else
					instanceObj = reh.getSession().getAttribute(tmpName);
				if (instanceObj ==null){
					try{
						Class myclass1 = Class.forName(tmpName);
						instanceObj =  myclass1.newInstance();
						if(reh.getReq()==null)
							getReh().getSessionHash().put(tmpName, instanceObj);
						else
							reh.getSession().setAttribute(tmpName, instanceObj);
					}catch (Exception ex){
						BDebug.println("ReplaceBiz class1:"+tmpName+" is not fund");
						notFundclassVector.add(tmpName);
					}
				}
				return instanceObj;
			}else if(BosConstants.BOS_FUN_LEVEL==2){
				try{
					Class myclass1 = Class.forName(tmpName);
					Object instanceObj =  myclass1.newInstance();
					if(reh.getReq()==null)
						getReh().getSessionHash().put(tmpName, instanceObj);
					else
						reh.getSession().setAttribute(tmpName, instanceObj);
					return instanceObj;
				}catch (Exception ex){
					BDebug.println("ReplaceBiz class2:"+tmpName+" is not fund");
					notFundclassVector.add(tmpName);
				}
			}
			return null;
	}
		
		
	
	
/**
 * Walks input from left to right. Text before each fun. is moved into sb, and the name between
 * fun. and the next opening bracket becomes a class name under com.galvivan.runtime.replace.fun
 * with its first letter upper-cased; fun.getUser( maps to GetUser. That class's excute rewrites
 * the remaining tail. The loop runs at most as many times as the tail held fun. when the scan
 * started.
 */
private String replaceStr(String input,QueryParam result,boolean htmlEncode) {
		
		StringBuilder sb =new StringBuilder("");
		
		int s = input.indexOf("fun.");
		int tmpE=input.indexOf("(",s);
		if(tmpE!=-1){
			String tmp = input.substring(s+4, tmpE);
			// When the text between fun. and the bracket itself contains fun., as in "fun.x
			// fun.getA(", the first fun. has no call of its own, so the scan restarts at the inner
			// one.
			if(tmp.indexOf("fun.")!=-1){
				s = input.indexOf("fun.",s+4);
				sb.append(input.substring(0, s));
				input = input.substring(s, input.length());
				s =input.indexOf("fun.");
			}
			if (s == -1) {
				sb.append(input);
				return sb.toString();
			}
			sb.append(input.substring(0, s));
			input = input.substring(s, input.length());
			s = input.indexOf("fun.");
			int e=input.indexOf("(",s);
			if(e==-1){
				sb.append(input);
				return sb.toString();	
			}
			int num = MyString.count(input, "fun.");
			BDebug.println("num(fun.)="+num);
	        String method=input.substring(s+4,e);
	        int i=0;
			while (!method.equals("")&&i<num) {
				BDebug.println("第"+i+"/"+num+"次");
				long start=0;
				long end=0;
				int length  = input.length();
				String tmpName = "com.galvivan.runtime.replace.fun."+method.substring(0,1).toUpperCase()+
				method.substring(1,method.length());
				// Names already recorded as missing are skipped, with no new load attempt.
				if(notFundclassVector.contains(tmpName)){
					
				}else{
					if(!BosConstants.runTimeMode){
						start=System.currentTimeMillis();
					}
					String old = input;
					try {
					   Object instanceObj = getFunObj(tmpName);
					   if(instanceObj != null){
						   BaseFun fun = (BaseFun)instanceObj;
						   input= fun.excute(input,reh,result,htmlEncode);
					   }
					} catch (Exception ex) {
						BDebug.println("ReplaceBiz---调用" + "  class:"
							+ tmpName + ".excute() 报错");
					    ex.printStackTrace();
				    }
					// Timing runs only when runTimeMode is off. A call slower than MONITOR_FUNEXEC
					// milliseconds is recorded in the request's execute list.
					if(!BosConstants.runTimeMode){
						end=System.currentTimeMillis();
						if((end-start)>BosConstants.MONITOR_FUNEXEC){
							reh.getElemntVOExecuteV().add("函数解析类:"+tmpName+"---"+old+" 执行效率为"+(end-start)+"毫秒");
						}
					}
				}
				// An unchanged length means excute did not rewrite the call, so the search resumes
				// after its bracket at e to avoid handling the same call again. Otherwise it
				// restarts at the beginning of the rewritten tail.
				if (input.length() == length)
				    s = input.indexOf("fun.", e);
				else
					s = input.indexOf("fun.");
				if (s == -1) {
					sb.append(input);
					return sb.toString();
				}
				sb.append(input.substring(0, s));
				input = input.substring(s, input.length());
				s = input.indexOf("fun.");
				tmpE=input.indexOf("(",s);
				if(tmpE==-1){
					return sb.append(input).toString();
				}
				String tmp1 = input.substring(s+4, tmpE);
				if(tmp1.indexOf("fun.")!=-1){
					s = input.indexOf("fun.",s+4);
					sb.append(input.substring(0, s));
					input = input.substring(s, input.length());
					s =input.indexOf("fun.");
				}
				e = input.indexOf("(", s);
				if(e==-1){
					return sb.append(input).toString();	
				}
				method = input.substring(s + 4, e);
				i++;
			}
			return sb.toString();
		}
		return sb.append(input).toString();
	}
	
	
	
	public DBUtil getDbUtil() {
		return dbUtil;
	}

	/**
	 * Only the show types info and preview count as read-only.
	 */
	public boolean isRead(String lm){
		String showType=getShowType(lm);
		if(showType.equals("info"))
			return true;
		if(showType.equals("preview"))
			return true;
		return false;
	}
	
	/**
	 * Only LM codes starting with M qualify. The request value SHOWTYPE_M, when present, overrides
	 * SHOWTYPE_<lm>, and only the value add returns true.
	 */
	public boolean isNew(String lm){
    	if (lm!=null&&lm.startsWith("M")){
    		String showType = "SHOWTYPE_M";
    		if(reh.isExist(showType))
    			showType=reh.get(showType);
    		else
    		    showType=getShowType(lm);
    		if(showType.equals("add"))
    			return true;
    		return false;
    	}
		return false;
	}

	public String getMenuID() {
		return reh.get("_MENUID");
	}

	public String getLabelID() {
		return reh.get("_LABELID");
	}

	public Vector getActionedV() {
		return actionedV;
	}
	
	
	/**
	 * Manual check: with config and a test MySQL connection loaded, a plain condition without fun.
	 * passes through replace unchanged and is then evaluated by BshTools.
	 */
	public static void main(String[] args) {
		BosConstants.PUBLIC_PATH="E:\\workspace\\PowerBOS平台2.1\\webapp";
		new ConfigInit();
		DBConnection dbc = new DBConnectionFactory().getTestMysqlConn();
		ConfigInit.setDefaultConfig(dbc.getConfig());
		ServletHttpReqRes reh = new ServletHttpReqRes();
		ReplaceBiz  biz = new ReplaceBiz(reh);
		reh.getReqHash().put("SHOWTYPE_M0", "add");
		
		try{
			String input ="1<2 ";
			input = biz.replace(input);
			System.out.println(input);
			System.out.println("input="+input);
			Boolean tmpBoolean = biz.bshTools.adpJudgeCondition(input);
			try{
				System.out.println(tmpBoolean);
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * A simpler form of the getList and getObj handling in replace. It reflects on the object's
	 * runtime class, supports only zero-argument accessors, does not HTML-encode, and lets
	 * exceptions reach the caller. A missing list or object removes the expression text.
	 */
	public String replaceObj(String input,QueryParam result) throws Exception{
		if(input.indexOf("fun.getList(")==-1&&input.indexOf("fun.getObj(")==-1)
			return input;
		BDebug.println("replaceObj input="+input);
		boolean flag = false;
		while(!flag&&input.indexOf("fun.getList(")!=-1){
			int p = "fun.getList(".length();
			int from = input.indexOf("fun.getList(");
			int to = tools.getEndPosition(
					input.substring(from + p, input.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				//可能为空
				if(key.trim().equals(""))
					key = "HASH_DEFAULT_LIST_KEY";
				key = tools.getParamKey(key);
				if (key.indexOf("fun.") == -1) {
					int next1 = input.indexOf(".",from + p + to);
					int next2 = input.indexOf("(",next1);
					int next3 = input.indexOf(")",next1);
					List objList = (List)getReh().getParamHash().get(key);
					if(objList == null||objList.size()<=0){
						addToSQLV("fun.getList(" + key
								+ ") is not exist");
						input = ToolsR.replaceStr(input,"",from,next3);
					}else{
						Object obj = objList.get(result.getCurrentRow());
						Class myclass = Class.forName(obj.getClass().getName());
						Method mymethod = myclass.getMethod
							   (input.substring(next1+1, next2).trim(), null);
						String value = myString.objToString(mymethod.invoke(obj, null)) ;
						if(value !=null){
							input = ToolsR.replaceStr(input,value,from,next3);
						}else{
							input = ToolsR.replaceStr(input,"",from,next3);
						}
					}
					flag = false;
				}
			}
		}
		//支持fun.getObj函数的前置
		flag = false;
		while(!flag&&input.indexOf("fun.getObj(")!=-1){
			int p = "fun.getObj(".length();
			int from = input.indexOf("fun.getObj(");
			int to = tools.getEndPosition(
					input.substring(from + p, input.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				//可能为空
				if(key.trim().equals(""))
					key = "HASH_DEFAULT_OBJ_KEY";
				
				key = tools.getParamKey(key);
				if (key.indexOf("fun.") == -1) {
					int next1 = input.indexOf(".",from + p + to);
					int next2 = input.indexOf("(",next1);
					int next3 = input.indexOf(")",next1);
					Object obj = getReh().getParamHash().get(key);
					if(obj == null){
						addToSQLV("fun.getObj(" + key
								+ ") is not exist");
						input = ToolsR.replaceStr(input,"",from,next3);
					}else{
						Class myclass = Class.forName(obj.getClass().getName());
						Method mymethod = myclass.getMethod
							(input.substring(next1+1, next2).trim(), null);
						String value = myString.objToString(mymethod.invoke(obj, null)) ;
						if(value !=null){
							input = ToolsR.replaceStr(input,value,from,next3);
						}else{
							input = ToolsR.replaceStr(input,"",from,next3);
						}
					}
					flag = false;
				}
			}
		}
		return input;
	}
	

	/**
	 * The sort column comes from the request value _SORTKEY_<current LM>, trimmed.
	 */
	public String getUserOrderByCol(){
		return getReh().get("_SORTKEY_"+getCurrentLM()).trim();
	}
	
	public void setUserOrderBy(String dbcolumn){
		reh.getParamHash().put("_USER_ORDER_"+getCurrentLM(),dbcolumn);
	}
	
	/**
	 * Builds the clause from the column saved by setUserOrderBy and the request value
	 * _SORTORDER_<current LM>. Any order other than the exact "asc" becomes desc: column NAME with
	 * order ASC gives "order by NAME desc", because the comparison is case-sensitive. Returns ""
	 * when no column is stored.
	 */
	public String getUserOrderBySQL(){
		String tmp = reh.getParamHash().getString("_USER_ORDER_"+getCurrentLM());
		if(tmp!=null&&!tmp.trim().equals("")){
			String order = getReh().get("_SORTORDER_"+getCurrentLM()).trim();
			if(!order.equals("asc"))
			    order = "desc";
			return "order by "+tmp+" "+order;
		}
		return "";
	}

	
	/**
	 * Does nothing for a blank pageScope. For fetch it also publishes the paging figures as
	 * strings under maxPage_, currentPage_, start_, end_, total_ and pageSize_ followed by the
	 * scope. Every call stores param under _DB_RESULT_<scope>, which getQueryParam reads back, and
	 * the query count under <scope>_ROWNUM.
	 */
	public void setBosQueryInfo(QueryParam param,String pageScope,String sqlcomm){
		if(pageScope==null||pageScope.trim().equals(""))
			return;
		if(sqlcomm.equals("fetch")){
			getReh().getParamHash().put("_PAGEINFO_"+pageScope ,param);
			getReh().getParamHash().put("maxPage_"+pageScope ,param.getMaxPage()+"");
			getReh().getParamHash().put("currentPage_"+pageScope ,param.getCurrentPage()+"");
			getReh().getParamHash().put("start_"+pageScope ,param.getStartRecord()+"");
			getReh().getParamHash().put("end_"+pageScope ,param.getEndRecord()+"");
			getReh().getParamHash().put("total_"+pageScope ,param.getMaxRecord()+"");
			getReh().getParamHash().put("pageSize_"+pageScope ,param.getPageSize()+"");	
		}
		getReh().getParamHash().put("_DB_RESULT_"+pageScope,param);
		getReh().getParamHash().put(pageScope+"_ROWNUM",param.getQueryNum()+"");	
	}
	
	/**
	 * Reads back what setBosQueryInfo stored under the _DB_RESULT_ key; removeQueryParam deletes
	 * the same entry.
	 */
	public QueryParam getQueryParam(String LM){
		return (QueryParam)getReh().getParamHash().get("_DB_RESULT_"+LM);
	}
	
	public void removeQueryParam(String LM){
		 getReh().getParamHash().remove("_DB_RESULT_"+LM);
	}
}
