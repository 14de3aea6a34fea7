/*
 * Entry point for the element tree at request level: it reads the template id (tID), marks and
 * node ids from the request and hands them to an ElementBiz bound to the same request, printing
 * exceptions and returning null instead of throwing.
 */
package com.teldemex.provider.tree.action;

import com.teldemex.provider.tree.biz.ElementBiz;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.util.List;

public class TreeAction
{
  private ServletHttpReqRes req;
  private ReplaceBiz replaceBO;

  public TreeAction(ServletHttpReqRes req)
  {
    this.req = req;
    this.replaceBO = new ReplaceBiz(req);
  }

  public List getBlowElementList(String elementID)
  {
    // elementID is the parent whose direct children are listed, and tID decides which of those
    // children come back checked.
    String tempID = this.req.get("tID");
    String marks = this.req.get("marks");
    System.out.println("tempID=====" + tempID);
    System.out.println("elementID=====" + elementID);
    System.out.println("marks=====" + marks);
    ElementBiz elementBiz = new ElementBiz();
    elementBiz.setReh(this.req);
    try
    {
      List treeList = elementBiz.getBlowElementList(elementID, 
        tempID, marks);
      return treeList;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public String updateTempAction()
  {
    try
    {
      String tempID = this.req.get("tID");
      String[] treeID = this.req.getArr("nodeID");
      // A missing nodeID parameter returns null without changing the template's links.
      if ((treeID == null) || ("".equals(treeID))) {
        return null;
      }
      ElementBiz elementBiz = new ElementBiz();
      elementBiz.setReh(this.req);
      elementBiz.updateTemp(tempID, treeID);
      String message = elementBiz.updateTemp(tempID, treeID);
      return message;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }return null;
  }
}
