/*
 * Handles one ajax request named by a code: it looks up a configuration element for that code,
 * checks login if the element asks for it, and lets ajaxBiz load the param string into reh. It
 * then runs, in order, each class listed under the element's ACTION child. After the actions it
 * adds display entries and copies String-keyed values from the parameter hash and the session into
 * the result map, removing them from their source as it goes. Exceptions from the body are caught
 * and turned into a failure message under retMsg. reh.clear() runs in finally on every path.
 */
package com.galvivan.runtime.htmltask;

import com.galvivan.framework.ajax.AjaxService;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.htmltask.biz.AjaxDisplayBiz;
import com.galvivan.runtime.module.biz.Ajaxbuffalo;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HtmlBuffaloService extends AjaxService {
	/**
	 * Key for the outcome message; finally sets the success text under it only when no earlier
	 * step has already set it.
	 */
	private static String retMsg="HASH_ALERT_MESSAGE";
	/**
	 * loginFlag starts as "0" and the not-logged-in branch sets "0" again; no path here writes
	 * another value.
	 */
	private static String loginFlag="loginFlag";
    /**
     * One instance is shared by every call on this service; it splits param into reh and builds
     * the display entries.
     */
    private AjaxDisplayBiz ajaxBiz=new AjaxDisplayBiz();

    /**
     * Delegates unchanged to loadData.
     */
    public Map loadDate(String code,String param) throws Exception {
        return loadData(code,param);
    }

    /**
     * The map is returned even on failure, because exceptions from the body, including ones
     * rethrown by an action, are caught below and never reach the caller.
     */
    public Map loadData(String code, String param) throws Exception {
        Map map = new HashMap();
        map.put(loginFlag, "0");
        try{
            debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
            debug("**************start ajax**************");
            debug("code="+code+"      param="+param+"\n");
            // A null or empty code ends the request with an error message and does no
            // configuration lookup.
            if(code==null||code.equals("")){
            	debug("代码:"+code+"  is null");
            	map.put(retMsg,"代码 is null");
            }
            else{
	            Ajaxbuffalo ajaxDM=new Ajaxbuffalo();
	
	            debug("****************step1*******************");
	            // Lookup keys are upper-cased, so "search" and "SEARCH" resolve to the same
	            // element.
	            ElementVO configVO = ajaxDM.getVOFromHash(code.toUpperCase());
	            if (configVO == null) {
	                map.put(retMsg, "对不起,不存在配置对象");
	                debug("***********vo is null***********");
	            } else { //判断是否需要登录
	                debug("****************step2*******************");
	                String userID = reh.getUserInfo().getUserID();
	                boolean needLogin = false;
	                // Only the exact trimmed value "true" turns the login check on; "TRUE" or a
	                // failure while reading the attribute leaves needLogin false, and the request
	                // goes ahead.
	                try {
	                    String tmp = configVO.getAttributeValueReplaceNull("needLogin");
	                    if (tmp.trim().equals("true")) {
	                        needLogin = true;
	                    }
	                }
	                catch (Exception e) {
	
	                }
	                debug("****************step3*******************");			
	                // An empty user ID counts as not logged in.
	                if (needLogin && userID.equals("")) {
	                    map.put(loginFlag, "0");
	                    map.put(retMsg, "对不起,您还没有登录");
	                    debug("***************needLogin but not login****************");
	                } else {
	                	debug("****************split param*******************");
	                	// When setReh returns false no action runs, and retMsg keeps whatever
	                	// setReh put there, or else gets the success text in finally.
	                	if(ajaxBiz.setReh(reh, map, param)){
	                        // All actions of this request share one ReplaceBiz, so each one sees
	                        // the values earlier actions left in reh.
	                        ReplaceBiz replaceBiz=new ReplaceBiz(reh);
	
		                    ElementVO action = configVO.getElementVOByName("ACTION");
		                    if (action != null) {
	                    		// Actions run in configuration order; the first one that fails
	                    		// stops the rest and skips the display and copy steps.
	                    		for(int i=0;i<action.getSubList().size();i++){
		                        	ElementVO sub=(ElementVO)action.getSubList().get(i);
		                        	String className =InitConfig.getClassName(sub.getName());
		                            // Each child of ACTION names a class that InitConfig resolves.
		                            // The class must extend Base, and each instance receives its
		                            // own child element.
		                            Class actionClass = Class.forName(className);
		                            Object instance = actionClass.newInstance();
		                            ( (Base) instance).setReplaceBiz(replaceBiz);
		                            ( (Base) instance).setCurrentElementVO(sub);
		                            // A null parameter-type array selects the public invoke method
		                            // that takes no arguments.
		                            Method method = actionClass.getMethod("invoke", null);

	                              try {
	                                  method.invoke(instance, null);
	                              } catch (Exception e) {
	                                debug("---调用  " + className + ".invoke方法 报错");
	                                replaceBiz.getReh().logException(e, null);
	                                e.printStackTrace();
	                                // Rethrown so the outer catch records the failure message
	                                // under retMsg.
	                                throw e;
	                              }
	                    		}

	                    		//处理返回的display
	                    		ElementVO displayList = configVO.getElementVOByName("AJAXDISPLAY");
	                    		// Display handling runs after all actions so it can read the
	                    		// values they produced.
	                    		ajaxBiz.setAjaxDisplay(map,replaceBiz,displayList);

		                    	debug("****************getParamHash******************");
	                    		// Keys are copied into an array first because entries are removed
	                    		// from the hash inside the loop.
	                    		Object[] keyArr = reh.getParamHash().keySet().toArray();
	                    		for(int k=0;k<keyArr.length;k++){
	                    			if(keyArr[k] instanceof String){
	                    				Object value=reh.getParamHash().get(keyArr[k]);
	                    				debug("存在key="+keyArr[k]+"对象  "+value.getClass().getName());
	                    				if(value instanceof String){
	                    					map.put(keyArr[k],value);
	                    					debug("setData key="+keyArr[k]+"    value="+value);
	                    				}
	                    				else if(value instanceof String[]){
	                    					String[] arr=(String[])value;
	                    					if(arr!=null&&arr.length==1)
	                        					map.put(keyArr[k],arr[0]);
	                    					debug("setData key="+keyArr[k]+" type="+value.getClass().getName());
	                    				}
	                    				else{
	                    					// Values of any other type go into the map unchanged.
	                    					map.put(keyArr[k],value);
	                    				}
	                    				reh.getParamHash().remove(keyArr[k]);
	                    			}
	                    		}
	                    		
		                    	debug("****************getSessionHash******************");
	                    		// Session values follow the parameter rules, except that null
	                    		// values and types other than String or String[] are not copied.
	                    		keyArr = reh.getSessionHash().keySet().toArray();
	                    		for(int k=0;k<keyArr.length;k++){
	                    			if(keyArr[k] instanceof String){
	                    				Object value=reh.getSessionHash().get(keyArr[k]);
	                    				if(value==null){
	                    					debug("session 存在key="+keyArr[k]+"对象为空");
	                    				}
	                    				else{
		                    				debug("session 存在key="+keyArr[k]+"对象  "+value.getClass().getName());
		                    				if(value instanceof String){
		                    					map.put(keyArr[k],value);
		                    				}
		                    				else if(value instanceof String[]){
		                    					String[] arr=(String[])value;
		                    					if(arr!=null&&arr.length==1)
		                        					map.put(keyArr[k],arr[0]);
		                    					debug("setData key="+keyArr[k]+" type="+value.getClass().getName());
		                    				}
	                    				}
	                    				// Keys that start with SESSION_ stay in the session; any
	                    				// other String key is removed after copying, so "userName"
	                    				// is dropped and "SESSION_user" is kept.
	                    				if(!((String)keyArr[k]).startsWith("SESSION_")){
	                    					reh.getSession().removeAttribute((String)keyArr[k]);
	                    				}
	                    			}
	                    		}		                    		                    		                    		
		                    }
		                    else{
		                        map.put(retMsg, "ACTION没有配置");
		                        debug("***************action is null****************");
		                    }

                		}
	                }
	            }
            }
        } catch (Exception e) {
            e.printStackTrace();
            map.put(retMsg, "对不起,处理失败");
        } catch (Throwable t) {
            t.printStackTrace();
            map.put(retMsg, "对不起,处理失败");
        }
        finally{
        	// The success text is written only if no earlier step has set a message.
        	if(!map.containsKey(retMsg)){
        		map.put(retMsg, "成功");
        	}
        	reh.clear();
            debug("**************end ajax**************");
            debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
        }
        return map;

    }  
    /**
     * Standalone entry point that prints Integer.parseInt("002"), which is 2; the service never
     * calls it.
     */
    public static void main(String[] args){
    	System.out.println(Integer.parseInt("002"));
    }
}
