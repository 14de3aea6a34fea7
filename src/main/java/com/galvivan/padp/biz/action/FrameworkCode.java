/*
 * Generates iBatis-based source for configured tables. It reads the table elements of the action's
 * type from InitConfig and turns each table's DBCOLUMN children into FieldVOs. The resulting
 * TableVO goes to six generators in turn: SQL map, Spring and Struts XML, business, action and
 * value-object code. fileName narrows the run to one file and currentSeq to one table.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.padp.biz.autocode.common.VoCode;
import com.galvivan.padp.biz.autocode.ibatis.ActionCode;
import com.galvivan.padp.biz.autocode.ibatis.BizCode;
import com.galvivan.padp.biz.autocode.ibatis.SpringXml;
import com.galvivan.padp.biz.autocode.ibatis.SqlMapXml;
import com.galvivan.padp.biz.autocode.ibatis.StrutsXml;
import com.galvivan.padp.model.FieldVO;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FrameworkCode
    extends BaseAdpAction
{
    public FrameworkCode()
    {
        super();
        Dbtable dbTable = new Dbtable();
        dbTable.init();
    }

    public void invoke(Map map, String currentSeq)
    {
        try
        {
            Dbtable dbTable = new Dbtable();
            
            debug("FrameworkCode type:"+type+"  fileName:"+fileName+"   seq:"+currentSeq);
            HashMap hash = new HashMap();
            // An empty fileName means every configured file of this type is processed.
            if (fileName.trim().equals(""))
            {
                hash = new InitConfig().getConfigHash(type);
            } 
            else
            {
                // one file's elements, nested as getConfigHash(type) nests every file's
                hash.put(type + "-" + fileName, new InitConfig().getConfigHash(type, fileName));
            }

            // With nothing configured nothing is generated; the finally block still runs after
            // this return.
            if (hash.size() == 0)
            {
                return;
            }

            Object[] ol = hash.keySet().toArray();
            HashMap voHash;
            ElementVO sub;
            Object[] ol1;
            for (int i = 0; i < ol.length; i++)
            {
                voHash = (HashMap) hash.get(ol[i]);
                if (voHash.size() < 1)
                {
                    continue;
                }

                ol1 = voHash.keySet().toArray();

                for (int j = 0; j < ol1.length; j++)
                {
                   
                    sub = (ElementVO) voHash.get(ol1[j]);

                    // Only top-level elements, with parent sequence 0, are tables; column elements
                    // are skipped.
                    if (sub.getParentSeq() != 0)
                    {
                        continue;
                    }
                    
                    debug("开始处理表:"+sub.getName());
                    
                    // A non-blank currentSeq limits generation to the table whose sequence matches
                    // it as a string, e.g. "1234" matches only seq 1234.
                    if(!currentSeq.trim().equals("")&&!currentSeq.equals(sub.getSeq()+""))
                    {
                        continue;
                    }

                    TableVO tableVO = new TableVO();
                    tableVO.setName(sub.getName());
                    ArrayList columnList = sub.getSubList("DBCOLUMN");
                    
                    debug("FrameworkCode---tableName*:"+tableVO.getName()+" 共"+columnList.size()+"个字段");
                    
                    StatementFieldVO tmpVO;
                    for (int k = 0; k < columnList.size(); k++)
                    {                       
                        tmpVO = dbTable.getStatementFieldVO((ElementVO) columnList.get(k));
                        // Columns lacking a database field name or a data type are left out of the
                        // generated code.
                        if(tmpVO.getDbField().trim().equals("")||tmpVO.getDataType().trim().equals(""))
                        {
                            continue;
                        }
                        
                        FieldVO field = new FieldVO();

                        field.setName(tmpVO.getDbField());
                        field.setDblen(tmpVO.getLength());
                        field.setIdentity(tmpVO.getIsIdentity());
                        // The boolean key flag becomes the "1"/"0" strings FieldVO uses elsewhere.
                        if(tmpVO.getIsKey())
                        {
                            field.setIskey("1");
                        }
                        else
                        {
                            field.setIskey("0");
                        }                        
                        field.setDbtype(tmpVO.getDataType());
                        field.setDefaultvalue(tmpVO.getDefaultValue());
                        field.setDisplayname(tmpVO.getDisplayName());

                        tableVO.getFieldList().add(field);
                    }

                    debug("FrameworkCode---tableName:"+tableVO.getName()+" 共"+tableVO.getFieldList().size()+"个字段");
                    
                    // Every generator gets the same TableVO; an exception in any of them ends the
                    // whole run, including the tables not yet reached.
                    new SqlMapXml(replace).autoCode(tableVO);
                    new SpringXml(replace).autoCode(tableVO);
                    new StrutsXml(replace).autoCode(tableVO);
                    new BizCode(replace).autoCode(tableVO);
                    new ActionCode(replace).autoCode(tableVO);
                    new VoCode(replace).autoCode(tableVO);

                }
            }
        } 
        catch (Exception e)
        {
            e.printStackTrace();

            setReturnMsg(map, "对不起,发生异常");
        } finally
        {
            setReturnMsg(map, null);
        }
    }
    
    /**
     * Returns the first DBCOLUMN child whose trimmed database field name equals fieldName ignoring
     * case, or null when there is none.
     */
    public ElementVO getColumn(ElementVO table ,String fieldName)
    {
        ArrayList colList = table.getSubList("DBCOLUMN");
        if(colList.size()==0)
        {
            return null;
        }
        
        Dbtable dbTable = new Dbtable();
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
}
