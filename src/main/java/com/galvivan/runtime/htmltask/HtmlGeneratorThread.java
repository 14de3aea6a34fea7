/*
 * Background thread that runs configured HTML generation tasks over and over. Each pass creates a
 * fresh request holder and database connection, then walks the task elements passed to setConfig.
 * For each task with auto="true" it records an execution time in BOS_T_TASK_EXEC, then renders the
 * TMPLTIN template into the TMPLTOUT file through output. A task with a STATEMENT child runs its
 * SELECT and renders once per row, first putting that row's columns into the parameter hash under
 * the configured key names. Outside runtime mode the task configuration is reloaded on each pass,
 * and a task's sleep attribute replaces the interval. After the connection is closed, the thread
 * sleeps sleepNum milliseconds.
 */
package com.galvivan.runtime.htmltask;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.DBVO;
import com.galvivan.framework.database.base.WhereVO;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.HtmlGenerator;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Action;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import com.galvivan.framework.xml.domain.Element;

public class HtmlGeneratorThread extends Thread {
  /**
   * Task elements, replaced as a whole by setConfig and read by index in run.
   */
  private Vector configV = new Vector();
  /**
   * Interval in milliseconds, 600000 by default; setSleep and the sleep attribute both take
   * seconds and multiply by 1000.
   */
  private int sleepNum = 10 * 60 * 1000;
  private SysConfig dbConfig;
  private boolean start = false;


  /**
   * An exception that reaches the outer catch, including an interrupt during sleep, ends the loop
   * and so stops the thread for good.
   */
  public void run() {
      try {
        while (true) {
          // A new holder on each pass, so parameter values set in one pass do not carry over to
          // the next.
          ServletHttpReqRes reh=new ServletHttpReqRes();
          DBConnection dbc = reh.getDBC();
          try {
        	  dbc.doConn();
              for (int m = 0; m < configV.size(); m++) {
                Element configE = (Element) configV.get(m);
                // Outside runtime mode the configuration is reloaded and the task is looked up
                // again by name. A sleep attribute of "30" sets 30000 ms, and a value that fails
                // to parse keeps the previous interval. Because sleepNum is shared, the last task
                // parsed in a pass sets the sleep for that whole pass.
                if(!SysConstants.runTimeMode){
                	new HtmlTaskService().initConfig();
                	configE = (Element) HtmlTaskService.getTaskHash().get(((Element) configV.get(m)).getName());
                    if (configE != null && configE.getAttribute("sleep") != null) {
                        try{
                            sleepNum = Integer.parseInt(configE.getAttribute("sleep").getValue()) * 1000;
                        }catch(Exception e1){

                        }
                    }
                }
                // A task missing from the reloaded configuration is skipped.
                if(configE==null)
                	continue;
                String auto = configE.getAttributeValue("auto");
                if (auto == null)
                  auto = "";
                
                
                // A missing auto attribute counts as "", so only tasks marked exactly "true" run.
                if (auto.equals("true")) {

                  BDebug.printMsg("*****" + configE.getName() +"*******wake up*****");

                  String sql="select * from BOS_T_TASK_EXEC where task_code='"+configE.getName()+"'";
                  // The first run inserts a row and later runs update it; the time is the
                  // database's current-date expression from DBUtil.
                  if(dbc.getArr(sql)==null){
                	  sql="insert into BOS_T_TASK_EXEC(task_code,exec_time) values('"+configE.getName()+"',"+new DBUtil(dbc.getConfig()).getsysdateField()+")";
                      dbc.insertDB(sql);
                  }
                  else{
                	  sql="update BOS_T_TASK_EXEC set exec_time="+new DBUtil(dbc.getConfig()).getsysdateField()+" where  task_code='"+configE.getName()+"'";
                      dbc.updateDB(sql);
                  }

                  // Placeholders in the SELECT, the file names and the template are resolved
                  // against reh, which also holds the row values put in below.
                  ReplaceBiz actionBO = new ReplaceBiz(reh);

                  Element statement = configE.getChild("STATEMENT");
                  Element action = configE.getChild("ACTION");

                  String tmpltFile = configE.getChildText("TMPLTIN");
                  String outFile = configE.getChildText("TMPLTOUT");

                  try {
                    if (statement != null) {
                      BDebug.printMsg("*************need loop****************");
                      // keys[j] takes column j of each row, so key="entID,name" fills entID from
                      // the first column and name from the second.
                      String[] keys = MyString.split(statement.getAttributeValue("key"), ",");
                      String[][] arr = null;
                      try {
                        ArrayList sqlV = new ArrayList();
                        // Placeholders in the SELECT are replaced before it runs; a failure is
                        // only printed and leaves arr null.
                        sqlV.add(actionBO.replace(statement.getChildText("SELECT")));
                        if (sqlV.size() > 0) {
                          sql = (String) sqlV.get(0);
                          if (sql != null && !sql.equals(""))
                            arr = dbc.getArr(sql);
                        }
                      }
                      catch (Exception e) {
                        e.printStackTrace();
                      }
                      if (arr != null) {
                        BDebug.printMsg("-----含有statement 需要循环" + arr[0].length + "次数-------");
                        for (int i = 0; i < arr.length; i++) {
                          for (int j = 0; j < keys.length; j++) {
                            BDebug.printMsg("*****" + keys[j] + "=" + arr[i][j] + "***");
                            reh.getParamHash().put(keys[j], arr[i][j]);
                          }
                          // Called once per row after that row's keys are set, so the output name
                          // can differ from row to row.
                          output(action, actionBO, tmpltFile, outFile);
                          BDebug.printMsg("\n\n\n\n\n\n\n\nhah entID=" +
                                         reh.getParamHash().get("entID"));
                        }
                      }
                      else
                        reh.getParamHash().reMoveArray(keys);
                    }
                    else {
                      BDebug.printMsg("*************not need loop****************");
                      output(action, actionBO, tmpltFile, outFile);
                    }
                  }
                  catch (Exception e) {
                    e.printStackTrace();
                  }
                  BDebug.printMsg("***" + configE.getName() + "****start sleep " +
                                    sleepNum / 1000 + " second************");
                }
              }
          }catch (Exception e) {
        	  dbc.closeConn();
              e.printStackTrace();
          } finally{
        	dbc.closeConn();
          }
          // The sleep comes after a full pass over all tasks, not after each task.
          sleep(sleepNum);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }


 private void dowithClob(ReplaceBiz replace, Element action) throws Exception{
        // Returns at once when there is no action or it has no CLOB children.
        if (action == null)
           return;
        List clobList = action.getChildren("CLOB");
        if (clobList == null || clobList.size() <= 0)
           return;
        try {
              for (int m = 0; m < clobList.size(); m++) {
                Element clob = (Element) clobList.get(m);
                String clobKey = clob.getAttributeValue("key");
                // The key is blanked before getDBVO runs its replacements, so any reference to it
                // resolves to the empty value.
                replace.getReh().getParamHash().put(clobKey, "");

                getDBVO(clob,replace);

                replace.getReh().getDBC().beginTran();
                try {
                  replace.getReh().getDBC().endTran();
                } catch (Exception e) {
                  e.printStackTrace();
                  // Rolls back when endTran throws; an error outside this inner try stops the
                  // remaining CLOB entries.
                  replace.getReh().getDBC().rollBack();
                }
              }
          }
          catch (Exception e) {
            e.printStackTrace();
          }

        return;
  }


    /**
     * Builds a fixed JDBC Oracle SysConfig with code "test" and SQL logging off, then opens a
     * connection through DBConnectionFactory; run takes its connection from reh instead.
     */
    public DBConnection getDBC() {
      SysConfig config = new SysConfig();
      config.setConnectType("jdbc");
      config.setDbType("oracle");
      config.setDbUrl("jdbc:oracle:thin:@203.0.113.2:1522:orcl");
      config.setDbDriver("oracle.jdbc.driver.OracleDriver");
      config.setUserName("app_user");
      config.setUserPass("<DB_PASSWORD>");
      config.setDefault();
      config.setCode("test");
      config.setSqlLog(false);
      Connection connnection = null;
      Statement stmt = null;
      Properties props = new Properties();
      props.put("user", "");
      props.put("password", "");
      DBConnection dbc = new DBConnectionFactory().getConnection(config);
      return dbc;
    }

  /**
   * Resolves both file names, reads the template under PUBLIC_PATH, and fills the renderer map
   * from parameters and session. It then renders the map with HtmlGenerator and writes the result.
   * A missing template is only logged.
   */
  private void output(Element action,ReplaceBiz replace, String tmpltFile, String outFile) throws Exception{
        Action actionBO = new Action();

        BDebug.printMsg("***********tmpltFile:" + tmpltFile + "   \n " +
                        replace.replace(tmpltFile));
        BDebug.printMsg("***********outFile:" + outFile + "  \n  " +
                        replace.replace(outFile));

        // With a different entID on each row, each row can write a different output file.
        tmpltFile = replace.replace(tmpltFile);
        outFile = replace.replace(outFile);

        String buffer = "";
        String outPut = "";

        String inFileName = SysConstants.PUBLIC_PATH + tmpltFile;
        String outFileName = SysConstants.PUBLIC_PATH + outFile;
        BDebug.printMsg("输入文件地址:" + inFileName);
        BDebug.printMsg("输出文件地址:" + outFileName);

        File file = new File(inFileName);

        if (file.exists()) {
          BDebug.printMsg("文件存在:" + inFileName);
          buffer = new FileUtility().getFileStr(file);
          Object[] keyArr = replace.getReh().getParamHash().keySet().toArray();

          // Every parameter entry is copied, nulls included, but only String session values are;
          // session values are added second, so they replace parameters that share a key.
          Map map = new HashMap();
          for (int i = 0; i < keyArr.length; i++) {
            if (keyArr[i] instanceof String) {
              Object value = replace.getReh().getParamHash().get(keyArr[
                  i]);
              map.put(keyArr[i], value);
              if (value == null) {
                BDebug.printMsg("getParamHash 存在key=" + keyArr[i] + "对象为空");
              }
              else {
                BDebug.printMsg("存在key=" + keyArr[i] + "对象  " +
                                value.getClass().getName());
                if (value instanceof String) {
                  BDebug.printMsg("setData key=" + keyArr[i] + "    value=" +
                                  value);
                }
                else {
                  BDebug.printMsg("setData key=" + keyArr[i] + " type=" +
                                  value.getClass().getName());
                }

              }
            }
          }

          Object[] sessionOL = replace.getReh().getSessionHash().keySet().toArray();
          for (int i = 0; i < sessionOL.length; i++) {
            if (sessionOL[i] instanceof String) {

              Object value = replace.getReh().getSessionHash().get(sessionOL[i]);
              if (value == null) {
                BDebug.printMsg("session 存在key=" + sessionOL[i] + "对象为空");
              }
              else {
                BDebug.printMsg("session 存在key=" + sessionOL[i] + "对象  " +
                                value.getClass().getName());

                if (value instanceof String) {
                  map.put(sessionOL[i], value);
                }
              }
            }
          }

          try {
            BDebug.printMsg("----Generator buffer=" + buffer.length());
            HtmlGenerator rg = new HtmlGenerator();
            rg.setBuffer(buffer);
            rg.setMap(map);
            rg.parse();
            outPut = rg.getOutBuffer();
          }
          catch (Exception e) {
            e.printStackTrace();
            // A parse failure returns without writing, so any existing output file is left as it
            // was.
            return;
          }

          BDebug.printMsg("out file size=" + outPut.length());
          new FileUtility().WriteFile(outPut, outFileName);
        } else {
          BDebug.printMsg("文件不存在:" + inFileName);
        }
    }
  /**
   * Returns an empty DBVO unless both TABLE and DOWITHFIELD exist. Each WHERE child becomes a
   * WhereVO built from its name attribute, its optional type and its text, all run through
   * replace.
   */
  public DBVO getDBVO(Element htmlE, ReplaceBiz replace) {
    DBVO vo = new DBVO();
    if (htmlE.getChild("TABLE") == null) {
      return vo;
    }
    if (htmlE.getChild("DOWITHFIELD") == null) {
      return vo;
    }
    vo.setTableName(replace.replace(htmlE.getChild("TABLE").getText()));

    Element contentE = htmlE.getChild("DOWITHFIELD");
    vo.setDoWithFieldName(replace.replace(contentE.getText()));

    List eList = htmlE.getChildren("WHERE");
    List whereList = new ArrayList();
    for (int i = 0; i < eList.size(); i++) {
      Element we = (Element) eList.get(i);

      WhereVO where = new WhereVO();
      where.setFieldName(replace.replace(we.getAttribute("name").getValue()));
      // The type is set only when the attribute is present and not empty.
      if (we.getAttribute("type") != null && !we.getAttributeValue("type").equals(""))
        where.setType(replace.replace(we.getAttributeValue("type")));

      Debug.println("-----------foramul=" + we.getText() +
                    "-------------------");
      where.setValue(replace.replace(we.getText()));
      Debug.println("-----------value=" + where.getValue() +
                    "-------------------");
      whereList.add(where);
    }
    vo.setWhereList(whereList);
    return vo;

  }

  public boolean getStatus() {
    return start;
  }

  public SysConfig getDbConfig() {
    return dbConfig;
  }

  public void setDbConfig(SysConfig dbConfig) {
    this.dbConfig = dbConfig;
  }

  /**
   * Takes seconds; for example, 5 becomes 5000 ms.
   */
  public void setSleep(int sleep) {
    this.sleepNum = sleep * 1000;
  }

  /**
   * The printed interval is sleepNum at this moment, so a setSleep call made afterwards does not
   * show in this output.
   */
  public void setConfig(Vector config) {
    this.configV = config;
    for (int i = 0; i < configV.size(); i++) {
      Element configE = (Element) configV.get(i);
      System.out.println("TASK: "+configE.getName().toUpperCase()+" sleep num="+sleepNum);
    }
  }
  
  /**
   * Standalone entry point that stores entID="1" in a new holder's parameter hash and prints it
   * back.
   */
  public static void main(String[] args){
	  ServletHttpReqRes reh=new ServletHttpReqRes();
	  reh.getParamHash().put("entID", "1");
	  System.out.println("entID="+reh.getParamHash().get("entID"));
  }

}
