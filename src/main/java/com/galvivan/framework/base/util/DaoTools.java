/*
 * Turns a PObject and XML-style query definitions (ElementVO nodes) into parameterized SQL, and
 * turns result rows back into objects. getMapPreparedStatement calls getMapPreparedStatementSQL,
 * which works in three steps: it loads each StatementFieldVO in the field map from the object by
 * reflection, then gathers bind fields from the MAKEUP list and the WHERE children (or from
 * formatSQL when the object carries its own where format), and finally wraps the SQL and the
 * ordered bind list in a PomStatement. setPreparedStatement binds one field at a given position,
 * using its type code and match operation. getList reads a result table into new PObject instances
 * through setMethod. getBosDefaultField supplies field descriptors for names that are missing from
 * a table's map. Both static helpers are shared by every instance.
 */
package com.galvivan.framework.base.util;

import com.galvivan.application.bos.model.Org;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.base.model.ByteObj;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.DBTable;
import com.galvivan.framework.database.base.PomStatement;
import com.galvivan.framework.database.base.PomStatementField;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.ElementVO;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 数据库操作工具类，供增加，修改，查询等操作使用
 */
public class DaoTools {

  /**
   * One shared instance, used for splitting where formats, replaceKH post-processing, detecting an
   * existing WHERE, and building top-N selects.
   */
  protected static SqlUtil sqlUtil = new SqlUtil();
  /**
   * getVOClass reads this map before it falls back to loading the class by name.
   */
  protected static HashMap<String, Class> classHash = new HashMap<String, Class>();

  public Class getVOClass(String className) throws Exception {
    // A cache hit returns the stored class. On a miss, Class.forName loads the class, or throws
    // ClassNotFoundException for an unknown name, and the result is not put into the map.
    Class ret = classHash.get(className);
    if (ret == null) {
      return Class.forName(className);
    }
    return ret;
  }

  /**
   * 把数组组装成 $值$,$值$ 格式的 in 参数，数组为空时返回null
   * @param value String[]
   * @return String
   */
  public static String makeUpInValue(String[] value) {
    // Null or empty input returns null, not an empty string, so callers must check for null before
    // building an in-clause.
    if (value == null || value.length < 1) return null;
    String ret = "";
    for (int i = 0; i < value.length; i++) {
      ret += ("$" + value[i] + "$,");
    }
    // Drops the trailing comma. For example, {"a","b"} first becomes "$a$,$b$," and is returned as
    // "$a$,$b$".
    ret = ret.substring(0, ret.length() - 1);
    return ret;
  }

  /**
   * 解析 $值$,$值$ 格式的 in 参数
   * @param value String
   * @return String[]
   */
  private static String[] parseInValue(String value) {
    // A blank string yields null. getWhereSql then emits no clause, and setMakeUpWhere leaves the
    // where text unchanged.
    if (value == null || value.trim().equals("")) return null;
    String[] arr = MyString.split(value, "$,$");
    // After the split on the "$,$" separator, at most one leading and one trailing "$" is stripped
    // from each piece, so the outer markers of the whole string are removed.
    for (int i = 0; i < arr.length; i++) {
      if (arr[i].startsWith("$")) arr[i] = arr[i].substring(1, arr[i].length());
      if (arr[i].endsWith("$"))
        arr[i] = arr[i].substring(0, arr[i].length() - 1);
    }
    return arr;
  }

  /**
   * Fills only the audit and ownership fields that are still null, so values the caller has
   * already set are kept. Creator and owner default to the current user, the owner org, company
   * and site default to the current user's ones, and isValid defaults to 1.
   */
  public void initInsertPObject(PObject obj) {
    if (obj == null) {
      return;
    }
    if (obj.getCreateUserId() == null) {
      obj.setCreateUserId(obj.getCurrentUserId());
    }
    if (obj.getCreateDate() == null) {
      obj.setCreateDate(new Date());
    }
    if (obj.getIsValid() == null) {
      obj.setIsValid(new Long(1));
    }

    if (obj.getOwnerUserId() == null) {
      obj.setOwnerUserId(obj.getCurrentUserId());
    }

    if (obj.getOwnerOrgId() == null) {
      obj.setOwnerOrgId(obj.getCurrentUserOrgId());
    }
    if (obj.getOwnerCompanyId() == null) {
      obj.setOwnerCompanyId(obj.getCurrentUserCompanyId());
    }

    if (obj.getOwnerSiteId() == null) {
      obj.setOwnerSiteId(obj.getCurrentSiteId());
    }

  }

  /**
   * Like initInsertPObject, this fills only the null fields: the update user becomes the current
   * user and the update date becomes now.
   */
  public void initUpdatePObject(PObject obj) {
    if (obj == null) {
      return;
    }
    if (obj.getUpdateUserId() == null) {
      obj.setUpdateUserId(obj.getCurrentUserId());
    }
    if (obj.getUpdateDate() == null) {
      obj.setUpdateDate(new Date());
    }

  }

  /**
   * 去掉 $key$ 两端的$，返回 key，格式不是$*$时返回null
   * @param key String
   * @param dbc DBConnection
   * @return String
   */
  public String get$Key(String key, DBConnection dbc) {
    // Both ends must be "$". When either is missing, the error is written to the connection's SQL
    // log and null is returned. getMapPreparedStatementSQL aborts on that null for MAKEUP keys and
    // skips the node for WHERE formulas. Example: "$name$" becomes "name".
    if (!key.startsWith("$")) {
      dbc.addToSQLV("MAKEUP 参数:" + key + " 格式必须$**$");
      return null;
    }
    if (!key.endsWith("$")) {
      dbc.addToSQLV("MAKEUP 参数:" + key + " 格式必须$**$");
      return null;
    }
    key = key.substring(1, key.length() - 1);
    return key;
  }

  /**
   * 设置prepareStatement 的数据，并返回设置的日志信息
   * @param obj PObject
   * @param statement PreparedStatement
   * @param field StatementFieldVO
   * @param position int
   * @throws Exception
   * @return String
   */
  public String setPreparedStatement(PObject obj, PreparedStatement statement,
                                     StatementFieldVO field, int position) throws Exception {
    // "null" is the default return value. For a type code that none of the branches below match,
    // nothing is bound and "null" is returned.
    String log = "null";
    if (obj == null) {
      return "null";
    }
    // The per-field operation code set on the object; 1 to 3 add % wildcards for string types.
    int operation = obj.getFieldSqlOperation(field.getName());
    Debug.println("operation(" + field.getName() + ")=" + operation);
    // The value is traced only outside runtime mode.
    if (!BosConstants.runTimeMode) {
      if (field.getValue() != null) {
        Debug.println("value(" + position + ")[" + field.getDataType() + "]=" +
                      field.getValue().toString() + " operation=" + operation);
      }
      else {
        Debug.println("value(" + position + ")[" + field.getDataType() + "] is null" +
                      " operation=" + operation);
      }
    }

    // Numeric fields are bound through setObject with Types.NUMERIC, and a null value is bound the
    // same way.
    if (field.getDataType().equals("N")) { //数值类型
      if (field.getValue() != null) {
        statement.setObject(position, field.getValue(), Types.NUMERIC);
        log = field.getValue().toString();
      }
      else {
        statement.setObject(position, null, Types.NUMERIC);
        log = "null";
      }
    }
    else if (field.getDataType().equals("D") || field.getDataType().equals("T") || field.getDataType().equals("DT")) { //时间类型
      if (field.getValue() != null) {
        Date date = (Date) field.getValue();
        Timestamp time = new Timestamp(date.getTime());
        statement.setTimestamp(position, time);
        log = "'" + DateUtil.parseTimeToString(date, "-") + "'";
      }
      else {
        statement.setTimestamp(position, null);
        log = "null";
      }
    }
    else if (field.getDataType().equals("E") || field.getDataType().equals("C")) { //字符串类型
      if (field.getValue() != null) {
        // Wildcard placement for the value "abc": operation 1 binds "%abc%", operation 2 binds
        // "%abc", operation 3 binds "abc%", and any other code binds "abc" unchanged.
        if (operation == 1) { //前后模糊
          statement.setString(position, "%" + (String) field.getValue() + "%");
          log = "'%" + (String) field.getValue() + "%'";
        }
        else if (operation == 2) { //前模糊
          statement.setString(position, "%" + (String) field.getValue());
          log = "'%" + (String) field.getValue();
        }
        else if (operation == 3) { //后模糊
          statement.setString(position, (String) field.getValue() + "%");
          log = "'" + (String) field.getValue() + "%'";
        }
        else {
          statement.setString(position, (String) field.getValue());
          log = "'" + (String) field.getValue() + "'";
        }

      }
      else {
        statement.setString(position, null);
        log = "null";
      }
    }
    else if (field.getDataType().equals("CB")) { //字符串类型
      if (field.getValue() != null) {
        if (operation == 1) {
          statement.setString(position, "%" + (String) field.getValue() + "%");
          log = "'%" + (String) field.getValue() + "%'";
        }
        else if (operation == 2) {
          statement.setString(position, "%" + (String) field.getValue());
          log = "'%" + (String) field.getValue();
        }
        else if (operation == 3) {
          statement.setString(position, (String) field.getValue() + "%");
          log = "'" + (String) field.getValue() + "%'";
        }
        else {
          statement.setString(position, (String) field.getValue());
          log = "'" + (String) field.getValue() + "'";
        }

      }
      else {
        statement.setString(position, null);
        log = "null";
      }
    }
    else if (field.getDataType().equals("BB")) { //BLOB 文件存储类型
      if (field.getValue() != null) {
        // A String value is encoded with BosConstants.LOCAL_CODE and a ByteObj passes its byte
        // array. For any other value type nothing is bound, but the log still reads "BLOB".
        if (field.getValue() instanceof java.lang.String) { //String类型的值转换成字节数组
          byte[] bt = field.getValue().toString().getBytes(BosConstants.LOCAL_CODE);
          statement.setBytes(position, bt);
        }
        else if (field.getValue() instanceof ByteObj) {
          ByteObj bt = (ByteObj) field.getValue();
          statement.setBytes(position, bt.getByteArr());
        }
        log = "BLOB";
      }
      else {
        statement.setBytes(position, null);
        log = "null";
      }
    }
    else if (field.getDataType().equals("B")) { //boolean 类型
      if (field.getValue() != null) {
        // A Boolean is bound as BOOLEAN and a Long as NUMERIC. Other non-null types are only
        // logged, not bound.
        if (field.getValue() instanceof Boolean) {
          statement.setObject(position, field.getValue(), Types.BOOLEAN);
        }
        else if (field.getValue() instanceof Long) {
          statement.setObject(position, field.getValue(), Types.NUMERIC);
        }
        log = field.getValue().toString();
      }
      else {
        log = "null";
        statement.setObject(position, null);
      }
    }
    return log;
  }

  /**
   * 把此格式的sql变为正常的where后语句，并且还返回需要make up 的参数
   * @param searchObj PObject 查询主对象，里面包含查询条件
   * @param dbc DBConnection 用于记录sql日志
   * @param fieldHash HashMap table的字段对象map
   * @param makeUpList List 输出全局变量，为实际执行时的参数数据
   * @param tableName String 表名
   * @return String 正常的whereSql 语句
   */
  public String formatSQL(PObject searchObj, DBConnection dbc, HashMap<String, StatementFieldVO> fieldHash, List<StatementFieldVO> makeUpList,
                          String tableName) {
    // The object's where format is cut into tokens by sqlUtil.parseWherList. Parentheses and
    // and/or tokens pass through, and every other token is a condition whose Java field name is
    // replaced by its column. Fields for the kept conditions are appended to makeUpList in the
    // order they appear, which matches the placeholder order.
    String sql = searchObj.getWhereSqlFormat();
    dbc.addToSQLV("SQL FORMAT=" + sql);
    // The raw format is logged before this null check, so a null format still leaves a log line.
    if (sql == null) return "";
    Debug.println("formatSQL fieldHash size=" + fieldHash.size());
    sql = sql.trim();
    Debug.println("formatSQL sql " + sql);
    List<String> whereList = sqlUtil.parseWherList(sql);
    String ret = "";
    if (whereList.size() < 1) return ret;
    // True when the last emitted token can be followed by a connector. It is set to false only
    // when a condition is dropped, so the next and/or is suppressed.
    boolean flag = true;
    for (int i = 0; i < whereList.size(); i++) {
      String tmp = whereList.get(i);
      if (tmp.equals(""))
        continue;
      tmp = tmp.trim();
      if (tmp.equals("(")) {
        ret += tmp;
        flag = true;
        continue;
      }
      if (tmp.equals(")")) {
        ret += tmp;
        flag = true;
        continue;
      }
      // Example: "name like ? and age = ?" with name null, in non-full-map mode. The first
      // condition sets flag to false, "and" is skipped, and only the age condition remains.
      if (tmp.equals("and")) {
        if (flag) {
          ret += " " + tmp;
        }
        flag = true;
        continue;
      }
      if (tmp.equals("or")) {
        if (flag) {
          ret += " " + tmp;
        }
        flag = true;
        continue;
      }
      //开始解析sql
      String javaName = "";
      //看看有没有此表对应的字段
      Object[] keyArray = fieldHash.keySet().toArray();
      // The longest map key found inside the token wins. If both "user" and "userName" appear in
      // "userName = ?", then "userName" is used.
      for (int j = 0; j < keyArray.length; j++) {
        if (tmp.indexOf((String) keyArray[j]) != -1 && ((String) keyArray[j]).length() > javaName.length()) {
          javaName = (String) keyArray[j];
        }
      }
      // A token that contains no known field name is copied as is and binds nothing.
      if (javaName.equals("")) { //无对应字段，原样保留
        flag = true;
        ret += " " + tmp;
        continue;
      }

      StatementFieldVO dbField = fieldHash.get(javaName);
      if (dbField == null) {
        // Fallback for names outside the table map; the default field takes its value from the
        // object's extra attributes.
        dbField = this.getBosDefaultField(javaName);
        if (dbField != null) {
          dbField.setValueObj(searchObj.getExtObject(javaName));
        }
      }
      if (dbField == null) {
        flag = true;
        ret += " " + tmp;
        dbc.addToSQLV("PObject 属性 不含有:" + tmp + " 请检查");

        continue;
      }
      // A " like " anywhere in the token marks the field as operation 1, so setPreparedStatement
      // later wraps the value as %value%.
      if (tmp.toLowerCase().indexOf(" like ") != -1) {
        searchObj.getSqlOperationHash().put(javaName, "1"); //设置模糊查询
      }
      // Unless the object requests a full map, a condition whose field value is null is dropped.
      // It also has no bind entry.
      if (searchObj.isWhereSqlFullMap() == false && dbField.getValue() == null) {
        flag = false;
        continue;
      }
      makeUpList.add(dbField);
      // Every occurrence of the Java name in the token is replaced. For example, with column
      // user_name, "userName = ?" becomes " user_name = ?".
      ret += " " + MyString.replace(tmp, javaName, dbField.getDbField());
      flag = true;
    }
    Debug.println("replaceKH sql " + ret);
    // The joined text goes through sqlUtil.replaceKH before it is returned.
    ret = sqlUtil.replaceKH(ret);
    return ret;
  }

  /**
   * 通过查询id 获取查询 VO
   * @param table ElementVO
   * @param queryId String
   * @param dbTable Dbtable
   * @throws Exception
   * @return ElementVO
   */
  public ElementVO getQueryVO(ElementVO table, String queryId, Dbtable dbTable) throws Exception {
    // Returns the first SQL_QUERY child whose code attribute equals queryId, or null when none
    // matches.
    List<ElementVO> executeList = table.getChildren("SQL_QUERY"); //找到节点下所有的查询语句
    for (int i = 0; i < executeList.size(); i++) {
      ElementVO exec = executeList.get(i);
      if (exec.getAttributeValueReplaceNull("code").equals(queryId)) { //找到同样的id
        return exec;
      }
    }
    return null;
  }

  public ElementVO getProcedureVO(ElementVO table, String queryId, Dbtable dbTable) throws Exception {
    // Same lookup as getQueryVO, but over SQL_PROCEDURE children.
    List<ElementVO> executeList = table.getChildren("SQL_PROCEDURE"); //找到节点下所有的存储过程
    for (int i = 0; i < executeList.size(); i++) {
      ElementVO exec = executeList.get(i);
      if (exec.getAttributeValueReplaceNull("code").equals(queryId)) { //找到同样的id
        return exec;
      }
    }
    return null;
  }

  /**
   * 通过执行id 获取执行 VO
   * @param queryId String
   * @param table ElementVO
   * @param dbTable Dbtable
   * @throws Exception
   * @return ElementVO
   */
  public ElementVO getExecuteVO(ElementVO table, String queryId, Dbtable dbTable) throws Exception {
    // Same lookup as getQueryVO, but over SQL_EXECUTE children.
    List executeList = table.getChildren("SQL_EXECUTE"); //找到节点下所有的执行语句
    for (int i = 0; i < executeList.size(); i++) {
      ElementVO exec = (ElementVO) executeList.get(i);
      if (exec.getAttributeValueReplaceNull("code").equals(queryId)) { //找到同样的id
        return exec;
      }
    }
    return null;
  }

  /**
   * 把 PObject 对应的值设置到 field 对应的值
   * @param fieldHash HashMap
   * @param dbc DBConnection
   * @param myclass Class
   * @param obj PObject
   * @throws Exception
   */
  private void setFieldHashValue(HashMap<String, StatementFieldVO> fieldHash, DBConnection dbc, Class myclass, PObject obj) throws Exception {
    // Overwrites the value of every field in the shared map with the one read from obj. The map
    // entries therefore reflect this object until the next call.
    if (fieldHash == null || fieldHash.size() < 1)
      return;
    // The loop reads values from obj through getMethod, one field at a time.
    Object[] keyArray = fieldHash.keySet().toArray();
    for (int i = 0; i < keyArray.length; i++) {
      StatementFieldVO field = fieldHash.get(keyArray[i]);
      Object ret = getMethod(dbc, myclass, field, obj);
      field.setValueObj(ret);
    }
  }

  /**
   * 获取域对应obj的值
   * @param dbc DBConnection
   * @param myclass Class
   * @param field StatementFieldVO
   * @param obj PObject
   * @throws Exception
   * @return Object
   */
  public Object getMethod(DBConnection dbc, Class myclass, StatementFieldVO field,
                          PObject obj) throws Exception {
    if (obj == null) {
      return null;
    }
    // Getter name is built by capitalizing the first letter, e.g. "userName" gives getUserName.
    String method = field.getName().substring(0, 1).toUpperCase()
        + field.getName().substring(1, field.getName().length());
    if (obj == null) {
      return null;
    }
    //PObject为外加属性
    if (obj.existExtOBject(field.getName())) {
      return obj.getExtObject(field.getName());
    }

    if (field.isDbField() == false) { //数据库表不含此字段，对象的非数据属性
      return obj.getExtObject(field.getName());
    }
    else {
      try {
        Method mymethod = myclass.getMethod("get" + method, null);
        // Invoked without arguments. Any reflection failure is written to the SQL log, printed and
        // rethrown.
        return mymethod.invoke(obj, null);
      } catch (Exception e) {
        dbc.addToSQLV("---调用  " + myclass.getName() + ".get" + method + "方法 出错");
        e.printStackTrace();
        throw e;
      }
    }

  }

  /**
   * 设置实例Java类的属性值
   * @param dbc DBConnection
   * @param myclass Class
   * @param field StatementFieldVO
   * @param obj PObject
   * @param value Object
   * @throws Exception
   */
  public void setMethod(DBConnection dbc, Class myclass, StatementFieldVO field,
                        PObject obj, Object value) throws Exception {
    // Converts a raw value (a result-set string, or an already typed object) into the setter's
    // parameter type, chosen by the field's type code. The setter is looked up by that exact
    // class, so the bean must declare, for example, setX(Long) or setX(BigDecimal).
    String method = field.getName().substring(0, 1).toUpperCase()
        + field.getName().substring(1, field.getName().length());
    if (obj == null) {
      return;
    }
    try {
      Object valueObj = null;
      Class[] para = new Class[1];
      // For a numeric string, a comma in the length (for example "10,2") selects BigDecimal,
      // otherwise Long. An empty string leaves the value null but still fixes the parameter type.
      if (field.getDataType().equals("N")) { //数值类型
        if (value instanceof String) {
          if (field.getLength().indexOf(",") != -1) { //有小数点
            if (!value.equals(""))
              valueObj = new BigDecimal( (String) value);
            para[0] = Class.forName("java.math.BigDecimal");
          }
          else {
            if (!value.equals(""))
              valueObj = Long.parseLong( (String) value);
            para[0] = Class.forName("java.lang.Long");
          }
        }
        else if (value instanceof Long) {
          para[0] = Class.forName("java.lang.Long");
          valueObj = value;
        }
        else if (value instanceof BigDecimal) {
          para[0] = Class.forName("java.math.BigDecimal");
          valueObj = value;
        }

      }
      else if (field.getDataType().equals("D") || field.getDataType().equals("T") || field.getDataType().equals("DT")) { //时间类型
        // Date strings longer than 19 characters are cut to 19. Exactly 10 characters parse as a
        // date and exactly 19 as a date-time, both with the display separator. Any other length is
        // logged and the value stays null.
        para[0] = Class.forName("java.util.Date");
        if (value instanceof String) {
          String tmp = (String) value;
          if (!tmp.equals("")) {
            if (tmp.length() > 19) {
              tmp = tmp.substring(0, 19);
            }
            if (tmp.length() == 10) { //日期格式
              valueObj = DateUtil.
                  parseStringToDate(tmp, BosConstants.DATE_DISPLAY_SEPARATOR);
            }
            else if (tmp.length() == 19) { //时间格式
              valueObj = DateUtil.
                  parseStringToTime(tmp, BosConstants.DATE_DISPLAY_SEPARATOR);
            }
            else { //格式错误
              dbc.addToSQLV("value=" + value + " 格式 错误");
            }
          }
        }
        else if (value instanceof Date) {
          valueObj = value;
        }
        para[0] = Class.forName("java.util.Date");
      }
      else if (field.getDataType().equals("E") || field.getDataType().equals("C")) { //字符串类型
        // For string types an empty string becomes null, so the bean receives null rather than "".
        if (!value.equals(""))
          valueObj = value;
        para[0] = Class.forName("java.lang.String");
      }
      else if (field.getDataType().equals("BB")) { //记录大字段的值时 按照 ByteObj 传递
        // A BLOB value reaches the bean as a ByteObj. A string is encoded with LOCAL_CODE, and any
        // other type throws; the outer catch logs that exception and rethrows it.
        if (value instanceof String) {
          String tmp = (String) value;
          if (!tmp.equals("")) {
            valueObj = new ByteObj(tmp.getBytes(BosConstants.LOCAL_CODE));
          }
        }
        else if (value instanceof ByteObj) {
          valueObj = value;
        }
        else {
          throw new Exception("BB 类型必须是 com.galvivan.framework.base.model.ByteObj or java.lang.String");
        }
        para[0] = Class.forName("com.galvivan.framework.base.model.ByteObj");
      }
      else {
        // Every other type code is passed to a String setter.
        if (!value.equals(""))
          valueObj = value;
        para[0] = Class.forName("java.lang.String");
      }

      // Fields that are not database columns go into the object's extra-attribute map, and no
      // reflection is used for them.
      if (field.isDbField() == false) { //数据库表不含此字段，对象的非数据属性
        obj.setExtObject(field.getName(), valueObj);
      }
      else {
        Method mymethod = myclass.getMethod("set" + method, para);
        mymethod.invoke(obj, valueObj);
      }

    } catch (Exception e) {
      // Any failure here, including a missing setter, is logged with the setter name and rethrown
      // to the caller.
      dbc.addToSQLV("---调用  " + myclass.getName() + ".set" + method +
                    "方法出错");
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * 把数据库字段名格式化 为 java 的名称 其中每个"_"后的单词首字母变为大写，第一个单词的首字母由 firstLower 决定
   * @param fieldName String
   * @param firstLower boolean  第一个字母是否变为小写
   * @return String
   */

  public static String getFieldJavaName(String fieldName, boolean firstLower) {
    // Example: "USER_NAME" gives "userName" when firstLower is true and "UserName" when it is
    // false. Empty segments after the first, from doubled underscores, are skipped.
    String[] arr = MyString.split(fieldName, "_");
    String ret = "";
    for (int i = 0; i < arr.length; i++) {
      if (i == 0) {
        if (firstLower) {
          ret = arr[i].toLowerCase();
        }
        else {
          ret = arr[i].substring(0, 1).toUpperCase() +
              arr[i].substring(1, arr[i].length()).toLowerCase();
        }
      }
      else {
        if (arr[i].trim().equals(""))
          continue;
        else
          ret = ret + arr[i].substring(0, 1).toUpperCase() +
              arr[i].substring(1, arr[i].length()).toLowerCase();
      }
    }
    return ret;
  }

  /**
   * 检查 SQL_QUERY 对象是否规范
   * @param queryVO ElementVO
   * @return String
   */
  public String checkQuery(ElementVO queryVO) {
    // Returns the key attribute only when both key and SQLCOMM are non-blank. Every failure is
    // logged through error and returns null.
    if (queryVO == null) {
      this.error("query obj is null");
      return null;
    }
    String key = queryVO.getAttributeValueReplaceNull("key");
    if (key.trim().equals("")) {
      error("对不起,SQL_QUERY:" + queryVO.getAttributeValueReplaceNull("code") +
            " 属性key 没有设置");
      return null;
    }
    String SQLCOMM = queryVO.getAttributeValueReplaceNull("SQLCOMM");
    if (SQLCOMM.trim().equals("")) {
      error("对不起,SQLCOMM没有设置");
      return null;
    }
    return key;
  }

  /**
   * 检查表是否规范
   * @param tableVO ElementVO
   * @return boolean 规范true，不规范false
   */
  public boolean check(ElementVO tableVO) {
    // A table definition passes only when it has a className attribute and at least one DBCOLUMN
    // child.
    if (tableVO == null) {
      this.error("BaseDao base check tableName get obj is null");
      return false;
    }
    String className = tableVO.getAttributeValue("className"); //Java类的名称
    if (className == null || className.trim().equals("")) {
      this.error("BaseDao base check tableName:" + tableVO.getName() +
                 " class is null");
      return false;
    }

    ArrayList columnList = tableVO.getChildren("DBCOLUMN");
    if (columnList == null || columnList.size() < 1) {
      this.error("BaseDao base check tableName:" + tableVO.getName() +
                 " columnList is null");
      return false;
    }
    return true;
  }

  /**
   * Messages are printed through Debug with an "error:::" prefix and nothing is thrown.
   */
  public void error(String message) {
    Debug.println("error:::" + message);
  }

  public void debug(String message) {
    Debug.println(message);
  }

  /**
   * 获取 list 数据列表
   * @param statement PomStatement
   * @param fieldKey String
   * @param dbc DBConnection
   * @param fieldHash HashMap
   * @param myclass Class
   * @param tableName String
   * @param queryId String
   * @throws Exception
   * @return List
   */
  public List getList(PomStatement statement, String fieldKey, DBConnection dbc, HashMap fieldHash,
                      Class myclass, String tableName, String queryId) throws
      Exception {
    // Returns an empty list for a null statement, table or result, but returns null when a key
    // names no field. Callers have to tell these two cases apart.
    ArrayList objList = new ArrayList();
    if (statement == null) {
      error("sql is null");
      return objList;
    }
    DBTable table = dbc.getArr(statement);
    if (table == null) {
      return objList;
    }
    String[][] arr = table.getResult();
    if (arr == null) {
      return objList;
    }
    // fieldKey gives the column order. With "id,name", column 0 of each row goes to id and column
    // 1 to name.
    String[] keyArr = MyString.split(fieldKey, ",");
    for (int i = 0; i < arr.length; i++) {
      // myclass must be a PObject subclass with an accessible no-argument constructor.
      PObject retObj = (PObject) myclass.newInstance();
      for (int j = 0; j < keyArr.length; j++) { //设置属性
        Debug.println("设置 field=" + keyArr[j] + " value=" + arr[i][j]);
        StatementFieldVO fieldVO = (StatementFieldVO) fieldHash.get(keyArr[j]);
        if (fieldVO == null) {
          // A key missing from the table map falls back to a default field. Its value is read from
          // the freshly created object.
          fieldVO = getBosDefaultField(keyArr[j]);
          if (fieldVO != null) {
            fieldVO.setValueObj(retObj.getExtObject(keyArr[j]));
          }
        }
        if (fieldVO == null) {
          dbc.addToSQLV("对不起，属性:" + keyArr[j] + "不存在(tableName=" + tableName +
                        " mapId=" +
                        queryId + " )");
          return null;
        }

        // BLOB cells are kept apart from the string grid, keyed by field name, "_" and the row
        // index, for example "photo_3" for row 3. When such an entry exists it is used instead of
        // the string cell.
        ByteObj tmpByte = table.getByteHash().
            get(fieldVO.getName() + "_" + i);

        if (tmpByte == null) {
          setMethod(dbc, myclass, fieldVO, retObj, arr[i][j]); //设置是正常字段
        }

        else {
          Debug.println("--------setValue " + fieldVO.getName() + " is bb");
          setMethod(dbc, myclass, fieldVO, retObj, tmpByte); //设置BLOB 等字段
        }

      }
      objList.add(retObj);
    }
    return objList;
  }

  /**
   * Builds a sample Org and fills ReplaceBiz parameters with it; the QueryParam is created but not
   * used further.
   */
  public static void main(String[] args) {
    try {
      List list = new ArrayList();
      Org org = new Org();
      org.setParentId(new Long(100));
      list.add(org);
      ReplaceBiz biz = new ReplaceBiz(new ServletHttpReqRes());
      biz.setCurrentLM("L");
      biz.getReh().getParamHash().put("L_obj", "com.galvivan.application.bos.model.Org");
      biz.getReh().getParamHash().put("xxx", list);
      biz.getReh().getParamHash().put("yyy", org);
      QueryParam result = new QueryParam();
      result.setRow(0);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Operations below 100 need a non-null value and get a formula of "$name$", which ties the WHERE
   * node to that field. Operations 100 and 101 (is null / is not null) are added without a
   * formula.
   */
  public void setWhere(Object tmpObj, PObject searchObj, StatementFieldVO field, ElementVO queryVO) {
    int operation = searchObj.getFieldSqlOperation(field.getName());
    ElementVO where = new ElementVO("WHERE");
    if (operation < 100) { //不被忽略
      if (tmpObj == null) {
        return;
      }
      where.setAtt("formula", "$" + field.getName() + "$");
    }
    where.setText(this.getWhereSql(field, operation));
    queryVO.getSubList().add(where);
  }

  /**
   * 判断表的某一个条件字段是否要生成到 whereSql 中
   * @param obj PObject
   * @param field StatementFieldVO
   * @param makeUpList List
   * @param whereSql String
   * @throws Exception
   * @return String
   */
  public String setMakeUpWhere(PObject obj, StatementFieldVO field, List<StatementFieldVO> makeUpList, String whereSql) throws Exception {

    //字段为null或值为null，跳过
    if (field == null || field.getValue() == null) {
      return whereSql;
    }
    // A field with no value was already skipped above. For operation 10, each element of the value
    // becomes its own bind field. Other operations below 100 add the field once, and operations of
    // 100 or more add no bind because their clause has no placeholder. The clause itself comes
    // from getWhereSql, so its "?" count matches the fields added.
    int operation = obj.getFieldSqlOperation(field.getName());
    if (operation == 10) { //in 查询
      Object value = null;
      if (field.getDataType().equals("N")) {
        value = field.getValue();
      }
      else {
        value = field.getValue();
      }
      // Example: "$1$,$2$,$3$" on a numeric field without a comma in its length gives three Long
      // bind fields, and getWhereSql returns " and col in (?,?,?)".
      if (value instanceof String[] || value instanceof String) {
        String[] arr = null;
        if (value instanceof String) {
          arr = this.parseInValue( (String) value);
        }
        else {
          arr = (String[]) value;
        }
        // An in-value that cannot be parsed adds neither binds nor a clause.
        if (arr == null) return whereSql;
        for (int i = 0; i < arr.length; i++) {
          // Each element gets a clone, so the shared field keeps its original value.
          StatementFieldVO tmp = (StatementFieldVO) field.clone();
          if (tmp.getDataType().equals("N")) {
            // As in setMethod, a comma in the length selects BigDecimal, otherwise Long.
            if (tmp.getLength().indexOf(",") == -1) {
              tmp.setValueObj(BaseDao.dataChange.StringToLong(arr[i]));
            }
            else {
              tmp.setValueObj(BaseDao.dataChange.StringToBigDecimal(arr[i]));
            }
          }
          else if (field.getDataType().equals("E") || field.getDataType().equals("C")) { //字符串类型
            tmp.setValueObj(arr[i]);
          }
          else if (field.getDataType().equals("D") || field.getDataType().equals("T")) { //时间类型
            tmp.setValueObj(BaseDao.dataChange.stringToTime(arr[i]));
          }
          else if (tmp.getDataType().equals("CB")) { //字符串类型
            tmp.setValueObj(arr[i]);
          }
          else if (tmp.getDataType().equals("BB")) { //记录大字段的值时 按照 ByteObj 传递
            tmp.setValueObj(new ByteObj(arr[i].getBytes(BosConstants.LOCAL_CODE)));
          }
          makeUpList.add(tmp);
        }
      }
      else {
        makeUpList.add(field);
      }
    }
    else if (operation < 100) {
      makeUpList.add(field);
    }
    whereSql += this.getWhereSql(field, operation);
    return whereSql;
  }

  /**
   * Maps an operation code to its clause. Codes 1 to 3 are all "like" because the wildcards are
   * added at bind time. Codes 4 to 9 are comparisons, 10 is in, 100 and 101 are null tests with no
   * placeholder, and any other code is equality. Every clause starts with " and ", so it must
   * follow an existing condition such as "where 1=1".
   */
  public String getWhereSql(StatementFieldVO field, int operation) {
    if (operation == 1) {
      return " and " + field.getDbField() + " like ?";
    }
    else if (operation == 2) {
      return " and " + field.getDbField() + " like ?";
    }
    else if (operation == 3) {
      return " and " + field.getDbField() + " like ?";
    }
    else if (operation == 4) {
      return " and " + field.getDbField() + " > ?";
    }
    else if (operation == 5) {
      return " and " + field.getDbField() + " >= ?";
    }
    else if (operation == 6) {
      return " and " + field.getDbField() + " < ?";
    }
    else if (operation == 7) {
      return " and " + field.getDbField() + " <= ?";
    }
    else if (operation == 8) {
      return " and " + field.getDbField() + " <> ?";
    }
    else if (operation == 9) {
      return " and " + field.getDbField() + " not like ?";
    }
    else if (operation == 10) {
      // One "?" per element: a String[] of 3 values gives "in (?,?,?)", and an empty or unparsable
      // value gives "" so no clause is added. A null value or a non-string value keeps a single
      // placeholder.
      Object value = field.getValue();
      if (value == null) {
        return " and " + field.getDbField() + " in (?)";
      }
      if ( (value instanceof String[]) || (value instanceof String)) {
        String[] arr = null;
        if (value instanceof String) {
          arr = this.parseInValue( (String) value);
        }
        else {
          arr = (String[]) value;
        }
        if (arr == null || arr.length == 0) return "";
        String ret = "";
        for (int i = 0; i < arr.length; i++) {
          ret += "?,";
        }
        ret = ret.substring(0, ret.length() - 1); //去掉最后一个","
        return " and " + field.getDbField() + " in (" + ret + ")";
      }
      else {
        return " and " + field.getDbField() + " in (?)";

      }
    }
    else if (operation == 100) {
      return " and " + field.getDbField() + " is null";
    }
    else if (operation == 101) {
      return " and " + field.getDbField() + " is not null";
    }
    else {
      return " and " + field.getDbField() + " = ?";
    }
  }

  /**
   * Returns {sql, groupBy, orderBy, comma-separated BLOB field names}, or null when a MAKEUP key
   * is malformed or unknown. setList is filled in placeholder order: MAKEUP fields first, for the
   * placeholders in SELECT, then the where fields.
   */
  public String[] getMapPreparedStatementSQL(ReplaceBiz replace, ElementVO tableVO, ElementVO queryVO,
                                             DBConnection dbc, HashMap<String, StatementFieldVO> fieldHash,
                                             Class myclass, PObject obj, List<StatementFieldVO> setList) throws Exception {
    Debug.println("getMapPreparedStatementSQL start");
    String[] ret = new String[4];
    ret[3] = "";
    //0:sql 语句，1：groupBy 语句，2：orderBy 语句，3：byteCol 字段，统一用,分割，与查询值得到的数组顺序一一对应
    //给hashMap field对象设置obj的值
    setFieldHashValue(fieldHash, dbc, myclass, obj);
    String selectTop = "";
    // A top-N limit is applied only to SQL_QUERY nodes.
    if (queryVO.getName().equals("SQL_QUERY"))
      selectTop = queryVO.getAttributeValueReplaceNull("selectTop");
    String sql = queryVO.getChildTextRN("SELECT");
    Debug.println("select1=" + sql);
    sql = sql.trim(); //去掉首尾空格
    // SELECT, GROUPBY and ORDERBY texts all go through ReplaceBiz.replace before use.
    sql = replace.replace(sql);
    Debug.println("select2=" + sql);
    String makeUp = queryVO.getChildTextRN("MAKEUP"); //得到$id$,$name$,$type$
    makeUp = makeUp.trim();
    Debug.println("makeUp=" + makeUp);
    List whereList = queryVO.getChildren("WHERE"); //得到where 子节点，一个格式可能有多个
    String groupBy = queryVO.getChildTextRN("GROUPBY"); //得到groupBy 可能包含条件，统一判定标签才执行这段语句
    groupBy = replace.replace(groupBy);

    String orderBy = queryVO.getChildTextRN("ORDERBY"); //得到orderBy 可能包含条件，统一判定标签才执行这段语句
    orderBy = replace.replace(orderBy);

    // MAKEUP lists bind keys such as "$id$,$name$". Each key must be $-wrapped and must resolve to
    // a field, otherwise the whole method returns null.
    if (!makeUp.equals("")) { //根据用户传递的参数，构造PrepareStatement
      String[] arr = MyString.split(makeUp, ",");
      for (int i = 0; i < arr.length; i++) {
        String key = arr[i];
        key = this.get$Key(key, dbc);
        Debug.println("key=" + key);
        if (key == null)
          return null;
        StatementFieldVO field = fieldHash.get(key);
        if (field == null) {
          field = this.getBosDefaultField(key);
          if (field != null) {
            field.setValueObj(obj.getExtObject(key));
            Debug.println("getBosDefaultField(" + key + ")=" + field.getValue() + "----");
          }
        }
        if (field == null) {
          dbc.addToSQLV("MAKEUP $" + key + "$ 类对象不含有该属性");
          Debug.println("field is null" + key);
          dbc.addToSQLV("MAKEUP 参数:" + key + " ,类对象不含有该属性");
          return null;
        }
        else {
          Debug.println("field is not null key=" + key + "  getExtObjectValue=" + obj.getExtObject(key));
        }

        // BLOB parameter names are collected so the statement can treat those columns as bytes.
        if (field.getDataType().equals("BB")) { //记录大字段的值时 按照 ByteObj 传递
          ret[3] += field.getName() + ",";
        }

        setList.add(field);
      }
    }
    // Drops the trailing comma of the BLOB name list.
    if (!ret[3].equals("")) {
      ret[3] = ret[3].substring(0, ret[3].length() - 1);
    }

    //下面构造 whereSql 字句
    String whereSql = "";
    // The WHERE children are used only when the object has no where format of its own; otherwise
    // formatSQL builds the clause.
    if (obj == null || obj.getWhereSqlFormat() == null || obj.getWhereSqlFormat().trim().equals("")) { //正常
      Debug.println("getMapPreparedStatementSQL whereList size=" + whereList.size());
      for (int i = 0; i < whereList.size(); i++) {
        //正常属性
        ElementVO where = (ElementVO) whereList.get(i);
        // replace.judge decides whether this WHERE node applies to the current request.
        if (!replace.judge(where)) { //不满足条件
          continue;
        }
        String formula = where.getAttributeValueReplaceNull("formula");
        // A node without a formula is always appended and binds nothing.
        if (formula.trim().equals("")) { //无条件
          whereSql += replace.replace(" " + where.getText()); //替换别名
        }
        else { //有条件
          //以下把符号$处理掉
          formula = this.get$Key(formula, dbc);
          if (formula == null || formula.trim().equals("")) {
            continue;
          }
          StatementFieldVO field = fieldHash.get(formula);
          if (field == null) {
            field = this.getBosDefaultField(formula);
            if (field != null) {
              field.setValueObj(obj.getExtObject(formula));
              // The default field is stored into the caller's map, so later lookups in the same
              // map reuse it.
              fieldHash.put(formula, field);
            }
          }
          if (field == null) {
            dbc.addToSQLV("WHERE formula=$" + formula + "$,but 类属性不包含" + formula);
            continue;
          }
          debug("****** WHERE formula=$" + formula + "$, but value " + field.getValueStr());

          // A formula condition whose field value is null is dropped entirely.
          if (field.getValue() != null) {
            // An operation already set on the object wins. Otherwise the node text decides: " like
            // " sets 1 and " in " sets 10, and the choice stays recorded on the object.
            if (obj.getSqlOperationHash().containsKey(field.getName())) {}
            else {
              //检查条件中是否有 like，有则模糊查询，有 in 则为 in 查询
              String tmpWhere = where.getText().toLowerCase();
              if (tmpWhere.indexOf(" like ") != -1) {
                obj.getSqlOperationHash().put(field.getName(), "1"); //模糊查询
              }
              else if (tmpWhere.indexOf(" in ") != -1) {
                obj.getSqlOperationHash().put(field.getName(), "10"); //in 查询
              }
            }
            String operation = obj.getSqlOperationHash().get(field.getName());
            // For an in-query with a String[] value, the lowercased text is cut after " in " and a
            // placeholder list is appended. For example, "and t.type in (?)" with {"a","b"}
            // becomes "and t.type in (?,?)", with two cloned bind fields. An empty array adds
            // nothing.
            if (operation != null && operation.trim().equals("10")) { //数组 用于 in 查询
              Object tmpValue = field.getValue();
              if (tmpValue instanceof String[]) {
                String[] tmpArr = (String[]) tmpValue;
                if (tmpArr.length > 0) {
                  String tmpWhere = replace.replace( (where.getText().toLowerCase()));
                  int tmpP = tmpWhere.indexOf(" in ");
                  String tmpS = "";
                  for (int k = 0; k < tmpArr.length; k++) {
                    tmpS += "?,";
                    StatementFieldVO tmpField = (StatementFieldVO) field.clone();
                    tmpField.setValueObj(tmpArr[k]);
                    setList.add(tmpField);
                  }
                  tmpS = tmpS.substring(0, tmpS.length() - 1);
                  tmpWhere = tmpWhere.substring(0, tmpP + 4)
                      + "(" + tmpS + ")";
                  whereSql += tmpWhere;

                }
              }
              else {
                // A non-array value keeps the node text as written and binds once.
                whereSql += replace.replace(" " + where.getText()); //替换别名 ;
                setList.add(field);
              }
            }
            else {
              whereSql += replace.replace(" " + where.getText()); //替换别名 ;
              setList.add(field);
            }
          }
        }
      }
    }
    else {//sql构建where条件时，使用竖线分割
      whereSql = this.formatSQL(obj, dbc, fieldHash, setList, tableVO.getName());

    }

    Debug.println("whereSql=" + whereSql);
    // Every generated clause starts with "and". When the SELECT has no WHERE yet, "where 1=1" is
    // inserted first to keep the syntax valid.
    if (!whereSql.trim().equals("")) {
      if (this.getSqlUtil().sqlExistWhere(sql)) {
        sql += " " + whereSql;
      }
      else {
        sql += " where 1=1 " + whereSql;
      }
    }

    // The top-N wrapping depends on the database type and is applied after the where clause has
    // been appended.
    if (!selectTop.trim().equals("")) {
      sql = SqlUtil.getTopSelectSQL(selectTop, dbc.getConfig().getDbType(), sql);
    }

    ret[0] = sql;
    // Group-by and order-by are returned separately and are not appended to the SQL.
    ret[1] = groupBy.trim();
    ret[2] = orderBy.trim();
    Debug.println("setList size=" + setList.size());
    return ret;
  }

  /**
   * 获取map的preparedStatement
   * @param replace ReplaceBiz
   * @param tableVO ElementVO
   * @param queryVO ElementVO
   * @param dbc DBConnection
   * @param fieldHash HashMap
   * @param myclass Class
   * @param obj PObject
   * @throws Exception
   * @return PomStatement
   */
  public PomStatement getMapPreparedStatement(ReplaceBiz replace, ElementVO tableVO,
                                              ElementVO queryVO,
                                              DBConnection dbc,
                                              HashMap<String, StatementFieldVO> fieldHash,
                                              Class myclass,
                                              PObject obj) throws
      Exception {
    PomStatement pomStatement = new PomStatement(this);
    List<StatementFieldVO> setList = new ArrayList<StatementFieldVO>();
    String[] sqlInfo = this.getMapPreparedStatementSQL(replace, tableVO, queryVO, dbc, fieldHash, myclass, obj, setList);
    // When the SQL builder returns null, no SQL, group-by or order-by is set on the statement.
    if(sqlInfo!=null){
    pomStatement.setSql(sqlInfo[0]);
      pomStatement.setGroupBy(sqlInfo[1]);
      pomStatement.setOrderBy(sqlInfo[2]);
      // BLOB field names are passed to the statement's byte-column list.
      if(!sqlInfo[3].equals("")){
        String[] tmpKey=MyString.split(sqlInfo[3],",");
        for(int i=0;i<tmpKey.length;i++){
          pomStatement.getByteCol().add(tmpKey[i]);
        }
      }
    }

    Debug.println("getMapPreparedStatement setList size=" + setList.size());
    String log = "";
    //设置PreparePStatementField类
    for (int i = 0; i < setList.size(); i++) {
      PomStatementField pField = new PomStatementField();
      StatementFieldVO field = setList.get(i);
      pField.setField(field);
      pField.setObj(obj);
      pomStatement.getFieldList().add(pField);
    }
    return pomStatement;
  }

  /**
   * 根据表结构的srcFieldName字段，获得关联表中 ref_id = srcFieldName的所有的子项
   * @param fieldHash HashMap
   * @param srcFieldName String
   * @return Vector 关联表中 ref_id = srcFieldName的所有的子项
   */
  public Vector<StatementFieldVO> getRefField(HashMap<String, StatementFieldVO> fieldHash, String srcFieldName) {
    // Collects the fields that are not database columns and whose trimmed refName equals
    // srcFieldName exactly. An empty map or a blank name returns an empty vector.
    Vector<StatementFieldVO> retV = new Vector<StatementFieldVO> ();
    if (fieldHash.size() < 1) {
      return retV;
    }
    if (srcFieldName == null || srcFieldName.trim().equals("")) {
      return retV;
    }
    Object[] keyArray = fieldHash.keySet().toArray();
    for (int i = 0; i < keyArray.length; i++) {
      StatementFieldVO field = fieldHash.get(keyArray[i]);
      if (field.isDbField() == false) {
        if (field.getRefName() != null && field.getRefName().trim().equals(srcFieldName)) {
          retV.add(field);
        }
      }
    }
    return retV;
  }

  public SqlUtil getSqlUtil() {
    return sqlUtil;
  }

  /**
   * 通过虚拟字段名直接获取 默认字段类
   * @param name String
   * @return StatementFieldVO
   */
  public StatementFieldVO getBosDefaultField(String name) {
    // Builds a new non-database field on every call, so callers can set its value without
    // affecting anyone else. Fixed names are checked first, then case-insensitive prefixes:
    // "n_total" is N and "dt_start" is T, while the fixed name "sysTime" is DT. Unknown names
    // return null.
    if (name == null || name.trim().equals("")) {
      return null;
    }
    StatementFieldVO field = new StatementFieldVO();
    field.setDbField(false);
    name = name.trim();
    field.setName(name);
    if (name.equals("id")) {
      field.setDataType("N");
      return field;
    }
    if (name.equals("superId")) {
      field.setDataType("N");
      return field;
    }
    if (name.equals("selectCount")) {
      field.setDataType("N");
      return field;
    }
    if (name.equals("currentUserId")) {
      field.setDataType("N");
      return field;
    }
    if (name.equals("currentUserOrgId")) {
      field.setDataType("N");
      return field;
    }
    if (name.equals("currentUserCompanyId")) {
      field.setDataType("N");
      return field;
    }
    if (name.equals("sysTime")) {
      field.setDataType("DT");
      return field;
    }
    if (name.equals("sysDate")) {
      field.setDataType("D");
      return field;
    }

    if (name.equals("ids")) {
      field.setDataType("C");
      return field;
    }
    if (name.equals("checked")) {
      field.setDataType("C");
      return field;
    }

    if (name.equals("createUserName")) {
      field.setDataType("C");
      return field;
    }
    if (name.equals("updateUserName")) {
      field.setDataType("C");
      return field;
    }

    if (name.equals("keyArr")) { //表格选择数组字段
      field.setDataType("C");
      return field;
    }

    //c_ 字符串
    if (name.toLowerCase().startsWith("c_")) {
      field.setDataType("C");
      return field;
    }
    //s_ 字符串
    if (name.toLowerCase().startsWith("s_")) {
      field.setDataType("C");
      return field;
    }
    if (name.toLowerCase().startsWith("n_")) {
      field.setDataType("N");
      return field;
    }
    if (name.toLowerCase().startsWith("d_")) {
      field.setDataType("D");
      return field;
    }
    if (name.toLowerCase().startsWith("dt_")) {
      field.setDataType("T");
      return field;
    }
    if (name.toLowerCase().startsWith("cb_")) {
      field.setDataType("CB");
      return field;
    }

    if(name.toLowerCase().startsWith("bb_")){
      field.setDataType("BB");
      return field;
    }

    return null;
  }

  /**
   * Null or blank input returns "". Otherwise "order by " is added unless the text already starts
   * with "order " in any case; for example, "name desc" becomes "order by name desc".
   */
  public String getOrderBy(String orderBy) {
    if (orderBy == null) orderBy = "";
    else
    orderBy = orderBy.trim();
    if (orderBy.equals("")) return "";
    if (!orderBy.toLowerCase().startsWith("order ")) {
      orderBy = "order by " + orderBy;
    }
    return orderBy;
  }


}
