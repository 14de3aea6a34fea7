/*
 * Prepares the field list of the current LM. It first makes each child's binding attribute
 * consistent and sets its scope. It then registers COLUMN names in the page-wide field lists with
 * a duplicate-name check and resolves a user-chosen sort column to its DBFIELD expression. Finally
 * it publishes the COLUMN list and the className into the ParamHash under keys built from the LM.
 * Entries come from a static map loaded by init(), which the constructor calls, or by reload().
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;

public class Fields extends Base {
    private static HashMap<String,ElementVO> configHash=new HashMap<>();
    private static final String type="FIELDS";
    private static boolean init=false;
    public Fields(){
        this.init();
    }
    /**
     * 初始化配置
     */
    public void init(){
        InitConfig init=new InitConfig();
        init.initHash(
                Fields.configHash,type,this.init );
        this.init=true;
    }
    /**
     * 配置文件目录加载
     * @param filePath String
     */
    public void reload(String filePath){
        InitConfig init=new InitConfig();
        init.initXmlFile(
                configHash,type,filePath,new XMLUtil() );
    }
    /**
     * 删除配置项
     * @param elementVO ElementVO
     */
    public void removeVOFromHash(ElementVO elementVO){
        configHash.remove( elementVO.getName() );
    }
    /**
     *加载中添加配置项
     * @param elementVO ElementVO
     */
    public void addVOToHash(ElementVO elementVO){
        configHash.put( elementVO.getName(),elementVO );
    }
    /**
     * 根据名称获取配置对象
     * @param key String
     * @return ElementVO
     */
    public ElementVO getVOFromHash(String key){
        return
                configHash.get(
                        key );
    }
    /**
     * 执行Fields
     * 把COLUMN列表和className放到ParamHash当中
     * @return String
     * @throws Exception
     */
    public String invoke()throws Exception{
        if(!this.invokeFirst( configHash ))
            return getSuccess();//如checkBase成功直接返回

        String lm=this.replace.getCurrentLM();
        // The loop walks every child of the current element, not only COLUMN ones, and gives each
        // the scope lm.
        for( int i=0 ;
             i <
                     this.
                             currentElementVO.getSubList().size() ;
             i++ ){
            ElementVO column=(ElementVO) this.
                    currentElementVO.
                    getSubList().
                    get(
                            i );
            String biddingCol=column.getAttributeValueReplaceNull(
                    "bindingCol" );//历史遗留问题 程序中为bindingCol
            // Either spelling in the configuration ends up under bindingCol: a blank bindingCol is
            // filled from biddingCol.
            if(biddingCol.trim().equals( "" )){
                column.setAtt(
                        "bindingCol",column.getAttributeValueReplaceNull(
                        "biddingCol" ));//历史遗留问题 程序中为biddingCol
            }
            column.setScope( lm );
        }

        // Once the put at the end of this method has stored lm+"_field", later invokes that use
        // the same ParamHash skip registration. The duplicate-name check therefore runs only the
        // first time for a given lm.
        if( ! this.replace.getReh().getParamHash().containsKey( lm+"_field" ) ){
            addPageField( this.currentElementVO.getElementListByName( "COLUMN" ),lm+"_field" );
        }
        check();
        java.util.List<ElementVO> colList=this.currentElementVO.getElementListByName( "COLUMN" );
        // Example: a userOrderByCol of "amt" matches a COLUMN whose col is " amt " after trimming.
        // That column's DBFIELD text, passed through replace, becomes the user sort, and only the
        // first match counts.
        String userOrderByCol=this.replace.getUserOrderByCol();
        if( !userOrderByCol.equals( "" ) ){
            for( int i=0; i<colList.size(); i++ ){
                ElementVO column=colList.get( i );
                String col=column.getAttributeValueReplaceNull( "col" ).trim();
                if( col.equals( userOrderByCol ) ){
                    this.replace.setUserOrderBy(
                            this.replace.replace( column.getChildTextRN(
                            "DBFIELD" ) ) );
                    break;
                }
            }
        }
        // For lm L1 the keys are L1_field, holding the COLUMN list, and L1_obj, holding className.
        this.replace.getReh().getParamHash().put( lm+"_field",colList );//直接把结果放到ParamHash当中
        this.replace.getReh().getParamHash().put( lm+"_obj",this.currentElementVO.getAttributeValueReplaceNull( "className" ) );//直接把结果放到ParamHash当中
        return getReturnMsg();
    }
    private void check(){
        if( BosConstants.runTimeMode ) return;
        if( this.currentElementVO == null ) return;
    }
    /**
     * 将PageField名称加入页面字段列表，名字重复时报错 提示配置错误
     * @param columnList ArrayList
     * @param type String
     */
    private void addPageField(ArrayList columnList,String type){
        // A null or empty column list is only logged; nothing is registered.
        if( ( columnList == null ) || ( columnList.size() < 1 ) ){
            debug(
                    "addPageField-----------type:" +
                            type +
                            "   field is null" );
            return;
        }

        for( int i=0; i<columnList.size(); i++ ){
            ElementVO column=(ElementVO)columnList.get(i);
            String name=column.getElementTextByName("NAME");
            if(name==null || name.trim().equals(""))continue;
            String isKey=column.getElementTextReplaceNullByName("ISKEY");
            // A name already registered counts as a duplicate only when getDoWith() is empty. In
            // that case it is reported through addToSQLV and error and is not added again; two
            // COLUMNs named id would report the second one. When doWith is non-empty, the name is
            // added a second time.
            if( this.replace.getPageAllFieldNameV().contains(name) && this.replace.getDoWith().equals(""))
            {
                this.replace.addToSQLV("配置文件中"+name+"重复定义！");
                error(
                        type +
                                "   page field:" +
                                name +
                                " 重复,请检查配置" );
            }else{
                // A key field is recorded in both lists: the key list here and the full list just
                // below.
                if(isKey.trim().equals("1")){
                    this.replace.getPageAllKeyFieldNameV().add(name );
                }
                this.debug( "addPageField---------------------------name:"+name );
                this.replace.getPageAllFieldNameV().add(name );
            }
        }
    }


}
