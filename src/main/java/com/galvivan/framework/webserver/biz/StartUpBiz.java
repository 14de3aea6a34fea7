/*
 * Runs the startup sequence against one database connection. It loads identities and the code
 * table, sets empty code columns to null, calls the classes named in the startup XML by
 * reflection, starts the custom threads, and outside run-time mode prunes old page backups. Each
 * data fix and each configured class runs in its own try, so one failure is logged and the rest
 * continue; an exception anywhere else stops the remaining steps. main only prints the addresses
 * that localhost resolves to.
 */
package com.galvivan.framework.webserver.biz;

import com.galvivan.application.init.SysCode;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.thread.bo.ThreadBO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.java.xml.XMLDocument;
import com.galvivan.java.xml.XMLElement;
import com.galvivan.runtime.module.biz.Dbtable;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Date;

public class StartUpBiz {
	/**
	 * 初始化各种共享信息，缓存，初始化系统配置参数，包括起用线程，初始化缓存
	 */
	public static  void init(DBConnection dbc) {
		try { 
			
			IndentityService.init(dbc); //加载标识生成
			Debug.println("*****************加载数据字典BOS_T_SYS_CODE***********************");
			SysCode.init(dbc);
			//空编码统一置为null
			try{
			// Each update is wrapped separately, so if one fails it only prints a trace and the
			// next update still runs.
			dbc.updateDB("update BOS_T_PRIV_FUNCTION set function_code=null where function_code=''");
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
			dbc.updateDB("update bos_t_company set company_code=null where company_code=''");
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
			dbc.updateDB("update bos_t_org set org_code=null where org_code=''");
			}catch(Exception e){
				e.printStackTrace();
			}
			//清理搜索查询
			if(BosConstants.userLogOutClear>0 && Dbtable.getConfigHash().containsKey("bos_t_search_save".toUpperCase())){
				dbc.updateDB("delete from bos_t_search_save");
			}
			
			String configFileName = SysConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator + "CONFIG"
			+ File.separator + "startup." + BosConstants.FILESUFFER;
			XMLDocument doc = new XMLDocument(configFileName);

			if (doc == null) {
				return;
			}
			PBArrayList list = doc.getRootElement().getChildren();
			if (list == null || list.size() < 1) {
				return;
			}
			for (int i = 0; i < list.size(); i++) { 
				XMLElement el = (XMLElement) list.get(i);
				String className=el.getText();
				if (className.equals("")) {// 没有类名
					continue;
				}
				// Each child element's text is a class name. The optional method attribute
				// defaults to init, and dbc="true" asks for the overload that takes one
				// DBConnection argument.
				String method=el.getAttributeValue("method");
				if(method==null||method.equals("")){
					method="init";
				}
				boolean dbcFlag=false;//是否有dbc参数
				if(el.getAttribute("dbc")!=null&&el.getAttributeValue("dbc").equals("true")){
					dbcFlag=true; 
				}
				Debug.println("\n\n---------加载:"+className+":"+method+"--dbc="+dbcFlag+"------\n\n");
				try {
					Class[] para1 = new Class[1];
					para1[0]=Class.forName("com.galvivan.framework.database.pool.DBConnection"); 
					Class myclass1 = Class.forName(className);
					
					Method mymethod=null;
					// If dbc is requested but the connection is null, the no-argument method is
					// used instead, so that overload must exist or the lookup throws and is
					// logged.
					if(dbcFlag&&dbc!=null){
						mymethod= myclass1.getMethod(method,para1);
						Object[] args1 = {dbc};  
						// A new instance is created for every call, so the class needs an
						// accessible no-argument constructor even when the method is static.
						mymethod.invoke(myclass1.newInstance(), args1); 
					}else{
						mymethod = myclass1.getMethod(method, null);
						mymethod.invoke(myclass1.newInstance(), null);
					}
					
				} catch (Exception e) {
					new SysException(e).log();
				}
			}
			  
			Debug.println("*****************加载自定义线程*********************");
			ThreadBO.init();
			//清理页面备份文件，只保留7天
			if(!SysConstants.runTimeMode) {
		   	  File logPath=new File(SysConstants.PUBLIC_PATH+File.separator+"SYSTEM"+File.separator+
		    		"DYNAMICJSP"+File.separator+"DEFAULT"+File.separator + "PAGE"+File.separator + "bak");
		   	  File[] fileList=logPath.listFiles();
		   	  Date now = new Date();
			  long t2 = now.getTime();
		   	  if(fileList!=null){
				  for(int i=0;i<fileList.length;i++){
					  long t = fileList[i].lastModified();
					  long timeGap = t2 - t;
					  // 604800000 ms is 7 × 24 × 3600 × 1000, seven days. A backup last modified
					  // eight days ago has a larger gap and is deleted.
					  if(timeGap > 604800000L){
						  Debug.println("删除" + fileList[i].getPath());
						  fileList[i].delete();
					  }  
				  }
		   	  } 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args){
		try{
			InetAddress[] address=InetAddress.getAllByName("localhost");
			System.out.println(address.length);
			for(int i=0;i<address.length;i++){
				System.out.println(address[i].getHostAddress());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
