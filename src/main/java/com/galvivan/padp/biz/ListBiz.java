/*
 * Edits an in-memory element tree that describes a list page, adding or updating the ACTION
 * elements and per-row link columns for multi-row delete, single-row delete, edit, detail, add
 * row, delete row and add. Each editing method first resolves the current element from a sequence
 * through initCurrentVO. It then looks for an existing ACTION or COLUMN carrying the same action
 * marker and creates one with a fresh sequence only when none is found. Attributes are filled from
 * the ACTION template held by adpLabel, new nodes are registered with add against fileName, and
 * save runs in a finally block. Delete actions get child elements that are either a soft-delete
 * STATEMENT or a PAGEBEAN/INPUTBEAN/SETBEAN chain, chosen by whether the current element has a
 * STATEMENT child or PAGEBEAN children. The single-row builders share doWithListDisplayForSingle,
 * which marks the DISPLAY header and row with a pageAction cell and records each column code on
 * it.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.biz.common.Tools;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Has no instance fields of its own; it works on currentElementVO, adpLabel, baseCSS, replace and
 * fileName inherited from BaseBiz, plus the two static helpers.
 */
public class ListBiz extends BaseBiz
{
    /**
     * One instance shared by every ListBiz; setDelAction uses it to read the table name from the
     * list SQL and to reduce the identity column to a bare field name for the MAKEUP text.
     */
    private static SqlUtil sqlUtil = new SqlUtil();
    /**
     * Shared table metadata lookups: identity field, key list and field existence, used for link
     * ids and for building delete logic.
     */
    private static Dbtable dbTable = new Dbtable();
    public ListBiz()
    {
        super();
    }
    /**
     * fileName passed here is the file that every add call below registers new elements against.
     */
    public ListBiz(String type,String fileName)
    {
        super(type,fileName);
    }
    /**
     * Creates or updates the multi-row delete ACTION under the current element, using javascript
     * as its onClick script.
     */
    public void moreLineDel(String currentSeq,String javascript)
    {
        // An unknown sequence returns before the try block, so nothing is saved.
        if(!this.initCurrentVO(currentSeq)) return;
        try
        {
            // Reusing the existing delete ACTION makes repeated calls update it in place instead
            // of adding a second one.
            ElementVO action = this.getOldAction(currentElementVO,"delete");
            boolean isNew = action == null;
            if(action == null)
            {
                action = new ElementVO();
                action.setName("ACTION");
                action.setParentSeq(currentElementVO.getSeq());
                action.setSeq(XMLUtil.newSeq());

            }
            // flag true selects the multi-row form: onClick gets the script, action is "delete",
            // actionType is "url", and key values are read as arrays through fun.getRehArr.
            boolean delOk = this.setDelAction(action,javascript,true);
            // When the delete logic cannot be built, any earlier delete action is also removed,
            // leaving no half-configured delete; save still runs from finally.
            if(!delOk) {this.deleteOldAction(currentElementVO,"delete");return;}
            // Only a new action is attached and registered; a reused one is already in the
            // sublist.
            if(isNew) currentElementVO.getSubList().add(action);
            if(isNew) this.add(action,fileName);
            // Run after the child list has changed, as in the other action builders.
            Tools tool = new Tools();
            tool.autoAdjustLmOrder(currentElementVO);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            this.save();
        }
    }
    /**
     * Builds the single-row delete: a deleteOne ACTION plus a link COLUMN in FIELDS with col 201
     * that fires it for each row.
     */
    public void singleDel(String currentSeq,String javascript)
    {

        if(!this.initCurrentVO(currentSeq)) return;
        try
        {
            ElementVO action = this.getOldAction(currentElementVO,"deleteOne");
            boolean isNew = action == null;
            if(action == null)
            {
                action = new ElementVO();
                action.setName("ACTION");
                action.setParentSeq(currentElementVO.getSeq());
                action.setSeq(XMLUtil.newSeq());
            }
            // flag false leaves onClick off the ACTION, sets action "deleteOne" and an empty
            // actionType, and reads keys through fun.getReh(SELECTEDID); the per-row link column
            // carries the click script instead.
            boolean delOk = this.setDelAction(action,javascript,false);
            if(!delOk) {this.deleteOldAction(currentElementVO,"deleteOne");return;}
            if(isNew) this.add(action,fileName);
            if(isNew) (currentElementVO.getSubList()).add(action);
            //前个ACTION都无法建立,后面的才有意义,只有参数可用
            ElementVO fields = currentElementVO.getElementVOByName("FIELDS");
            ElementVO delField = null;
            ArrayList fieldList = fields.getElementListByName("COLUMN");
            // Takes the first COLUMN marked pageAction="deleteOne"; any later ones with the same
            // marker are left alone.
            for(int i = 0; i < fieldList.size(); i++)
            {
                ElementVO sub = (ElementVO)fieldList.get(i);
                String pageAction = sub.getAttributeValueReplaceNull("pageAction");
                if(pageAction.equals("deleteOne"))
                {
                    delField = sub;
                    break;
                }
            }
            //建立新删除字段
            String css = this.baseCSS.getDefaultCSS("listDel",replace.getReh().getBOSUserStyle());
            if(delField == null)
            {
                delField = new ElementVO();
                delField.setName("COLUMN");
                delField.setSeq(XMLUtil.newSeq());
                delField.setParentSeq(fields.getSeq());
                delField.setAtt("pageAction","deleteOne");
                fields.getSubList().add(delField);
                // The NAME, DISPLAYNAME and VALUE lookups below call setText directly, so
                // initAllSub must have created those children.
                this.adpLabel.initAllSub(delField,true);
                delField.getElementVOByName("NAME").setText("deleteAction");
                delField.getElementVOByName("DISPLAYNAME").setText("单行删除");
                if(css.trim().equals("")) delField.getElementVOByName("VALUE").setText("删除");
                // col and bindingCol are set only when the column is first created; an existing
                // column keeps whatever values it has.
                delField.setAtt("col","201");
                delField.setAtt("bindingCol","201");
            }
            else
            {
                this.adpLabel.initAllSub(delField,false);
            }
            // Registered on every call, for both new and reused columns.
            this.add(delField,fileName);
            // DBTYPE and DISPLAYTYPE are rewritten each call, overriding any earlier values.
            delField.getElementVOByName("DBTYPE").setText("C");//设置字段类型
            delField.getElementVOByName("DISPLAYTYPE").setText("A");
            // Style marker for the ATTRIBUTE text: the literal "url" when no default style exists,
            // otherwise the style name listDel.
            String javascriptNew = "";
            if(css.trim().equals(""))
            {
                javascriptNew = " fun.getCSS(url) ";
            }
            else
            {
                javascriptNew = " fun.getCSS(listDel) ";
            }
            // With no STATEMENT and at least one PAGEBEAN, the row id comes from the display
            // bean's table identity; in every other case it is fun.getRow(0).
            ElementVO statementVO = currentElementVO.getElementVOByName("STATEMENT");
            List<ElementVO> pageBeanList = this.currentElementVO.getChildren("PAGEBEAN");
            if(statementVO == null &&pageBeanList.size()>0)
            {
            	String tableName = "";
            	String hashKey="";
            	// The first PAGEBEAN with isDisplayBean "1" supplies the hash key and main table;
            	// if none has it, both stay empty.
            	for(int i=0;i<pageBeanList.size();i++)
            	{
            		ElementVO pageBean = pageBeanList.get(i);
            		String isDisplayBean = pageBean.getAttributeValueReplaceNull("isDisplayBean");
            		if(isDisplayBean.trim().equals("1"))
            		{
            			hashKey = pageBean.getAttributeValueReplaceNull("key");
            			tableName = pageBean.getAttributeValueReplaceNull("tableName");//主表
            			tableName = tableName.trim();
            			break;
            		}
            	}
            	// Example: hash key H1 and identity field ID give idValue fun.getList(H1).get(ID),
            	// and each fun.getRow(0) in the script is rewritten to that same expression.
            	StatementFieldVO field = this.dbTable.getIdentiyField(tableName);
            	if(field!=null)
            	{
            		javascript = MyString.replace(javascript,"fun.getRow(0)", "fun.getList("+hashKey+").get("+field.getName()+")");
                	delField.getElementVOByName("ATTRIBUTE").setText("idValue=\"fun.getList("+hashKey+").get("+field.getName()+")\" "+
                            		 javascriptNew+
                            		 " action=\"deleteOne\" onClick=\"javascript:"+javascript+"\" href=\"#\" ");
            	}
            	else
            	{
            		delField.getElementVOByName("ATTRIBUTE").setText("idValue=\"error!\" "+
                    		 javascriptNew+
                    		 " action=\"deleteOne\" onClick=\"javascript:"+javascript+"\" href=\"#\" ");
            		
            	}
            }
            else
            {
            	delField.getElementVOByName("ATTRIBUTE").setText("idValue=\"fun.getRow(0)\" "+
                                javascriptNew+
                                " action=\"deleteOne\" onClick=\"javascript:"+javascript+"\" href=\"#\" ");
            	
            }
            // Adds the action header cell if missing and records code 201 on the row's action
            // cell.
            this.doWithListDisplayForSingle("201");
            Tools tool = new Tools();
            tool.autoAdjustLmOrder(currentElementVO);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            this.save();
        }
    }
    /**
     * Builds the single-row edit link COLUMN (col 202, bound to 201) that opens the detail page;
     * no ACTION element is created.
     */
    public void singleDetail(String currentSeq,String javascript)
    {
        if(!this.initCurrentVO(currentSeq)) return;
        try
        {
            ElementVO fields = currentElementVO.getElementVOByName("FIELDS");
            // Despite its name, this variable holds the edit column here.
            ElementVO delField = null;
            ArrayList fieldList = fields.getElementListByName("COLUMN");
            for(int i = 0; i < fieldList.size(); i++)
            {
                ElementVO sub = (ElementVO)fieldList.get(i);
                String pageAction = sub.getAttributeValueReplaceNull("pageAction");
                if(pageAction.equals("edit"))
                {
                    delField = sub;
                    break;
                }
            }
            String css = this.baseCSS.getDefaultCSS("listEdit",replace.getReh().getBOSUserStyle());
            if(delField == null)
            {
                delField = new ElementVO();
                delField.setName("COLUMN");
                delField.setSeq(XMLUtil.newSeq());
                delField.setParentSeq(fields.getSeq());
                delField.setAtt("pageAction","edit");
                fields.getSubList().add(delField);
                this.adpLabel.initAllSub(delField,true);
                delField.getElementVOByName("NAME").setText("editAction");
                delField.getElementVOByName("DISPLAYNAME").setText("单行编辑");
                if(css.trim().equals("")) delField.getElementVOByName("VALUE").setText("编辑");
            }
            else
            {
                this.adpLabel.initAllSub(delField,false);
            }
            // Unlike singleDel, col and bindingCol are rewritten on every call, so a reused column
            // is reset to 202 and 201.
            delField.setAtt("col","202");
            delField.setAtt("bindingCol","201");
            this.add(delField,fileName);
            // Detail page name from the parent: ORDER_LIST becomes ORDER_DETAIL by replacement,
            // while a parent named ORDER becomes ORDER_DETAIL by appending.
            ElementVO parent = this.getParentVO();
            String url = parent.getName() + "_DETAIL";
            if(parent.getName().endsWith("_LIST"))
                url = MyString.replace(parent.getName(),"_LIST","_DETAIL");
            String javascriptNew = "";
            if(css.trim().equals(""))
            {
                javascriptNew = " fun.getCSS(url) ";
            }
            else
            {
                javascriptNew = " fun.getCSS(listEdit) ";
            }
            delField.getElementVOByName("DBTYPE").setText("C");//设置字段类型
            delField.getElementVOByName("DISPLAYTYPE").setText("A");
            // Placeholders in the incoming script: fID becomes the current element's identity
            // field name and XXX the detail page name, before the fun.getRow(0) rewrite below.
            javascript = MyString.replace(javascript,"fID",this.getIdentityFieldName(currentElementVO));
            javascript = MyString.replace(javascript,"XXX",url);
            ElementVO statementVO = currentElementVO.getElementVOByName("STATEMENT");
            List<ElementVO> pageBeanList = this.currentElementVO.getChildren("PAGEBEAN");
            // Same id selection as in singleDel: display bean identity when there is no STATEMENT
            // and PAGEBEANs exist, otherwise fun.getRow(0).
            if(statementVO == null &&pageBeanList.size()>0)
            {
            	String tableName = "";
            	String hashKey="";
            	for(int i=0;i<pageBeanList.size();i++)
            	{
            		ElementVO pageBean = pageBeanList.get(i);
            		String isDisplayBean = pageBean.getAttributeValueReplaceNull("isDisplayBean");
            		if(isDisplayBean.trim().equals("1"))
            		{
            			hashKey = pageBean.getAttributeValueReplaceNull("key");
            			tableName = pageBean.getAttributeValueReplaceNull("tableName");//主表
            			tableName = tableName.trim();
            			break;
            		}
            	}
            	StatementFieldVO field = this.dbTable.getIdentiyField(tableName);
            	if(field!=null)
            	{
            		javascript = MyString.replace(javascript,"fun.getRow(0)", "fun.getList("+hashKey+").get("+field.getName()+")");
                	delField.getElementVOByName("ATTRIBUTE").setText(" idValue=\"fun.getList("+hashKey+").get("+field.getName()+")\" "+
                            		 javascriptNew+
                            		 " action=\"edit\" onClick=\"javascript:"+javascript+"\" href=\"#\" ");
            	}
            	else
            	{
            		// No identity field: a fixed marker is used as idValue and the script keeps
            		// the fun.getRow(0) text.
            		delField.getElementVOByName("ATTRIBUTE").setText(" idValue=\"!error\" "+
                    		 javascriptNew+
                    		 " action=\"edit\" onClick=\"javascript:"+javascript+"\" href=\"#\" ");
            		
            	}
            }
            else
            {
            	delField.getElementVOByName("ATTRIBUTE").setText(" idValue=\"fun.getRow(0)\" "+
                    javascriptNew+
                    " action=\"edit\" onClick=\"javascript:"+javascript+"\" href=\"#\" ");
            }
            // Records code 202 on the row's action cell.
            this.doWithListDisplayForSingle("202");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            this.save();
        }
    }
    /**
     * Same flow as singleDetail, but with the info marker, col 203 and the listInfo style.
     */
    public void singleInfo(String currentSeq,String javascript)
    {
        if(!this.initCurrentVO(currentSeq)) return;
        try
        {
            ElementVO fields = currentElementVO.getElementVOByName("FIELDS");
            ElementVO delField = null;
            ArrayList fieldList = fields.getElementListByName("COLUMN");
            for(int i = 0; i < fieldList.size(); i++)
            {
                ElementVO sub = (ElementVO)fieldList.get(i);
                String pageAction = sub.getAttributeValueReplaceNull("pageAction");
                if(pageAction.equals("info"))
                {
                    delField = sub;
                    break;
                }
            }
            String css = this.baseCSS.getDefaultCSS("listInfo",replace.getReh().getBOSUserStyle());
            // Here the new column is attached to FIELDS after its children are initialised; the
            // other builders attach it first.
            if(delField == null)
            {
                delField = new ElementVO();
                delField.setName("COLUMN");
                delField.setSeq(XMLUtil.newSeq());
                delField.setParentSeq(fields.getSeq());
                delField.setAtt("pageAction","info");
                this.adpLabel.initAllSub(delField,true);
                delField.getElementVOByName("NAME").setText("infoAction");
                delField.getElementVOByName("DISPLAYNAME").setText("单行详情");
                if(css.trim().equals("")) delField.getElementVOByName("VALUE").setText("详情");
                fields.getSubList().add(delField);
            }
            else
            {
                this.adpLabel.initAllSub(delField,false);
            }
            // Reset on every call, as in singleDetail.
            delField.setAtt("col","203");
            delField.setAtt("bindingCol","201");
            this.add(delField,fileName);
            ElementVO parent = this.getParentVO();
            String url = parent.getName() + "_DETAIL";
            if(parent.getName().endsWith("_LIST"))
                url = MyString.replace(parent.getName(),"_LIST","_DETAIL");
            String javascriptNew = "";
            if(css.trim().equals(""))
            {
                javascriptNew = " fun.getCSS(url) ";
            }
            else
            {
                javascriptNew = " fun.getCSS(listInfo) ";
            }
            delField.getElementVOByName("DBTYPE").setText("C");//设置字段类型
            delField.getElementVOByName("DISPLAYTYPE").setText("A");
            // The same fID and XXX substitution as singleDetail, so both links open the same
            // detail page name.
            javascript = MyString.replace(javascript,"fID",this.getIdentityFieldName(currentElementVO));
            javascript = MyString.replace(javascript,"XXX",url);
            ElementVO statementVO = currentElementVO.getElementVOByName("STATEMENT");
            List<ElementVO> pageBeanList = this.currentElementVO.getChildren("PAGEBEAN");
            if(statementVO == null &&pageBeanList.size()>0)
            {
            	String tableName = "";
            	String hashKey="";
            	for(int i=0;i<pageBeanList.size();i++)
            	{
            		ElementVO pageBean = pageBeanList.get(i);
            		String isDisplayBean = pageBean.getAttributeValueReplaceNull("isDisplayBean");
            		if(isDisplayBean.trim().equals("1"))
            		{
            			hashKey = pageBean.getAttributeValueReplaceNull("key");
            			tableName = pageBean.getAttributeValueReplaceNull("tableName");//主表
            			tableName = tableName.trim();
            			break;
            		}
            	}
            	StatementFieldVO field = this.dbTable.getIdentiyField(tableName);
            	// Example: key H2 and identity field CODE give idValue fun.getList(H2).get(CODE).
            	if(field!=null)
            	{
            		javascript = MyString.replace(javascript,"fun.getRow(0)", "fun.getList("+hashKey+").get("+field.getName()+")");
                	delField.getElementVOByName("ATTRIBUTE").setText(" idValue=\"fun.getList("+hashKey+").get("+field.getName()+")\" "+
                            		 javascriptNew+
                            		 "  action=\"info\" onClick=\"javascript:"+javascript+"\"  href=\"#\"  ");
            	}
            	else
            	{
            		delField.getElementVOByName("ATTRIBUTE").setText(" idValue=\"!error\" "+
                    		 javascriptNew+
                    		 "  action=\"info\" onClick=\"javascript:"+javascript+"\"  href=\"#\"  ");
            		
            	}
            }
            else
            {
            	delField.getElementVOByName("ATTRIBUTE").setText(" idValue=\"fun.getRow(0)\" "+
                    javascriptNew+
                    "  action=\"info\" onClick=\"javascript:"+javascript+"\"  href=\"#\"  ");
            }
            // Records code 203 on the row's action cell.
            this.doWithListDisplayForSingle("203");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            this.save();
        }
    }
    /**
     * Creates or updates the lineAdd ACTION, copying its attributes from the adpLabel ACTION
     * template.
     */
    public void dynLineAdd(String currentSeq,String javascript)
    {
        if(!this.initCurrentVO(currentSeq)) return;
        try
        {
            ElementVO adpAction = this.adpLabel.getElementByName("ACTION");
            // Returning inside the try still triggers the finally block, so save runs even when
            // there is no template.
            if(adpAction == null) return;
            String parentName = currentElementVO.getName();
            ElementVO action = this.getOldAction(currentElementVO,"lineAdd");
            // Nothing later in this method rejects the action, so a new one is attached and
            // registered straight away.
            if(action == null)
            {
                action = new ElementVO();
                action.setName("ACTION");
                action.setParentSeq(currentElementVO.getSeq());
                action.setSeq(XMLUtil.newSeq());
                currentElementVO.getSubList().add(action);
                this.add(action,fileName);
            }
            // Each template ATT names one attribute; an ATT with a non-empty parent list is
            // applied only when that list holds the current element's name.
            ArrayList attList = adpAction.getElementListByName("ATT");
            for(int i = 0; i < attList.size(); i++)
            {
                ElementVO att = (ElementVO)attList.get(i);
                String name = att.getAttributeValueReplaceNull("name");
                Vector pv = this.getParentV(att);
                if(pv.size() > 0)
                {
                    // An empty parent list means the ATT applies to every element.
                    if(!pv.contains(parentName)) continue;
                }
                // href carries the script behind a javascript: prefix; value, action and
                // actionType get fixed values and every other attribute takes the template text.
                if(name.equals("href"))
                    action.setAtt(name,"javascript:"+javascript);
                else if(name.equals("value"))
                    action.setAtt(name,"增加行");
                else if(name.equals("action"))
                    action.setAtt(name,"lineAdd");
                else if(name.equals("actionType"))
                    action.setAtt(name,"url");
                else
                    action.setAtt(name,att.getText());
            }
            Tools tool = new Tools();
            tool.autoAdjustLmOrder(currentElementVO);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            this.save();
        }
    }
    /**
     * Mirror of dynLineAdd for the lineDel ACTION, with its own label and action value.
     */
    public void dynLineDel(String currentSeq,String javascript)
    {
        if(!this.initCurrentVO(currentSeq)) return;
        try
        {
            ElementVO adpAction = this.adpLabel.getElementByName("ACTION");
            // As in dynLineAdd, the early return still saves through finally.
            if(adpAction == null) return;
            String parentName = currentElementVO.getName();
            ElementVO action = this.getOldAction(currentElementVO,"lineDel");
            if(action == null)
            {
                action = new ElementVO();
                action.setName("ACTION");
                action.setParentSeq(currentElementVO.getSeq());
                action.setSeq(XMLUtil.newSeq());
                currentElementVO.getSubList().add(action);
                this.add(action,fileName);
            }
            ArrayList attList = adpAction.getElementListByName("ATT");
            for(int i = 0; i < attList.size(); i++)
            {
                ElementVO att = (ElementVO)attList.get(i);
                String name = att.getAttributeValueReplaceNull("name");
                Vector pv = this.getParentV(att);
                // Same parent filter as dynLineAdd: an ATT with a parent list is skipped unless it
                // names the current element.
                if(pv.size() > 0)
                {
                    if(!pv.contains(parentName)) continue;
                }
                if(name.equals("href"))
                    action.setAtt(name,"javascript:"+javascript);
                else if(name.equals("value"))
                    action.setAtt(name,"删除行");
                else if(name.equals("action"))
                    action.setAtt(name,"lineDel");
                else if(name.equals("actionType"))
                    action.setAtt(name,"url");
                else
                    action.setAtt(name,att.getText());
            }
            Tools tool = new Tools();
            tool.autoAdjustLmOrder(currentElementVO);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            this.save();
        }
    }
    /**
     * Creates or updates the showAdd ACTION that opens the detail page to add a record.
     */
    public void showAdd(String currentSeq,String javascript)
    {
        if(!this.initCurrentVO(currentSeq)) return;
        try
        {
            // The detail page name is derived before the template check because the script
            // substitution below needs it.
            ElementVO parent = this.getParentVO();
            String url = parent.getName() + "_DETAIL";
            if(parent.getName().endsWith("_LIST"))
                url = MyString.replace(parent.getName(),"_LIST","_DETAIL");
            ElementVO adpAction = this.adpLabel.getElementByName("ACTION");
            if(adpAction == null) return;
            String parentName = currentElementVO.getName();
            ElementVO action = this.getOldAction(currentElementVO,"showAdd");
            boolean isNew = action == null;
            if(action == null)
            {
                action = new ElementVO();
                action.setName("ACTION");
                action.setParentSeq(currentElementVO.getSeq());
                action.setSeq(XMLUtil.newSeq());
            }
            if(action == null) return;
            if(isNew) currentElementVO.getSubList().add(action);
            if(isNew) this.add(action,fileName);
            // fID and XXX are replaced the same way as in singleDetail.
            javascript = MyString.replace(javascript,"fID",this.getIdentityFieldName(currentElementVO));
            javascript = MyString.replace(javascript,"XXX",url);
            ArrayList attList = adpAction.getElementListByName("ATT");
            for(int i = 0; i < attList.size(); i++)
            {
                ElementVO att = (ElementVO)attList.get(i);
                String name = att.getAttributeValueReplaceNull("name");
                Vector pv = this.getParentV(att);
                if(pv.size() > 0)
                {
                    if(!pv.contains(parentName)) continue;
                }
                // Here the script goes to onClick and href is set to "#"; refreshOpener and
                // closeWindow are forced to "false".
                if(name.equals("onClick"))
                    action.setAtt(name,"javascript:"+javascript);
                else if(name.equals("href"))
                    action.setAtt(name,"#");
                else if(name.equals("value"))
                    action.setAtt(name,"新增");
                else if(name.equals("action"))
                    action.setAtt(name,"showAdd");
                else if(name.equals("actionType"))
                    action.setAtt(name,"url");
                else if(name.equals("refreshOpener"))
                    action.setAtt(name,"false");
                else if(name.equals("closeWindow"))
                    action.setAtt(name,"false");
                else
                    action.setAtt(name,att.getText());
            }
            Tools tool = new Tools();
            tool.autoAdjustLmOrder(currentElementVO);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            this.save();
        }
    }
    /**
     * No try/finally here; any saving is left to setCloseAction.
     */
    public void closeAction(String currentSeq,String javascript)
    {
        if(!this.initCurrentVO(currentSeq)) return;
        this.setCloseAction(javascript);
    }
    /**
     * Same pattern as closeAction, handing the script to setBackAction.
     */
    public void backAction(String currentSeq,String javascript)
    {
        if(!this.initCurrentVO(currentSeq)) return;
        this.setBackAction(javascript);
    }
    /**
     * Fills action's attributes from the template and rebuilds its children as the delete logic;
     * returns false when a needed piece (template, table, keys, SQL or identity) is missing.
     */
    private boolean setDelAction(ElementVO action,String javascript,boolean flag)throws Exception
    {  //是否可以执行多行删除
        debug(this.getClass().getName() + "  setDelAction  flag=" + flag + " ");
        ElementVO adpAction = this.adpLabel.getElementByName("ACTION");
        // Without a template nothing is set on the action and false is returned.
        if(adpAction == null) {action = null;return false;}
        ArrayList attList = adpAction.getElementListByName("ATT");
        for(int i = 0; i < attList.size(); i++)
        {
            ElementVO att = (ElementVO)attList.get(i);
            String name = att.getAttributeValueReplaceNull("name");
            Vector pv = this.getParentV(att);
            if(pv.size() > 0)
            {
                // Same parent filter as the other builders, matched against the current element's
                // name.
                if(!pv.contains(currentElementVO.getName())) continue;
            }
            // onClick is written only in the multi-row form; the single-row form takes its click
            // from the link column.
            if(name.equals("onClick"))
            {
                if(flag)action.setAtt(name,"javascript:"+javascript);
            }
            else if(name.equals("href"))
                action.setAtt(name,"#");
            else if(name.equals("value"))
                action.setAtt(name,"删除");
            else if(name.equals("action"))
                if(flag)action.setAtt(name,"delete");
                else action.setAtt(name,"deleteOne");
            else if(name.equals("actionType"))
                if(flag)action.setAtt(name,"url");
                else action.setAtt(name,"");
            else if(name.equals("confirmMsg"))
                action.setAtt(name,"您确定要删除记录吗?");
            else if(name.equals("refreshOpener"))
                action.setAtt(name,"false");
            else if(name.equals("closeWindow"))
                action.setAtt(name,"false");
            else
                action.setAtt(name,att.getText());
        }
        // Old children are cleared so a repeated call replaces the previous delete logic instead
        // of stacking a second one.
        action.clearSubList();
        ElementVO statementVO = currentElementVO.getElementVOByName("STATEMENT");
        List<ElementVO> pageBeanList = this.currentElementVO.getChildren("PAGEBEAN");
        // PAGEBEAN model: chosen only when there is no STATEMENT and at least one PAGEBEAN;
        // everything else goes to the SQL branch.
        if(statementVO == null && pageBeanList.size()>0)
        {
        	String tableName = this.getTableNameByPageBean(pageBeanList);
        	// No display bean or a blank tableName: a message is queued and the build stops.
        	if(tableName.equals(""))
        	{
        		this.replace.addToSQLV("PAGEBEAN tableName is null");
        		action = null;
                return false;
        	}
        	List<StatementFieldVO> keyList = this.dbTable.getKeyList(tableName);
        	// A table with no keys cannot be deleted by key, so a message is queued and false
        	// returned.
        	if(keyList.size()<1)
        	{
        		this.replace.addToSQLV("TABLE:"+tableName+" 无配置文件或没有设置主键");
        		action = null;
                return false;
        	}
        	// Builds a PAGEBEAN, INPUTBEAN, SETBEAN chain; each node gets a fresh sequence, its
        	// container's sequence as parent, and is registered with add.
        	ElementVO pageBean = new ElementVO("PAGEBEAN");
        	this.adpLabel.initAllAtt(pageBean,false,action.getName());
        	pageBean.setParentSeq(action.getSeq());
        	pageBean.setSeq(XMLUtil.newSeq());
        	action.getSubList().add(pageBean);
        	this.add(pageBean,fileName);
        	// The bean is marked as a non-display bean and points at the STD_DELVALID map for the
        	// main table.
        	pageBean.setAtt("key","HASH_DEFAULT_OBJ_KEY");
        	pageBean.setAtt("tableName",tableName);
        	pageBean.setAtt("sqlMapID","STD_DELVALID");
        	pageBean.setAtt("isDisplayBean","0");
        	pageBean.setAtt("beanType","0");
        	ElementVO inputBean = new ElementVO("INPUTBEAN");
        	this.adpLabel.initAllAtt(inputBean,false,pageBean.getName());
        	inputBean.setParentSeq(pageBean.getSeq());
        	inputBean.setSeq(XMLUtil.newSeq());
        	pageBean.getSubList().add(inputBean);
        	this.add(inputBean,fileName);
        	// One SETBEAN per key: keys ID and VER give two SETBEANs with javaName ID and VER,
        	// valued fun.getRehArr(ID) and fun.getRehArr(VER) for multi-row, or both
        	// fun.getReh(SELECTEDID) for single-row.
        	for(int i=0;i<keyList.size();i++)
        	{
        		StatementFieldVO field = keyList.get(i);
        		ElementVO setBean = new ElementVO("SETBEAN");
        		this.adpLabel.initAllAtt(setBean,false,inputBean.getName());
        		setBean.setParentSeq(inputBean.getSeq());
        		setBean.setSeq(XMLUtil.newSeq());
        		inputBean.getSubList().add(setBean);
        		this.add(setBean,fileName);
        		// Removed after initAllAtt so the SETBEAN has no sqlOperator attribute.
        		setBean.removeAttribute("sqlOperator");
        		setBean.setAtt("javaName",field.getName());
        		if(flag)
        			setBean.setAtt("value","fun.getRehArr("+field.getName()+")");
        		else
        			setBean.setAtt("value","fun.getReh(SELECTEDID)");
        	}
        }
        else
        {
	        // SQL model: the delete is derived from the list's own SQL.
	        String sql = this.getSQLByLM(this.currentElementVO);
	        if(sql == null) //无sql 放弃
	        {
	            action = null;
	            this.debug("------------ sql is null-----------------");
	            return false;
	        }
	        // The table name is parsed from that SQL; when it cannot be found a message is queued
	        // and false returned.
	        String tableName = sqlUtil.getTableName(sql);
	        if(tableName == null)
	        {//放弃
	            action = null;
	            this.replace.getReh().addToSQLV("对不起,无法分析表名，请检查SQL语句");
	            this.debug("------------tableName is null-----------------");
	            return false;
	        }
	        // Without an identity column rows cannot be addressed, so the build stops with a
	        // message.
	        String identityName = this.getIdentityDBFieldName(currentElementVO);
	        if(identityName == null)
	        {//无主键,放弃
	            action = null;
	            this.replace.getReh().addToSQLV("对不起,没有设置主键,无法建立删除事件");
	            this.debug("------------identityName is null-----------------");
	            return false;
	        }
	        ElementVO statement = new ElementVO();
	        statement.setName("STATEMENT");
	        statement.setParentSeq(action.getSeq());
	        statement.setSeq(XMLUtil.newSeq());
	        adpLabel.initAllAtt(statement,true,action.getName());
	        statement.setAtt("SQLCOMM","update");
	        action.getSubList().add(statement);
	        this.add(statement,fileName);
	        ElementVO select = new ElementVO();
	        select.setName("SELECT");
	        select.setParentSeq(statement.getSeq());
	        select.setSeq(XMLUtil.newSeq());
	        // Soft delete, not a row delete: table T with both audit columns gives "update T set
	        // is_valid=0 ,update_user_id=@,update_date=$$ where ID=@".
	        select.setText("update " + tableName + " set is_valid=0 ");
	        if(this.dbTable.isExistField(tableName,"update_user_id")) //存在修改用户字段
	            select.setText(select.getText() + ",update_user_id=@");
	        if(this.dbTable.isExistField(tableName,"update_date")) //存在修改日期字段
	            select.setText(select.getText() + ",update_date=$$");
	        select.setText(select.getText() + " where " + identityName + "=@");
	        statement.getSubList().add(select);
	        this.add(select,fileName);
	        // MAKEUP lists values for the placeholders in order; it repeats the same two field
	        // checks as the SELECT so the value count matches the placeholders.
	        ElementVO makeUp = new ElementVO();
	        makeUp.setName("MAKEUP");
	        makeUp.setParentSeq(statement.getSeq());
	        makeUp.setSeq(XMLUtil.newSeq());
	        String makeUps = "";
	        if(this.dbTable.isExistField(tableName,"update_user_id")) //存在修改用户字段
	            makeUps += "fun.getSession(USERID),";
	        if(this.dbTable.isExistField(tableName,"update_date")) //存在修改日期字段
	            makeUps += "fun.getdbsysdatefield(),";
	        // Example with both audit columns and flag true:
	        // fun.getSession(USERID),fun.getdbsysdatefield(),fun.getRehArr(ID), where ID is the
	        // bare name from sqlUtil.getFieldName.
	        if(flag)
	            makeUp.setText(makeUps + "fun.getRehArr(" + sqlUtil.getFieldName(identityName) + ")");
	        else
	            makeUp.setText(makeUps + "fun.getReh(SELECTEDID)");
	        statement.getSubList().add(makeUp);
	        this.add(makeUp,fileName);
        }
        // Saves here too; the public callers save again in their finally blocks.
        this.save();
        return true;
    }
    /**
     * Ensures the DISPLAY layout has an action cell in the header and in the single data row, and
     * adds col to the row cell's col list.
     */
    private void doWithListDisplayForSingle(String col)
    {
        debug("doWithListDisplayForSingle--------------start----");
        ElementVO display = currentElementVO.getElementVOByName("DISPLAY");
        // Without a DISPLAY child nothing is changed.
        if(display == null) {debug("doWithListDisplayForSingle--------list is null----");return;}
        ArrayList thList = display.getElementListByName("TH");
        // Only the last TH gets a header cell, and only when none of its columns already has a
        // pageAction attribute.
        if(thList.size() > 0)
        {
            ElementVO th = (ElementVO)thList.get(thList.size() - 1);
            ElementVO pageActionTH = this.getPageActionTHTR(th);
            if(pageActionTH == null)
            {
                ElementVO column = new ElementVO();
                column.setName("COLUMN");
                column.setText("操作");
                column.setSeq(XMLUtil.newSeq());
                column.setParentSeq(th.getSeq());
                column.setAtt("pageAction","1");
                th.getSubList().add(column);
                this.add(column,fileName);
            }
            else
                debug("doWithListDisplayForSingle----------pageActionTH is not null ");
        }
        else
            debug("doWithListDisplayForSingle----------thList size 0");
        ArrayList trList = display.getElementListByName("TR");
        // Runs only when there is exactly one TR; zero or several rows are just logged.
        if(trList.size() == 1)
        {
            ElementVO tr = (ElementVO)trList.get(0);
            ElementVO pageActionTR = this.getPageActionTHTR(tr);
            if(pageActionTR == null)
            {
                pageActionTR = new ElementVO();
                pageActionTR.setName("COLUMN");
                pageActionTR.setSeq(XMLUtil.newSeq());
                pageActionTR.setParentSeq(tr.getSeq());
                pageActionTR.setAtt("pageAction","1");
                tr.getSubList().add(pageActionTR);
                this.add(pageActionTR,fileName);
            }
            else
                debug("doWithListDisplayForSingle----------pageActionTR is not null ");
            // An empty col list is set to 201; otherwise the code is appended after a "|" only
            // when getParenV(old) does not already hold it, so repeated calls add no duplicate.
            String old = pageActionTR.getAttributeValueReplaceNull("col");
            if(old.trim().equals(""))
                pageActionTR.setAtt("col","201");
            else
            {
                if(!this.getParenV(old).contains(col))
                    pageActionTR.setAtt("col",old + "|" + col);
            }
        }
        else
            debug("doWithListDisplayForSingle----------trList size " + trList.size());
        debug("doWithListDisplayForSingle--------end----");
    }
    /**
     * Returns the first COLUMN that has a pageAction attribute of any value; getAttributeValue is
     * used so only presence is tested, and null means none.
     */
    private ElementVO getPageActionTHTR(ElementVO th)
    {
        ArrayList colList = th.getElementListByName("COLUMN");
        for(int i = 0; i < colList.size(); i++)
        {
            ElementVO sub = (ElementVO)colList.get(i);
            String pageAction = sub.getAttributeValue("pageAction");
            if(pageAction != null) return sub;
        }
        return null;
    }
    /**
     * Same display-bean lookup as the inline loops: the trimmed tableName of the first PAGEBEAN
     * with isDisplayBean "1", or "" when there is none.
     */
    private String getTableNameByPageBean(List<ElementVO> pageBeanList)
    {
    	String tableName = "";
		for(int i=0;i<pageBeanList.size();i++)
		{
			ElementVO pageBean = pageBeanList.get(i);
			String isDisplayBean = pageBean.getAttributeValueReplaceNull("isDisplayBean");
			if(isDisplayBean.trim().equals("1"))
			{
				tableName = pageBean.getAttributeValueReplaceNull("tableName");//主表
				tableName = tableName.trim();
				break;
			}
		}
		return tableName;
    }
}
