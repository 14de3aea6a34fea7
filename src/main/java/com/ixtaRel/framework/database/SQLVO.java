/*
 * Each addSQL call logs the statement and appends it in call order. getSQLV returns the same list
 * object, so callers see later additions and can change the list.
 */
package com.ixtaRel.framework.database;

import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.framework.util.Debug;

import java.util.ArrayList;

//用于批量SQL操作，收集待执行的SQL语句
public class SQLVO
{

  private AppUserInfo vo;
  private ArrayList sqlV = new ArrayList();

  public SQLVO(AppUserInfo vo)
  {
    this.vo = vo;
  }

  public AppUserInfo getLoginVO()
  {
    return vo;
  }

  public ArrayList getSQLV()
  {
    return sqlV;
  }

  public void addSQL(String sql)
  {
    Debug.println("------------add SQL=" + sql);
    sqlV.add(sql);
  }

}
