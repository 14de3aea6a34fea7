/*
 * Handles a forward element. invoke() runs the invokeFirst check and then reDirect(), which reads
 * the target path from the element text and ends the transaction and connection held by reh. It
 * then forwards the servlet request to that path, unless the action method is ajax. Entries are
 * kept in a static name-keyed map loaded by init(), which the constructor calls, or by reload().
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Forward extends Base {
    private static HashMap configHash = new HashMap();

    private static final String type="forward";
    private static boolean init=false;
    public Forward(){
        this.init();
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
     * 模块初始化
     */
    public void init(){
        InitConfig init=new InitConfig();
        init.initHash(Forward.configHash,type,this.init);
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
     * *****************************
     * 执行forward
     * 判断该forward是否可以执行-->执行
     * <forward></forward>
     * *******************************
     * @return String
     * @throws Exception
     */
    public String invoke()throws Exception{
        if(!this.invokeFirst(configHash))return getSuccess();//如checkBase成功直接返回
        debug("--------------开始处理forward-----------------");
        this.reDirect();
        return getReturnMsg();
    }


    public void reDirect()throws Exception{
        String reDir=currentElementVO.getText();
        if(reDir==null)reDir="";
        // An empty target records a message with the element's location, then returns before the
        // transaction is ended or the connection closed.
        if(reDir.trim().equals("")){
            String url=super.getSingleElementUrlInfo( "forward" );
            this.replace.addToSQLV("FORWARD不能为空"+url,false);
            return;
        }
        // This happens before the ajax check, so the connection is closed for ajax requests too,
        // even though no forward follows.
        this.replace.getReh().getDBC().endTran();
        this.replace.getReh().getDBC().closeConn();
        String tmp=this.replace.getActionMethod();
        Debug.println( "FORWARD("+tmp+")="+reDir );
        if(tmp.equals("ajax")){
            this.replace.addToSQLV("对不起,AJAX方式不支持FORWARD");
        }else{
            // getRequestDispatcher treats a path starting with a slash as relative to the context
            // root, so a slash is added and a leading CONTEXT_PATH is cut off. Example: with
            // CONTEXT_PATH /app, app/list.jsp becomes /app/list.jsp and then /list.jsp.
            if(!reDir.startsWith("/")){
                reDir="/"+reDir;
            }
            if(reDir.startsWith(BosConstants.CONTEXT_PATH)){
                reDir=reDir.substring(BosConstants.CONTEXT_PATH.length(),reDir.length());
            }
            Debug.println( "*******************url="+reDir+"**************");
            this.replace.getReh().getReq().getRequestDispatcher(reDir).forward(this.replace.getReh().getReq(),this.replace.getReh().getRes());
        }
    }
}
