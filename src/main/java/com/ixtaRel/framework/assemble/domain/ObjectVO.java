/*
 * Stores value objects in three scoped maps and keeps paging info beside them. Request and session
 * maps belong to each instance. The application map is one static map shared by every instance.
 * The put methods store a value under a key, and some also record a ListInfoVO under that key.
 * getVOList then looks up a key across the scopes in a fixed order.
 */
package com.ixtaRel.framework.assemble.domain;

import com.ixvono.pbpm.base.BaseFunction;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用来存放WEB的3个范围VO：Request，Session，Application
 */
@Deprecated
public class ObjectVO {

    private  Map request = new HashMap();
    private  Map session = new HashMap();
    /**
     * Static and synchronized, so every ObjectVO reads and writes the same application map,
     * including from concurrent threads.
     */
    private static  Map application = Collections.synchronizedMap(new HashMap());
    /**
     * 记录listInfoVO信息
     */

    private  Map listInfo = new HashMap();
    
    public static final String OBJECTVOCLASSPATH = "com.ixtaRel.framework.assemble.domain.ObjectVO";
    public static final String APPLICATIONOBJECTVOMETHODNAME = "applicationVO";
    public static final String REQUEST_VO_KEY = "request_vo_key";
    public static final String SESSION_VO_KEY = "session_vo_key";
    
    public ObjectVO(){
    	
    }
    
    public void putRequestVO(String key,Object vo,ListInfoVO listInfo){
        this.putRequestVO(key,vo);
        // listInfo has one key space for all scopes, so the same key used in two scopes keeps only
        // the most recently stored ListInfoVO.
        this.listInfo.put(key,listInfo);
    }
    
    public void putRequestVO(String key,Object vo){
        request.put(key,vo);
    }
    
    public void putSessionVO(String key,Object vo,ListInfoVO listInfo){
        session.put(key,vo);
        this.listInfo.put(key,listInfo);
    }
    
    public void putSessionVO(String key,Object vo){
        session.put(key,vo);
    }
    
    public void putApplicationVO(String key,Object vo,ListInfoVO listInfo){
        application.put(key,vo);
        this.listInfo.put(key,listInfo);
    }
    
    public void putApplicationVO(String key,Object vo){
        application.put(key,vo);
    }
    
    public Object getRequestVO(){
        return request;
    }
    
    public Object getSessionVO(){
        return session;
    }
    
    public Object getApplicationVO(){
        return application;
    }
    
    public ListInfoVO getListInfo(String key){
        return (ListInfoVO)listInfo.get(key);
    }
    
    /**
     * Returns the first value that BaseFunction.checkObjectNull does not reject, searching
     * request, then session, then application. The application result is returned as is. A stored
     * value that is not a List fails here with ClassCastException.
     */
    public List getVOList(String key){
        List obj = (List)request.get(key);
        if(!BaseFunction.checkObjectNull(obj)){
            return obj;
        }
        obj = (List)session.get(key);
        if(!BaseFunction.checkObjectNull(obj)){
            return obj;
        }
        obj = (List)application.get(key);
        return obj;
    }

}
