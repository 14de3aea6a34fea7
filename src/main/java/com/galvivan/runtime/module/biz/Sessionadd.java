/*
 * Copies one key and value from a SESSIONADD configuration element into the HTTP session and into
 * the request's session table, keeping the two in step. The configuration table is static and
 * shared by all instances.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Sessionadd extends Base {
    private static HashMap configHash = new HashMap();
    private final static String type = "SESSIONADD";
    private static boolean init = false;
    

  
    
    
    public void init() {
        new InitConfig().initHash(configHash,type,init);
        init = true;
    }

    
    public void reload(String fileName){
        new InitConfig().initXmlFile(configHash,type,fileName,new XMLUtil());
    }
    
    public void removeVOFromHash(ElementVO vo){
        configHash.remove(vo.getName());
    }
    
    
    public void addVOToHash(ElementVO vo){
        configHash.put(vo.getName(),vo);
        
    }
    
    public ElementVO getVOFromHash(String code){
        return (ElementVO)configHash.get(code);
    }     


    
    public String invoke() throws Exception {
        if (!invokeFirst(configHash)) {
            return getSuccess();
        }
        debug("--------------开始处理SESSIONADD-----------------");
        session();
        return getReturnMsg();
    }



    public void session() {
        String key = currentElementVO.getAttributeValue("key");
        // The text is stored as read, without passing through replace.replace. A null or empty key
        // attribute makes the method do nothing.
        String value = currentElementVO.getText();
        if ((key != null) && !key.equals("")) {
            // Both stores get the same key and value, so a later read from either one sees the
            // same entry.
            replace.getReh().getSession().setAttribute(key,value);
            replace.getReh().getSessionHash().put(key,value);
        }
    }

}
