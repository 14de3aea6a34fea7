/*
 * Wraps one WHERE element, keeping its attributes through setAttV and its text, and answers
 * lookups of its formula and dbType attributes by scanning the attribute list.
 */
package com.galvivan.runtime.module.model;

import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.padp.model.AdpObjVO;

public class WhereVO extends AdpObjVO
{
  protected String text = "";
  
  public WhereVO()
  {
  }
  
  public void init(Element e)
  {
    if(e == null) return;
    this.setAttV(e);
    this.text = e.getText();
  }

  public String getText()
  {
  	if(this.text == null) this.text = "";
    return text;
  }
  
  public String getFormula()
  {
    if(attV.size() < 1) return "";
    
    for(int i = 0;i < attV.size();i++)
    {
      Attribute vo = (Attribute)attV.get(i);
      if(vo.getName().equals("formula")) return vo.getValue();
    }
    return "";
  }
  
  /**
   * An empty attribute list gives "", but a non-empty list lacking dbType gives "C"; so an element
   * with only a formula attribute reports "C".
   */
  public String getDataType()
  {
    if(attV.size() < 1) return "";
    
    for(int i = 0;i < attV.size();i++)
    {
      Attribute vo = (Attribute)attV.get(i);
      if(vo.getName().equals("dbType")) return vo.getValue();
    }
    
    return "C";
  }
  
  /**
   * Any failure of clone yields null instead of an exception.
   */
  public WhereVO getClone()
  {
    try
    {
      return (WhereVO)this.clone();
    }catch(Exception e)
    {
      return null;
    }
  }
  
  public void setText(String  text)
  {
    this.text = text;
  }
  
  
}
