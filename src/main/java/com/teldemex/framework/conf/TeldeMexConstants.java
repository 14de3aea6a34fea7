/*
 * Holds shared static constants and mutable globals: string keys for session and request
 * attributes, status codes where "1" and "0" mark the yes and no states, and runtime settings.
 * Several non-final fields are written at startup by TeldeMexServletContextListener, which stores
 * the web-app real path, the Spring ApplicationContext and the auto-task flag read from system
 * info. Until then they keep the defaults shown here. TeldeMexTokenInterceptor uses the two
 * store-URL keys to remember where a user who is not logged in was headed.
 */
package com.teldemex.framework.conf;

import java.util.HashMap;

import org.springframework.context.ApplicationContext;

/**
 * 常量
 * 
 *
 */
public class TeldeMexConstants {

    /**
     * 是否是第一次运行系统,System Initial
     */
    public static  boolean IS_INITIAL = false;

    public final static String GLOBAL_ERROR_PAGE = "global_error_page";

    public final static String SESSION_TOKEN = "token";

    public final static String SESSION_MAP_PERM = "session.hashmap.perm";

    public final static String TELDEMEX_REFRESH = "refresh";

    /** web-app路径 */
    public static String WEBAPP_ROOT_PATH = "";

    // spring
    public static ApplicationContext ac;

    /**
     * Non-final and without an initializer, so it stays null until some code assigns it.
     */
    public static String MAILBOX;

    /**
     * Non-final default host base, so any code may reassign it at runtime.
     */
    public static String HTTPHOST = "http://www.jobsite.example";

    /** 公司是否审核通过/禁用 */
    public final static String company_yes_valid = "1";

    public final static String company_yes_state = "1";

    public final static String company_no_valid = "0";

    public final static String company_no_state = "0";

    /** 人员是否审核通过/禁用 */
    public final static String user_yes_valid = "1";

    public final static String user_yes_state = "1";

    public final static String user_no_valid = "0";

    public final static String user_no_state = "0";

    /** 邮箱是否已验证 */
    public final static String mail_no_Auth = "0";

    public final static String mail_yes_Auth = "1";

    /** 审核通过与否 */
    public final static String mail_yes_pass = "1";

    public final static String mail_no_pass = "0";

    /**
     * Kept as a string like the other codes, so any numeric use has to parse it.
     */
    public final static String mail_interval_time = "2";

    /** 在职与离职 */
    public final static String user_yes_status = "1";

    public final static String user_no_status = "0";

    /** 用户类型:商业(正式会员)2 */
    public final static String default_member_type = "2";

    /** 邮件发送情况- 全部成功/pop成 */
    public final static String mail_config_result = "popAndstmp";

    public final static String SESSION_FILEUPLOAD_FIELDERROR = "session.fileupload.fielderror";

    /**
     * Unlike the neighbouring keys this one is not final, so it can be reassigned.
     */
    public static String SESSION_ALERT_MESSAGE = "session.alert.message";

    public static final String SESSION_FRAMEWORK_FILEUPLOAD = "session.framework.fileupload";
    
    /**
     * Session key under which TeldeMexTokenInterceptor saves the Referer header when it denies a
     * request from a user who is not logged in.
     */
    public final static String SESSION_TELDEMEX_STORE_BACK_URL = "teldemex.store.back.url";
    
    /**
     * Session key under which TeldeMexTokenInterceptor saves the requested context-relative URL,
     * query string included, before it returns accessDeny.
     */
    public final static String SESSION_TELDEMEX_STORE_URL = "teldemex.store.url";

    /** client hashMap */
    public final static String REQ_HASH_MAP = "req_hashMap";

    /**
     * 是否自动启动系统自动任务
     */
    public static boolean IS_AUTO_RUNNING_SYSTEM_TASK = true;
    
    
    /** 当前系统所有权限Map */
	public static HashMap menuPermMap;
}
