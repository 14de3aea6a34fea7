/*
 * Holds one statement definition read from an XML element: init copies its attributes, picks one
 * SELECT, MAKEUP, ORDERBY and GROUPBY child each through PageTools using the given ReplaceBiz, and
 * turns every WHERE child into a WhereVO. The getters then hand out these parts. They swap a null
 * left by parsing for an empty string, or for "fetch" in the case of the SQL command.
 */
package com.galvivan.runtime.module.model;

import com.galvivan.framework.xml.domain.Element;
import com.galvivan.padp.model.AdpObjVO;
import com.galvivan.runtime.base.biz.PageTools;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.util.ArrayList;
import java.util.List;

public class StatementVO extends AdpObjVO
{
	private String sqlcomm = "";
	private String select = "";
	private String makeUp = "";
	private String orderBy = "";
	private String groupBy = "";
	private String pageSize = "";
	
	/**
	 * WhereVO objects built by init, in the order of the WHERE children; init appends rather than
	 * replaces, so a second call adds to the existing list.
	 */
	private ArrayList whereV = new ArrayList();
	private PageTools pageTools = new PageTools();
	
	private String message = "";
	private String redirect = "";
	private String ret = "";     //返回结果
	private String key = "";
	
	public String getKey()
	{
		return key;
	}
	
	public void setKey(String key)
	{
		this.key = key;
	}
  public StatementVO()
  {
  }
  
  public ArrayList getWhereV()
  {
    return whereV;
  }
  
  public void setWhereV(ArrayList  whereV)
  {
    this.whereV = whereV;
  }
  
  /**
   * A null element returns at once and leaves every field at its initial value. Any null that the
   * attribute reads store is replaced lazily by the matching getter.
   */
  public void init(ReplaceBiz actionBO,Element el)  
  {
    if(el == null) return;
    this.setAttV(el);
    
    sqlcomm = el.getAttributeValue("SQLCOMM");
    pageSize = el.getAttributeValue("size");
    message = el.getAttributeValue("message");
    this.redirect = el.getAttributeValue("reDir");
    this.ret = el.getAttributeValue("ret");
    this.key = el.getAttributeValue("key");
    
    // For each clause only the child chosen by getJudgeElement against actionBO is used; when none
    // is chosen the field keeps its previous text.
    Element sub = pageTools.getJudgeElement(el.getChildren("SELECT"),actionBO);
    if(sub != null) select = sub.getText();
    sub = pageTools.getJudgeElement(el.getChildren("MAKEUP"),actionBO);
    if(sub != null) makeUp = sub.getText();
    sub = pageTools.getJudgeElement(el.getChildren("ORDERBY"),actionBO);
    if(sub != null) orderBy = sub.getText();
    sub = pageTools.getJudgeElement(el.getChildren("GROUPBY"),actionBO);
    if(sub != null) groupBy = sub.getText();
    List whereList = el.getChildren("WHERE");
    // Without WHERE children the method ends here, leaving whereV as it was.
    if(whereList == null || whereList.size() < 1) return;
    
    for(int i = 0; i < whereList.size(); i++)
    {
      Element where = (Element)whereList.get(i);
      WhereVO vo=new WhereVO();
      vo.init(where);
      whereV.add(vo);
    }
  }

  public String getGroupBy()
  {
  	if(this.groupBy == null) this.groupBy = "";
    return groupBy;
  }

  public void setGroupBy(String  groupBy)
  {
    this.groupBy = groupBy;
  }

  public String getMakeUp()
  {
  	if(this.makeUp == null) this.makeUp = "";
    return makeUp;
  }

  public void setMakeUp(String  makeUp)
  {
    this.makeUp = makeUp;
  }
  
  public String getMessage()
  {
  	if(this.message == null) this.message = "";
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getOrderBy()
  {
  	if(this.orderBy == null) this.orderBy = "";
    return orderBy;
  }

  public void setOrderBy(String  orderBy)
  {
    this.orderBy = orderBy;
  }

  public String getRedirect()
  {
  	if(this.redirect == null) this.redirect = "";
		return redirect;
	}

	public void setRedirect(String redirect)
	{
		this.redirect = redirect;
	}
	
	public String getRet()
  {
  	if(this.ret == null) this.ret = "";
		return ret;
	}

	public void setRet(String ret)
	{
		this.ret = ret;
	}

  public String getSelect()
  {
  	if(this.select == null) this.select = "";
    return select;
  }

  public void setSelect(String  select)
  {
    this.select = select;
  }

  public String getSqlcomm()
  {
  	// An unset or empty command falls back to "fetch", and that default is written back into the
  	// field.
  	if(this.sqlcomm == null || this.sqlcomm.equals("")) this.sqlcomm = "fetch";
    return sqlcomm;
  }

  public String getPageSize()
  {
  	if(this.pageSize == null) this.pageSize = "";
    return pageSize;
  }

  public void setSqlcomm(String  sqlcomm)
  {
    this.sqlcomm = sqlcomm;
  }
}
