/*
 * Binds its ElementTreeDao to the request's connection before every call, so each call works on
 * the current request's connection. getBlowElementList rethrows any failure, while updateTemp
 * turns a RuntimeException into a null result and lets checked exceptions through.
 */
package com.teldemex.provider.tree.biz;

import com.teldemex.provider.tree.dao.ElementTreeDao;
import com.galvivan.framework.base.biz.BaseBiz;

import java.util.List;

public class ElementBiz extends BaseBiz
{
  private ElementTreeDao dao = new ElementTreeDao();

  public List getBlowElementList(String elmentID, String tempID, String marks)
    throws Exception
  {
    try
    {
      this.dao.setConnection(this.reh.getDBC());
      List elementList = this.dao.getBlowElementList(elmentID, tempID, marks);
      return elementList;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  public String updateTemp(String tempID, String[] treeID)
    throws Exception
  {
    try
    {
      this.dao.setConnection(this.reh.getDBC());
      String message = this.dao.updateTemp(tempID, treeID);
      return message;
    } catch (RuntimeException e) {
      e.printStackTrace();
    }return null;
  }
}
