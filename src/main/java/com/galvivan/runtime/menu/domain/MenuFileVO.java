/*
 * Value object for a menu file, holding a file name, a list of sub-items and a menu depth that
 * defaults to 2. getShortMenuV adds the URL of a leaf MenuVO to a caller's list, and getPageCode
 * extracts the CODE parameter from a page URL.
 */
package com.galvivan.runtime.menu.domain;

import com.galvivan.framework.base.model.BaseVO;
import com.galvivan.framework.data.MyString;
import com.galvivan.runtime.module.model.MenuVO;

import java.util.ArrayList;

public class MenuFileVO extends BaseVO
{

  private String fileName="";

  private ArrayList subList=new ArrayList();

  private int menuDep=2;


  public MenuFileVO()
  {
  }

  public int getMenuDep() {
    return menuDep;
  }

  public void setMenuDep(int menuDep) {
    this.menuDep = menuDep;
  }

  public ArrayList getSubList() {
    return subList;
  }

  public void setSubList(ArrayList subList) {
    this.subList = subList;
  }

  public void getShortMenuV(ArrayList menuV,MenuVO menuVO)
  {
    if(menuVO.isLeaf())
    {
      String[] arr=new String[4];
      arr[0]=menuVO.getFunctionId();
      arr[1]=menuVO.getPermission();
      arr[2]=menuVO.getFunctionName();
      arr[3]=menuVO.getUrl();

      // Of the four collected values, only the URL (arr[3]) goes into menuV.
      menuV.add(arr[3]);
    }

    if(menuVO.getSubList().size()<1)
    {
      return ;
    }

    for(int i=0;i<menuVO.getSubList().size();i++)
    {
    }
  }

  private String getPageCode(String dynamicPage,String url)
  {
    if(url==null || url.equals(""))
    {
      return "";
    }
    // The URL must contain dynamicPage immediately followed by ?CODE=; any other URL yields an
    // empty string.
    if(url.indexOf(dynamicPage+"?CODE=")==-1)
    {
      return "";
    }
    int m=url.indexOf("?CODE=");
    if(m==-1)
    {
      return "";
    }
    // Example: for dynamicPage "page.jsp" and url "page.jsp?CODE=AB&x=1", the text after ? is
    // "CODE=AB&x=1", cutting at & leaves "CODE=AB", and removing CODE= returns "AB"; a $$
    // separator is cut the same way before &.
    url=url.substring(m+1,url.length());
    if(url.indexOf("$$")!=-1)
    {
      url=url.substring(0,url.indexOf("$$"));
    }
    if(url.indexOf("&")!=-1)
    {
      url=url.substring(0,url.indexOf("&"));
    }
    url=MyString.replace(url,"CODE=","");
    return url;
  }


  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

}
