/*
 * Background thread that wakes about every 33 minutes and opens a database connection for that
 * cycle. Once the database clock's hour reaches actionHour, it deletes rows marked invalid and
 * older than each table's ReservationsDay from every table in Dbtable's configuration. It then
 * clears saved searches when BosConstants.userLogOutClear is at least 1, and closes the
 * connection. startRun must be called first, because it sets util for the SQL builder and starts
 * the thread. startStop interrupts the thread, and setParam changes the trigger hour.
 */
package com.galvivan.application.support.service;

import com.galvivan.application.bos.model.SearchSave;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.thread.vo.ParamVO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysThread;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;

/**
 * 无效数据 清除
 */
public class DBValidDataClearThread extends SysThread {
    private  Thread thread;
    /**
     * This hour is compared with the database time on every cycle. With the default of 23,
     * deletions only happen during hour 23, which allows one or two passes given the sleep
     * interval.
     */
    private int actionHour=23;
    private SysConfig dbConfig;
    private boolean start = false;
    private DBUtil util;
    private Dbtable dbTable=new Dbtable();

    public DBValidDataClearThread() {
        thread = null;
    }

    /**
     * run
     */
    public void run() {
    	  try {
              DBConnection dbc=new DBConnectionFactory().getConnection();
              new Dbtable();
              DateUtil dateUtil=new DateUtil();  
              while(true){
              	// If doConn throws, the outer catch ends run entirely, because this call sits
              	// outside the inner try blocks.
              	dbc.doConn();//获取数据库连接
              try{
              if(Dbtable.getConfigHash().size()>0){
              String sysDate=dbc.getSysTime();
              // Characters 11 and 12 hold the hour in the "yyyy-MM-dd HH:mm:ss" layout shown in
              // main, so a time ending in 12:31:30 yields 12. That is below 23, so nothing is
              // deleted.
              if(Integer.parseInt(sysDate.substring(11,13))>= actionHour){
              Object[] ol = Dbtable.getConfigHash().keySet().toArray();
              for (int m = 0; m < ol.length; m++) {
                  ElementVO elementVO = Dbtable.getConfigHash().get(ol[m]);
              this.deleteValidData(dbc,dateUtil,elementVO,sysDate);//执行删除
              }                  
              }
              }
       	    }catch(Exception e){
              e.printStackTrace();
       	    }
              try{
              BaseDao baseDao=new BaseDao();
              baseDao.setConnection(dbc);
              if(BosConstants.userLogOutClear>=1){
            	  SearchSave search = new SearchSave();
            	  baseDao.execute(search,"BOS_T_SEARCH_SAVE", "clearAllSearchSave");
              }    
              }catch(Exception e){
              e.printStackTrace();
              }finally{
              dbc.closeConn();//关闭数据库连接
              }
	       		// Interrupting the thread while it sleeps throws InterruptedException, which the
	       		// outer catch handles, ending run. This is how startStop halts the loop.
	       		Thread.sleep(2000000);//约33分钟运行一次
              }
          }  catch (Exception e) {
              e.printStackTrace();
          }
    }
    
    /**
     * 执行删除操作
     * @param dbc  数据库连接对象
     * @param dateUtil  日期处理对象
     * @param elementVO   表配置
     * @param sysDate   系统日期
     * @throws Exception 
     */
    private void deleteValidData(DBConnection dbc,DateUtil dateUtil,ElementVO elementVO,String sysDate) throws Exception{
       String 	ReservationsDay=elementVO.getAttributeValueReplaceNull("ReservationsDay");
       // A table is skipped when ReservationsDay is blank or not an integer, when it lacks an
       // IS_VALID or CREATE_DATE column, or when it has no identity column.
       if(ReservationsDay.trim().equals("")) return;
       long max=IndentityService.next(elementVO.getName());
       boolean  existCreateDate=false;
       boolean  existIsValid=false;
       String  identityName="";
       int dayNum=0;
       try{dayNum=Integer.parseInt(ReservationsDay);}catch(Exception e){return;}
       ArrayList columnList=elementVO.getChildren("DBCOLUMN");
       for(int i=0;i<columnList.size();i++){
       	StatementFieldVO field=dbTable.getStatementFieldVO((ElementVO)columnList.get(i));
       	if(field.getDbField().equalsIgnoreCase("CREATE_DATE")) 	existCreateDate=true;
       	if(field.getDbField().equalsIgnoreCase("IS_VALID")) 	existIsValid=true;
       	// If several columns are flagged as identity, the last one in the list is used.
       	if(field.getIsIdentity().equals("1"))  identityName=field.getDbField();               
       }
       BDebug.println("identityName:"+identityName+"  existCreateDate="+existCreateDate+"  existIsValid="+existIsValid);
       if(!existIsValid) return;
       if(!existCreateDate) return;
       if(identityName.trim().equals(""))  return;
       
       // A ReservationsDay of 30 calls addDay(sysDate, -30), and rows whose formatted create_date
       // is at or before that cutoff are eligible.
       String priDate=DateUtil.addDay(sysDate,dayNum*-1);
       String sql = getDeleteSql(dbc,elementVO.getName(), identityName, priDate, max);
        dbc.deleteDB(sql);
    }
    
    /**
     * Both branches require is_valid=0, an identity value below max and the create_date cutoff.
     * The branch on GLIDE_CHAR only changes the identity length rule: length below identityLen in
     * the first case, or a trimmed value starting with GLIDE_CHAR with length equal to identityLen
     * in the second.
     */
    public String getDeleteSql(DBConnection dbc,String tableName,String identityName,String priDate,long max){
    String sql = "";
    if (SysConstants.GLIDE_CHAR.equals("")) {// 普通redp模式下
        sql = "delete " + tableName + " where is_valid=0 and " + identityName + "<" + max + " and " +
              util.getLength(identityName) + "<" +
              BosConstants.identityLen +
              " and "+util.getyyyymmdd("create_date")+"<='"+priDate+"'";
    } else {// 带滑动字的redp模式下
        sql = "delete " + tableName + " where is_valid=0 and " +
              identityName + "<" + max + " and " +
              util.trim(identityName) + " like '" + SysConstants.GLIDE_CHAR +
              "%' and  " + util.getLength(identityName) + "=" +
              BosConstants.identityLen + " and "+util.getyyyymmdd("create_date")+"<='"+priDate+"'";
    }
    return sql;
    }
    
    
    /**
     * get Status
     * @return boolean
     */
    public boolean getStatus() {
        return start;
    }

    /**
     * startRun
     * @param config SysConfig 
     * @param code String
     */
    public void startRun(SysConfig config, String code) {
        try {
            // Calls made while the thread is already running are ignored. A new Thread is built
            // after startStop clears the field, because a finished Thread cannot be started again.
            if (!this.start) {
                debug("***************开始无效数据处理线程*************");
                this.dbConfig=config;
                this.util=new DBUtil(config);
                if (this.thread == null) {
                    thread = new Thread(this, code);
                }
                thread.start();
                this.start = true;
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            new SysException(e).log();
        }
    }
    
    public  void destroy(){
  	  
    }
    /**
     * setParam
     * @param param ParamVO
     */
    public  void  setParam(ParamVO param){
    	this.actionHour=param.getActionHour();
    }
    
    /**
     * startStop
     */
    public void startStop() {
        try {
            if (start) {
                debug("***************停止竞价中心跨期竞价服务*************");
                // If the interrupt arrives while the thread is working rather than sleeping, the
                // interrupt flag stays set and the next sleep throws immediately.
                thread.interrupt();
                thread=null;
                start = false;
            }
        } catch (Exception e) {
            new SysException(e).log();
        }
    }
    public static void main(String[] args) {
		String  sysdate="2008-12-12 12:31:30";
		System.out.println(sysdate.substring(11,13));
		
	}
    
    public void debug(String msg) {
        BDebug.printMsg(msg);
    }
}
