/*
 * Abstract base for subclasses that handle elements by name through getMethod and dowithElByType.
 * Private helpers take an action child out of a page by its action attribute. They also split the
 * arguments of a doWith_f call found in an action's href or onClick into a nine-slot array.
 * methodV is static and shared by every subclass.
 */
package com.galvivan.runtime.module.biz.common;

import com.galvivan.framework.data.MyString;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.Vector;

public abstract class Compatible{
	protected MyString myString=new MyString();
	protected static  Vector methodV=new Vector();
	public abstract String getMethod(String elName);
	public abstract boolean dowithElByType(String elName,ElementVO bindingVO) throws Exception ;
	public void test() throws Exception{
		Thread t = Thread.currentThread();
		ClassLoader cl = t.getContextClassLoader();
		cl.loadClass("").newInstance();
		ClassLoader.getSystemClassLoader();
	}

	/**
	 * Returns the first entry whose action attribute equals action and removes it from the page's
	 * sub list; actionList itself is left unchanged. Null for a blank action or an empty list.
	 */
	private ElementVO getActionVO(ElementVO page,ArrayList actionList,String action){
		if (action==null||action.trim().equals("")) return null;
		if (actionList==null||actionList.size()<1) return null;
		for (int i=0;i<actionList.size();i++){
			ElementVO actionVO =(ElementVO) actionList.get(i);
			if (actionVO.getAttributeValueReplaceNull("action").equals(action)){
				page.getSubList().remove(actionVO);
				return actionVO;
			}
		}
		return null;
	}

	/**
	 * href is checked before onClick, and only text containing doWith_f is parsed; otherwise all
	 * nine slots are null.
	 */
	private  String[] getActionParam(ElementVO action){
		String href=action.getAttributeValueReplaceNull("href");
		String  onClick=action.getAttributeValueReplaceNull("onClick");
		if ((!href.trim().equals(""))&&href.indexOf("doWith_f")!=-1){
			return getActionParam(href);
		}else if ((!onClick.trim().equals(""))&&onClick.indexOf("doWith_f")!=-1){
			return getActionParam(onClick);
		}else{
			return new String[9];
		}
	}
	/**
	 * Splits the text between the first "(" and the last ")" on commas; e.g. "doWith_f(a,b)" gives
	 * a, b and seven nulls. Text with no parentheses, or more than nine arguments, throws inside
	 * the try; the trace is printed and the partly filled array returned.
	 */
	private String[] getActionParam(String input){
		String[] ret=new String[9];
		try{
			int s=input.indexOf("(");
			int e=input.lastIndexOf(")");
			input=input.substring(s+1,e);
			 
			String[]arr=MyString.split(input, ",");
			int len=arr.length;
			for (int i=0;i<arr.length;i++){
				ret[i]=arr[i];
			}
			return ret;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}
	

}
