/*
 * Base class for handlers that execute parsed configuration elements. Each handler holds a
 * ReplaceBiz and a current ElementVO. invokeFirst checks permission, resolves any load reference
 * and clones the element. invokeSub then walks the children, and invokeElment maps each child's
 * name through InitConfig to a handler class, creates it by reflection, gives it the same
 * ReplaceBiz and the child, and calls its invoke. setReplaceBiz and setCurrentElementVO must be
 * called before the invoke helpers, since those dereference both fields.
 */
package com.galvivan.runtime.module.biz.common;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.biz.AdpLabel;
import com.galvivan.padp.biz.BaseBiz;
import com.galvivan.runtime.base.biz.BaseCSS;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

public abstract class Base{
	/**
	 * Class cache keyed by handler class name, shared by all instances; every read and write is
	 * synchronized on the map itself.
	 */
	private static HashMap<String,Class> classHash=new HashMap<String,Class>();
	protected ReplaceBiz replace;
	protected ElementVO currentElementVO=null;
	protected static BaseCSS baseCSS=new BaseCSS();
	protected static AdpLabel adpLabel=new AdpLabel();
	public Base(){
		
		
		// adpLabel is static, so each new handler re-runs init on the one shared label object.
		adpLabel.init();
	}
	public abstract void reload(String fileName);
	
	public abstract void removeVOFromHash(ElementVO vo);
	public abstract void addVOToHash(ElementVO vo); 
	public abstract ElementVO getVOFromHash(String id);

	

	
	protected abstract void init();
	/**
	 * Scans file maps whose key starts with type plus a dash and returns the first VO stored under
	 * seq as a decimal string; e.g. type "page", seq 12 checks entry "12" of key "page-a.xml". The
	 * scan follows HashMap key order, so if several files hold the seq, which one wins is
	 * unspecified. Returns null when no files are loaded or nothing matches.
	 */
	public  ElementVO getElementVO(String type,long seq){
		InitConfig config=new InitConfig();
		HashMap hash=config.getFileHash();
		if (hash.size()<1){
			return null;
		}
		Object[] keys=hash.keySet().toArray();
		for (int i=0;i<keys.length;i++){
			String key=(String)keys[i];
			if (key.startsWith(type+"-")){
				HashMap tmp=(HashMap) hash.get(keys[i]);
				ElementVO tmpVO=(ElementVO) tmp.get(seq+"");
				if (tmpVO!=null){
					return tmpVO;
				}
			}
		}
		return null;
	}
	/**
	 * Matches on the bare type prefix, without the dash used elsewhere, then removes "type-" from
	 * each key; e.g. "page-b.xml" gives "b.xml". Returns the names sorted, or null when none
	 * match.
	 */
	public String[] getPageFiles(String type){
		InitConfig config=new InitConfig();
		HashMap hash=config.getFileHash();
		if (hash.size()<1){
			return null;
		}
		Object[] keys=hash.keySet().toArray();
		Vector v=new Vector();
		for (int i=0;i<keys.length;i++){
			String key=(String)keys[i];
			if (key.startsWith(type)){
				key=MyString.replace(key,type+"-","");
				v.add(key);
			}
		}
		if (v.size()<1){
			return null;
		}
		String[] ret=new String[v.size()];
		for (int i=0;i<v.size();i++){
			ret[i]=(String) v.get(i);
		}
		Arrays.sort(ret);
		return ret;
		
		
	}
	/**
	 * Returns the key, minus "type-", of the first file map that contains the current element's
	 * seq; empty string when there is no current element, no files or no match.
	 */
	public String getConfigFileName(String type){
		if (currentElementVO==null){
			return "";
		}
		long seq=currentElementVO.getSeq();
		InitConfig config=new InitConfig();
		HashMap hash=config.getFileHash();
		if (hash.size()<1){
			return "";
		}
		Object[] keys=hash.keySet().toArray();
		for (int i=0;i<keys.length;i++){
			String key=(String)keys[i];
			if (key.startsWith(type+"-")){
				HashMap tmp=(HashMap) hash.get(keys[i]);
				if (tmp.containsKey(seq+"")){
					key=MyString.replace(key,type+"-","");
					return  key;
				}
			}
		}
		return "";
	}
	public ElementVO   getCurrentElementVO(){
		return this.currentElementVO;
	}
	public void setCurrentElementVO(ElementVO currentElementVO){
		this.currentElementVO=currentElementVO; 
	}
	
	
	
	protected abstract String invoke()throws Exception;
	public void setReplaceBiz(ReplaceBiz replace){
		this.replace=replace;
	}
	
	protected String getClassName(){
		return this.getClass().getName();
	}
	protected static void debug(String message){
		BDebug.printMsg(message); 
	}
	protected  void error(String message){
		BDebug.printMsg("@@@@@@@@error:\n"+message);
	}
	protected String getSubNodeString(ElementVO parentVO ,String subName,boolean htmlEncode)throws Exception{
		return getSubNodeString(parentVO,subName,null,htmlEncode);
	}
	/**
	 * Returns the text of the first child named subName that replace.judge accepts for the given
	 * row, with placeholders substituted by ReplaceBiz; later matching children are ignored. Empty
	 * string when no such child passes.
	 */
	protected String getSubNodeString(ElementVO parentVO ,String subName,QueryParam dbResultVO,boolean htmlEncode)throws Exception{
		ArrayList subList=parentVO.getElementListByName(subName);
		if (subList==null||subList.size()<1) return "";
		for (int i=0;i<subList.size();i++){
			ElementVO sub=(ElementVO) subList.get(i);
			if (replace.judge(sub,dbResultVO)){
				String temp=replace.replace(sub.getText(),dbResultVO,htmlEncode);
				return temp;
			}
		}
		return "";
	}
	
	protected String getSuccess(){
		return "成功";
	}
	/**
	 * Meant for the start of invoke; false means the element must not run (missing, or no
	 * permission). A non-blank load value is upper-cased and used as a key into hash to swap in
	 * the referenced element. False is also returned when that key is absent.
	 */
	protected boolean invokeFirst(HashMap hash)throws Exception{
		if (currentElementVO==null){
			debug("--------"+this.getClassName()+" obj is null------------1-------");
			return false;
		}
		if (!replace.judge(currentElementVO)){
			debug("--------"+this.getClassName()+"   "+currentElementVO.getName()+" no permission:"+currentElementVO.getPermission()+"------------1-------");
			return false;
		}
		String name=currentElementVO.getName();
		debug(currentElementVO.getName()+"("+currentElementVO.getPermission()+")  permission is ok"); 
		String load=currentElementVO.getLoad();
		if (!load.trim().equals("")){
			load=load.toUpperCase();
			debug("--------"+this.getClassName()+"   "+currentElementVO.getName()+" load is not null load new------------1-------");
			currentElementVO= (ElementVO)hash.get(load);
			if (currentElementVO!=null){
				 
				// Adds a trace entry to ReplaceBiz with an edit link for the loaded element.
				replace.addToSQLV("load "+name+" code="+load+" "+getSingleElementUrlInfo(currentElementVO.getType()),false);
			}
		}
		if (currentElementVO==null){
			debug("----load new----"+this.getClassName()+" obj is null-------------2------");
			return false;
		}
		// Cloning means the scope set next lands on the copy, not on the VO held in hash.
		currentElementVO=currentElementVO.cloneElementVO();
		currentElementVO.setScope(replace.getCurrentLM());
		for (int i=0;i<currentElementVO.getSubList().size();i++){
			ElementVO tmp=(ElementVO) currentElementVO.getSubList().get(i);
			tmp.setParentName(currentElementVO.getName());
			tmp.setParentSeq(currentElementVO.getSeq());
			
		}
		return true;
	}
	protected void invokeSub(ElementVO vo)throws Exception{
		invokeSub(vo,null);
	}
	
	/**
	 * noInclude is a comma-separated list of exact child names to skip; e.g. "COL,STATEMENT".
	 * Every child, skipped or not, still gets its parent name and seq.
	 */
	protected void invokeSub(ElementVO vo,String noInclude)throws Exception{

		if (vo==null){
			debug("invokeSub vo is null");
			return;
		}
		if (noInclude==null){
			noInclude="";
		}
		debug("invokeSub:"+vo.getName()+" noInclude="+noInclude);
		Vector v=new Vector();
		if (!noInclude.equals("")){
			replace.getMyString();
			String[] arr=MyString.split(noInclude,",");
			for (int i=0;i<arr.length;i++){
				v.add(arr[i]); 				
			}
		}
		debug("init :"+vo.getName()+"  sub list");
		for (int i=0;i<vo.getSubList().size();i++){
			ElementVO sub=(ElementVO) vo.getSubList().get(i);
			sub.setParentName(vo.getName());
			sub.setParentSeq(vo.getSeq());
			if (!v.contains(sub.getName())){
				invokeElment(sub); 
			}
			
		}
	}
	/**
	 * Names whose class failed to load once are recorded in InitConfig's class list and silently
	 * skipped on later calls, so Class.forName is not retried. The class must extend Base and have
	 * a public no-argument invoke. Errors from invoke are logged through the request handler and
	 * rethrown. Outside runtime mode, calls slower than MONITOR_ADPELEMENT ms are added to the
	 * request's execution list, with className:method for CLASS elements.
	 */
	protected void invokeElment(ElementVO vo)throws Exception{
		long start=0,end=0;
		if (!BosConstants.runTimeMode){
			start=System.currentTimeMillis();
		}
		try{
			String className=InitConfig.getClassName(vo.getName());
			Class cls=null;
			if (InitConfig.getClassList().contains(className)) {
				return ;
			}
			Class clazz;
			synchronized(classHash){
				clazz=classHash.get(className);
			}
			if (clazz==null){
				try{
					clazz = Class.forName(className);
					synchronized(classHash){
						classHash.put(className,clazz);
					}
				}catch(Exception e){
					InitConfig.getClassList().add(className);
					debug( "类:" +className+"不存在");
					return;
				}	
			}
			// A fresh handler per element, so handler state is never shared between elements.
			Object instance=clazz.newInstance();
			((Base)instance).setReplaceBiz(replace); 
			((Base)instance).setCurrentElementVO(vo);
			
			
			Method mymethod =clazz.getMethod("invoke",null); 
			  try{
				  mymethod.invoke(instance,null) ; 
			  }catch( Exception e){
				  debug("---调用  "+className+".invoke方法 报错");
				  replace.getReh().logException(e,null);
				  e.printStackTrace();
				  throw e;
			  }
		}catch(Exception e){
			throw e;
		}finally{
			if (!BosConstants.runTimeMode){
				end=System.currentTimeMillis();
				if (end-start>BosConstants.MONITOR_ADPELEMENT){
					String msg="";
					if (vo.getName().equals("CLASS")){
						msg=vo.getAttributeValueReplaceNull("className")+":"+vo.getAttributeValueReplaceNull("method");
					}
					if (!msg.trim().equals("")){
						msg="("+msg+")";
					}
					replace.getReh().getElemntVOExecuteV().add("seq:"+vo.getSeq()+" name:"+vo.getName()+" "+msg+" 执行效率:"+(end-start)+"毫秒("+start+"-"+end+")");
				}
			}
		}
	}
	/**
	 * Sets the type of every direct child named elName of the current element.
	 */
	protected void setSubVOTypeByName(String elName,String type){
		ArrayList list=currentElementVO.getElementListByName(elName);
		for (int i=0;i<list.size();i++){
			ElementVO vo=(ElementVO) list.get(i);
			vo.setType(type);
		}
		
	}
	/**
	 * Gives every STATEMENT child of the current element the id lm.
	 */
	public void setSubStatementId(String lm){
		ArrayList statementList=currentElementVO.getElementListByName("STATEMENT");
		for (int i=0;i<statementList.size();i++){
			ElementVO statement=(ElementVO) statementList.get(i);
			statement.setId(lm);
		}
	}
	 
	protected ElementVO elementClone(ElementVO   vo) throws Exception{
		return vo.cloneElementVO();
	}
	protected void	setReturnMsg(String msg){
		replace.getReh().setReturnMsg(msg);
	}
	protected String getReturnMsg(){
		return replace.getReh().getReturnMsg(); 
		
	}
	/**
	 * Builds an HTML attribute string from the current element. It drops EID_* and ETM, blank
	 * values, names starting with condition, col or bindingCol, and names listed in noInclude
	 * (case-insensitive). help* attributes become title; e.g. width=80 and helpText=Name give
	 * width="80" title="Name".
	 */
	protected String getAttListStrForPage(String noInclude){
		if (noInclude==null){
			noInclude="";
		}
		Vector v=new Vector();
		if (!noInclude.equals("")){
			String[] key=MyString.split(noInclude, ",");
			for (int i=0;i<key.length;i++){
				v.add(key[i].toLowerCase()); 
			}
		}
		String result="";
		for (int i=0;i<currentElementVO.getAttList().size();i++){
			Attribute attVO=currentElementVO.getAttList().get(i); 
			if (attVO.getName().startsWith("EID_")||attVO.getName().equals("ETM")){
				continue;
			}
			if (!attVO.getValue().trim().equals("")&&!attVO.getName().startsWith("condition")&&!attVO.getName().startsWith("col")&&!attVO.getName().startsWith("bindingCol")&&!v.contains(attVO.getName().toLowerCase())){
				if (attVO.getName().startsWith("help")){
					result=result+"title=\""+attVO.getValue()+"\" ";
				}else{
					result=result+attVO.getName()+"=\""+attVO.getValue()+"\" ";
				}
			}
		}
		return result;
	}
	public ReplaceBiz getReplaceBiz(){
		return replace;
	}
	/**
	 * Formats the exception through SysException with the request context.
	 */
	public String printException(Exception e,ServletHttpReqRes reh){
		 
		String message=new SysException(e,reh).getMessage();
		return message;
	}
	protected String getSingleElementUrlInfo(ElementVO vo,String type){
		return getSingleElementUrlInfo(vo,type,null); 
	}

	/**
	 * Outside runtime mode, builds a red link that opens conPage.jsp for vo. It first looks for
	 * vo's seq among "page" files and then among files of type, through BaseBiz. Returns empty in
	 * runtime mode or when no file holds the seq; msg defaults to a fixed label.
	 */
	protected String getSingleElementUrlInfo(ElementVO vo,String type,String msg){
		if (msg==null||msg.trim().equals("")){
			msg="编辑";
		}
		if (BosConstants.runTimeMode){
			return "";
		}
		
		String[] ret=new String[2];
		BaseBiz baseBiz=new BaseBiz();
		baseBiz.setReplaceBiz(replace);
		String tmpType="page";
		String fileName=baseBiz.getConfigFileName("page",vo.getSeq());
		if (fileName.equals("")){
			tmpType=type;
			fileName=baseBiz.getConfigFileName(type,vo.getSeq());
		} 
		debug( "getSingleElementUrlInfo fileName is null so return null");
		if (fileName.equals("")){
			return "";
		}
		String url=BosConstants.CONTEXT_PATH+"/POM/adp/conPage.jsp?preview=false&type="+tmpType+"&fileName="+fileName+"&currentCode=CLASS&currentSeq="+vo.getSeq();
		return "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"javascript:winopen700('"+url+"')\" "+new BaseCSS().getDisplayCSSString("url",replace.getReh().getBOSUserStyle())+"><font color=\"red\">"+msg+"</font></a>";
	}
	protected String getSingleElementUrlInfo(String type){
		return getSingleElementUrlInfo(currentElementVO,type,null);
	}
	
	
}
