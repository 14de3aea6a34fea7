/*
 * Turns a formula string into a two-column option array, each row holding a value and its display
 * label, for building selection lists. The request wrapper given to the constructor supplies the
 * database connection and the current user used by the lookups. getSelectFormulaArr tests the
 * formula against a chain of keywords and prefixes, and the first match wins. A match yields a
 * fixed list, rows from a DAO or the cached system codes, a tree listing, or an integer range. No
 * match, an empty result or a caught failure leaves the result null.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.application.support.dao.DocTmpltDao;
import com.galvivan.application.support.dao.UserDao;
import com.galvivan.framework.base.model.BaseTreeObj;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.BaseTree;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

import java.util.ArrayList;

public class FormulaBiz {
  protected ServletHttpReqRes reh = null;
  protected MyString myString = new MyString();
  protected DBUtil dbUtil = null;

  /**
   * reh must be non-null and carry a database connection, because the constructor reads its config
   * at once.
   */
  public FormulaBiz(ServletHttpReqRes reh) {
    this.reh = reh;
    this.dbUtil = new DBUtil(reh.getDBC().getConfig());
  }

  public ServletHttpReqRes getReh() {
    return reh;
  }

  /**
   * Returns rows of {value, label}, or null. TF and MONTH are matched ignoring case, but the
   * DBDOCTMPLT test is case-sensitive.
   */
  public String[][] getSelectFormulaArr(String formula) {
    String[][] opArr = null;
    if (formula.equalsIgnoreCase("TF")) {
      try {
        opArr = new String[2][2];
        opArr[0][0] = "1";
        opArr[0][1] = "是";
        opArr[1][0] = "0";
        opArr[1][1] = "否";
      } catch (Exception e) {
        new SysException(e, reh).log();
      }
    } else if (formula.equalsIgnoreCase("MONTH")) {
      try {
        opArr = new String[12][2];
        opArr[0][0] = "01";
        opArr[0][1] = "一月";
        opArr[1][0] = "02";
        opArr[1][1] = "二月";
        opArr[2][0] = "03";
        opArr[2][1] = "三月";
        opArr[3][0] = "04";
        opArr[3][1] = "四月";
        opArr[4][0] = "05";
        opArr[4][1] = "五月";
        opArr[5][0] = "06";
        opArr[5][1] = "六月";
        opArr[6][0] = "07";
        opArr[6][1] = "七月";
        opArr[7][0] = "08";
        opArr[7][1] = "八月";
        opArr[8][0] = "09";
        opArr[8][1] = "九月";
        opArr[9][0] = "10";
        opArr[9][1] = "十月";
        opArr[10][0] = "11";
        opArr[10][1] = "十一月";
        opArr[11][0] = "12";
        opArr[11][1] = "十二月";
      } catch (Exception e) {
        new SysException(e, reh).log();
      }
    }
    else if (formula.equalsIgnoreCase("MODULE")) {
    }
    else if (formula.equalsIgnoreCase("SUBSYS")) {
    }
    //从系统中定的文档模板中获得。
    else if (formula.startsWith("DBDOCTMPLT")) {
      // Without an underscore, the current user's entID is used. "DBDOCTMPLT_5" instead strips the
      // prefix to give entID "5".
      String entID = reh.getUserVO().getEntID();
      if (formula.indexOf("_") != -1) {
        entID = MyString.replace(formula, "DBDOCTMPLT_", "");
      }
      DocTmpltDao dao = new DocTmpltDao();
      dao.setConnection(getReh().getDBC());
      try {
        opArr = dao.getDocTmpltArr(entID);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (formula.startsWith("DOCTMPLT")) {
    } else if (formula.equalsIgnoreCase("DISPLAYTYPE")) {
    } else if (formula.equalsIgnoreCase("DATATYPE")) {
    } else if (formula.equalsIgnoreCase("CSS")) {
      opArr = new BaseCSS().getAllObjCSS2();
    }
    //获得系统编码，样式 <option value="SYSCODE_GENDER">SYSCODE_GENDER}</option>
    else if  (formula.toUpperCase().startsWith("SYSCODE")||formula.toUpperCase().startsWith("CODE")) {
      // "code_gender" becomes "SYSCODE_GENDER" and then, with every underscore removed, the key
      // "SYSCODEGENDER". A key absent from the hash gives null.
      String key=formula.toUpperCase();
      if(key.startsWith("CODE")){
        key=new StringBuilder().append("SYS").append(key).toString();
      }
       key=MyString.replace(key,"_","");
        opArr = (String[][])SysCodeBO.getHash().get(key);

    }else if (formula.toUpperCase().startsWith("USERPER")) {
      //USERPER(1,N)
      try {
        formula= MyString.trim(formula);
        int s=0;
        int e=0;
        // The arguments are the text between the first "(" and the first ")". Without ")", indexOf
        // gives -1, substring throws, and the catch below leaves opArr null.
        formula=formula.substring(
              formula.indexOf("(")+1,formula.indexOf(")"));
        Debug.println("-----formula="+formula+"-----");
        String[] tmp=MyString.split(formula,",");
        // Any argument count other than two leaves opArr null.
        if(tmp.length==2){
          // "USERPER('1','N')" splits into "'1'" and "'N'". The opening quote of the first
          // argument is removed here and its closing quote after the second argument, which
          // loses the quotes on both sides below.
          if(tmp[0].startsWith("'")){
            tmp[0]=tmp[0].substring(1,tmp[0].length());
          }
           //'N
          if(tmp[0].endsWith("'")&&tmp[1].startsWith("'")){
            tmp[1]=tmp[1].substring(1,tmp[1].length());
          }
          if(tmp[1].endsWith("'")){
            tmp[1]=tmp[1].substring(0,tmp[1].length()-1);
          }
          if(tmp[0].endsWith("'")){
            tmp[0]=tmp[0].substring(0,tmp[0].length()-1);
          }

          UserDao userDao = new UserDao();
          userDao.setConnection(reh.getDBC());
          opArr = userDao.getPerUserList(tmp[0],tmp[1]);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    else if (formula.toUpperCase().startsWith("TREE_")) {
      // "tree_dept" asks BaseTree for code "DEPT". An empty list falls through and null is
      // returned.
      String code= MyString.replace(formula.toUpperCase(),"TREE_","");
        ArrayList treeList= new BaseTree().getAllTree(reh,code);
        if(treeList.size()>0){
          opArr = new String[treeList.size()][2];
            for (int i = 0; i < treeList.size(); i++) {
              BaseTreeObj obj=(BaseTreeObj)treeList.get(i);
              opArr[i][0]=new StringBuilder().append(obj.getId()).toString();
              // Child rows are indented by depth. A node at level 2 named "Sales" is shown as
              // "|__Sales", while a root keeps its bare name.
              if(obj.getLevel()!=0){
                opArr[i][1]="|";
              for (int m = 0; m < obj.getLevel(); m++) {
                  opArr[i][1] +="_";
                }
              opArr[i][1]+=obj.getTreeName();
              }else{
               opArr[i][1]=obj.getTreeName();
              }

            }
            return opArr;
          }
    }else  if (formula.toUpperCase().startsWith("INT(")) {//INT(1,12)
      //start end分隔符
      try {
        // An unparseable bound is treated as 0. If the end is below the start, the array size is
        // negative, and the NegativeArraySizeException is logged by the outer catch with null
        // returned.
        formula= MyString.trim(formula);
        int s=0;
        int e=0;
        formula=formula.substring(
              formula.indexOf("(")+1,formula.indexOf(")"));
        Debug.println("-----formula="+formula+"-----");
        String[] tmp=MyString.split(formula,",");
        if(tmp.length==2){
          try{
            s=Integer.parseInt(tmp[0]);
          }catch(Exception eIgnore){}
          try{
            e=Integer.parseInt(tmp[1]);
          }catch(Exception eIgnore){}
          opArr = new String[e-s+1][2];
          for (int i = s; i <= e; i++) {
            // Numbers are zero-padded only when the range reaches two digits. INT(1,12) gives "01"
            // through "09" and then "10" through "12", but INT(1,9) gives "1" through "9". Only
            // one "0" is ever added, so INT(1,100) gives "01", not "001".
            if (i < 10&&e>=10) {

              opArr[i-s][0] = new StringBuilder().append("0").append(i).toString();
              opArr[i-s][1] = new StringBuilder().append("0").append(i).toString();
            }
            else {
              opArr[i-s][0] = new StringBuilder().append(i).toString();
              opArr[i-s][1] = new StringBuilder().append(i).toString();
            }
          }
          return opArr;
        }
      } catch (Exception e) {
        new SysException(e, reh).log();
      }
    }  else  if (formula.toUpperCase().startsWith("NUM(")) {//NUM(1,12)
      //start end分隔符
      try {
        formula= MyString.trim(formula);
        int s=0;
        int e=0;
        formula=formula.substring(
              formula.indexOf("(")+1,formula.indexOf(")"));
        Debug.println("----formula="+formula+"-----");
        String[] tmp=MyString.split(formula,",");
        if(tmp.length==2){
          try{
            s=Integer.parseInt(tmp[0]);
          }catch(Exception eIgnore){}
          try{
            e=Integer.parseInt(tmp[1]);
          }catch(Exception eIgnore){}
          // Works like the INT branch but never pads, so NUM(1,12) gives "1" through "12" as both
          // value and label.
          opArr = new String[e-s+1][2];
          for (int i = s; i <= e; i++) {
              opArr[i-s][0] = new StringBuilder().append(i).toString();
              opArr[i-s][1] = new StringBuilder().append(i).toString();
          }
          return opArr;
        }
      } catch (Exception e) {
        new SysException(e, reh).log();
      }
    }

    else if (formula.toUpperCase().indexOf("_")!=-1) {
      if(!formula.toLowerCase().endsWith("_")){
        
      }
    }
    return opArr;
  }

}
