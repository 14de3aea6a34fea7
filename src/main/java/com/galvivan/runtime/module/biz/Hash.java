/*
 * Handles a HASH element. After the invokeFirst check, it gives each STATEMENT child that has no
 * id an id built from the current element's sequence, then runs the child tags through invokeSub.
 * Entries live in a static name-keyed map shared by all instances and filled through InitConfig by
 * init() or reload().
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Hash extends Base {
    private static HashMap configHash = new HashMap();

    private static final String type="HASH";
    private static boolean init=false;
    /**
     * 初始化配置
     */
    public void init(){
        InitConfig init=new InitConfig();
        init.initHash(Hash.configHash,type,this.init);
        this.init=true;
    }
    /**
     * 删除配置项
     * @param elementVO ElementVO
     */
    public void removeVOFromHash(ElementVO elementVO){
        configHash.remove(elementVO.getName());
    }
    /**
     * 配置文件目录加载
     * @param filePath String
     */
    public void reload(String filePath){

        InitConfig init=new InitConfig();
        init.initXmlFile( configHash,type,filePath,new XMLUtil() );
    }
    /**
     *加载中添加配置项
     * @param elementVO ElementVO
     */
    public void addVOToHash(ElementVO elementVO){
        configHash.put(elementVO.getName(),elementVO);
    }
    /**
     * 根据名称获取配置对象
     * @param key String
     * @return ElementVO
     */
    public ElementVO getVOFromHash(String key){
        return (ElementVO)configHash.get(key);
    }
    /**
     * ******************************************
     * 判断该节点是否可以执行-->给无id的STATEMENT设置id-->子Tag执行
     * ******************************************
     * @return String
     * @throws Exception
     */
    public String invoke()throws Exception{
        if(!this.invokeFirst( configHash ))
            return getSuccess();//如checkBase成功直接返回

        // All id-less STATEMENT children of one HASH get the same id; with seq 7, each one becomes
        // HS7. The ids are set before invokeSub, so the child tags already carry them when they
        // run.
        for( int i=0; i<currentElementVO.getSubList().size(); i++ ){
            ElementVO sub=(ElementVO)currentElementVO.getSubList().get(i);
            if(sub.getName().equals("STATEMENT") && sub.getAttributeValueReplaceNull("id").trim().equals("")){
                sub.setId(("HS"+currentElementVO.getSeq()));
            }
        }
        this.invokeSub( this.currentElementVO );
        return getReturnMsg();
    }
}
