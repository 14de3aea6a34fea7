/*
 * Builds the search form fields for the current LM. Each COLUMN of the current element that passes
 * replace.judge is cloned and its children are filled from the COLUMN template's SUB list. The
 * clone is then tagged with search attributes, rendered through ShowDisplay, and sorted into a
 * quick-search list or an advanced-search list. Both lists go into the ParamHash of
 * replace.getReh(), under keys built from LM. Configuration entries live in a static map shared by
 * all instances and loaded by init(), which the constructor calls, or by reload().
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.biz.common.ShowDisplay;
import com.galvivan.runtime.module.model.ElementVO;
import com.galvivan.runtime.module.model.PageElementVO;

import java.util.ArrayList;
import java.util.HashMap;

public class Divsearch extends Base {
    private static HashMap configHash = new HashMap();

    private static final String type="divsearch";
    private static boolean init=false;
    private ShowDisplay showDisplay=null;
    public Divsearch(){
        // Every construction calls init(). After the first instance has done so, the static flag
        // passed to initHash is already true.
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
        init.initHash(Divsearch.configHash,type,this.init);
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
   * 执行Divsearch
   * 判断该Divsearch是否可以执行-->执行-->把快捷/高级查询字段放到ParamHash当中
     * *******************************
     * @return String
     * @throws Exception
     */
    public String invoke()throws Exception{

        if(!this.invokeFirst(configHash))return getSuccess();//如checkBase成功直接返回
        // ShowDisplay is recreated on every invoke with the current replace, so a previous call's
        // instance is never reused.
        showDisplay=new ShowDisplay( replace );

        String LM=replace.getCurrentLM();

        // This runs before the column loop because getFieldStr below reads Display.instanceHash.
        Display.initInstanceHash(replace);

        try{
            // When reh has no _USERACTION_<LM> entry, each column's VALUE is reset below from
            // reh's value for that column's NAME.
            boolean userAction=this.replace.getReh().exist( "_USERACTION_"+LM );//是否二次进页面
            // The id is set before getAttListStr, so the id (for example Q1_S for LM Q1) is part
            // of the attribute string.
            this.currentElementVO.setAtt("id",LM+"_S");//用于table title 实现fixedTitle的table
            debug( "-----------Divsearch-----------------" );
            String t="<table "+this.currentElementVO.getAttListStr()+"  >\n";
            String titleCss=baseCSS.getDefaultCSS( "searchTitle",this.replace.getReh().getBOSUserStyle() );
            String tr_css=baseCSS.getDefaultCSS( "searchText",this.replace.getReh().getBOSUserStyle() );
            // The SUB children of the template name the child elements every search column should
            // end up with; initColumn rebuilds each column from them.
            ElementVO columnsEV=this.adpLabel.getElementByName( "COLUMN" );
            ArrayList elList=columnsEV.getElementListByName( "SUB" );
            ArrayList searchShortColumnList=new ArrayList();
            ArrayList searchSeniorColumnList=new ArrayList();
            ArrayList columnList=this.currentElementVO.getElementListByName("COLUMN");
            for( int i=0; i<columnList.size(); i++ ){
                ElementVO column=(ElementVO)columnList.get(i);
                if( this.replace.judge(column) ){
                    // Later edits are made on the value returned by cloneElementVO, not on the
                    // element held in the current element's COLUMN list.
                    column=column.cloneElementVO();
                    this.initColumn(elList,column,null);
                    column.setScope(LM);
                    ElementVO attributeObj=column.getElementVOByName("ATTRIBUTE");
                    // For an LM starting with S, the column is hidden on the page and marked
                    // isSearch="S". Otherwise it is marked with the LM itself, so Q1 gives
                    // isSearch="Q1". The indexOf checks skip appending text that is already
                    // present; with LM S2, an existing isSearch="S2" already satisfies the
                    // isSearch="S check.
                    if(LM.startsWith("S")){
                        if( attributeObj.getText().indexOf("pageHidden=\"1\"")==-1){
                            attributeObj.setText( attributeObj.getText()+"  pageHidden=\"1\"  ");
                        }
                        if( attributeObj.getText().indexOf("isSearch=\"S")==-1){
                            attributeObj.setText( attributeObj.getText()+"  isSearch=\"S\"  ");
                        }
                    }else{
                        if(attributeObj.getText().indexOf("isSearch=\""+LM)==-1){
                            attributeObj.setText(attributeObj.getText()+"  isSearch=\""+LM+"\"  ");
                        }
                    }
                    // Any value other than 0 (compared ignoring case), an empty one included,
                    // becomes 1. So only an explicit isSearchShortCut="0" sends the column to the
                    // advanced list.
                    String isSearchShortCut=column.getAttributeValueReplaceNull("isSearchShortCut");
                    if( !isSearchShortCut.equalsIgnoreCase( "0" ) ){
                        isSearchShortCut="1";
                    }
                    if( !userAction ){
                        column.setChildText( "VALUE",this.replace.getReh().get(column.getChildTextRN("NAME")) );//重新setup默认值
                    }
                    String fieldStr=showDisplay.getFieldStr(Display.instanceHash,column,false,false);
                    String displayName=column.getElementTextReplaceNullByName("DISPLAYNAME");
                    // Columns that render to nothing are dropped here, after their VALUE has
                    // already been reset.
                    if(fieldStr==null || fieldStr.trim().equals(""))continue;
                    PageElementVO pageE=new PageElementVO();
                    pageE.setDisplay( displayName );
                    pageE.setElementStr( fieldStr );
                    if(isSearchShortCut.trim().equals("1")){
                        searchShortColumnList.add(pageE);
                    }else{
                        searchSeniorColumnList.add(pageE);
                    }
                }
            }
            // Both lists are stored even when empty; for LM Q1 the keys are Q1_search_short and
            // Q1_search_senior.
            this.replace.getReh().getParamHash().put( LM+"_search_short",searchShortColumnList);
            this.replace.getReh().getParamHash().put(LM+"_search_senior",searchSeniorColumnList);
        }catch( Exception e ){
            // The stack trace is printed and the same exception is rethrown, so callers still see
            // the failure.
            e.printStackTrace();
            throw e;
        }
        return getReturnMsg();
    }
    /**
     * Rebuilds the column's children from the template. For each template SUB with a non-blank
     * name attribute, it takes the first same-named child of the column that passes judge, then
     * runs replace over that child's text and over every attribute value. If no such child exists,
     * it uses a new element holding the template text instead. dbResultVO is handed on to judge
     * and replace; invoke passes null.
     */
    private void initColumn(ArrayList elList,ElementVO column,QueryParam dbResultVO)throws Exception{
        ArrayList judgedList=new ArrayList();
        for( int j=0; j<elList.size(); j++ ){
            ElementVO elementVO=(ElementVO)elList.get(j);
            String elName=elementVO.getAttributeValueReplaceNull("name");
            if( elName.trim().equals("") )continue;
            ArrayList subList=column.getElementListByName(elName);
            boolean flag=true;
            if(subList.size()>0){
                for( int k=0; k<subList.size(); k++ ){
                    ElementVO sub=(ElementVO)subList.get(k);
                    // Only the first child with this name that passes judge is used; the break
                    // below skips the rest.
                    if(!this.replace.judge(sub,dbResultVO))continue;
                    if(sub.getText().startsWith("NUM")){
                         debug( "**************NUM FORMULA:" +sub.getText()+"  new:"+this.replace.replace(sub.getText(),dbResultVO) );
                    }
                    sub.setText(this.replace.replace(sub.getText(),dbResultVO));
                    for( int l=0; l<sub.getAttList().size(); l++ ){
                        Attribute attVO=sub.getAttList().get(l);
                        attVO.setValue(    this.replace.replace( attVO.getValue(),dbResultVO )   );
                    }
                    judgedList.add(sub);
                    flag=false;
                    break;
                }
            }
            // When no child of that name exists or none passed judge, a fresh element with the
            // template's name and default text takes its place.
            if(flag){
                ElementVO sub=new ElementVO();
                sub.setName(elName);
                sub.setText(elementVO.getText());
                judgedList.add(sub);
            }
        }
        // The column's children are replaced by judgedList. Children not named in the template are
        // therefore dropped, and the order follows the template.
        column.setSubList(judgedList);
    }

}
