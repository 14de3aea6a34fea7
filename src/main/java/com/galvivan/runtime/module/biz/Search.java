/*
 * Sets up a search for the current module list from a search configuration element, then runs the
 * element's children through invokeSub. Before that, it writes a submit-type flag and a search
 * marker into the request's parameter table under keys suffixed with the current module list. It
 * also retypes the DISPLAY and TITLE children.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Search extends Base {
    private static HashMap configHash = new HashMap();
    private final static String type = "search";
    private static boolean init = false;
    

    public Search() {
        init();
    }

    public void reload(String fileName){
        new InitConfig().initXmlFile(configHash,type,fileName,new XMLUtil());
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
    


    
    
    
    public String invoke() throws Exception {
        if (!invokeFirst(configHash)) {
            return getSuccess();
        }




        String searchType = currentElementVO.getAttributeValueReplaceNull("pageActionSubmit").trim();

        debug("--------------开始处理SEARCH------------searchType1=" + searchType + "---------------------");
        // post in any letter case becomes "1"; get, an empty value or anything else becomes "0".
        if (searchType.equalsIgnoreCase("post")) {
            searchType = "1";
        }
        else {
            searchType = "0";
        }
        debug("--------------开始处理SEARCH------------searchType2=" + searchType + "---------------------");
        //存在SEARCHTYPE_形式，即在标识后面加上模块列表

        replace.getReh().getParamHash().put("SEARCHTYPE_" + replace.getCurrentLM(),searchType);

        debug("--------------开始处理SEARCH---------------------------------");

        // Retyping and the ISSEARCH_ marker both happen before invokeSub, so the children it walks
        // already carry the search types.
        setSubVOTypeByName("DISPLAY","searchDisplay");
        setSubVOTypeByName("TITLE","searchTitle");

        replace.getReh().getParamHash().put("ISSEARCH_" + replace.getCurrentLM(),"1");
        invokeSub(currentElementVO);

        return getReturnMsg();
    }


}
