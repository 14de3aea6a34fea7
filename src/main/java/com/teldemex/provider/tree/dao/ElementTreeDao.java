/*
 * Reads the element tree from PV_T_ENC_TREE and rewrites a template's selected elements in
 * PV_T_EVAL_TEMP_SET. getElementList loads every node with marks 1 so a whole tree can be built,
 * getBlowElementList loads one level of children with leaf and checked flags, and updateTemp
 * replaces a template's links, restoring the old set if an insert fails.
 */
package com.teldemex.provider.tree.dao;

import com.teldemex.provider.tree.domain.MarkElementVO;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.java.util.PBArrayList;

import java.util.List;
import java.util.Vector;

public class ElementTreeDao extends BaseDao
{
  public PBArrayList getElementList(String treeID)
    throws Exception
  {
    PBArrayList ret;
    MarkElementVO vo;
    String sql="select min(tree_id) from PV_T_ENC_TREE";
    String minID=dbc.getList0(sql);
    // A null or empty minimum means the tree table has no rows, so an empty list is returned
    // without running the second query.
    if (minID == null||minID.equals("")) return new PBArrayList();
    sql="select TREE_ID,NAME,PARENT_ID from PV_T_ENC_TREE where marks=1";
    String[][] arr = this.dbc.getArr(sql);
    if (arr == null) {
      return new PBArrayList();
    }
    ret = new PBArrayList();
    for (int i = 0; i < arr.length; i++)
    {
      vo = new MarkElementVO();
      vo.setElementID(arr[i][0]);
      vo.setElementName(arr[i][1]);
      vo.setParentID(arr[i][2]);

      ret.add(vo);
    }
    return ret;
  }

  public String updateTemp(String tempID, String[] treeIDs) throws Exception {
    String ret = "成功";
    String sqlDelete = "delete PV_T_EVAL_TEMP_SET where TEMP_ID=@";
    // The old links, with their SCALE values, are read before the delete so they can be put back
    // if an insert fails.
    String[][] oldLinks = this.dbc.getArr(MakeUp.makeUp(tempID, "select TREE_ID,SCALE from PV_T_EVAL_TEMP_SET where TEMP_ID=@"));
    this.dbc.deleteDB(MakeUp.makeUp(tempID, sqlDelete));
    try {
    for (int i = 0; i < treeIDs.length; i++) {
      // each submitted node id carries the tree id before the '&'
      String rawTreeID = treeIDs[i];
      int ampIndex = rawTreeID.indexOf("&");
      // For example, "12&Quality" gives "12"; an id with no '&' makes indexOf return -1, so
      // substring throws and the restore below runs.
      String treeID = rawTreeID.substring(0, ampIndex);
      System.out.println("#########=========" + treeID);
      String sqlAdd = "insert into PV_T_EVAL_TEMP_SET(TEMP_ID,TREE_ID) values(@,@)";

      String[] arr = { tempID, treeID };
      this.dbc.insertDB(MakeUp.makeUp(arr, sqlAdd));
    }
    } catch (Exception e) {
      // put back the links that existed before this call
      this.dbc.deleteDB(MakeUp.makeUp(tempID, sqlDelete));
      // The delete above also removes any links inserted before the failure; each old link is then
      // reinserted with its SCALE before the exception is rethrown.
      for (int j = 0; oldLinks != null && j < oldLinks.length; j++) {
        String[] oldArr = { tempID, oldLinks[j][0], oldLinks[j][1] };
        this.dbc.insertDB(MakeUp.makeUp(oldArr, "insert into PV_T_EVAL_TEMP_SET(TEMP_ID,TREE_ID,SCALE) values(@,@,@)"));
      }
      throw e;
    }
    return ret;
  }

  public List getBlowElementList(String elmentID, String tempID, String marks)
    throws Exception
  {
    String sql = "select t1.TREE_ID,t1.NAME,t1.PARENT_ID,t1.childs,(case when s.TREE_ID is null then 'false' else 'true' end) from(select TREE_ID,NAME,PARENT_ID,(select count(*) from PV_T_ENC_TREE where PARENT_ID=a.TREE_ID and marks=@) as childs from PV_T_ENC_TREE a where marks=@ and parent_ID=@) as t1 left outer join PV_T_EVAL_TEMP_SET s on t1.TREE_ID=s.TREE_ID and s.TEMP_ID=@ ";

    List elmentList = new Vector();
    // The values fill the placeholders in query order: marks for the child count, marks and
    // elmentID for the level filter, and tempID for the join that sets the checked flag.
    String[] arrs = { marks, marks, elmentID, tempID };
	try{
		sql = MakeUp.makeUp(arrs, sql);
    String[][] arr = this.dbc.getArr(sql);
    if (arr == null) {
      return null;
    }
    for (int i = 0; i < arr.length; i++) {
      MarkElementVO vo = new MarkElementVO();
      vo.setElementID(arr[i][0]);
      vo.setElementName(arr[i][1]);
      vo.setParentID(arr[i][2]);
      // childs counts the children that have the same marks, so a count of "0" gives isLeaf "1".
      if (arr[i][3].equals("0"))
        vo.setIsLeaf("1");
      else {
        vo.setIsLeaf("0");
      }
      vo.setIsChecked(arr[i][4]);

      elmentList.add(vo);
    }
	}catch(Exception e){
		// Any failure is rethrown as a plain Exception that carries only the message.
		throw new Exception(e.getMessage());
	}
    return elmentList;
  }
}
