/*
 * Reads an XML configuration file from a given path and exposes its parts as a flat map from keys
 * to the raw Element and Attribute objects of the galvivan XML library, so a caller can read or
 * change each setting by key. Most settings sit under the root's CONFIG child; DB, REQUEST_ENCODE,
 * SYSTEM_NAME, ADMIN_MAIL, GLIDE_NUM, DOMAIN and PAGE are walked further for nested children or
 * attributes. An empty path or any exception during reading or walking gives null, and a null
 * document gives an empty map.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.biz.EditJspToConfigBiz;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditJspToConfigBizImpl implements EditJspToConfigBiz {
	/**
	 * Fully qualified class name, used here only as a prefix in the Debug trace line.
	 */
	private final static String className = EditJspToConfigBizImpl.class.getName();
	@SuppressWarnings("unchecked")
	public Map getEditConfig(String mb_filePath) {
		Debug.println( "----------------invoke " + className + ":getEditConfig(" + mb_filePath + ")");
		Map configMap = new HashMap();
		String sXml = new String();
		try { 
			// Checked inside the try, so an empty path returns null just as a failure does, before
			// the file system is touched.
			if(BaseFunction.checkStrEmpty(mb_filePath)){
				return null;
			}
			File tran = new File(mb_filePath);
			XMLUtil transitionXml = new XMLUtil();
			// Reads the file and parses its content into a Document; any exception from either
			// step lands in the catch below and the method returns null.
			Document doc = transitionXml.buildDoc(transitionXml.readFile(tran), null);
			if (doc!=null) {
				Element element = doc.getRoot();
				// Elements that are dereferenced further on (CONFIG, DB, DATABASE_CODE_STYLE,
				// DB_TYPE, REQUEST_ENCODE, SYSTEM_NAME, ADMIN_MAIL, GLIDE_NUM, DOMAIN, PAGE) must
				// be usable, because any exception discards the partly filled map and returns
				// null.
				Element config = element.getChild("CONFIG");
				Attribute isdefault = config.getAttribute("isdefault");
				Attribute configname = config.getAttribute("name");
				Element code = config.getChild("CODE");
				Element name = config.getChild("NAME");
				Element db = config.getChild("DB");
				Attribute connect = db.getAttribute("connect");
				Element database_code_style = db.getChild("DATABASE_CODE_STYLE");
				Attribute server = database_code_style.getAttribute("server");
				Element db_driver = db.getChild("DB_DRIVER");
				Element db_url = db.getChild("DB_URL");
				Element db_type = db.getChild("DB_TYPE");
				// SEQ_NAME is read from under DB_TYPE, not directly from DB.
				Element seq_name = db_type.getChild("SEQ_NAME");
				Element username = db.getChild("USERNAME");
				Element userpass = db.getChild("USERPASS");
				// No key is put twice in this method, so no entry overwrites another.
				configMap.put("element",element);
				configMap.put("config",config);
				configMap.put("isdefault",isdefault);
				configMap.put("configname",configname);
				// The CODE and NAME elements go under code and name; the CONFIG name attribute is
				// kept separately as configname.
				configMap.put("code",code);
				configMap.put("name",name);
				configMap.put("db",db);
				configMap.put("connect",connect);
				configMap.put("database_code_style",database_code_style);
				configMap.put("server",server);
				configMap.put("db_driver",db_driver);
				configMap.put("db_url",db_url);
				configMap.put("db_type",db_type);
				configMap.put("seq_name",seq_name);
				// username and userpass are the DB children; the mail account attributes are
				// stored later under user and password.
				configMap.put("username",username);
				configMap.put("userpass",userpass);
				
				Element page_size = config.getChild("PAGE_SIZE");
				Element log_file_Size = config.getChild("LOG_FILE_SIZE");
				Element maxinactiveinterval = config.getChild("MAXINACTIVEINTERVAL");
				Element default_upload_path = config.getChild("DEFAULT_UPLOAD_PATH");
				Element date_display_separator = config.getChild("DATE_DISPLAY_SEPARATOR");
				Element page_encode  = config.getChild("PAGE_ENCODE");
				configMap.put("page_size",page_size);
				// The key keeps its mixed case, log_file_Size, and callers must use it exactly.
				configMap.put("log_file_Size",log_file_Size);
				configMap.put("maxinactiveinterval",maxinactiveinterval);
				configMap.put("default_upload_path",default_upload_path);
				configMap.put("date_display_separator",date_display_separator);
				configMap.put("page_encode",page_encode);
				
				Element request_encode = config.getChild("REQUEST_ENCODE");
				// The four encoding settings are children of REQUEST_ENCODE, not of CONFIG.
				Element get_field = request_encode.getChild("GET_FIELD");
				Element post_field = request_encode.getChild("POST_FIELD");
				Element mul_field = request_encode.getChild("MUL_FIELD");
				Element mul_file = request_encode.getChild("MUL_FILE");
				configMap.put("request_encode",request_encode);
				configMap.put("get_field",get_field);
				configMap.put("post_field",post_field);
				configMap.put("mul_field",mul_field);
				configMap.put("mul_file",mul_file);
				Element system_debug=config.getChild("SYSTEM_DEBUG");
				Element debug_log=config.getChild("DEBUG_LOG");
				Element configreload=config.getChild("CONFIGRELOAD");
				Element runtimemode=config.getChild("RUNTIMEMODE");
				Element login_cookie=config.getChild("LOGIN_COOKIE");
				Element bbs=config.getChild("BBS");
				configMap.put("system_debug",system_debug);
				configMap.put("debug_log",debug_log);
				configMap.put("configreload",configreload);
				configMap.put("runtimemode",runtimemode);
				configMap.put("login_cookie",login_cookie);
				configMap.put("bbs",bbs);
				Element system_name=config.getChild("SYSTEM_NAME");
				// The code attribute of SYSTEM_NAME is stored under system_code.
				Attribute system_code= system_name.getAttribute("code");
				Element copyright_company_name=config.getChild("COPYRIGHT_COMPANY_NAME");
				Element dynamicpage=config.getChild("DYNAMICPAGE");
				configMap.put("system_name",system_name);
				configMap.put("system_code",system_code);
				configMap.put("copyright_company_name",copyright_company_name);
				configMap.put("dynamicpage",dynamicpage);
				Element admin_mail=config.getChild("ADMIN_MAIL");
				// Mail server attributes of ADMIN_MAIL; password here is the mail password,
				// distinct from the DB userpass.
				Attribute smtp=admin_mail.getAttribute("smtp");
				Attribute user=admin_mail.getAttribute("user");
				Attribute password=admin_mail.getAttribute("password");
				Attribute auth=admin_mail.getAttribute("auth");
				configMap.put("admin_mail",admin_mail);
				configMap.put("smtp",smtp);
				configMap.put("user",user);
				configMap.put("password",password);
				configMap.put("auth",auth);
				Element online_limited=config.getChild("ONLINE_LIMITED");
				Element socket_head_length=config.getChild("SOCKET_HEAD_LENGTH");
				Element water_market=config.getChild("WATER_MARKET");
				configMap.put("online_limited",online_limited);
				configMap.put("socket_head_length",socket_head_length);
				configMap.put("water_market",water_market);
				Element ca=config.getChild("CA");
				Element check_code=config.getChild("CHECK_CODE");
				Element crypt_flag=config.getChild("CRYPT_FLAG");
				Element version_for=config.getChild("VERSION_FOR");
				Element login_with_same=config.getChild("LOGIN_WITH_SAME");
				configMap.put("ca",ca);
				configMap.put("check_code",check_code);
				configMap.put("crypt_flag",crypt_flag);
				configMap.put("version_for",version_for);
				configMap.put("login_with_same",login_with_same);
				Element default_lib_path=config.getChild("DEFAULT_LIB_PATH");
				Element glide_num=config.getChild("GLIDE_NUM");
				configMap.put("default_lib_path",default_lib_path);
				configMap.put("glide_num",glide_num);
				// The GLIDE_NUM attribute general is read after glide_num is already stored and
				// goes in under general.
				Attribute general=glide_num.getAttribute("general");
				Element identity_len=config.getChild("IDENTITY_LEN");
				Element cluster_num=config.getChild("CLUSTER_NUM");
				Element page_num=config.getChild("PAGE_NUM");
				configMap.put("general",general);
				configMap.put("identity_len",identity_len);
				configMap.put("cluster_num",cluster_num);
				configMap.put("page_num",page_num);
				Element domain=config.getChild("DOMAIN");
				// The web and ftp attributes of DOMAIN are stored beside the DOMAIN element
				// itself.
				Attribute web=domain.getAttribute("web");
				Attribute ftp=domain.getAttribute("ftp");
				configMap.put("domain",domain);
				configMap.put("web",web);
				configMap.put("ftp",ftp);
				Element unlog_table_list=config.getChild("UNLOG_TABLE_LIST");
				Element adp_step_save=config.getChild("ADP_STEP_SAVE");
				configMap.put("unlog_table_list",unlog_table_list);
				configMap.put("adp_step_save",adp_step_save);
				Element search_auto_save=config.getChild("SEARCH_AUTO_SAVE");
				Element db_service_pool_num=config.getChild("DB_SERVICE_POOL_NUM");
				Element bos_db_identity=config.getChild("BOS_DB_IDENTITY");
				Element online_check=config.getChild("ONLINE_CHECK");
				configMap.put("search_auto_save",search_auto_save);
				configMap.put("db_service_pool_num",db_service_pool_num);
				configMap.put("bos_db_identity",bos_db_identity);
				configMap.put("online_check",online_check);
				Element page=config.getChild("PAGE");
				Element login=page.getChild("LOGIN");
				Element index=page.getChild("INDEX");
				// The DEFAULT child of PAGE is stored as defaultPage.
				Element defaultPage=page.getChild("DEFAULT");
				configMap.put("page",page);
				configMap.put("login",login);
				configMap.put("index",index);
				configMap.put("defaultPage",defaultPage);
			}
		} catch (Exception e) {
			// The stack trace only reports the failure; the null return is how the caller learns
			// nothing was loaded.
			e.printStackTrace();
			return null;
		}

		// Reached only for a non-empty path with no exception; the map is empty when the document
		// came back null.
		return configMap;
	}
}
