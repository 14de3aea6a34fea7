package com.galvivan.framework.database.base;

import com.galvivan.framework.base.model.ByteObj;
import com.galvivan.framework.database.jdbc.QueryPageInfo;
import com.galvivan.framework.util.Debug;
import com.ixtaRel.framework.database.Table;

import java.util.HashMap;

import java.util.List;
import java.util.Map;

/**
 * Holds table metadata, the field list, the result grid and the paging info for one query.
 */
public class DBTable implements Table
{
  //the abstract
  protected String ID,name,type,displayName;
  protected List fieldList;
  //相应的数组
  protected String[] keys;
  protected String[][] result;
  //结果集的列名
  protected String[] cols;
  //大字段内容, 键为 字段名_行号
  protected Map<String, ByteObj> byteHash = new HashMap<String, ByteObj>();
  protected String sumRow;
  protected String totalRow;

  /**
   * Description: 分页的信息
   * and it includes the informations as follows:
   *            curpage  -- the cur page
   *            maxpage  -- the max pages
   *            startpage -- the first record in cur pages
   *            endpage   -- the last record in cur pages
   *            account   --  the total records numbers
   */
  protected QueryPageInfo pageInfo =new QueryPageInfo();

  //the db fields'name index
  protected String key;

  /**
   *Description: 设置ID
   */
  public void setID(String value)
  {
    ID=value;
  }


  /**
   *Description: 设置名称
   */
  public void setName(String value)
  {
    name=value;
  }

  /**
   *Description: 设置类型
   */
  public void setType(String value)
  {
    type=value;
  }

  /**
   *Description: 设置显示名称
   */
  public void setDisplayName(String value)
  {
    displayName=value;
  }

  /**
   *Description: 设置字段列表
   */
  public void setFieldList(List value)
  {
    fieldList=value;
  }

  /**
   *Description: 设置结果
   */
  public void setResult(String[][] value)
  {
    result=value;
  }


  /**
   *Description: 设置分页所记录的信息
   */
  public void setPageInfo(QueryPageInfo value)
  {
    // Stores the caller's object itself, so the caller's later changes affect this table.
    pageInfo= value ;
  }

  /**
   *Description: 设置key
   */
  public void setKey(String value)
  {
      key=value;
  }

  public void setSumRow(String value)
  {
      sumRow=value;
  }

  public void setTotalRow(String value)
  {
    this.totalRow=value;
  }

  /**
   *Description: 获取ID
   */
  public String getID()
  {
    return ID;
  }

  /**
   *Description: 获取名称
   */
  public String getName()
  {
    return name;
  }

  /**
   *Description: 获取种类
   */
  public String getType()
  {
    return type;
  }

  /**
   *Description: 获取显示名称
   */
  public String getDisplayName()
  {
    return displayName;
  }

  /**
   *Description: 获取字段列表
   */
  public List getFieldList()
  {
    return fieldList;
  }

  /**
   *Description: 获取字段名数组，首次调用时由字段列表生成
   */
  public String[] getKeys()
  {
    // Returns null whenever the field list is null or empty, even if keys was built earlier.
    if(fieldList==null||fieldList.size()<1)
    {
       Debug.println("*********没有字段**************");
       return null;
     }
    // Keys are built once and cached. A later setFieldList does not rebuild them. Every list
    // element must be a DBField, or the cast throws.
    if(keys==null)
    {
        keys=new String[fieldList.size()];
        for(int i=0;i<fieldList.size();i++){
            keys[i]=  ((DBField)fieldList.get(i)).getName() ;
      } 
    }
    
    return keys;
  }

  /**
   *Description: 获取结果
   */
  public String[][] getResult()
  {
    return result;
  }

  /**
   *Description: 空实现
   */
  public void setResult(int currentPage,int pageSize)
  {

  }

  /**
   *Description: 获取记录分页信息
   */
  public QueryPageInfo getPageInfo()
  {
    return pageInfo;
  }

  public void setCols(String[] value)
  {
    cols=value;
  }

  public Map<String, ByteObj> getByteHash()
  {
    return byteHash;
  }

  public String getKey()
  {
    return key;
  }

  public String getSumRow()
  {
      return sumRow;
  }
  public String getTotalRow()
  {
      return totalRow;
  }

}
