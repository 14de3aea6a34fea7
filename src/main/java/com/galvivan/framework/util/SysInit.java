/*
 * Starts the framework inside a servlet container and loads its settings into static fields.
 * bosInit works out the server kind and version from the lowercased server info string. It then
 * passes the web root path to init, runs BosInit, clears the working temporary folders, and only
 * then sets the static init flag. init hands off to initSysConstants, which finds bosInit.xml in
 * the working directory or under PUBLIC_PATH/SYSTEM/CONFIG and parses it. It copies each
 * recognized child element into BosConstants, BDebug and related holders, so the order of these
 * calls decides which values later code sees.
 */
package com.galvivan.framework.util;

import com.galvivan.framework.communication.email.MailSendParam;
import com.galvivan.framework.communication.email.MailVO;
import com.galvivan.framework.init.BosInit;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.module.model.ClassMethodVO;

import java.io.File;
import java.util.List;

import javax.servlet.ServletConfig;

/**
 * Has no instance fields; every setting it reads goes into static fields, so any instance can run
 * these steps.
 */
public class SysInit {

	/**
	 * Becomes true only at the end of bosInit. While false, initSysConstants parses the config
	 * file. Once true and with runTimeMode on, init skips reloading.
	 */
	private static boolean init = false;

	/**
	 * The steps run in a fixed order: detect the server, apply the config through init, run
	 * BosInit, clean the temporary folders, and only then mark init done.
	 */
	public void bosInit(ServletConfig conf) {
		System.out.println("******GalviVan--www.vendor.example--opensource project****");
		System.out.println("--server bin path:" + System.getProperty("user.dir"));
		
		// 根据ServerInfo信息来判断中间件类型
		String info = conf.getServletContext().getServerInfo().toLowerCase();
		System.out.println("--server info:" + info);
		System.out.println("--os info:" + System.getProperty("os.name") + "  "
				+ System.getProperty("os.arch") + "  "
				+ System.getProperty("os.version"));

		OsEntironmentTools.setEntironment();

		
		try {
			// Matching uses the lowercased info, so "Apache Tomcat/N" becomes kind tomcat with
			// version "n", which is everything after the first slash.
			if (info.indexOf("tomcat") != -1) {
				SysConstants.SERVER_INFO = "tomcat";
				if (info.indexOf("/") != -1) {
					SysConstants.SERVER_VERSION = info.substring(info
							.indexOf("/") + 1, info.length());
				}
			} else if (info.indexOf("weblogic") != -1) {
				SysConstants.SERVER_INFO = "weblogic";

				// For weblogic the version is the word after "server ": "weblogic server N rest"
				// gives "n". With no space after that word, substring gets -1 as its end and
				// throws; the empty catch below swallows it and leaves SERVER_VERSION unchanged.
				int tmp = info.indexOf("server ");
				if (tmp != -1) {
					SysConstants.SERVER_VERSION = info.substring(tmp + 7, info
							.indexOf(" ", tmp + 7));

				}
			} else if (info.indexOf("websphere") != -1) {
				// websphere and jboss set only the kind, never a version.
				SysConstants.SERVER_INFO = "websphere";
			} else if (info.indexOf("jboss") != -1) {
				SysConstants.SERVER_INFO = "jboss";
			} else if (info.indexOf("apusic") != -1) {
				SysConstants.SERVER_INFO = "apusic";

				if (info.indexOf("/") != -1) {
					SysConstants.SERVER_VERSION = info.substring(info
							.indexOf("/") + 1, info.length());
				}
			}

			System.out.println("server info:" + SysConstants.SERVER_INFO
					+ "   VERSION:" + SysConstants.SERVER_VERSION);
		} catch (Exception e2) {
		}

		// getRealPath("") can return null when the container cannot map the path to disk;
		// initSysConstants then falls back to the current PUBLIC_PATH.
		System.out.println("--content path:" + conf.getServletContext().getRealPath(""));
		// 获取WEB绝对路径
		this.init(conf.getServletContext().getRealPath(""));
		
		System.out.println("--PUBLIC_PATH:" + BosConstants.PUBLIC_PATH);
		
		// The container temp folder is read only for tomcat, and only logged.
		if (SysConstants.SERVER_INFO.equals("tomcat")) {
			File tmpPath = (File) conf.getServletContext().getAttribute("javax.servlet.context.tempdir");
			Debug.println("tmpPath=" + tmpPath.getPath());
		}		
		FileUtility fu = new FileUtility();
		Debug.println("-----------Servlet 初始化配置文件----------------");

		
		// The scratch tmp folder under the working directory is created if missing; an existing
		// one is handed to clearFile.
		File file = new File(System.getProperty("user.dir") + File.separator + "tmp");
		if (!file.exists()) {
			file.mkdir();
		} else {
			fu.clearFile(file);
		}

		// BosInit runs after the config is applied, so it sees those values; its failure is
		// printed and startup goes on.
		try {
			new BosInit().init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		// Each cleanup is skipped when its path setting is empty.
		if (!SysConstants.DEFAULT_UPLOAD_PATH.equals("")) {
			file = new File(SysConstants.PUBLIC_PATH + File.separator
					+ SysConstants.DEFAULT_UPLOAD_PATH);
			
			fu.clearFile(file);
		}

		// Also skipped when the path names the working directory itself. File.equals compares
		// paths as written, so a differently spelled path to the same folder still passes this
		// check.
		if (!SysConstants.DOWNLOAD_TEMP_FILE_PATH.equals("")
				&& !new File(SysConstants.DOWNLOAD_TEMP_FILE_PATH).equals(new File(System
						.getProperty("user.dir")))) {
			file = new File(SysConstants.DOWNLOAD_TEMP_FILE_PATH);
			fu.clearFile(file);
		}

		if (!SysConstants.FTP_TEMP_FILE_PATH.equals("")
				&& !new File(SysConstants.FTP_TEMP_FILE_PATH).equals(new File(System
						.getProperty("user.dir")))) {
			file = new File(SysConstants.FTP_TEMP_FILE_PATH);
			fu.clearFile(file);
		}
		
		// The flag changes only here, after every step, so init calls made during bosInit still
		// parse the file.
		init = true;
		
		
	}

	/**
	 * PUBLIC_PATH路径配置，为web项目名称，也可以通过Server配置的文件获取<br>
	 * 需要配置PUBLIC_PATH，来决定上传文件使用的路经等。
	 * @param defaultPublicPath 如果bosinit.xml没有PUBLIC_PATH配置，使用这个路径，一般设置为web项目通过getRealPath得到的路径
	 */
	public void init(String defaultPublicPath) {
		// With runTimeMode on and bosInit finished, reloading is skipped entirely; otherwise every
		// call goes on to initSysConstants.
		if (BosConstants.runTimeMode && init) {
			return;
		}

		this.initSysConstants(defaultPublicPath);
		
	}

	/**
	 * Reads the config elements one after another into static fields, and an absent element leaves
	 * its target unchanged. Most reads sit in their own try, so a bad value is logged and the next
	 * element is read. A few parse calls have no local try, and an exception from them skips every
	 * later element.
	 */
	private void initSysConstants(String defaultPublicPath) {
		
		// A null default keeps the current PUBLIC_PATH as the fallback.
		if( defaultPublicPath == null ){
			defaultPublicPath = BosConstants.PUBLIC_PATH;
		}
		
		Element e = null;
					
		Element sub = null;
		
		boolean existFlag = true;

		XMLUtil util = new XMLUtil();
		
		// 加入bosInit.xml控制文件通过硬盘读取.
		File configFile = new File(System.getProperty("user.dir")
				+ File.separator + "bosInit.xml");

		// If the working directory has no bosInit.xml, PUBLIC_PATH is fixed to the default before
		// reading, and existFlag stays false so the file's own PUBLIC_PATH element is ignored.
		if (!configFile.exists()) {
			existFlag = false;
			BosConstants.PUBLIC_PATH = defaultPublicPath;
			configFile = new File(BosConstants.PUBLIC_PATH+File.separator
					+"SYSTEM"+File.separator+"CONFIG"+File.separator+
					"bosInit.xml");
		}

		BDebug.println("--bosInit("+init+"):" + configFile.getPath());
		
		// On the first load a parse failure is printed and the root stays null, so the check below
		// ends the call without changing any setting.
		if( !init ){
			try {
				e = util.getDoc(configFile).getRootElement();
				BDebug.println("get root is over");
			} catch (Exception ex) {
				ex.printStackTrace();
			}	
		}else{
			//判断xml文件是否有变化
			if (!util.isChange(configFile)) {
				return;
			} 
		}

		if (e == null) {
			BDebug.println("root elemement is null");
			return;
		}
		BDebug.println("root elemement is not null existFlag("+existFlag+")");

		try {// 重设常用数据

			sub = null;
			
			// Only a file found in the working directory may override PUBLIC_PATH, and a blank or
			// missing element falls back to the default. This must come before
			// DEFAULT_UPLOAD_PATH, which builds a folder under PUBLIC_PATH.
			if( existFlag ){
				// 是否在控制文件中配置了PUBLIC_PATH
				sub = e.getChild("PUBLIC_PATH");
				
				if(sub != null ){
					Debug.println("sysInit config PUBLIC_PATH:"+sub.getText());
					if( !sub.getText().trim().equals("")){
						BosConstants.PUBLIC_PATH = sub.getText().trim();
					}else{
						BosConstants.PUBLIC_PATH = defaultPublicPath;				
					}
				}else{
					BosConstants.PUBLIC_PATH = defaultPublicPath;				
				}
			}
			
			Debug.println("Ok PUBLIC_PATH:"+BosConstants.PUBLIC_PATH);
			
			// 最大记录数
			sub = e.getChild("PAGE_SIZE");
			// PAGE_SIZE has no local try and is parsed untrimmed, so "20 " or any non-number
			// throws to the outer catch and skips everything after it.
			if (sub != null) {
				BDebug.println("PAGE_SIZE is " + sub.getText());
				BosConstants.PageSize = Integer.parseInt(sub.getText());
			}

			//内部文件设置PAGE配置
			{
			sub = e.getChild("PAGE");
			if (sub != null) {
				// Each page value is kept only when non-blank, and is stored trimmed.
				String s = sub.getChildText("DYNAMIC");
				if (s != null && !s.trim().equals("")) {
					BosConstants.PAGE_DYNAMIC = s.trim();
				}
				
				s = sub.getChildText("NOLOGIN");
				if (s != null && !s.trim().equals("")) {
					BosConstants.PAGE_NO_LOGIN = s.trim();
				}
				
				s =sub.getChildText("NOPERMISSION");
				if (s != null && !s.trim().equals("")) {
					BosConstants.PAGE_NO_PERMISSION = s.trim();
				}		}// end if
			}//end 内部文件设置PAGE配置
			
			sub = e.getChild("MAXINACTIVEINTERVAL");
			if (sub != null ){
				String maxTime = sub.getText().trim();
				
				// Blank text is skipped, and the parse uses the trimmed text. Non-numeric text
				// throws and ends the rest of the configuration.
				if(!maxTime.equals(""))
				BosConstants.MAX_INACTIVE_INTERVAL = Integer.parseInt(maxTime);
			}
			
			//数据库基本配置项
			sub = e.getChild("DB_MW");
			// The ip is always overwritten when DB_MW is present. Each numeric attribute is parsed
			// in its own try, so a missing or bad one keeps its old value without affecting the
			// others.
			if (sub != null ){
				BosConstants.DB_SOCKET_SERVER_IP = sub.getAttributeValueReplaceNull("ip");
				try{
					BosConstants.DB_SOCKET_SERVER_PORT = Integer.parseInt(sub.getAttributeValueReplaceNull("port"));
				}catch(Exception ee){}
				
				try{
					BosConstants.DB_SOCKET_OVERTIME = Integer.parseInt(sub.getAttributeValueReplaceNull("overTime"));
				}catch(Exception ee){}
				
				try{
					BosConstants.DB_SOCKET_POOL_MAX_NUM = Integer.parseInt(sub.getAttributeValueReplaceNull("socketMaxNum"));
				}catch(Exception ee){}
				
				try{
					BosConstants.DB_SOCKET_POOL_MIN_NUM = Integer.parseInt(sub.getAttributeValueReplaceNull("socketMinNum"));
				}catch(Exception ee){}				
			}
			
			sub = e.getChild("SOCKETACTIVEINTERVAL");
			// Like PAGE_SIZE, this is parsed untrimmed with no local try.
			if (sub != null )
				BosConstants.SOCKETACTIVEINTERVAL = Integer.parseInt(sub
						.getText());

			
			

			// 操作系统路径
			sub = e.getChild("OSPATH");
			if (sub != null) {
				BDebug.println("OSPATH is " + sub.getText());
				try {
					BosConstants.OS_PATH = sub.getText();
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}

			// 默认上传文件路径
			sub = e.getChild("DEFAULT_UPLOAD_PATH");
			if (sub != null) {
				// The upload temp folder is the working directory plus the text, e.g. "upload"
				// gives "<user.dir>/upload". File.mkdir creates only the last level, so a nested
				// path whose parent is missing is not created. A folder of the same name is also
				// made under PUBLIC_PATH.
				BosConstants.UPLOAD_TEMP_FILE_PATH = System
						.getProperty("user.dir")
						+ File.separator + sub.getText();
				File tmp = new File(BosConstants.UPLOAD_TEMP_FILE_PATH);
				if (!tmp.exists())
					tmp.mkdir();
				// The filter is replaced only when the attribute is present and non-empty.
				if (sub.getAttribute("filter") != null
						&& !sub.getAttributeValue("filter").equals("")) {
					BosConstants.UPLOAD_FILE_FILTER = sub
							.getAttributeValue("filter");
				}
				BosConstants.DEFAULT_UPLOAD_PATH = sub.getText();
				try {
					tmp = new File(BosConstants.PUBLIC_PATH + File.separator
							+ BosConstants.DEFAULT_UPLOAD_PATH);
					if (!tmp.exists()) {
						tmp.mkdir();
					}
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}

			}

			// 默认下载文件路径
			sub = e.getChild("DEFAULT_DOWNLOAD_PATH");
			if (sub != null) {
				BDebug.println("DEFAULT_DOWNLOAD_PATH is " + sub.getText());
				try {
					// Download and FTP temp folders follow the same rule: working directory plus
					// text, last level created if missing.
					BosConstants.DOWNLOAD_TEMP_FILE_PATH = System
							.getProperty("user.dir")
							+ File.separator + sub.getText();
					File tmp = new File(BosConstants.DOWNLOAD_TEMP_FILE_PATH);
					if (!tmp.exists())
						tmp.mkdir();
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();

				}
			}

			// 默认FTP文件路径
			sub = e.getChild("DEFAULT_FTP_PATH");
			if (sub != null) {
				BDebug.println("DEFAULT_FTP_PATH is " + sub.getText());
				try {
					BosConstants.FTP_TEMP_FILE_PATH = System
							.getProperty("user.dir")
							+ File.separator + sub.getText();
					File tmp = new File(BosConstants.FTP_TEMP_FILE_PATH);
					if (!tmp.exists())
						tmp.mkdir();
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}

			// 本机字符集
			sub = e.getChild("PAGE_ENCODE");
			if (sub != null) {
				// 页面字符集
				BosConstants.LOCAL_CODE = sub.getText();
				// LOCAL_CODE set here can be replaced by the LOCAL_CODE element read later. The
				// locale is uppercased, e.g. "zh_cn" gives "ZH_CN", and a blank one keeps the old
				// value.
				String local = sub.getAttributeValueReplaceNull("local");
				if (!local.trim().equals("")) {
					BosConstants.LOCAL = local.toUpperCase();
				}
			}

			sub = e.getChild("REQUEST_ENCODE");
			if (sub != null) {
				// Each encoding is set only when its child element exists.
				if (sub.getChild("POST_FIELD") != null)
					BosConstants.ENCODE_POST_FIELD = sub
							.getChildText("POST_FIELD");
				if (sub.getChild("GET_FIELD") != null)
					BosConstants.ENCODE_GET_FIELD = sub.getChildText("GET_FIELD");
				if (sub.getChild("MUL_FIELD") != null)
					BosConstants.ENCODE_MUL_FIELD = sub.getChildText("MUL_FIELD");
				if (sub.getChild("MUL_FILE") != null)
					BosConstants.ENCODE_MUL_FILE = sub.getChildText("MUL_FILE");
			}
			BDebug.println("post="+BosConstants.ENCODE_POST_FIELD+"  get="+BosConstants.ENCODE_GET_FIELD+
					"  mulField="+BosConstants.ENCODE_MUL_FIELD+"  mulFile="+BosConstants.ENCODE_MUL_FILE);
			
			sub = e.getChild("DATE_DISPLAY_SEPARATOR");
			// A blank separator is ignored, and a non-blank one is stored trimmed.
			if (sub != null && !sub.getText().trim().equals("")) {
				BosConstants.DATE_DISPLAY_SEPARATOR = sub.getText().trim();
			}
			
			//结果刷新时间
			sub = e.getChild("RESULT_REFRESH_INTERVAL");
			// Parse failures are ignored silently and the old interval is kept.
			if (sub != null)
				try {
					BosConstants.RESULT_REFRESH_INTERVAL = Integer.parseInt(sub.getText());
				} catch (Exception e1) {
				}
			
			// 本机字符集
			sub = e.getChild("LOCAL_CODE");
			if (sub != null) {
				try {
					BDebug.println("local code is " + sub.getText());
					BosConstants.LOCAL_CODE = sub.getText();
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}
			
			//日志文件默认点大小
			sub = e.getChild("LOG_FILE_SIZE");
			
			if (sub != null) {
				try {
					BDebug.println("log file size is " + sub.getText());
					
					//控制文件单位为　K
					BosConstants.LOG_MAX_SIZE = Integer.parseInt(sub.getText()) * 1000;
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}

			//上传文件默认点大小
			sub = e.getChild("UPLOAD_FILE_SIZE");
			if (sub != null) {
				try {
					// A bad number is ignored silently.
					BosConstants.UPLOAD_FILE_SIZE = Integer.parseInt(sub.getText());
				} catch (Exception e1) {
				}
			}
			
			sub = e.getChild("RUNTIMEMODE");
			if (sub != null) {
				try {
					BDebug.println("RUNTIMEMODE mode is " + sub.getText());
					// Only the exact text "false" turns runtime mode off; anything else, including
					// "False" or blank, turns it on. This flag decides whether init skips later
					// reloads.
					if (sub.getText().equals("false")) {
						BosConstants.runTimeMode = false;
					} else {
						BosConstants.runTimeMode = true;
					}
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}		

			sub = e.getChild("ENCRYPTCONFIG");
			if (sub != null) {
				try {
					BDebug.println("ENCRYPTCONFIG is " + sub.getText());
					// Same rule as RUNTIMEMODE: only the exact text "false" gives false.
					if (sub.getText().equals("false")) {
						BosConstants.ENCRYPTCONFIG = false;
					} else {
						BosConstants.ENCRYPTCONFIG = true;
					}
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}		

			sub = e.getChild("DOMAIN");
			if (sub != null) {
				try {
					BDebug.println("DOMAIN mode is " + sub.getText());
					
					// DOMAIN is read twice. Here its text goes to DOMAIN and its server attribute
					// to SERVER; the second read below fills SERVER_IP and the ports.
					BosConstants.DOMAIN = sub.getText();
					if(sub.getAttribute("server")!=null){
						BosConstants.SERVER = sub.getAttributeValue("server");
					}	
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}				

			sub = e.getChild("SYSTEM_NAME");
			if (sub != null) {
				try {
					Debug.println("SYSTEM_NAME is " + sub.getText());					
					BosConstants.SYSTEM_NAME = sub.getText();			
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}				
			
			
			sub = e.getChild("COPYRIGHT_COMPANY_NAME");
			if (sub != null) {
				try {
					BDebug.println("COPYRIGHT_COMPANY_NAME is " + sub.getText());					
					BosConstants.COPYRIGHT_COMPANY_NAME = sub.getText();			
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}				
			
			sub = e.getChild("TECHNIC_SUPPORT_NAME");
			if (sub != null) {
				try {
					BDebug.println("TECHNIC_SUPPORT_NAME is " + sub.getText());					
					BosConstants.TECHNIC_SUPPORT_NAME = sub.getText();			
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}						
			
			

			sub = e.getChild("ADMIN_MAIL");
			if (sub != null) {
				try {
					BDebug.println("ADMIN_MAIL is " + sub.getText());
					
					
					// Builds a fresh MailSendParam whose sender is the element text. ADMIN_MAIL is
					// replaced only if every attribute step succeeds, and an exception leaves the
					// previous value. auth becomes true only for "true" in any case.
					MailSendParam param = new MailSendParam();					
					
					MailVO mail = new MailVO();
					mail.setFrom(sub.getText());
					
					
					if( sub.getAttribute("domain") != null ){
						param.setDomain(sub.getAttribute("domain").getValue());
					}
					
					param.setNeedAuth( Boolean.valueOf(
							sub.getAttribute("auth").getValue()).booleanValue() );
					
					param.setPasswd( sub.getAttribute("password").getValue() );
					param.setSmtp( sub.getAttribute("smtp").getValue() );
					param.setUserName( sub.getAttribute("user").getValue() );
					param.setMailVO(mail);
					
					BosConstants.ADMIN_MAIL = param;
					
					
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}		

			
			sub = e.getChild("BOSFUN");
			if( sub != null ){
				try{
					BDebug.println("BOSFUN scope is "+ sub.getAttributeValueReplaceNull("scope"));
					// A missing or non-numeric scope is logged and the old level is kept.
					BosConstants.BOS_FUN_LEVEL = Integer.parseInt(sub.getAttributeValueReplaceNull("scope"));
					
				}catch( Exception ex){
					SysException se = new SysException(ex);
					se.log();
				}				
			}
			
			sub = e.getChild("LOGIN");
			if( sub != null ){
				// Each LOGIN attribute sits in its own try, so one bad value does not block the
				// rest.
				try{
					BDebug.println("LOGIN_WITH_SAME is "+ sub.getAttributeValueReplaceNull("loginWithSame"));
					BosConstants.loginWithSameCount = Integer.parseInt(sub.getAttributeValueReplaceNull("loginWithSame"));
					
				}catch( Exception ex){
					SysException se = new SysException(ex);
					se.log();
				}	
				try{
					BDebug.println("faildLockNum is "+ sub.getAttributeValueReplaceNull("faildLockNum"));
					BosConstants.LOGON_FAILD_LOCK_NUM = Integer.parseInt(sub.getAttributeValueReplaceNull("faildLockNum"));
					
				}catch( Exception ex){
					SysException se = new SysException(ex);
					se.log();
				}	
				try{
					BDebug.println("LOGIN_COOKIE is "+ sub.getAttributeValueReplaceNull("cookie"));
					// Set only when non-blank. Boolean.valueOf makes anything but "true" in any
					// case false, so "yes" gives false.
					if( !sub.getAttributeValueReplaceNull("cookie").trim().equals(""))
						BosConstants.loginCookie = Boolean.valueOf( sub.getAttributeValueReplaceNull("cookie") );
					
				}catch( Exception ex){
					SysException se = new SysException(ex);
					se.log();
				}				
				//校验级别
				try{					
					BosConstants.LOGIN_CHECK_LEVEL = Integer.parseInt(sub.getAttributeValueReplaceNull("checkCodeLevel"));	
				}catch( Exception ex){
					SysException se = new SysException(ex);
					se.log();
				}	
				
				// Derived from the current level even when the parse above failed, so an old level
				// still decides. Level 0 gives false, and 2 gives true.
				if( BosConstants.LOGIN_CHECK_LEVEL==0){
					BosConstants.LOGIN_WITH_CHECK = false;
				}else{
					BosConstants.LOGIN_WITH_CHECK = true;
				}
			}			

			sub = e.getChild("DEFAULT_LIB_PATH");
			if (sub != null) {
				try {
					BDebug.println("DEFAULT_LIB_PATH is " + sub.getText());					
					BosConstants.DEFAULT_LIB_PATH = sub.getText();			
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}				

			sub = e.getChild("WATER_MARKET");
			if (sub != null) {
				try {
					BDebug.println("WATER_MARKET is " + sub.getText());	
					// Watermarking is on only for "true" in any case.
					BosConstants.waterMark = Boolean.valueOf( sub.getText() );
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}	
			
			sub = e.getChild("VERSION_FOR");
			if (sub != null) {
				try {
					BDebug.println("VERSION_FOR is " + sub.getText());	
					
					BosConstants.VERSION_FOR = Integer.parseInt(sub.getText());
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}	
			
			sub = e.getChild("SOCKET_HEAD_LENGTH");
			if (sub != null) {
				try {
					BDebug.println("SOCKET_HEAD_LENGTH is " + sub.getText());	
					
					// A blank value is skipped, but a non-blank one is parsed untrimmed, so " 8"
					// throws and is logged.
					if( !sub.getText().trim().equals("")){
						BosConstants.SOCKET_HEAD_LENGTH = Integer.parseInt(sub.getText());
					}
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}	
			
			sub = e.getChild("BBS");
			if (sub != null) {
				BDebug.println("BBS is "+sub.getText());
				try {					
					// A blank BBS value is ignored, and a non-blank one is stored untrimmed.
					if( !sub.getText().trim().equals(""))
					BosConstants.BBS = sub.getText();							
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}				
			
			
			
			sub = e.getChild("CA");
			if (sub != null) {
				BDebug.println("CA is "+sub.getText());
				try {					
					// Same rule as BBS: blank ignored, otherwise stored untrimmed.
					if( !sub.getText().trim().equals(""))
					BosConstants.CA = sub.getText();							
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}				

			sub = e.getChild("SESSION");
			if (sub != null) {
				try {
					// Session attributes are trimmed, blanks are skipped, and parse failures are
					// ignored silently.
					String sessionAutoCheckTime = sub
							.getAttributeValueReplaceNull("sessionAutoCheckTime");
					sessionAutoCheckTime = sessionAutoCheckTime.trim();
					if (!sessionAutoCheckTime.equals(""))
						BosConstants.SESSION_AUTO_CHECK_TIME = Integer
								.parseInt(sessionAutoCheckTime);
				} catch (Exception e1) {
				}

				try {
					String sessionOffLineTime = sub
							.getAttributeValueReplaceNull("sessionOffLineTime");
					sessionOffLineTime = sessionOffLineTime.trim();
					if (!sessionOffLineTime.equals(""))
						BosConstants.SESSION_OFFLINE_TIME = Integer
								.parseInt(sessionOffLineTime);
				} catch (Exception e1) {
				}

				try {
					String sessionOffLineTime = sub
							.getAttributeValueReplaceNull("sessionOffLineTime");
					sessionOffLineTime = sessionOffLineTime.trim();
					if (!sessionOffLineTime.equals(""))
						BosConstants.SESSION_OVER_TIME = Integer
								.parseInt(sessionOffLineTime);
				} catch (Exception e1) {
				}

			}

			sub = e.getChild("ONLINE_CHECK");
			if (sub != null) {
				BDebug.println("ONLINE_CHECK is "+sub.getText());
				// Only the limited attribute is used; the element text is only logged.
				if (sub.getAttributeValue("limited") != null) {
					try {
						BosConstants.ONLINECOUNT = Integer
								.parseInt(sub.getAttributeValue("limited"));
					} catch (Exception ex) {
						SysException se = new SysException(ex);
						se.log();
					}
				}
			}

			sub = e.getChild("CLUSTER_NUM");
			if (sub != null) {
				BDebug.println("CLUSTER_NUM is "+sub.getText());
				try {					
					// Kept as text, with no number check.
					BosConstants.CLUSTER_NUM = sub.getText();									
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}

			sub = e.getChild("CLUSTER_SESSION_SAVE_TYPE");
			if (sub != null) {
				BDebug.println("CLUSTER_SESSION_SAVE_TYPE is "+sub.getText());
				try {
					// Trimmed before parsing, unlike most numeric elements here.
					BosConstants.CLUSTER_SESSION_SAVE_TYPE = Integer.parseInt(sub.getText().trim());
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}

			sub = e.getChild("DOMAIN");
			if (sub != null) {
				BDebug.println("DOMAIN is "+sub.getText());
				try {					
					// On the second DOMAIN read the same text becomes SERVER_IP. The web and ftp
					// ports are parsed in nested tries, so a missing or bad port keeps its old
					// value without stopping the other.
					BosConstants.SERVER_IP = sub.getText();
					
					
					try {
						BosConstants.SERVER_PORT = Integer.parseInt(sub.getAttributeValue("web"));
					} catch (Exception ex) {
					}
					
					try {
						BosConstants.SESSION_FTP_PORT = Integer.parseInt(sub.getAttributeValue("ftp"));
					} catch (Exception ex) {
					}
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}

			
			sub = e.getChild("SEARCH_AUTO_SAVE");
			if (sub != null) {
				try {
					String clearSearchSave = sub
							.getAttributeValueReplaceNull("clearSearchSave");
					clearSearchSave = clearSearchSave.trim();					
					BDebug.println("SEARCH_AUTO_SAVE clearSearchSave is "+clearSearchSave);
					// A blank clearSearchSave keeps the old value.
					if (!clearSearchSave.equals("")){
						BosConstants.userLogOutClear = Integer
								.parseInt(clearSearchSave);
					}
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}			

			
			sub = e.getChild("DB_SERVICE_POOL_NUM");
			if (sub != null) {
				try {
					BDebug.println("DB_SERVICE_POOL_NUM is "+sub.getText());
					BosConstants.DBServiceNum = Integer.parseInt(sub.getText());									
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}				
			
			sub = e.getChild("PAGE");
			if (sub != null) {
				// This second PAGE read fills PAGE_VO from the DEFAULT, LOGIN and INDEX children,
				// without the blank check used in the first PAGE block.
				BosConstants.PAGE_VO.setDefaultPage(sub.getChildText("DEFAULT"));	
				BosConstants.PAGE_VO.setLoginPage(sub.getChildText("LOGIN"));	
				BosConstants.PAGE_VO.setIndexPage(sub.getChildText("INDEX"));
	
			}			
			
			sub = e.getChild("SSO");
			if (sub != null) {
				
				
				// Needs both LOGIN and LOGOUT children. If either is absent, the call on the null
				// child throws outside any local try, and the outer catch skips every later
				// element.
				BosConstants.appEx.setLoginClass(sub.getChild("LOGIN").getAttributeValue("className"));
				BosConstants.appEx.setLoginMethod(sub.getChild("LOGIN").getAttributeValue("method"));
				
				BosConstants.appEx.setLogoutClass(sub.getChild("LOGOUT").getAttributeValue("className"));
				BosConstants.appEx.setLogoutMethod(sub.getChild("LOGOUT").getAttributeValue("method"));
				
			}			
			
			
			//同步配置信息
			
			//用户配置
			sub = e.getChild("USER");
			if (sub != null) {
				// Each child with a non-empty className and method becomes a ClassMethodVO, routed
				// by element name to ADD, UPDATE, DELETE or PWD; other names are dropped. Entries
				// are appended to the synchConfig lists, which are not cleared here.
				List elList = sub.getChildren();
				if( elList != null && elList.size() >0 ){
					for( int i =0;i<elList.size();i++ ){
						Element tmp = (Element)elList.get(i);						
						String className = tmp.getAttributeValue("className");
						String method = tmp.getAttributeValue("method");
						
						if( className == null || className.equals("")){
							continue;
						}
						
						if( method == null || method.equals("")){
							continue;
						}						
						ClassMethodVO vo = new ClassMethodVO();
						vo.setClassName(className);
						vo.setMethod(method);
						
						if( tmp.getName().equals("ADD")){
							BosConstants.synchConfig.getUserAdd().add(vo);	
						}else if (tmp.getName().equals("UPDATE")){
							BosConstants.synchConfig.getUserUpdate().add(vo);
						}else if (tmp.getName().equals("DELETE")){
							BosConstants.synchConfig.getUserDelete().add(vo);
						}else if (tmp.getName().equals("PWD")){
							BosConstants.synchConfig.getPasswordChange().add(vo);
						}						
					}
				}
			}//用户配置
			
			//机构配置
			sub = e.getChild("COMPANY");
			if (sub != null) {
				// Same routing as USER, but without PWD.
				List elList = sub.getChildren();
				if( elList != null && elList.size() >0 ){
					for( int i =0;i<elList.size();i++ ){
						Element tmp = (Element)elList.get(i);						
						String className = tmp.getAttributeValue("className");
						String method = tmp.getAttributeValue("method");
						
						if( className == null || className.equals("")){
							continue;
						}
						
						if( method == null || method.equals("")){
							continue;
						}						
						ClassMethodVO vo = new ClassMethodVO();
						vo.setClassName(className);
						vo.setMethod(method);
						
						if( tmp.getName().equals("ADD")){
							BosConstants.synchConfig.getCompanyAdd().add(vo);	
						}else if (tmp.getName().equals("UPDATE")){
							BosConstants.synchConfig.getCompanyUpdate().add(vo);
						}else if (tmp.getName().equals("DELETE")){
							BosConstants.synchConfig.getCompanyDelete().add(vo);
						}						
					}
				}
			}//机构配置

				sub = e.getChild("PATH");
				if (sub != null) {
					// Both paths are stored as read, with no trimming or blank check.
					BosConstants.PATH_BOS_APP = sub.getChildText("BOSAPP");
					BosConstants.PATH_APP_JAVASRC = sub.getChildText("JAVASRC");
				}				
			

	// 重设系统变量
			// debug
			sub = e.getChild("SYSTEM_DEBUG");
			if (sub != null) {
				try {
					// isPrint is assigned before logging, so this println already follows the new
					// setting; DEBUG_LOG below logs before assigning.
					BDebug.isPrint = Boolean.valueOf(sub.getText());
					BDebug.println("SYSTEM_DEBUG is "+sub.getText());
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}

			// debug
			sub = e.getChild("DEBUG_LOG");
			if (sub != null) {
				try {
					BDebug.println("DEBUG_LOG is "+sub.getText());
					BDebug.log = Boolean.valueOf(sub.getText());
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}			
			
			//PBPM配置
			sub = e.getChild("PBPM");
			if( sub != null ){
				String toDoList = sub.getChildTextRN("TODOLIST");
				if (toDoList.trim().equals("")){
					toDoList = "fun.getSession(PATH)/struts/pbpm/pbpmTaskList.action";
				}
				BosConstants.PBPM_TODOLIST_PAGE = toDoList;
			}
			
			//打印异常
			sub = e.getChild("EX_LOG");
			if (sub != null) {
				try {
					// Exception printing is on only for "true" in any case; ER_LOG below uses the
					// same rule.
					BDebug.exPrint = Boolean.valueOf(sub.getText());
					BDebug.println("EX_LOG is "+sub.getText());
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}

			// debug
			sub = e.getChild("ER_LOG");
			if (sub != null) {
				try {
					BDebug.erPrint = Boolean.valueOf(sub.getText());
					BDebug.println("ER_LOG is "+sub.getText());
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}					
			
			// 功能参数设置
			//ADP常用配置
			sub = e.getChild("ADP");
			if (sub != null ){
				
				String ADP_SEARCH = sub.getChildTextRN("ADP_SEARCH");
				ADP_SEARCH = ADP_SEARCH.trim();
				// Anything other than the exact text "table" becomes "div", so "TABLE" gives
				// "div".
				if (!ADP_SEARCH.equals("table"))
					ADP_SEARCH = "div";
				
				BosConstants.ADP_SEARCH = ADP_SEARCH;
				//自动保存间隔时间
				try {
					String ADP_SAVE_INTERVAL = sub.getChildTextRN("ADP_SAVE_INTERVAL");							
					ADP_SAVE_INTERVAL = ADP_SAVE_INTERVAL
							.trim();
					BDebug.println("ADP_SAVE_INTERVAL is "+ADP_SAVE_INTERVAL);
					if (!ADP_SAVE_INTERVAL.equals(""))
						BosConstants.ADP_SAVE_INTERVAL = Integer
								.parseInt(ADP_SAVE_INTERVAL);
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}	
				
				//列表支持界面
				try {
					String LIST_MASTER_DISPLAY_TAB = sub.getChildTextRN("LIST_MASTER_DISPLAY_TAB");	
					LIST_MASTER_DISPLAY_TAB = LIST_MASTER_DISPLAY_TAB.trim();
					BDebug.println("LIST_MASTER_DISPLAY_TAB is "+LIST_MASTER_DISPLAY_TAB);
					// Can only switch the flag on, and needs the exact text "true"; other text
					// leaves it as it was.
					if( LIST_MASTER_DISPLAY_TAB.equals("true")){
						BosConstants.LIST_MASTER_DISPLAY_TAB = true;
					}
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}					
				
				String TAB_SEARCH = sub.getChildTextRN("TAB_SEARCH");	
				TAB_SEARCH = TAB_SEARCH.trim();
				try {
					BDebug.println("TAB_SEARCH is "+TAB_SEARCH);
					// Compared without case, and also only ever switches the flag on.
					if( TAB_SEARCH.equalsIgnoreCase("true")){
						BosConstants.tabSearch = true;
					}
				} catch (Exception ex) {
				
				}					
			}
			//自动保存间隔时间
			sub = e.getChild("ADP_SAVE_INTERVAL");
			// The top-level ADP_SAVE_INTERVAL is read after the ADP block, so when both are
			// present this one wins.
			if (sub != null) {
				try {
					BosConstants.ADP_SAVE_INTERVAL = Integer.parseInt(sub
							.getText().trim());					
					BDebug.println("ADP_SAVE_INTERVAL is "+sub.getText());
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}
			
			sub = e.getChild("DATABASE");
			if (sub != null) {
				try {
					// A missing or non-numeric dbCacheTime is logged and the old value kept.
					BosConstants.DB_CACHE_TIME = Integer.parseInt(sub.getAttributeValueReplaceNull("dbCacheTime"));
					
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}				
				
				try {
					String needAutoImport = sub.getAttributeValueReplaceNull("needAutoImport");
					
					// A blank value keeps the old setting. ",BOS_" is appended when "BOS_" is
					// absent, so "APP_" gives "APP_,BOS_" while "APP_,BOS_X" stays as it is.
					if( !needAutoImport.trim().equals("")){
						if(needAutoImport.indexOf("BOS_") ==-1){
							needAutoImport+=",BOS_";
						}
						
						BosConstants.DB_NEED_AUTO_IMPORT = needAutoImport;
					}
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}
			
			//标识前缀
			sub = e.getChild("GLIDE_NUM");
			if (sub != null) {
				BDebug.println("GLIDE_NUM is "+sub.getText());
				try {					
					BosConstants.GLIDE_CHAR = sub.getText();
					// A missing general attribute becomes an empty string rather than null.
					BosConstants.GENERAL_CHAR = sub.getAttributeValue("general");
					if( BosConstants.GENERAL_CHAR == null ){
						BosConstants.GENERAL_CHAR = "";
					}
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}				
			
			sub = e.getChild("IDENTITY_LEN");
			if (sub != null) {
				BDebug.println("IDENTITY_LEN is "+sub.getText());
				try {
					
					BosConstants.identityLen = Integer
					.parseInt(sub.getText());
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}			
			
			sub = e.getChild("WINOPEN");
			if (sub != null) {
				BDebug.println("WINOPEN is "+sub.getText());
				try {					
						// Only "false" switches WINOPEN off; other text, including "true", leaves
						// it as it was.
						if (sub.getText().equals("false"))
							BosConstants.WINOPEN = false;
				} catch (Exception ex) {
					SysException se = new SysException(ex);
					se.log();
				}
			}						
			
			
			sub = e.getChild("FCKEDIT");
			if (sub != null) {
				String listFile = sub
				.getAttributeValueReplaceNull("listFile");
		// A blank listFile is skipped, and a bad number is printed.
		if (!listFile.trim().equals("")) {
			try {
				BosConstants.fckConfig.setListFile(Integer.parseInt(listFile));
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
			}			
			
			//监控开关
			sub = e.getChild("MONITOR");
			if (sub != null) {
				try {
					// Each monitor attribute is parsed on its own, and failures are ignored
					// silently.
					BosConstants.MONITOR_ADPELEMENT = Integer.parseInt(sub.getAttributeValueReplaceNull("adpElement"));
				} catch (Exception ex) {
					
				}
				
				try {
					BosConstants.MONITOR_DBSELECT = Integer.parseInt(sub.getAttributeValueReplaceNull("dbSelect"));
					
				} catch (Exception ex) {
					
				}		
				
				try {
					BosConstants.MONITOR_FUNEXEC = Integer.parseInt(sub.getAttributeValueReplaceNull("funExec"));
					
				} catch (Exception ex) {
					
				}					
			}
			
		} catch (Exception ex) {
			// Any exception without a local try lands here, such as from PAGE_SIZE,
			// MAXINACTIVEINTERVAL, SOCKETACTIVEINTERVAL or SSO. Elements applied before it stay,
			// and later ones are skipped.
			ex.printStackTrace();
		}
	}

}
