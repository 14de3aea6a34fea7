/*
 * Holds popselect configuration elements in a static table shared by all instances, loaded when
 * the constructor calls init. init(String code) is the entry point: it picks an element by code
 * and runs invoke on it. invoke itself adds nothing beyond invokeFirst.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Popselect extends Base {
    private static HashMap configHash = new HashMap();
    private final static String type = "popselect";
    private static boolean init = false;

    public Popselect() {
        init();
    }

    public void reload(String fileName){
        new InitConfig().initXmlFile(configHash,type,fileName,new XMLUtil());
    }

    /**
     * A blank or null code and an unknown code each return a message instead of throwing. The code
     * is upper-cased before lookup, so "abc" finds only an element stored under "ABC". Returns the
     * request's return message, not the result of invoke.
     */
    public String init(String code) throws Exception {

        if (code == null || code.trim().equals("")) {
            return "对不起,没有请求代码";
        }
        currentElementVO = (ElementVO)configHash.get(code.toUpperCase());
        if (currentElementVO == null) {
            return "对不起,配置不存在";
        }

        invoke();

        return replace.getReh().getReturnMsg();
    }

    public void init() {
        debug("\n\n\n------开始初始化类:" + getClassName() + "------\n\n\n");
        new InitConfig().initHash(configHash,type,init);
        init = true;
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
    
       
    
    
    
    public String invoke() throws Exception{
        if (!invokeFirst(configHash)){ return getSuccess();}    
       return getReturnMsg();
    }   
    


}
