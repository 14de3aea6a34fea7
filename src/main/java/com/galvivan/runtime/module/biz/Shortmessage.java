/*
 * Stores a short message built from a SHORTMESSAGE element. The to attribute gives the recipient
 * and the element text gives the content, and each passes through replace.replace. A
 * ShortMessageVO holding both is added through ShortMessageDao on the request's default
 * connection.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.application.support.dao.ShortMessageDao;
import com.galvivan.application.support.domain.ShortMessageVO;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Shortmessage extends Base {
    private static HashMap configHash = new HashMap();
    private final static String type = "SHORTMESSAGE";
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
        debug("--------------开始调用SHORTMESSAGE-----------");
        doWithShortMessage();
        return getReturnMsg();
    }
    
   

    private void doWithShortMessage() throws Exception {
        
        String to = currentElementVO.getAttributeValue("to");
        
        // A missing to attribute, an empty resolved recipient or empty resolved content each
        // return quietly, adding no message and writing nothing.
        if (to == null) return;
        to = replace.replace(to);
        if (to.equals("")) return;
        
        
        String content = currentElementVO.getText();
        content = replace.replace(content);
        if (content.equals("")) return;
            
       
        ShortMessageDao dao = new ShortMessageDao();
        dao.setConnection(replace.getReh().getDBC());
        
        ShortMessageVO vo = new ShortMessageVO();
        vo.setTo(to);
        vo.setContent(content);
        
        // Reached only when both the recipient and the content are non-empty after replacement.
        dao.add(vo);
    }



}
