/*
 * Builds an in-memory tree of scoring elements under a synthetic root, and provides lookup maps
 * for a template's linked tree ids and for privilege function ids. One shared instance holds the
 * connection set by setDbc and the flat node list loaded by buildElementTree. Children are found
 * by scanning that list for matching parent ids, and the whole build runs under the instance lock,
 * so another build cannot replace the list partway through. setDbc must be called before any
 * method that queries.
 */
package com.teldemex.provider.tree.dao;

import com.teldemex.provider.tree.domain.MarkElementVO;
import com.teldemex.provider.tree.domain.TreeNode;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.java.util.PBArrayList;

import java.util.HashMap;
import java.util.List;

public class MarkElementTreeBuilder
{
  /**
   * Flat list of every loaded element, replaced on each build and read only by
   * getParentMarkElementList.
   */
  private PBArrayList allNodeList = new PBArrayList();
  private static MarkElementTreeBuilder instance;
  private DBConnection dbc;

  private MarkElementTreeBuilder()
  {
  }

  /**
   * Creates the single instance on first use; it is synchronized so concurrent first calls cannot
   * create two.
   */
  public static synchronized MarkElementTreeBuilder getInstance()
  {
    if (instance == null) {
      instance = new MarkElementTreeBuilder();
    }

    return instance;
  }

  public synchronized void setDbc(DBConnection dbc) {
    this.dbc = dbc;
  }

  /**
   * Each call reloads all nodes, so the tree reflects the table at call time; a node that cannot
   * be reached through parent ids from the root id "0" is left out.
   */
  public synchronized TreeNode buildElementTree(String treeID)
    throws Exception
  {
    ElementTreeDao dao = new ElementTreeDao();
    dao.setConnection(this.dbc);
    this.allNodeList = dao.getElementList(treeID);

    TreeNode markElementTreeRootNode = getElementTreeRootNode();
    if (markElementTreeRootNode == null) {
      return markElementTreeRootNode;
    }
    buildMarkElementTreeNode(markElementTreeRootNode);

    return markElementTreeRootNode;
  }

  public HashMap getTreeElementHashMap(String tempID)
    throws Exception
  {
    String sql = "select TREE_ID from PV_T_EVAL_TEMP_SET where 1=1 and temp_id=@";

    sql = MakeUp.makeUp(tempID, sql);
    HashMap treeElementHashMap = new HashMap();
    String[][] arr;
    try {
      arr = this.dbc.getArr(sql);
      if (arr == null) {
        return null;
      }
      // Each tree id maps to itself, so the map works as a set; null means no result or a failed
      // query, unlike the empty map from an empty selection.
      for (int i = 0; i < arr.length; i++)
        treeElementHashMap.put(arr[i][0], arr[i][0]);
    }
    catch (Exception e)
    {
      return null;
    }

    return treeElementHashMap;
  }

  public HashMap getBosPerPrivFunctionHashMap(String selected) throws Exception
  {
    HashMap privFunctionHashMap = new HashMap();
    if ((selected == null) || (selected.equals("")))
    {
      return privFunctionHashMap;
    }
    String[] tmp = MyString.split(selected, ",");
    selected = "";
    // quote each code for the IN list, doubling embedded quotes
    for (int i = 0; i < tmp.length; i++) {
      // For example, the codes A and B'C give 'A','B''C'.
      if (i == tmp.length - 1)
        selected = selected + "'" + tmp[i].replace("'", "''") + "'";
      else
        selected = selected + "'" + tmp[i].replace("'", "''") + "',";
    }
    String sql = "select function_id from bos_t_priv_function where function_code in (" + 
      selected + ")";
    String[][] arr;
    try {
      arr = this.dbc.getArr(sql);
      if (arr == null) {
        return null;
      }
      // As with the template map, ids map to themselves, and a failed or null query gives null.
      for (int i = 0; i < arr.length; i++)
        privFunctionHashMap.put(arr[i][0], arr[i][0]);
    }
    catch (Exception e)
    {
      return null;
    }

    return privFunctionHashMap;
  }

  private TreeNode getElementTreeRootNode()
    throws Exception
  {
    // The root carries element id "0", so elements whose PARENT_ID is "0" become its direct
    // children.
    MarkElementVO markElementVO = new MarkElementVO();
    markElementVO.setElementID("0");
    markElementVO.setElementName("全部打分因素");

    TreeNode markElementTreeRootNode = new TreeNode();
    markElementTreeRootNode.setName(markElementVO.getElementName());
    markElementTreeRootNode.setRoot(true);
    markElementTreeRootNode.setDataObject(markElementVO);
    return markElementTreeRootNode;
  }

  /**
   * Works depth first: each child is attached and its parent marked non-leaf, then the child's own
   * children are built. An exception is passed on to the caller rather than returning a partly built subtree.
   */
  private void buildMarkElementTreeNode(TreeNode currentTreeNode)
    throws Exception
  {
    try
    {
      MarkElementVO markElementVO = (MarkElementVO)currentTreeNode.getDataObject();
      String parentId = markElementVO.getElementID();
      List markElementList = getParentMarkElementList(parentId);
      if ((markElementList != null) && (markElementList.size() > 0))
      {
        MarkElementVO childMarkElementVO = null;
        TreeNode childTreeNode = null;

        for (int i = 0; i < markElementList.size(); i++)
        {
          childMarkElementVO = (MarkElementVO)markElementList.get(i);
          childTreeNode = new TreeNode();
          childTreeNode.setName(childMarkElementVO.getElementName());
          childTreeNode.setLeaf(true);
          childTreeNode.setParent(currentTreeNode);
          childTreeNode.setDataObject(childMarkElementVO);
          currentTreeNode.addChild(childTreeNode);
          currentTreeNode.setLeaf(false);
          // Parent links must form a tree; a cycle among the loaded nodes would make this
          // recursion run without end.
          buildMarkElementTreeNode(childTreeNode);
        }
      }
    }
    catch (Exception localException) {
      throw localException;
    }
  }

  private List getParentMarkElementList(String parentId)
    throws Exception
  {
    // A null or empty parent id returns null, which the caller treats as no children; otherwise
    // the whole list is scanned for each node, so a full build takes time proportional to the
    // square of the node count.
    if ((parentId != null) && (!parentId.equals("")))
    {
      List parentMarkElementList = new PBArrayList();
      for (int i = 0; i < this.allNodeList.size(); i++)
      {
        MarkElementVO markElementVO = (MarkElementVO)this.allNodeList
          .get(i);
        if (parentId.equals(markElementVO.getParentID())) {
          parentMarkElementList.add(markElementVO);
        }
      }
      return parentMarkElementList;
    }
    return null;
  }
}
