/*
 * Abstract base for value objects, adding a reflective dump of field names and debug helpers. log
 * does nothing. logException wraps the exception in a SysException and only returns its message.
 */
package com.galvivan.framework.base.model;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.lang.BObject;

import java.lang.reflect.Field;

/**
 * 基础VO抽象类
 * 
 * 
 */
public abstract class BaseVO extends BObject {

	/**构造函数 */
	public BaseVO() {
	}

	/**测试打印函数，打印所有声明字段的名称
	 * 
	 */
	public void printInfo(){
		// getDeclaredFields covers only the runtime class's own fields, so inherited fields such
		// as those of BaseBosVO are not printed for a subclass.
		Field[] fields = this.getClass().getDeclaredFields();
		if(fields==null) return;
		for(int i=0;i<fields.length;i++){
			try {
				Debug.println(fields[i].getName());
			} catch (Exception e1) {
			}
		}
	}
	
	/**
	 * 打印调试信息
	 * @param msg
	 */
	public void debug(String msg){
		Debug.println(msg);
	}
	
	public void log(String msg){
		
	}
	
	/**
	 * 基础异常处理
	 * @param ex
	 * @return
	 */
	public String logException(Exception ex){
		String msg = new SysException(ex).getMessage();
		return msg;
	}
	public String logException(Exception ex,ServletHttpReqRes reh){
		String msg = new SysException(ex).getMessage();
		return msg;
	}

}
