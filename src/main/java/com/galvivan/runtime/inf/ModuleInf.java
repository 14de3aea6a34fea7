/*
 * Wraps a request holder and turns the tree that BaseTree loads for a bostreeid into a display
 * list, prefixing each non-root node's name according to its level. Either constructor fixes the
 * holder, and clear passes through to it.
 */
package com.galvivan.runtime.inf;

import com.galvivan.framework.base.model.BaseTreeObj;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.BaseTree;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class ModuleInf
{

    private 	ServletHttpReqRes reh;




    public ModuleInf(HttpServletRequest request)
    {
      reh=new ServletHttpReqRes(request);
    }

    public ModuleInf(ServletHttpReqRes request)
    {
      reh=request;
    }


    /**
     * 根据bostreeid 菜单，加载下面的树形结构
     * @param bostreeid
     */
	public ArrayList getTreeList(String bostreeid)
	{
    ArrayList treeList=new ArrayList();
	// With no holder an empty list is returned and BaseTree is never called.
	if(reh==null)
    {
      return treeList;
    }
	treeList= new BaseTree().getAllTree(reh,bostreeid);

	for(int i=0;i<treeList.size();i++)
    {
      BaseTreeObj obj=(BaseTreeObj)treeList.get(i);

	  String name=obj.getTreeName();
	  // A node at level 2 named X becomes "|__X", while level 0 names stay as they are; the names
	  // are rewritten in place on the tree objects.
	  if(obj.getLevel()!=0)
	  {
		name="|";
		for(int m=0;m<obj.getLevel();m++)
		{
		  name=name+"_";
		}
		name=name+obj.getTreeName();
	  }
	  else
      {
        name=obj.getTreeName();
      }
	  obj.setTreeName(name);
    }

	return treeList;
	}



	public void clear()
	{
      if(reh==null)
      {
        return;
      }
	  reh.clear();
	}

}
