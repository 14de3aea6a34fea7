/*
 * Keeps a registry of background threads and lets callers list, start and stop them by code. The
 * registry is read from a thread configuration XML file, and init adds built-in entries to it.
 * init fills two static maps keyed by code: one of ThreadVO descriptions and one of SysThread
 * instances created by reflection, and it starts the entries marked for auto start. getAllTread,
 * run and stop each call init first, so a changed file is reloaded before the lookup. The maps and
 * the start flag are static and shared by every ThreadBO object.
 */
package com.galvivan.framework.thread.bo;

import com.galvivan.cluster.session.SessionDump;
import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.database.thread.DBCacheThread;
import com.galvivan.framework.database.thread.DBExecuteThread;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.thread.vo.ParamVO;
import com.galvivan.framework.thread.vo.ThreadVO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysThread;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 线程管理/监控
 *
 *
 */

public class ThreadBO{
	/**
	 * 线程对象列表
	 */
	private static HashMap<String,ThreadVO> threadArrHash;
	/**
	 * 实现SysThread的对象列表
	 */
	private static HashMap<String,SysThread> threadHash;
	/**
	 * 是否
	 * true:已经开启
	 * false:未开启
	 */
	private static boolean start=false;
	/**
	 * 配置文件绝对路径
	 */
	private static String rootPath;
	
	/**
	 * Returns one row per registered thread: code, name, class name and status text. A registry
	 * that was never loaded gives a 0-by-4 array. Row order follows HashMap key iteration and is
	 * not fixed.
	 */
	public String[][] getAllTread(){
		init();
		if(threadArrHash==null)
			return new String[0][4];
		String[][] arr = new String[threadArrHash.size()][4];
		Set set = threadArrHash.keySet();
		Object[] object = set.toArray();
		for(int i=0;i<object.length;i++){
			ThreadVO vo = threadArrHash.get(object[i]);
			arr[i][0] = vo.getCode();
			arr[i][1] = vo.getName();
			arr[i][2] = vo.getClassName();
			arr[i][3] = getStatusName(vo.getCode());
		}
		return arr;
	}
	
	/**
	 * Reports the state of the cached instance, or of a new instance built from the class name
	 * when none is cached; that new instance is not stored. Any failure, such as an unknown code,
	 * is logged and gives an empty string.
	 */
	private String getStatusName(String code) {
		try{
			ThreadVO vo = threadArrHash.get(code);	
			SysThread thread = null;
			if(threadHash.get(code)!=null)
				thread=threadHash.get(code);
			else{
				Class cl = Class.forName(vo.getClassName());
				thread=(SysThread)cl.newInstance();
			}
			boolean b = thread.getStatus();
			if(!b)
				return "未启动";
			else
				return "已启动";
		}catch(Exception e){
			new SysException(e).log();
			return "";
		}		
	}

	/**
	 * Starts the thread for a code with the SysConfig named by its config code. It reuses the
	 * cached instance when there is one and caches it afterwards. An unknown code leaves vo null,
	 * and the exception that follows is logged.
	 */
	public void run(String code){
		try{
			init();
			// Returns at once when the cached thread for this code already reports that it is running.
			if(threadHash!=null && threadHash.get(code)!=null && threadHash.get(code).getStatus()) return;
			if(threadArrHash==null || threadArrHash.size()<1)
				return;
			ThreadVO vo = threadArrHash.get(code);
			ConfigInit initConfig = new ConfigInit();
			SysConfig config = initConfig.getConfig(vo.getConfigCode());
			SysThread thread = null;
			if(threadHash.get(code)!=null)
				thread=threadHash.get(code);
			else{
				Class cl = Class.forName(vo.getClassName());
				thread=(SysThread)cl.newInstance();
			}
			thread.startRun(config, vo.getCode());
			// The flag is one value for the whole class, so it does not say which code is running.
			start=true;
			threadHash.put(code, thread);
		}catch(Exception e){
			new SysException(e).log();
		}		
	}
	
	/**
	 * Calls startStop on the cached instance, or on a fresh one when none is cached, then caches
	 * that instance so a later run reuses it. Failures, including an unknown code, are logged.
	 */
	public void stop(String code){
		try{
			init();
			if(threadArrHash==null || threadArrHash.size()<1)
				return;
			ThreadVO vo = threadArrHash.get(code);
			SysThread thread = null;
			if(threadHash.get(code)!=null)
				thread=threadHash.get(code);
			else{
				Class cl = Class.forName(vo.getClassName());
				thread=(SysThread)cl.newInstance();
			}
			thread.startStop();
			threadHash.put(code, thread);
			start=false;
		}catch(Exception e){
			new SysException(e).log();
		}	
	}
	/**
	 * Loads the registry from thread.<FILESUFFER> under PUBLIC_PATH/SYSTEM/CONFIG. If the file is
	 * absent it returns and leaves the maps as they were, which is null before the first load.
	 * Once loaded, it rebuilds only when isChange reports a change.
	 */
	@SuppressWarnings("unchecked")
	public static void init(){
		rootPath=SysConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator +"CONFIG";		
		XMLUtil util = new XMLUtil();
		File file = new File(rootPath+File.separator+"thread."+BosConstants.FILESUFFER);
		if(!file.exists()) return;	
		if(threadHash != null && threadHash.size()>0){ 
			if(util.isChange(file)){
				
			}else 
				return;//不改变时 不需要初始化
		}
		// Both maps are replaced rather than cleared, so instances cached before a reload are no
		// longer held here and a new instance is made for every entry.
		threadHash = new HashMap<String, SysThread>();
		threadArrHash = new HashMap<String, ThreadVO>();
		Document doc = util.getDoc(file);
		if(doc == null)
			return;
		Element root = doc.getRoot();
		List<Element> list =root.getChildren("THREAD");
		if(list==null || list.size()<1){
			list=new ArrayList();
		}
		//会话清理线程
		Element threadE=new Element("THREAD");
		// Built-in entries are appended after the file's entries. Because the maps are keyed by
		// code, a file entry with the same code is replaced by the built-in one.
		threadE.setAtt("sleep", SessionDump.sleep+"");
		threadE.addChild(new Element("CODE"));
		threadE.getChild("CODE").setText("SESSION_CLEAR");
		threadE.addChild(new Element("NAME"));
		threadE.getChild("NAME").setText("会话清理线程");
		threadE.addChild(new Element("CLASSNAME"));
		threadE.getChild("CLASSNAME").setText("com.galvivan.cluster.session.SessionDump");
		threadE.addChild(new Element("AUTOSTART"));
		threadE.getChild("AUTOSTART").setText("true");
		threadE.addChild(new Element("CONFIG"));
		threadE.getChild("CONFIG").setText(ConfigInit.getDefaultConfig().getCode());
		list.add(threadE);
		
		//DBExecuteThread
		Element threadE1=new Element("THREAD");
		threadE1.setAtt("sleep", DBExecuteThread.sleep+"");
		threadE1.addChild(new Element("CODE"));
		threadE1.getChild("CODE").setText("DB_TASK_EXECUTE");
		threadE1.addChild(new Element("NAME"));
		threadE1.getChild("NAME").setText("数据库异步执行进程");
		threadE1.addChild(new Element("CLASSNAME"));
		threadE1.getChild("CLASSNAME").setText("com.galvivan.framework.database.thread.DBExecuteThread");
		threadE1.addChild(new Element("AUTOSTART"));
		threadE1.getChild("AUTOSTART").setText("true");
		threadE1.addChild(new Element("CONFIG"));
		threadE1.getChild("CONFIG").setText(ConfigInit.getDefaultConfig().getCode());
		list.add(threadE1);
		
		//DBCacheThread
		Element threadE2=new Element("THREAD");
		threadE2.setAtt("sleep", DBCacheThread.sleep+"");
		threadE2.addChild(new Element("CODE"));
		threadE2.getChild("CODE").setText("DB_CACHE_CLEAR");
		threadE2.addChild(new Element("NAME"));
		threadE2.getChild("NAME").setText("数据库缓冲进程");
		threadE2.addChild(new Element("CLASSNAME"));
		threadE2.getChild("CLASSNAME").setText("com.galvivan.framework.database.thread.DBCacheThread");
		threadE2.addChild(new Element("AUTOSTART"));
		threadE2.getChild("AUTOSTART").setText("true");
		threadE2.addChild(new Element("CONFIG"));
		threadE2.getChild("CONFIG").setText(ConfigInit.getDefaultConfig().getCode());
		list.add(threadE2);
		
	       //自动保存ADP
		if(!BosConstants.runTimeMode){
			// ADP_AUTO_SAVE is registered only when runTimeMode is false; otherwise the
			// data-clearing entry below takes its place.
			Element threadE3=new Element("THREAD");
			threadE3.setAtt("sleep",BosConstants.ADP_SAVE_INTERVAL+"");
			threadE3.addChild(new Element("CODE"));
			threadE3.getChild("CODE").setText("ADP_AUTO_SAVE");
			threadE3.addChild(new Element("NAME"));
			threadE3.getChild("NAME").setText("ADP自动保存线程");
			threadE3.addChild(new Element("CLASSNAME"));
			threadE3.getChild("CLASSNAME").setText("com.galvivan.padp.thread.AdpAutoSaveThread");
			threadE3.addChild(new Element("AUTOSTART"));
			threadE3.getChild("AUTOSTART").setText("true");
			threadE3.addChild(new Element("CONFIG"));
			threadE3.getChild("CONFIG").setText(ConfigInit.getDefaultConfig().getCode());
			list.add(threadE3);			
					    }
		//清除无效的数据
		else {
			Element threadE3=new Element("THREAD");
			// This entry has actionHour 22 instead of a sleep attribute, and the loop turns it
			// into setActionHour(22).
			threadE3.setAtt("actionHour","22");
			threadE3.addChild(new Element("CODE"));
			threadE3.getChild("CODE").setText("DB_DATA_RESERVATIONSDAY");
			threadE3.addChild(new Element("NAME"));
			threadE3.getChild("NAME").setText("清除无效数据");
			threadE3.addChild(new Element("CLASSNAME"));
			threadE3.getChild("CLASSNAME").setText("com.galvivan.application.support.service.DBValidDataClearThread");
			threadE3.addChild(new Element("AUTOSTART"));
			threadE3.getChild("AUTOSTART").setText("true");
			threadE3.addChild(new Element("CONFIG"));
			threadE3.getChild("CONFIG").setText(ConfigInit.getDefaultConfig().getCode());
			list.add(threadE3);
		}
		Debug.println("BosConstants.loginWithSameCount="+BosConstants.loginWithSameCount);
		for(int i=0;i<list.size();i++ ){
			Element e = list.get(i);
			ThreadVO vo = new ThreadVO();
			// A THREAD element missing CODE, NAME, CLASSNAME or CONFIG throws here, outside any
			// try, so init exits and the remaining entries are not loaded.
			vo.setCode(e.getChild("CODE").getText());
			vo.setName(e.getChild("NAME").getText());
			vo.setClassName(e.getChild("CLASSNAME").getText());
			vo.setConfigCode(e.getChild("CONFIG").getText());
			try{
				// Boolean.valueOf gives true only for "true" in any letter case. A missing
				// AUTOSTART child throws inside this try and is logged.
				vo.setAutoStart(Boolean.valueOf(e.getChild("AUTOSTART").getText()));
			}catch(Exception ex){
				new SysException(ex).log();
			}
			// The description is stored before the class is loaded, so an entry whose class fails
			// to load is still listed but has no cached instance.
			threadArrHash.put(vo.getCode(), vo);
			Debug.println(vo.getName()+" auto start  "+vo.getAutoStart());
			//初始化 设定线程属性
			try{				
				Class cl = Class.forName(vo.getClassName());
				SysThread thread = (SysThread)cl.newInstance();
				ParamVO param = new ParamVO();
				// Each numeric attribute is read with Integer.parseInt, and a non-numeric value is
				// silently skipped. For example, sleep="30" sets the sleep seconds to 30, while
				// sleep="abc" leaves the ParamVO default.
				if(e.getAttribute("sleep")!=null){
					try{
						param.setSleepSecond(Integer.parseInt(e.getAttribute("sleep").getValue()));
						Debug.println("----"+vo.getName()+" sleep="+param.getSleepSecond()+"-------");
					}catch(Exception ex){					
					}
				}
				if(e.getAttribute("port")!=null){
					try{
						param.setPort(Integer.parseInt(e.getAttribute("port").getValue()));
						Debug.println("----"+vo.getName()+" port="+param.getPort()+"-------");
					}catch(Exception ex){						
					}
				}
				
				if(e.getAttribute("actionHour")!=null){
					try{
						param.setActionHour(Integer.parseInt(e.getAttribute("actionHour").getValue()));
						Debug.println("----"+vo.getName()+" actionHour="+param.getActionHour()+"-------");
					}catch(Exception ex){						
					}
				}
				
				thread.setParam(param);
				threadHash.put(vo.getCode(), thread);
				if(vo.getAutoStart()){
					try{
						// An auto-start thread first gets startStop, with any error ignored, and
						// only then startRun with its configured SysConfig.
						thread.startStop();
					}catch(Exception ex){
						
					}					
					SysConfig config = new ConfigInit().getConfig(vo.getConfigCode());

					thread.startRun(config, vo.getCode());
				}
			}catch(Exception ex){
				new SysException(ex).log();
			}
			// The flag is set after every entry, even one whose class failed to load or that is
			// not auto-started.
			start=true;
		}
	}
	

}
