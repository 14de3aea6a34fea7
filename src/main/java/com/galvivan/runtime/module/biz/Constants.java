/*
 * Holds entries of type "constants" in a static map keyed by element name and shared by all
 * instances. init() and reload() load the map through InitConfig, the add, remove and get methods
 * maintain it, and invoke() does nothing beyond the inherited invokeFirst check.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Constants extends Base {
    private static HashMap configHash = new HashMap();

    private static final String type="constants";
    private static boolean init=false;
    /**
     * 初始化配置
     */
    public void init(){
        InitConfig init=new InitConfig();
        init.initHash(Constants.configHash,type,this.init);
        this.init=true;
    }
    /**
     * 刷新配置
     */
    public void reload(String filePath){

        InitConfig init=new InitConfig();
        init.initXmlFile( configHash,type,filePath,new XMLUtil() );
    }
    public void removeVOFromHash(ElementVO elementVO){
        configHash.remove(elementVO.getName());
    }
    public void addVOToHash(ElementVO elementVO){
        // put replaces any entry already stored under the same name. getVOFromHash returns null
        // for a name that was never added or has been removed.
        configHash.put(elementVO.getName(),elementVO);
    }
    public ElementVO getVOFromHash(String key){
        return (ElementVO)configHash.get(key);
    }
    public String invoke()throws Exception{
        if(!this.invokeFirst(Constants.configHash))return getSuccess();//如checkBase成功直接返回
        return getReturnMsg();
    }
}
