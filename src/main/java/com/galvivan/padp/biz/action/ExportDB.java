/*
 * Reads table and column definitions from the connected database through Export and writes each
 * table as an element with DBCOLUMN children into its own XML file under the action's file path.
 * invoke either exports every table that getAllTable returns or, given a sequence, refreshes only
 * the current element's columns. exportTable finds or creates the table element and copies default
 * attributes from the DBTABLE label. setField then normalises each FieldVO and creates or updates
 * the matching columns. exportTable and setField share state through the inherited
 * currentElementVO, fileName and type fields, so currentElementVO must be set before setField
 * runs; change is a separate conversion that splits multi-table XML files into one file per table
 * and turns column child elements into attributes.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.framework.database.parse.Export;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.biz.ConfigFileBiz;
import com.galvivan.padp.model.FieldVO;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <b>性质</b>:导出表的结构信息到指定目录下<br>
 */
public class ExportDB
    extends BaseAdpAction
{
    /**
     * Shared helper: exportTable uses it to look up existing table elements and getColumn uses it
     * to read each column's database field name; exportTable gives it the current replace context
     * before use.
     */
    Dbtable dbTable = new Dbtable();

    /**
     * getNotExistTable()<br>
     * 功能描述:得到库中存在而本地没有存在的表
     *
     * @return String[]
     */
    public  String[] getNotExistTable()
    {
        try
        {
                        
            Export export = new Export(replace.getReh().getDBC());
            
            // Every table name in the connected database; the loop below keeps only those not yet
            // configured.
            String[] arr = export.getAllTable();// 把库中所有的表名取出来
            if (arr == null)
            {
                // Callers get null here, when every table is already configured, and on any
                // exception, so null never means an empty database only.
                return null;
            }
            Vector<String> v = new Vector<String>();
            for (int i = 0; i < arr.length; i++)
            { // 木有导出
                // Names are compared upper-cased against Dbtable's static config hash, so database
                // table "users" counts as present when the hash has key "USERS".
                if (Dbtable.getConfigHash().containsKey(arr[i].toUpperCase()))
                {
                    debug("存在表:" + arr[i].toUpperCase());
                } 
                else
                {
                    
                    v.add(arr[i].toUpperCase());
                }
            }
            debug("共需要导出" + v.size() + "个表");
            // Returns null rather than an empty array when nothing is left to export.
            if (v.size() < 1)
            {
                return null;
            }
            // Copies the upper-cased names into a fresh array, so the result holds only
            // unconfigured tables in database order.
            arr = new String[v.size()];
            for (int i = 0; i < v.size(); i++)
            {
                debug("需要导出表:" + v.get(i));
                arr[i] = v.get(i);
            }

           
            return arr;
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Refreshes one table: initCurrentVO resolves currentSeq into currentElementVO, whose name is
     * then used as the database table to read columns from; nothing happens when that lookup
     * fails.
     */
    public void invokeSingleTable(Map map, String currentSeq)
    {
         if(false == initCurrentVO(currentSeq))
         {
             return ;
         }
         
         try
         {
             String tableName = currentElementVO.getName();
             Export export = new Export(replace.getReh().getDBC());
            
             TableVO  tableVO = new TableVO();
         
             tableVO.setName(tableName);
             tableVO.setFieldList(export.getAllField(tableName, null));
             // setField merges the fresh columns into currentElementVO before save persists it;
             // exceptions are printed and swallowed, so the caller sees no error.
             setField(tableVO);
             save();             
         
         }catch (Exception e)
         {
             e.printStackTrace();
         }
    }
    
    /**
     * exportNoConfigTable()<br>
     * 功能描述:取出没有配置的表进行导出
     */
    public void exportNoConfigTable(HashMap<String, ElementVO> tableHash)
    {
        
        try
        {
        
            // Exports only database tables missing from tableHash, one file per table.
            Export export = new Export(replace.getReh().getDBC());
            String[] allTable = export.getAllTable(); 

           if (allTable == null)
           {
               Debug.println("导出表个数为空");
               // Export's own message is passed back as the action's return message.
               setReturnMsg(export.getRetMsg());
               return;
           }
              
           for (int i = 0; i < allTable.length; i++)
           {
               // Matching upper-cases the database name, so tableHash keys must be upper case to
               // exclude a table.
               if(!tableHash.containsKey(allTable[i].toUpperCase()))
               {
                   TableVO tableVO = new TableVO();
                   // The lower-cased name also decides the XML file name through getXmlFilePath.
                   tableVO.setName(allTable[i].toLowerCase());                   
                   
                   tableVO.setFieldList(export.getAllField(tableVO.getName(), null));
                   exportTable(tableVO);
                   setSave(true);
                   // Each table is saved as soon as it is exported, so tables written before an
                   // exception stay written.
                   save(true, true);
               }
           }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    /**
     * A non-empty currentSeq refreshes just that table; an empty one re-exports every table in the
     * database, configured or not. currentSeq must not be null, since equals is called on it.
     */
    public void invoke(Map map, String currentSeq)
    {
        try
        {
            debug("ExportDB action invoke currentSeq:"+currentSeq);
            
            if(!currentSeq.equals(""))
            {
                invokeSingleTable(map, currentSeq);
                return;
            }
            
            Export export = new Export(replace.getReh().getDBC());
            String[] allTable = export.getAllTable(); 

           if (allTable == null)
           {
               setReturnMsg(export.getRetMsg());
               return;
           }
           HashMap<String,ElementVO> tableHash = new HashMap<String,ElementVO>();           
           for (int i = 0; i < allTable.length; i++)
           {
               TableVO tableVO = new TableVO();               
               // Lower-casing here makes exportTable look up the element and file by the
               // lower-case name, while a new element still gets the upper-case name.
               tableVO.setName(allTable[i].toLowerCase());               
               tableVO.setFieldList(export.getAllField(tableVO.getName(), null));
              
               exportTable(tableVO);
               setSave(true);
               save(true, true);
           }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
            setReturnMsg(map, "对不起,发生异常");
        }
        finally
        {
            // Runs on every path, including the early returns and after the catch has set its
            // error message.
            setReturnMsg(map, null);
        }
    }
    
    /**
     * Returns <filePath>/<tableName>.xml, asking ConfigFileBiz to create it when absent; e.g. for
     * table "Orders" with no file, the returned path ends in orders.xml, while an existing file is
     * returned under the given case.
     */
    private File getXmlFilePath(String tableName)
    {
        File file = new File(getFilePath()+File.separator+tableName+".xml");
        if(!file.exists())
        {
            ConfigFileBiz biz = new ConfigFileBiz();
            biz.setReplaceBiz(replace);
            biz.init(type,tableName+".xml");
            biz.newFile();
            // newFile names the file in lower case
            file = new File(getFilePath()+File.separator+(tableName+".xml").toLowerCase());
        }
        return file;
    }
    
    /**
     * Exports one table by name, first making sure its XML file exists and holds a document, since
     * exportTable returns without changes on a null document.
     */
    public void exportSingleTable(String tableName)
    {
        try
        {
            Export export = new Export(replace.getReh().getDBC());           
            File xmlFile = getXmlFilePath(tableName);
            // fileName is an inherited field read later by exportTable and the add and save calls.
            fileName = xmlFile.getName();           
            
            DocumentVO doc = util.getDoc(xmlFile);
            if(doc==null)
            {
                doc = new DocumentVO();
                // A file that yields no document gets a fresh one at the same path, saved at once.
                doc.initNew(xmlFile.getPath());
                util.save(doc,false);
            }            
            
            // From here on the name is upper case, both for reading the columns and for
            // exportTable's element and file lookup.
            tableName = tableName.toUpperCase();
            TableVO tableVO = new TableVO();
            
            tableVO.setName(tableName);
          
            tableVO.setFieldList(export.getAllField(tableVO.getName(), null));
            exportTable(tableVO);
        }
        catch (Exception e)
        {
            e.printStackTrace();           
        }
    }
    /**
     * Finds or creates the element for tableVO in its XML file and merges its columns into it; if
     * the file's document cannot be read, it returns after a debug message without changing
     * anything.
     */
    public void exportTable(TableVO tableVO)
    {
        getFilePath();        
        // dbTable needs the current replace context before getVOFromHash is used.
        dbTable.setReplaceBiz(replace);
        File xmlFile = getXmlFilePath(tableVO.getName());
        fileName = xmlFile.getName();
        
        DocumentVO doc = util.getDoc(xmlFile);
        if(doc == null)
        {
            debug("exportTable doc is null");
            return;
        }
        
        doc.setFileName(xmlFile.getPath());        
        String tmpFileName = fileName; 

        // An existing element for this table name is reused, so re-exporting updates its columns
        // instead of adding a second table.
        currentElementVO = dbTable.getVOFromHash(tableVO.getName());
        
        if (currentElementVO == null)
        {
            
            debug("ExportDB----new table:"+tableVO.getName());

            currentElementVO = new ElementVO();

            // New elements get an upper-case name, a fresh sequence and parent sequence 0, the
            // mark FrameworkCode uses to recognise a table.
            currentElementVO.setName(tableVO.getName().toUpperCase());
            currentElementVO.setSeq(XMLUtil.newSeq());
            currentElementVO.setParentSeq(0L);
            if(doc!=null)
            {
                doc.getRootElement().getSubList().add(currentElementVO);
                
                // type is switched to "dbtable" only for the add call and then restored, so the
                // element is registered under that type whatever this action's own type is.
                String tmpType = type;
                type = "dbtable";
                add(currentElementVO,fileName);
                type = tmpType;
            }
            else
            {
                debug("ExportDB----new table:"+tableVO.getName()+" but doc is null");
            }
        } 
        else
        {
            debug("getVOFromHash("+tableVO.getName()+") is not null  fileName:"+currentElementVO.getFileName());            
        }
        // Default attributes come from the ATT children of the DBTABLE label: each one with a
        // non-blank name sets that attribute on the table element to its text.
        ElementVO tAdpVO = adpLabel.getElementByName("DBTABLE");
        if(tAdpVO!=null)
        {            
            List<ElementVO> attList = tAdpVO.getChildren("ATT");
            for(int i=0; i < attList.size(); i++)
            {
                ElementVO att = attList.get(i);
                
                if(!att.getAttributeValueReplaceNull("name").trim().equals(""))
                {
                    currentElementVO.setAtt(att.getAttributeValueReplaceNull("name").trim(), att.getText(), false);
                }
            }  
        }
       
        debug("exportTable-------tableName:"+tableVO.getName()+"----------file:"+fileName+"---------------------------");        
        
        setField(tableVO);
        
        debug("exportTable-------tableName:"+tableVO.getName()+"-------file:"+fileName+"-----DBCOLUMN size:"+currentElementVO.getSubList().size());
        save();
        // Puts back the file name taken after the file was resolved, in case setField or save
        // changed fileName in the meantime.
        fileName = tmpFileName;
    }
    
    /**
     * Linear search of the table's DBCOLUMN children for one whose trimmed database field name
     * equals fieldName ignoring case; returns null when there are no columns or none matches, and
     * the first match wins over duplicates.
     */
    private ElementVO getColumn(ElementVO table ,String fieldName)
    {
        ArrayList colList = table.getSubList("DBCOLUMN");
        if(colList.size()==0)
        {
            return null;
        }
        
        ElementVO column = null; 
        for(int i=0;i<colList.size();i++)
        {
            column =(ElementVO) colList.get(i);
            
            if(dbTable.getStatementFieldVO(column).getDbField().trim().equalsIgnoreCase(fieldName))
            {
                return column;
            }
        }        
        return null;
    }
    
    /**
     * Normalises every field in a first pass, then writes each one onto the DBCOLUMN children of
     * currentElementVO in a second pass.
     */
    private void setField(TableVO tableVO)
    {
        FieldVO field;
        FieldVO idenVO = null;
        int num=0;
        for (int j = 0; j < tableVO.getFieldList().size(); j++)
        {            
            field = (FieldVO) tableVO.getFieldList().get(j);            
            System.out.println(field.getName()+"  "+field.getDisplayname()+"  "+field.getDbtype());
            //得到bos的数据类型
            field.setDbtype(field.getBosDbType(replace.getReh().getDBC().getConfig().getDbType()));
            if(field.getDbtype().equals("D")||field.getDbtype().equals("DT"))
            {
                field.setDblen("");
            }
            // Identity columns become non-null keys and add one to num.
            if(field.getIdentity().equals("1"))
            {
                field.setIskey("1");
                field.setIsnull("0");
                num++;
            }
            // Numeric keys add one more, so an identity column of type N adds two in total; the
            // first numeric key seen is kept as idenVO.
            if(field.getIskey().equals("1")&&field.getDbtype().equals("N"))
            {
                num++;
                if(num ==1)
                {
                    idenVO = field;
                    debug("ExportDB------identity name:"+idenVO.getName());
                }
            }
            
            debug("ExportDB----set filed  name:"+field.getName().toUpperCase()+"   dbType:"+field.getDbtype()+" len:"+field.getDblen());
            
        }      
        // Only when num is exactly 1, meaning one numeric key and no identity column, is that key
        // made a non-null identity with the standard identity length. E.g. a lone key ID of type N
        // gives num 1 and ID becomes the identity, while an identity column of type N gives num 2
        // and nothing changes here.
        if(num==1 && idenVO != null)
        {
            debug("*ExportDB------identity name:"+idenVO.getName());
            idenVO.setIdentity("1");
            idenVO.setIsnull("0");
            idenVO.setDblen(BosConstants.identityLen+"");
        }
        
        ElementVO column = null;
        for (int j = 0; j < tableVO.getFieldList().size(); j++)
        {         
            field = (FieldVO) tableVO.getFieldList().get(j);
            
            // Columns are matched by field name, so existing ones are updated in place; new ones
            // get a fresh sequence and the table's sequence as parent, and are registered under
            // type "dbtable".
            column = getColumn(currentElementVO,field.getName());
            if(column==null)
            {
                column = new ElementVO();
                column.setName("DBCOLUMN");
                column.setSeq(XMLUtil.newSeq());
                column.setParentSeq(currentElementVO.getSeq());
                currentElementVO.getSubList().add(column);   
                
                String tmpType = type;
                type = "dbtable";
                add(column,fileName);
                type = tmpType;
            }            
            
           // The values set below come after initAllAtt, so they take precedence for those
           // attribute names.
           adpLabel.initAllAtt(column,false, "");
           
           column.setAtt("name",field.getName().toUpperCase());
           column.setAtt("displayName",field.getDisplayname());
           column.setAtt("dbType",field.getDbtype());
           column.setAtt("dbLen",field.getDblen());
           column.setAtt("defaultValue",field.getDefaultvalue());
           column.setAtt("isNull",field.getIsnull());
           
           // An identity or isKey flag already "1" on the column is kept even if the database
           // reports otherwise, so a "1" set earlier survives re-export.
           if(!column.getAttributeValueReplaceNull("identity").trim().equals("1"))
           {
               column.setAtt("identity",field.getIdentity());
           }
           if(!column.getAttributeValueReplaceNull("isKey").trim().equals("1"))
           {
               column.setAtt("isKey",field.getIskey());
           }
           
           column.setAtt("isNull",field.getIsnull());
           
           // Child elements are dropped, so column data lives only in attributes; removeDefaultAtt
           // then strips the attributes the label treats as default.
           column.removeAllSub();
           adpLabel.removeDefaultAtt(column);
        }
    }
    
    public static void main(String[] args)
    {
        String path = "E:\\workspace\\powerbos2\\20081226_GIF\\webapp\\SYSTEM\\CONFIG\\database";
        String[] key = {"dbIdentity.xml","","",""};
        // Runs the file conversion on a fixed directory.
        change(path);
        
    }
    
    /**
     * Rewrites a file when it holds several top-level elements, or one whose name does not match
     * the file, so that each element gets its own lower-case file. E.g. a.xml holding B and C
     * becomes b.xml and c.xml and a.xml is deleted; a.xml holding A and X writes a.xml and x.xml
     * and keeps a.xml. Files with one matching element or none stay untouched on disk.
     */
    public static void change(String path)
    {
        try
        {
            Debug.println("init path="+path);
            XMLUtil util = new XMLUtil();
            File pathFile = new File(path);
            // listFiles returns null when path is not a directory; the resulting exception is
            // caught and printed.
            File[] listFile = pathFile.listFiles();
            for(int i=0;i<listFile.length;i++)
            {
                boolean delete = false;
                boolean keep = false;
                
                if(listFile[i].getName().trim().toLowerCase().endsWith(".xml"))
                {
                    DocumentVO doc = util.getDoc(listFile[i]);
                    if(doc!=null)
                    {
                        List list = doc.getRootElement().getChildren();
                        if(list.size()>1)
                        {
                            delete = true;
                        }
                        else if(list.size()==1)
                        {
                            ElementVO frist = (ElementVO)list.get(0);
                            if(!(frist.getName().toLowerCase()+".xml").equalsIgnoreCase(listFile[i].getName()))
                            {              
                                delete = true;
                            }
                        }
                        
                        for(int m=0;m<list.size();m++)
                        {
                            ElementVO sub = (ElementVO)list.get(m);
                            DocumentVO tmp = new DocumentVO();
                            tmp.initNew(path+File.separator+sub.getName().toLowerCase()+".xml");
                            tmp.getRootElement().getSubList().add(sub);
                            
                            List colList = sub.getChildren("DBCOLUMN");
                            for(int k=0;k<colList.size();k++)
                            {
                                ElementVO column = (ElementVO)colList.get(k);
                                // Columns with no child elements are treated as already converted
                                // and skipped.
                                if(column.getSubList().size()<1)
                                {                                
                                    continue;
                                }
                                // Each child element's text becomes the matching attribute and
                                // dbInit is blanked; the children are removed afterwards.
                                column.setAtt("name",column.getChildTextRN("NAME"));
                                column.setAtt("dbType",column.getChildTextRN("DBTYPE"));
                                column.setAtt("dbLen",column.getChildTextRN("DBLEN"));
                                column.setAtt("displayName",column.getChildTextRN("DISPLAYNAME"));
                                column.setAtt("defaultValue",column.getChildTextRN("DEFAULTVALUE"));
                                column.setAtt("identity",column.getChildTextRN("IDENTITY"));
                                column.setAtt("isKey",column.getChildTextRN("ISKEY"));
                                
                                column.setAtt("isNull",column.getChildTextRN("ISNULL"));
                                column.setAtt("dbInit","");
                                column.setAtt("label",column.getChildTextRN("LABEL"));
                                
                                column.removeAllSub();
                            }
                            
                            if(delete)
                            {
                                util.save(tmp,false); 
                                // keep records whether one of the split-out files reuses this
                                // file's own name, in which case the file was just overwritten and
                                // must not be deleted.
                                keep = keep || (sub.getName().toLowerCase()+".xml").equalsIgnoreCase(listFile[i].getName());
                            }
                            
                        }
                        
                        if(delete && !keep)
                        {
                            listFile[i].delete();
                        }                        
                    }
                    else
                    {
                        System.out.println(listFile[i].getPath()+" is not exist");
                    }
                }
            }
            
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
}
