/*
 * Holds objects for three scopes (request, session, application), each a raw map from key to
 * value, plus a side map of list descriptors keyed the same way. The put methods file a value
 * under one scope and, in their three-argument forms, also record a ListInfoVO under that key. The
 * get methods hand back the live maps. getVOList looks a key up in request, then session, then
 * application, and returns the first list it finds.
 */
package com.galvivan.framework.http.domain;

import com.ixvono.pbpm.base.BaseFunction;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ObjectVO
{
	public static final String OBJECTVOCLASSPATH = "com.ixtaRel.framework.assemble.domain.ObjectVO";
	public static final String APPLICATIONOBJECTVOMETHODNAME ="applicationVO";
	public static final String REQUEST_VO_KEY="request_vo_key";
	public static final String SESSION_VO_KEY="session_vo_key";
	
    /**
     * Per-instance map, so request values live only as long as this ObjectVO.
     */
    private Map request=  new HashMap();
    
    private Map session =  new HashMap();
    
    /**
     * Static, so every ObjectVO instance reads and writes the same application map; it is wrapped
     * as synchronized because instances may be used from different threads.
     */
    private static Map application = Collections.synchronizedMap(new HashMap());
    /**
     * One descriptor map serves all three scopes, so the same key put into two scopes keeps only
     * the last ListInfoVO given.
     */
    private Map listInfo = new HashMap();

    
    
    public ObjectVO()
    {
        
    }
    
    public void putRequestVO(String key,Object obj,ListInfoVO vo)
    {
    	putRequestVO(key,obj);
    	listInfo.put(key,vo);
        
    }
    
    public void putRequestVO(String key,Object obj)
    {
    	request.put(key,obj);
      
    }
    
    public void putSessionVO(String key,Object obj,ListInfoVO vo)
    {
    	session.put(key,obj);
    	listInfo.put(key,vo);
        
    }
    
    public void putSessionVO(String key,Object obj)
    {
    	session.put(key,obj);
        
    }
    
    public void putApplicationVO(String key,Object obj,ListInfoVO vo)
    {
    	application.put(key,obj);
    	listInfo.put(key,vo);
        
    }
    
    public void putApplicationVO(String key,Object obj)
    {
    	application.put(key,obj);
    }
    
    /**
     * Returns the map itself, so callers see later puts and can change its contents.
     */
    public Object getRequestVO()
    {
        return request;
    }
    
    
    
    public Object getSessionVO()
    {
        return session;
    }
    
    public Object getApplicationVO()
    {
        return application;
    }
    
    /**
     * Returns null when no descriptor was stored for the key.
     */
    public ListInfoVO getListInfo(String  key)
    {
        return (ListInfoVO)listInfo.get(key);
    }
    
    
    /**
     * 寻找key对应的list对象
     */
    public List getVOList(String key)
    {
            // Each value is cast to List, so a non-list stored under the key throws
            // ClassCastException; request wins over session, which wins over application.
            List obj = (List)request.get(key);
            if(!BaseFunction.checkObjectNull(obj))
            {
                return obj;
            }
            else
            {
                obj = (List)session.get(key);
                
                if(!BaseFunction.checkObjectNull(obj))
                {
                    
                    return obj;
                }
                else
                {
                    // Application is the last scope tried, and its value is returned even when
                    // absent, giving null.
                    obj = (List)application.get(key);
                    return obj;
                }
            }

    	
      
    }
    
}
