package com.ixvono.pbpm.action.base.common.assemble;

import com.ixvono.pbpm.base.BaseFunction;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectVO {
	
	/**
	 * 
	 * ObjectVO类的采用路径
	 */
	public final static String OBJECTVOCLASSPATH="com.ixtaRel.framework.assemble.domain.ObjectVO";
	
	/**
	 * 
	 * application范围中ObjectVO实例对象key值
	 */
	public final static String APPLICATIONOBJECTVOMETHODNAME="applicationVO";
	
	public final static String REQUEST_VO_KEY="request_vo_key";
	
	public final static String SESSION_VO_KEY="session_vo_key";
	
	private Map request=new HashMap();
	
	private Map session=new HashMap();
	
	private static Map application=Collections.synchronizedMap(new HashMap());
	
	//放列表信息对象
	private Map listInfo=new HashMap();
	
	/**
	 * 想request范围放置对象
	 * @param key 你定义的key值
	 * @param obj 放置的对象
	 * @param info 列表信息对象
	 */
	public void putRequestVO(String key, Object obj,ListInfoVO info) {
		this.putRequestVO(key, obj);
		this.listInfo.put(key, info);
	}
	
	/**
	 * 
	 * 向request范围放置对象
	 * 
	 * @param key 你定义的key值
	 * @param obj 放置的对象
	 * 
	 */
		public void putRequestVO(String key, Object obj) {
			this.request.put(key, obj);
		}
		
	
	/**
	 * 向session范围放置对象
	 * @param key 你定义的key值
	 * @param obj 放置的对象
	 * @param info 列表信息对象
	 */
	public void putSessionVO(String key, Object obj,ListInfoVO info) {
		this.session.put(key, obj);
		this.listInfo.put(key, info);
	}
	
	/**
	 * 向session范围放置对象
	 * @param key 你定义的key值
	 * @param obj 放置的对象
	 */
	public void putSessionVO(String key, Object obj) {
		this.session.put(key, obj);
	}
	
	
	/**
	 * 向application范围放置对象
	 * @param key 你定义的key值
	 * @param obj 放置的对象
	 * @param info 列表信息对象
	 */
		public  void putApplicationVO(String key, Object obj,ListInfoVO info) {
			this.application.put(key, obj);
			this.listInfo.put(key, info);
		}
	
	/**
	 * 向application范围放置对象
	 * @param key 你定义的key值
	 * @param obj 放置的对象
	 */
	public void putApplicationVO(String key, Object obj) {
		this.application.put(key, obj);
	}
	
	
	/**
	 * 
	 * 获得request范围的Map对象
	 * 
	 * @return
	 * 
	 */
	public Object getRequestVO(){
		return this.request;
	}
	
	/**
	 * 
	 * 获得session范围的Map对象
	 * @return
	 */
	public Object getSessionVO(){
		return this.session;
	}
	
	/**
	 * 获得application范围的Map对象
	 * @return
	 */
	public Object getApplicationVO(){
		return this.application;
	}
	
	/**
	 * 获取一个列表信息对象
	 * @param key 你定义的key值
	 * @return
	 */
	public ListInfoVO getListInfo(String key){
		return (ListInfoVO)this.listInfo.get(key);
	}
	
	/**
	 * 获取一个对象list
	 * @param key 你定义的key值
	 * @return
	 */
	public List getVOList(String key){
		List voList=(List)this.request.get(key);
		if(!BaseFunction.checkObjectNull(voList))
			return voList;
		
		voList=(List)this.session.get(key);
		if(!BaseFunction.checkObjectNull(voList))
			return voList;
		
		voList=(List)this.application.get(key);
		
		return voList;
	}
	
}
