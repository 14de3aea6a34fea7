/*
 * Holds process-wide settings as public static fields. These cover socket and cache endpoints with
 * pool bounds, SQL operator codes, session, hash and cookie attribute keys, file paths, encodings
 * and database type names. Most fields are not final, so any code may reassign them at runtime,
 * and every later reader in the JVM sees the new value. Several paths and shared objects are fixed
 * once, when the class loads. The last two methods read and replace PUBLIC_PATH, and getDynPage
 * reads PAGE_DYNAMIC for the dispatcher servlet.
 */
package com.galvivan.framework.util;

import com.galvivan.framework.communication.email.MailSendParam;
import com.galvivan.framework.config.FckConfig;
import com.galvivan.framework.config.SynchConfig;
import com.galvivan.framework.login.domain.AppEx;
import com.galvivan.runtime.config.domain.PageVO;

import java.io.File;
import java.util.HashMap;

/**
 * <p>Description: 系统变量 </p>
 */
public class BosConstants {
	public static int CLUSTER_SESSION_SAVE_TYPE=0;
	//========DB Socket ======//
	public static int DB_SOCKET_SERVER_PORT=1889;
	/**
	 * The DB socket endpoint defaults to the loopback address and port 1889, with a pool bounded
	 * from 1 to 50. DB_SOCKET_OVERTIME holds 30, with no unit fixed in this class.
	 */
	public static int DB_SOCKET_OVERTIME=30;
	public static String DB_SOCKET_SERVER_IP="127.0.0.1";
	public static int DB_SOCKET_POOL_MAX_NUM=50;
	public static int DB_SOCKET_POOL_MIN_NUM=1;
	//======= Mem Cache ======/
	public static int MEM_CACHE_SERVER_PORT=1888;
	/**
	 * The cache defaults use port 1888 for the server and 1890 for the client, on either side of
	 * the DB socket's 1889. Its pool minimum of 5 is higher than the DB pool's minimum of 1.
	 */
	public static int MEM_CACHE_CLIENT_PORT=1890;
	public static String MEM_CACHE_SERVER_IP="127.0.0.1";
	public static int MEM_CACHE_SOCKET_POOL_MAX_NUM=50;
	public static int MEM_CACHE_SOCKET_POOL_MIN_NUM=5;
	public static boolean LIST_MASTER_DISPLAY_TAB=false;
	public static String DB_NEED_AUTO_IMPORT="BOS_,PBPM_,JBPM_";
	public static int BOS_FUN_LEVEL=0;
	public static int LOGON_FAILD_LOCK_NUM=6;
	//SQL Operation
	public static String DAO_SQL_OPERATION_EQUALS="0";
	/**
	 * Operator codes are strings rather than ints, so callers compare them with equals. The
	 * comparison codes run from 0 to 10, while the two null tests below jump to 100 and 101.
	 */
	public static String DAO_SQL_OPERATION_LIKE="1";
	public static String DAO_SQL_OPERATION_L_LIKE="2";
	public static String DAO_SQL_OPERATION_R_LIKE="3";
	public static String DAO_SQL_OPERATION_MORETHAN="4";
	public static String DAO_SQL_OPERATION_MORETHAN_OR_EQUALS="5";
	public static String DAO_SQL_OPERATION_LESSTHAN="6";
	public static String DAO_SQL_OPERATION_LESSTHAN_OR_EQUALS="7";
	public static String DAO_SQL_OPERATION_NOT_EQUALS="8";
	public static String DAO_SQL_OPERATION_NOT_LIKE="9";
	public static String DAO_SQL_OPERATION_IN="10";
	public static String DAO_SQL_OPERATION_ISNULL="100";
	public static String DAO_SQL_OPERATION_NOT_ISNULL="101";
	public static boolean MSSQL_FETCH=false;
	public static int MONITOR_DBSELECT=10;
	public static int MONITOR_ADPELEMENT=100;
	public static int MONITOR_FUNEXEC=50;
	/**
	 * These map ids, like every static final String here initialized from a literal, are
	 * compile-time constants that the compiler copies into each caller. A changed value takes
	 * effect in a caller only after that caller is recompiled.
	 */
	public final static String MAPID_STD_SELECT_LIST="STD_SELECT_LIST";
	public final static String MAPID_STD_FETCH_LIST="STD_FETCH_LIST";
	public final static String MAPID_STD_SELECT_OBJ="STD_SELECT_OBJ";
	public final static String MAPID_STD_ADD="STD_ADD";
	public final static String MAPID_STD_UPDATE="STD_UPDATE";
	public final static String MAPID_STD_DELETE="STD_DELETE";
	public final static String MAPID_STD_DELVALID="STD_DELVALID";
	/**
	 * The fun.getSession(PATH) prefix is stored as literal text; nothing in this class evaluates
	 * or substitutes it.
	 */
	public static String PBPM_TODOLIST_PAGE="fun.getSession(PATH)/struts/pbpm/pbpmTaskList.action";
	/**
	 * Integer.MAX_VALUE goes through a string and back, yielding 2147483647 as a long, the same
	 * value a plain widening cast would give.
	 */
	public static final long maxInt = Long.parseLong(
		Integer.MAX_VALUE + "");
	public static String PAGE_NO_LOGIN = "/jsp/common/message/overtime.jsp";
	public static String PAGE_NO_PERMISSION = "/jsp/common/message/no_permission.jsp";
	public static final String HASH_DEFAULT_OBJ_KEY = "HASH_DEFAULT_OBJ_KEY";
	public static final String HASH_DEFAULT_LIST_KEY = "HASH_DEFAULT_LIST_KEY";
	public static String machineInfo = "";//机器码
	public static String strutsActionExtension="action";
	/**
	 * The FckConfig, MailSendParam, PageVO, AppEx and SynchConfig instances here are each created
	 * once at class load and shared, so changing a field on one changes it for every holder of the
	 * reference.
	 */
	public static FckConfig fckConfig=new FckConfig();
	public static String FILESUFFER = "xml";
	public static boolean ENCRYPTCONFIG = false;
	public static String CSSSTYLE = "default";
	//系统版本
	public static String SERVER_INFO = "";
	public static String SERVER_VERSION = "";
	//类加载路径 
	private static final String CLASSPATH ="com.ixtaRel.framework.util.SysConstants";
	//开发者
	private static final String designer = "ExampleTeam";
	public static boolean license = true;
	public static final String PATH_POWERBY = "GALVIVAN";
	public static final String POWERBY_MARKET = "示例科技";
	public static String SYSTEM_NAME = "";
	public static boolean displayDiy = false;
	public static int userLogOutClear = 0;
	public static boolean runTimeMode = false;
	public static int loginWithSameCount = 3;
	public static String onlinePayBillNum = "BOSPAYONLINE";
	public static String POM_CURRENT_XML_PARSE_VERSION = "2";
	public static int ADP_SAVE_INTERVAL = 10;
	public static String ADP_SEARCH = "table";
	public static boolean tabSearch = false;
	public static String LOCAL_CODE = "GBK";
	public static String LOCAL = "CN";
	public static String ENCODE_POST_FIELD = "GBK";
	public static String ENCODE_GET_FIELD = "";
	public static String ENCODE_MUL_FIELD = "GBK";
	public static String ENCODE_MUL_FILE = "";
	public static int SOCKET_HEAD_LENGTH = 5;
	public static boolean LOGIN_WITH_CHECK = false;
	public static int LOGIN_CHECK_LEVEL = 3;
    public static final int ACCESSINTERVAL = 200;//用户两次连接的平均时间,单位:ms(毫秒),用户使用时与服务器接连时间间隔
    public static int DBServiceNum = 3;//dbservice处理服务的线程数
    public static String VERSION = "2.0.1";
	public static int VERSION_FOR = 1;
	public static boolean VERSION_TRY = false;
	public static boolean loginCookie = true;
	public static String CA = "";
	public static String BBS = "";
	public static String DOMAIN = "";
	public static String SERVER = "";
	public static int ONLINECOUNT = 1;//同一个登录名在线数量
	public static boolean WINOPEN = true;
    public static int SESSION_OVER_TIME=1800;
    public static int SESSION_AUTO_CHECK_TIME=60;
    public static int SESSION_OFFLINE_TIME=300;
    public static int identityLen=18;
	public static String GLIDE_CHAR = "";
	public static String GENERAL_CHAR = "99";
	public static String CLUSTER_NUM = "";
	/**
	 * A comma-separated list of four extensions written without leading dots. UPLOAD_FILE_SIZE
	 * holds 100, with no unit fixed here.
	 */
	public static String UPLOAD_FILE_FILTER = "exe,bat,sh,jsp";
	public static int UPLOAD_FILE_SIZE = 100;
	public static int PageSize = 1;
	public static boolean waterMark = false;
	public static String SYS_ADMIN_ENT_ID = "";
	public static String SYS_ADMIN_USER_ID = "";
	public static int SOCKETACTIVEINTERVAL = 5;//socket激活间隔分钟
	public static String DEFAULT_UPLOAD_PATH = "";
	public static String COPYRIGHT_COMPANY_NAME = "示例科技";
	public static String TECHNIC_SUPPORT_NAME = "示例科技";
	public static MailSendParam ADMIN_MAIL = new MailSendParam();
	public static int RESULT_REFRESH_INTERVAL = 5;
	public static String SERVER_IP = "";
	public static int SERVER_PORT = 0;
	public static String SESSION_SERVER_DOMAIN = "127.0.0.1";
	public static int SESSION_SERVER_PORT = 80;
	public static int SESSION_FTP_PORT = 21;
	public static final String TABLE_CONTENT_ALTERNATE_1 = "TableSingleLine";
	public static final String TABLE_CONTENT_ALTERNATE_2 = "TableDoubleLine";
	/**
	 * System.getProperty runs once during class initialization. This and the other user.dir paths
	 * below keep the directory seen at load time, even if the property changes later.
	 */
	public static String SERVER_PUBLIC_PATH = System.getProperty("user.dir");
	public static final String BOS_EXCEPTION = "对不起，操作失败";
	//DB Logic
	public static final String DB_SQL_EXEC_SUCCEED = "成功";//数据库操作成功
	public static final String DB_SQL_OPERATION_FAILD = "对不起，数据库操作失败";// 对不起，操作失败
	public static PageVO PAGE_VO = new PageVO();
	public static AppEx appEx = new AppEx();
	public static SynchConfig synchConfig = new SynchConfig();//业务数据同步
	//Key and Session key 
	public static final String SESSION_SQLV = "SESSION_SQLV";
	public static final String AJAX_RETURN_OBJ="ajaxReturnObj";
	public static final String SESSION_USER_STYLE = "SESSION_USER_STYLE";
	/**
	 * The stored key is SESSION_RUNTIME_MODEL, one letter longer than the constant's name, so code
	 * reading this attribute must use the constant rather than retyping its name.
	 */
	public static final String SESSION_RUNTIME_MODE = "SESSION_RUNTIME_MODEL";
	public static final String SESSION_GALVIVAN_ID="SESSION_GALVIVAN_ID";
	public static final String SESSION_USER = "SESSION_USER";
	public static final String SESSION_USER_ORG = "SESSION_USER_ORG";
	/**
	 * The value USER_ORG_ID lacks the SESSION_ prefix that the other session keys carry in their
	 * values.
	 */
	public static final String SESSION_USER_ORG_ID = "USER_ORG_ID";
	public static final String SESSION_LOGIN_AUTH = "SESSION_LOGIN_AUTH";
	public static final String SESSION_USER_ENTER_MODE = "SESSION_USER_ENTER_MODE";
	public static final String SESSION_ACCESS_INTERVAL = "SESSION_ACCESS_INTERVAL";//两次访问的时间间隔
	public static final String SESSION_DYNAMIC_CONFIG = "SESSION_DYNAMIC_CONFIG";//用户定制
	public static final String SESSION_DEFAULT_CSS = "SESSION_DEFAULT_CSS";//默认样式
	public static final String SESSION_ACTIVEX_RADOM = "SESSION_ACTIVEX_RADOM";//随机数
	public static final String SESSION_CA = "SESSION_CA";
	public static final String SESSION_DEVELOPER = "SESSION_DEVELOPER";
	public static final String SESSION_DEVELOPER_ROLE = "SESSION_DEVELOPER_ROLE";
	public static final String SESSION_DEFAULT_LIB_PATH = "SESSION_DEFAULT_LIB_PATH";
	public static final String SESSION_LOGIN_FAILD_COUNT = "SESSION_LOGIN_FAILD_COUNT";
	public static final String SESSION_DEFAULT_PAGE_SIZE = "SESSION_DEFAULT_PAGE_SIZE";
	public static final String SESSION_OIS = "SESSION_OIS";
	public static final String SESSION_BIRT_REPORT_CODE = "SESSION_BIRT_REPORT_CODE";
	
	//Multiple Page:
	public static final String HASH_PAGE_MESSAGE="HASH_PAGE_MESSAGE";
	public static final String HASH_PAGE_LOAD_MESSAGE="HASH_PAGE_LOAD_MESSAGE";
	public static final String HASH_ALERT_MESSAGE="HASH_ALERT_MESSAGE";
	public static final String HASH_SUCESS_MESSAGE="HASH_SUCESS_MESSAGE";
	public static final String HASH_JUDGE_MESSAGE="HASH_JUDGE_MESSAGE";
	//hash key.
	public static final String HASH_CURRENT_CONNECTION="HASH_CURRENT_CONNECTION";
	public static final String HASH_DATA="HASH_DATA";
	public static final String HASH_VOLIST_DATA="HASH_VOLIST_DATA";
	//cookie
	public static final String COOKIE_USER_LOGINNAME="COOKIE_USER_LOGINNAME";
	public static final String COOKIE_USER_PASSWORD="COOKIE_USER_PASSWORD";
	
	public static String USER_DIR = "";
	public static String SYS_DIR = "";
	public static String TMPLT_DIR = "";
	public static String TMPLT_MESSAGE = "";/**全局消息模板目录**/
	public static String TMPLT_SITE_MESSAGE = "";/**角店消息模板目录**/
	public static String TMPLT_MYBUSINESS_MESSAGE = "";/**门户消息模板目录**/
	//文件相关设置
	public static String PUBLIC_PATH = System.getProperty("user.dir");
	public static String CONTEXT_PATH = "";
	public static int LOG_MAX_SIZE = 500000;
	/**
	 * Unlike the empty-string directory fields above, these two have no initializer and start as
	 * null. Concatenating one into a path before it is set inserts the text null.
	 */
	public static String WAP_TMPLT_DIR;
	public static String WAP_SYS_DIR;
	/**
	 * DynaServlet forwards to a slash plus this value whenever a request carries a non-blank CODE
	 * parameter, reading it through getDynPage.
	 */
	public static String PAGE_DYNAMIC = "dynamic_page.jsp";
	/**
	 * Reads PAGE_DYNAMIC on every call, so it returns whatever was last assigned.
	 */
	public static String getDynPage(){return BosConstants.PAGE_DYNAMIC;}
	public static int MAX_INACTIVE_INTERVAL = 3600;
	/**
	 * DataChange passes this separator to DateUtil when formatting. Its dateToString then keeps
	 * only the first 10 characters, which covers yyyy-MM-dd exactly only while the separator is
	 * one character long.
	 */
	public static String DATE_DISPLAY_SEPARATOR = "-";
	//系统变量
	public static String OS_PATH = "c:\\windows";
	//文件
	public static String UPLOAD_TEMP_FILE_PATH = System.getProperty("user.dir");
	public static String DOWNLOAD_TEMP_FILE_PATH = System.getProperty("user.dir");
	public static String FTP_TEMP_FILE_PATH = System.getProperty("user.dir");
	/**
	 * File.separator supplies the platform's delimiter: with user.dir at /srv/app this gives
	 * /srv/app/dtd, and TMPFILE_PATH below gives /srv/app/temp.
	 */
	public static String DTD_FILE_PATH = System.getProperty("user.dir") + File.separator + "dtd";
	public static String TMPFILE_PATH = System.getProperty("user.dir") + File.separator + "temp";
	public static String DEFAULT_LIB_PATH = "";
	//weblogic 设置
	public static String JMS_URL = "t3://localhost:7001";
	public static String PROVIDER_URL = "http://localhost:7001";
	public static String SECURITY_PRINCIPAL = "guest";
	public static String SECURITY_CREDENTIALS = "guest";
	public static String EJB_INITIAL_CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";
	public static final String SYSTEM_JNI_LOADER_FLAG = "SYSTEM_JNI_LOADER_FLAG";
	//jsp
	public static final String BUSINESS_CONFIG = "BUSINESS_CONFIG";
	public static final String SESSION_XML_DOC = "SESSION_XML_DOC";
	public static final String SESSION_EXCEL_REPORT = "SESSION_EXCEL_REPORT";
	public static final String SESSION_SEARCH = "SESSION_SEARCH";
	//是否用流水号
	public static boolean DB_SEQ_FLAG = false;
	public static int GLIDE_LEN = 18;
	//smtp mail 设置
	public static String IS_SMTP_FLAG = "false";
	/**
	 * The mail fields start empty, and IS_SMTP_FLAG above holds the text false rather than a
	 * boolean, so it is tested as a string.
	 */
	public static String MAIL_FROM = "";
	public static String MAIL_SMTP_LOGIN = "";
	public static String MAIL_SMTP_PASSWORD = "";
	public static String MAIL_SMTP = "";
	//数据库面向对象设置
	public static final String DB_MSSQL="mssql";
	public static final String DB_ORACLE="oracle";
	public static final String DB_INFORMIX="informix";
	public static final String DB_MYSQL="mysql";
	public static final String DB_SYBASE="sybase";
	public static final String DB_DB2="db2";		
	//db
	public static long DB_CACHE_TIME=100;
	public static String PATH_BOS_APP="";//定制类
	public static String PATH_APP_JAVASRC="";//定制类源程序
	public static final String DB_ORACLE_REGISTER_SEQ="REGISTER_SEQ";
	public static HashMap websiteInIPHash = new HashMap();
	public static HashMap websiteOutIPHash = new HashMap();
	
//////////////method///////////////	
	public static void main(String[] args) {
		
	}

	/**
	 * Returns PUBLIC_PATH as it stands: user.dir from class load until setSysRootPath replaces it.
	 */
	public static String getGalviVanConfigRootPath(){
		return BosConstants.PUBLIC_PATH;
	}
	/**
	 * Replaces only PUBLIC_PATH; SERVER_PUBLIC_PATH, the temp and DTD paths and the other user.dir
	 * fields keep their load-time values. A null argument is stored and later returned as is.
	 */
	public static void setSysRootPath(String rootPath){
		BosConstants.PUBLIC_PATH = rootPath;
	}
}
