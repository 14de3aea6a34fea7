/*
 * Keeps a class-wide table of pagestyle configuration elements keyed by element name and runs them
 * through the shared Base flow. invoke adds no step of its own beyond invokeFirst.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Pagestyle extends Base {
    /**
     * Static, so every instance reads and edits one table. A second add with the same name
     * replaces the first.
     */
    private static HashMap configHash = new HashMap();
    private final static String type = "pagestyle";
    private static boolean init = false;

    public void init() {
        // The flag is passed before it is set, so the first call hands initHash false and every
        // later call hands it true.
        new InitConfig().initHash(configHash,type,init);
        init = true;
    }


    
    public void removeVOFromHash(ElementVO vo){
        configHash.remove(vo.getName());
    }
    
    public void reload(String fileName){
        new InitConfig().initXmlFile(configHash,type,fileName,new XMLUtil());
    }
    
    
    public void addVOToHash(ElementVO vo){
        configHash.put(vo.getName(),vo);
        
    }
    
    public ElementVO getVOFromHash(String code){
        return (ElementVO)configHash.get(code);
    }

    
    
    
    public String invoke() throws Exception{
        if (!invokeFirst(configHash)){ return getSuccess();}
        return getReturnMsg();
    }


}
