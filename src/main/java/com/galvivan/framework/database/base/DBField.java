package com.galvivan.framework.database.base;

import com.galvivan.framework.util.Debug;

/**
 * Field metadata for a table column. The defaults are empty strings, isNull "1", read false and
 * isFKey false. The overridden accessors read and write the fields declared in this class.
 */
public class DBField extends StatementFieldVO
{
  protected boolean isFKey=false; //if set of query field, isfkey=true else isfkey=false
  protected String displayName=""; //field name of display
  protected String length=""; //the field length
  protected String defaultValue=""; //the default value
  protected String formula=""; //the formula,number/string/date
  protected boolean read=false; //whether could edit this field
  /**
   * isNull is kept as text and stored unchanged by setIsNull. Its default is "1".
   */
  protected String isNull="1"; //whether could no any value
  protected String extend=""; //the field's extending property
  protected String ID="";  //the field's selfID in database
  protected String finalValue="";//the final value,used by editfield.

  protected String label = "";  //the label

  @Override
  public String getLabel() {
    return label;
  }

  /**
   *Description:设置label
   *param:Label
   */
  @Override
  public void setLabel(String label) {
    this.label = label;
  }

/**
 * 设置字段表示字符的set方法
 * @param value ID
 */
  public void setID(String value)
  {
    ID=value;
  }
  //set the field is query field
  public void setFKey()
  {
    isFKey=true;
  }
  //set final value to the field
  public void setFinalValue(String value)
  {
    finalValue=value;
  }
  //set field display name
  @Override
  public void setDisplayName(String value)
  {
    displayName=value;
  }
  //set field length
  @Override
  public void setLength(String value)
  {
    length=value;
  }
  //set field default value
  @Override
  public void setDefaultValue(String value)
  {
    defaultValue=value;
  }
  //set the field formula for edit
  @Override
  public void setFormula(String value)
  {
    formula=value;
  }
  //set field are not writable
  public void setRead(String value)
  {
    if(value.equals("1")||value.equals("true"))
    {
        read=true;
    }
    else
    {
    read=false;
  }
  }
  //set field can't be null
  @Override
  public void setIsNull(String value)
  {
    isNull=value;
  }

    /**
     * Description: whether the field is a query field
     */
  public boolean getIsFKey()
  {
    return isFKey;
  }
  //set the field extending property
  public void setExtend(String value)
  {
    extend=value;
  }
  //get field display name
  @Override
  public String getDisplayName()
  {
    return displayName;
  }
  //get field length
  @Override
  public String getLength()
  {
    return length;
  }
  //get field default value
  @Override
  public String getDefaultValue()
  {
    return defaultValue;
  }
  //get field formula
  @Override
  public String getFormula()
  {
    return formula;
  }
  //get the field is writable
  public boolean getRead()
  {
    return read;
  }
  //get field can't be null
  @Override
  public String getIsNull()
  {
    return isNull;
  }
  //get field extending property
  public String getExtend()
  {
    return extend;
  }
  //get the field ID for database
  public String getID()
  {
    return ID;
  }
  //get the field final value
  public String getFinalValue()
  {
    return finalValue;
  }
  /**
   * Prints true, because Boolean.valueOf parses "true" regardless of case.
   */
  public static void main(String[] args)
  {
    Debug.println(Boolean.valueOf("true").booleanValue());
  }
}
