package com.ixtaRel.framework.database;

import com.galvivan.framework.database.jdbc.QueryPageInfo;

import java.util.List;

/**
 * Contract for a query result table: metadata, field list, result grid and paging info. DBTable is
 * one implementation; its getKeys caches the names from the first call.
 */
public interface Table
{
  //set table name
  public void setName(String value);
  //set table type
  public void setType(String value);
  //set table display name
  public void setDisplayName(String value);
  //set table fieldlist
  public void setFieldList(List value);
  //set the String[][] result
  public void setResult(String[][] value);
  //set sumrow and totalrow
  public void setSumRow(String value);
  /**
   * Sum and total rows are passed as single strings. This interface imposes no format on them.
   */
  public void setTotalRow(String value);
  //set the pageinfo
  public void setPageInfo(QueryPageInfo value);

  /**
   * Description: set the key of the table
   */
  public void setKey(String value);
  //get table name
  public String getName();
  //get table type
  public String getType();
  //get table display name
  public String getDisplayName();
  //get table field list
  public List getFieldList();
  //get table fields
  public String[] getKeys();
  //get the result
  public String[][] getResult();
  //get the sumrow and totalrow
  public String getSumRow();
  public String getTotalRow();

 /**
   * Description: 设置结果集中某页的数据
   */
  public void setResult(int currentPage,int pageSize);

  //get the pageinfo
  public QueryPageInfo getPageInfo();

  //get the used to search field index
  public String getKey();
}
