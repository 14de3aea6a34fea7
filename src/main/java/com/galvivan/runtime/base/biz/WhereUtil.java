/*
 * Builds and reads WHERE-condition definitions kept as COLUMN child elements of an XML element.
 * getWhereFormElement turns COLUMN nodes into Where objects, getWhereArrForSet flattens those into
 * a five-column string table, and getWhereValue resolves a Where's formula against request values
 * or session attributes. makeWhereElement rewrites existing COLUMN nodes from parallel request
 * arrays matched by index through getPosition. The three makeWhereElementFor* methods append new
 * COLUMN nodes whose formula reads each table field from the request. No state is kept between
 * calls, and each method works only on its arguments.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.DBField;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.module.model.StatementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

public class WhereUtil
{

  /**
   * Ignores all its arguments and returns an empty string.
   */
  public String getWhere(HttpSession session,
                         String dsource,
                         StatementVO q,
                         List whereList,
                         Object reh)
  {
    return "";
  }

  /**
   * 获取以查询返回的页面定义的Where, 用于querydata
   * 数组的第一维表示第几个列条件, 第二维表示根据第几个值,有五个值
   * 0, formula, 
   * 1, field,
   * 2 ,statement
   * 3, makeup
   * 4, type
   * @return 返回Where条件数组
   */
  public String[][] getWhereArrForSet(List whereList)
  {
    MyString mstr = new MyString();
    if (whereList == null || whereList.size() < 1)
    {
      return null;
    }
    // Column order is formula, field, statement, makeup, type, and row i of the result matches
    // index i of whereList.
    String[][] whereArr = new String[whereList.size()][5];
    for (int i = 0; i < whereList.size(); i++)
    {
      Where where = (Where) whereList.get(i);

      whereArr[i][0] = where.getFormula();
      // Strips the request-lookup wrapper so only the key remains, e.g. fun.getReh('deptId')
      // becomes deptId; a formula without the wrapper passes through unchanged.
      whereArr[i][0] = mstr.replace(whereArr[i][0], "fun.getReh('", "");
      whereArr[i][0] = mstr.replace(whereArr[i][0], "')", "");

      whereArr[i][1] = where.getField();
      whereArr[i][2] = where.getStatement();
      whereArr[i][3] = where.getMakeUP();
      whereArr[i][4] = where.getType();
    }
    return whereArr;
  }

  /**
   * 得到该查询页面定义的条件子节点
   * @return 返回所有Where节点
   */
  public List getWhereFormElement(Element el)
  {
    if (el == null)
    {
      return null;
    }
    // Only direct COLUMN children count, and a missing or empty set yields null rather than an
    // empty list, so callers must check for null.
    List columnList = el.getChildren("COLUMN");
    if (columnList == null || columnList.size() < 1)
    {
      return null;
    }
    List list = new ArrayList();
    for (int j = 0; j < columnList.size(); j++)
    {
      Where where = new Where();
      Element el_column = (Element) columnList.get(j);
      where.setStatement(el_column.getText());
      // formula, defaultValue and dateLen are set only when the attribute is present, otherwise
      // the Where keeps its own values; makeup and field fall back to an empty string and type to
      // C.
      if (el_column.getAttribute("formula") != null)
      {
        where.setFormula(el_column.getAttribute("formula").getValue());
      }
      if (el_column.getAttribute("defaultValue") != null)
      {
        where.setDefaultValue(el_column.getAttribute("defaultValue").getValue());
      }
      if (el_column.getAttribute("dateLen") != null)
      {
        where.setDateLen(el_column.getAttribute("dateLen").getValue());
      }
      if (el_column.getAttribute("makeup") != null)
      {
        where.setMakeUp(el_column.getAttribute("makeup").getValue());
      }
      else
      {
        where.setMakeUp("");
      }
      if (el_column.getAttribute("field") != null)
      {
        where.setField(el_column.getAttribute("field").getValue());
      }
      else
      {
        where.setField("");
      }
      if (el_column.getAttribute("type") != null)
      {
        where.setType(el_column.getAttribute("type").getValue());
      }
      else
      {
        where.setType("C");
      }
      list.add(where);
    }
    return list;

  }

  /**
   * 获取一个条件的求解的值
   * 若formula为reh或session取值则进行替换
   * @param where 本条件类
   * @param reh REH
   * @return 返回String, 若是SESSION,REH等,返回具称的值.
   */
  public String getWhereValue(HttpSession session, Where where, HashMap reh)
  {
    MyString mstr = new MyString();

    String formula = where.getFormula();
    // dateLen caps the length of a resolved value; a blank or non-numeric dateLen leaves len at 0,
    // which means no truncation.
    int len = 0;
    if (where.getDateLen() == null || where.getDateLen().equals(""))
    {
      len = 0;
    }
    else
    {
      try
      {
        len = Integer.parseInt(where.getDateLen());
      }
      catch (Exception e)
      {}
    }
    // Mutates the passed Where so an empty operator becomes '=' for later use; the returned value
    // does not depend on it.
    if (where.getStatement() == null || where.getStatement().equals(""))
    {
      where.setStatement("=");
    }
    // Both markers must appear, and the formula is trimmed only inside a matching branch, so a
    // literal formula is returned untrimmed.
    if (formula.indexOf("fun.getReh('") != -1
        && formula.indexOf("')") != -1)
    {
      formula = formula.trim();
      String value = mstr.replace(formula, "fun.getReh('", "");
      value = mstr.replace(value, "')", "");
      value = (String) reh.get(value);
      // A missing key falls back to defaultValue, except that a null or SYSDATE default yields an
      // empty string.
      if (value == null)
      {
        if (where.getDefaultValue() == null)
        {
          return "";
        }
        if (where.getDefaultValue().equals("SYSDATE"))
        {
          return "";
        }
        else
        {
          return where.getDefaultValue();
        }
      }

      // An empty value with a SYSDATE default also resolves to empty; with any other default the
      // empty value is returned as is.
      if (value.equals("")
          && where.getDefaultValue() != null
          && where.getDefaultValue().equals("SYSDATE"))
      {
        return "";
      }
      // Example: key value abcdef with dateLen 4 returns abcd; a value no longer than len is
      // returned whole.
      if (len != 0 && value.length() > len)
      {
        return value.substring(0, len);
      }
      else
      {
        return value;
      }
    }
    else if (formula.indexOf("session.get('") != -1
        && formula.indexOf("')") != -1)
    {
      // Same resolution as the request branch, but the key names a session attribute, e.g.
      // session.get('userId') reads attribute userId.
      formula = formula.trim();
      String value = mstr.replace(formula, "session.get('", "");
      value = mstr.replace(value, "')", "");
      value = (String) session.getAttribute(value);
      if (value == null)
      {
        if (where.getDefaultValue() == null)
        {
          return "";
        }
        if (where.getDefaultValue().equals("SYSDATE"))
        {
          return "";
        }
        else
        {
          return where.getDefaultValue();
        }
      }
      if (value.equals("")
          && where.getDefaultValue() != null
          && where.getDefaultValue().equals("SYSDATE"))
      {
        return "";
      }
      if (len != 0 && value.length() > len)
      {
        return value.substring(0, len);
      }
      else
      {
        return value;
      }
    }
    // Neither wrapper is present, so the formula is a literal and is itself the value.
    return formula;
  }

  /**
   * Rewrites the COLUMN children of where from the request arrays formula, field, oldField,
   * fileType, statement and selectedFormula, which are parallel: one index describes one
   * condition. Nothing changes when there are no COLUMN children or no formula array.
   */
  public void makeWhereElement(ServletHttpReqRes reh,
                               Element where,
                               String dbType)
  {
    if (where == null)
    {
      return;
    }
    List columnList = where.getChildren("COLUMN");
    if (columnList == null || columnList.size() < 1)
    {
      return;
    }
    String[] formula = reh.getArr("formula");
    String[] field = reh.getArr("field");
    String[] oldField = reh.getArr("oldField");
    String[] fileType = reh.getArr("fileType");
    String[] rela = reh.getArr("statement");
    String[] selectedFormula = reh.getArr("selectedFormula");

    if (formula == null || formula.length < 1)
    {
      return;
    }
    //new 
    if (selectedFormula != null)
    {
      // With a selection only selected conditions survive; an empty selection returns before any
      // column is touched.
      if (selectedFormula == null || selectedFormula.length < 1)
      {
        return;
      }
      // deleteV starts with every column; each column updated below is removed from it, so
      // afterwards it holds just the unselected columns and no column is updated twice.
      List deleteV = new ArrayList();
      //每循环到一个字段计数，此字段在deleteV中去除
      for (int i = 0; i < columnList.size(); i++)
      {
        deleteV.add((Element) columnList.get(i));
      }
      for (int i = 0; i < selectedFormula.length; i++)
      {
        // Each selected formula is located in the full formula array, and that index then reads
        // oldField, field, statement and fileType.
        int position = getPosition(formula, selectedFormula[i]);

        for (int m = 0, size = deleteV.size(); m < size; m++)
        {
          Element column = (Element) deleteV.get(m);
          // Columns are matched by their current field attribute against the old field name before
          // it is overwritten with the new one.
          if (!column.getAttribute("field").getValue().equals(oldField[position]))
          {
            continue;
          }
          // The new field name and the other values are all taken by position.
          column.setAttribute("field", field[position]);
          column.setText(rela[position]);
          if (rela[position].equals("like"))
          {
            column.setAttribute("makeup", "'%#%'");
          }
          // Final makeup is @ for fileType N, '%#%' for a like operator, '#' otherwise; this
          // always replaces the makeup set just above.
          if (fileType[position].equals("N"))
          {
            column.setAttribute("makeup", "@");
          }
          else
          {
            if (rela[position].equals("like"))
            {
              column.setAttribute("makeup", "'%#%'");
            }
            else
            {
              column.setAttribute("makeup", "'#'");
            }
          }

          // The break ends the scan right after the removal, so the cached size is never used
          // against the shrunken list.
          deleteV.remove(column);
          break;
        }
      }

      // Unselected columns are detached from where's sub-list, dropping those conditions from the
      // element.
      if (deleteV.size() > 0)
      {
        //未被选中的条件从节点中删除
        for (int i = 0; i < deleteV.size(); i++)
        {
          where.getSubList().remove((Element) deleteV.get(i));
        }
        return;
      }
    }
    //old
    else
    {
      // Without a selection every column whose field is found in oldField is rewritten; columns
      // not found keep their values.
      for (int i = 0; i < columnList.size(); i++)
      {
        Element column = (Element) columnList.get(i);
        int position = getPosition(oldField,
            column.getAttribute("field").getValue());
        if (position == -1)
        {
          continue;
        }
        column.setAttribute("field", field[position]);
        column.setText("");
        if (rela[position].equals("like"))
        {
          column.setAttribute("makeup", "'%#%'");
        }
        Debug.println(field[position] + "**** fileType=" + fileType[position]);
        // For numeric fields a like operator becomes '=' and makeup is @; e.g. fileType N with
        // statement like gives text = and makeup @. The change is written back into the rela
        // array.
        if (fileType[position].equals("N"))
        {
          if (rela[position].equals("like"))
          {
            rela[position] = "=";
          }
          column.setAttribute("makeup", "@");
        }
        else
        {
          if (rela[position].equals("like"))
          {
            column.setAttribute("makeup", "'%#%'");
          }
          else
          {
            column.setAttribute("makeup", "'#'");
          }
        }
        // The operator is written as the column text only after the numeric adjustment above.
        column.setText(rela[position]);
      }
      return;
    }
  }

  /**
   * 获取一个条件的求解的值
   * 若formula为normal则返回其本身
   * 若formula为另一个reh,session则进行替换
   * @param w Where
   * @param reh ServletHttpReqRes
   * @return 返回String, 若是SESSION,REH等,返回具称的值.
   */
  private String getWhereValue1(HttpSession session,
                                Where w,
                                ServletHttpReqRes reh)
  {
    MyString mstr = new MyString();

    // Resolves like getWhereValue, except that a fun.getReh key is read as a request parameter
    // through reh.getParameter.
    String formula = w.getFormula();
    int len = 0;
    if (w.getDateLen() == null || w.getDateLen().equals(""))
    {
      len = 0;
    }
    else
    {
      try
      {
        len = Integer.parseInt(w.getDateLen());
      }
      catch (Exception e)
      {}
    }
    if (w.getStatement() == null || w.getStatement().equals(""))
    {
      w.setStatement("=");
    }
    if (formula.indexOf("fun.getReh('") != -1
        && formula.indexOf("')") != -1)
    {
      formula = formula.trim();
      String value = mstr.replace(formula, "fun.getReh('", "");
      value = mstr.replace(value, "')", "");
      value = reh.getParameter(value);
      if (value == null)
      {
        if (w.getDefaultValue() == null)
        {
          return "";
        }
        if (w.getDefaultValue().equals("SYSDATE"))
        {
          return "";
        }
        else
        {
          return w.getDefaultValue();
        }
      }

      if (value.equals("")
          && w.getDefaultValue() != null
          && w.getDefaultValue().equals("SYSDATE"))
      {
        return "";
      }
      if (len != 0 && value.length() > len)
      {
        return value.substring(0, len);
      }
      else
      {
        return value;
      }
    }
    else if (formula.indexOf("session.get('") != -1
        && formula.indexOf("')") != -1)
    {
      formula = formula.trim();
      String value = mstr.replace(formula, "session.get('", "");
      value = mstr.replace(value, "')", "");
      value = (String) session.getAttribute(value);
      if (value == null)
      {
        if (w.getDefaultValue() == null)
        {
          return "";
        }
        // Uses endsWith, so in the session branch any default ending in SYSDATE yields an empty
        // string, unlike the equals test in the request branch.
        if (w.getDefaultValue().endsWith("SYSDATE"))
        {
          return "";
        }
        else
        {
          return w.getDefaultValue();
        }
      }
      if (value.equals("")
          && w.getDefaultValue() != null
          && w.getDefaultValue().equals("SYSDATE"))
      {
        return "";
      }
      if (len != 0 && value.length() > len)
      {
        return value.substring(0, len);
      }
      else
      {
        return value;
      }
    }
    return formula;
  }

  /**
   * Returns the index of field in displayArr after stripping the wrappers ($, $), (' and ') from
   * field, e.g. ('name') becomes name, or -1 when nothing matches. The loop does not stop at a
   * hit, so with duplicates the last matching index wins; entries of displayArr must be non-null.
   */
  public int getPosition(String[] displayArr, String field)
  {
    MyString mstr = new MyString();
    int position = -1;
    if (field.indexOf("($") != -1)
    {
      field = mstr.replace(field, "($", "");
    }
    if (field.indexOf("$)") != -1)
    {
      field = mstr.replace(field, "$)", "");
    }

    if (field.indexOf("('") != -1)
    {
      field = mstr.replace(field, "('", "");
    }
    if (field.indexOf("')") != -1)
    {
      field = mstr.replace(field, "')", "");
    }
    for (int j = 0; j < displayArr.length; j++)
    {
      if (displayArr[j].equals(field))
      {
        position = j;
      }
    }
    return position;
  }

  /**
   * Appends one COLUMN per field whose isIdentity flag equals 0, each with formula
   * fun.getReh('<name>') so its value is later read from the request; identity fields get no
   * column. Columns follow fieldList order, and a null or empty list adds nothing.
   */
  public void makeWhereElementForInsert(Element where, List fieldList)
  {
    if (fieldList == null || fieldList.size() < 1)
    {
      return;
    }
    for (int i = 0; i < fieldList.size(); i++)
    {
      DBField dbField = (DBField) fieldList.get(i);
      if (!dbField.getIsIdentity().equals("0"))
      {
        continue;
      }
      Element column = new Element("COLUMN");
      column.setAttribute("formula",
                          new StringBuilder("fun.getReh('")
                              .append(dbField.getName()).append("')")
                              .toString());
      where.addContent(column);
    }
  }

  /**
   * Appends a request-reading COLUMN for every field, non-key fields first and key fields last,
   * each group in fieldList order. Example: fields id (key), name, age produce columns for name,
   * age, then id.
   */
  public void makeWhereElementForUpdate(Element where, List fieldList)
  {
    if (fieldList == null || fieldList.size() < 1)
    {
      return;
    }
    List whereV = new ArrayList();
    for (int i = 0; i < fieldList.size(); i++)
    {
      DBField dbField = (DBField) fieldList.get(i);
      if (!dbField.getIsKey())
      {
        Element column = new Element("COLUMN");
        column.setAttribute("formula",
                            new StringBuilder("fun.getReh('")
                                .append(dbField.getName()).append("')")
                                .toString());
        where.addContent(column);
      }
      else
      {
        whereV.add(dbField);
      }
    }
    for (int i = 0; i < whereV.size(); i++)
    {
      DBField dbField = (DBField) whereV.get(i);
      Element column = new Element("COLUMN");
      column.setAttribute("formula",
                          new StringBuilder("fun.getReh('")
                              .append(dbField.getName()).append("')")
                              .toString());
      where.addContent(column);
    }
  }

  /**
   * Appends a request-reading COLUMN only for key fields, in fieldList order.
   */
  public void makeWhereElementForDelete(Element where, List fieldList)
  {
    if (fieldList == null || fieldList.size() < 1)
    {
      return;
    }
    for (int i = 0; i < fieldList.size(); i++)
    {
      DBField dbField = (DBField) fieldList.get(i);
      if (!dbField.getIsKey())
      {
        continue;
      }
      Element column = new Element("COLUMN");
      column.setAttribute("formula",
                          new StringBuilder("fun.getReh('")
                              .append(dbField.getName()).append("')")
                              .toString());
      where.addContent(column);
    }
  }

}
