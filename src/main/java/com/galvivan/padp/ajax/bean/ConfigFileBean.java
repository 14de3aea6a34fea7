/*
 * Carries a flat set of configuration values, each kept as a String with a getter and setter that
 * store and return it unchanged. No field has an initializer, so every value is null until its
 * setter runs. No setter checks, trims or parses its input, and setting one field never changes
 * another. Values that look numeric or like flags stay text here, so callers must parse them and
 * handle null, blank or malformed strings themselves. The accessors keep the field spelling after
 * get/set, so JavaBeans introspection exposes property names that match the fields exactly; for
 * example, getPage_size gives page_size.
 */
package com.galvivan.padp.ajax.bean;

public class ConfigFileBean {
	/**
	 * Read back through getCode exactly as set, with null as the starting value like every other
	 * field.
	 */
	private String code;

	private String name;

	/**
	 * page_size, log_file_size and maxinactiveinterval are stored as text. A caller that parses
	 * them as numbers must handle null, an empty string and a NumberFormatException itself.
	 */
	private String page_size;

	private String log_file_size;

	private String maxinactiveinterval;

	/**
	 * Stored as given, so any separator or trailing whitespace in the path is kept as set.
	 */
	private String default_upload_path;

	/**
	 * Stored without trimming, so a separator of spaces survives as set, and an empty string
	 * differs from null.
	 */
	private String date_display_separator;

	private String page_encode;

	/**
	 * system_debug, debug_log and configreload are raw strings. Nothing enforces one true/false or
	 * 0/1 spelling, so comparisons must match whatever text was set.
	 */
	private String system_debug;

	private String debug_log;

	private String configreload;

	private String runtimemode;

	private String login_cookie;

	private String system_name;

	private String copyright_company_name;

	private String dynamicpage;

	private String online_limited;

	/**
	 * Stored as text like page_size; no length is derived or checked here.
	 */
	private String socket_head_length;

	private String water_market;

	private String ca;

	private String check_code;

	private String crypt_flag;

	private String version_for;

	private String login_with_same;

	private String default_lib_path;

	/**
	 * glide_num, identity_len, cluster_num and page_num follow the same rule as page_size: text
	 * in, text out, with parsing left to the caller.
	 */
	private String glide_num;

	private String identity_len;

	private String cluster_num;

	private String page_num;

	private String domain;

	/**
	 * Stored as one string; nothing in this bean splits it into separate entries.
	 */
	private String unlog_table_list;

	private String adp_step_save;

	private String search_auto_save;

	/**
	 * Another count held as text; a caller sizing anything from it must parse it and treat null as
	 * unset.
	 */
	private String db_service_pool_num;

	private String bos_db_identity;

	private String online_check;

	private String page_login;

	private String page_index;

	private String page_default;

	/**
	 * The admin_mail_* fields are independent. The bean does not check that they are set together
	 * or agree with each other.
	 */
	private String admin_mail;

	private String admin_mail_stmp;

	private String admin_mail_user;

	/**
	 * Returned by getAdmin_mail_password exactly as set; the bean applies no masking or encoding.
	 */
	private String admin_mail_password;

	private String admin_mail_auth;

	/**
	 * The db_* fields and database_code_style are separate strings. Nothing here checks that
	 * driver, url and type are consistent with each other.
	 */
	private String db_connect;

	private String database_code_style;

	private String db_driver;

	private String db_url;

	private String db_type;

	private String db_username;

	/**
	 * getDb_userpass returns the stored string as is, with no masking or encoding.
	 */
	private String db_userpass;

	// request编码
	private String request_encode_get_field;

	/**
	 * Kept apart from request_encode_get_field above; each of the two setters changes only its own
	 * field.
	 */
	private String request_encode_post_field;

	/**
	 * domain_ftp, domain_web and domain_address are independent of the plain domain field, and
	 * setting one leaves the others untouched.
	 */
	private String domain_ftp;

	private String domain_web;

	private String domain_address;

	/**
	 * Every field has exactly one getter and one setter. Up to getWater_market the accessors are
	 * in alphabetical order by field name, and the request_encode and domain_* pairs come after
	 * that.
	 */
	public String getAdmin_mail() {
		return admin_mail;
	}

	public void setAdmin_mail(String admin_mail) {
		this.admin_mail = admin_mail;
	}

	public String getAdmin_mail_auth() {
		return admin_mail_auth;
	}

	public void setAdmin_mail_auth(String admin_mail_auth) {
		this.admin_mail_auth = admin_mail_auth;
	}

	public String getAdmin_mail_password() {
		return admin_mail_password;
	}

	public void setAdmin_mail_password(String admin_mail_password) {
		this.admin_mail_password = admin_mail_password;
	}

	public String getAdmin_mail_stmp() {
		return admin_mail_stmp;
	}

	public void setAdmin_mail_stmp(String admin_mail_stmp) {
		this.admin_mail_stmp = admin_mail_stmp;
	}

	public String getAdmin_mail_user() {
		return admin_mail_user;
	}

	public void setAdmin_mail_user(String admin_mail_user) {
		this.admin_mail_user = admin_mail_user;
	}

	public String getAdp_step_save() {
		return adp_step_save;
	}

	public void setAdp_step_save(String adp_step_save) {
		this.adp_step_save = adp_step_save;
	}

	public String getBos_db_identity() {
		return bos_db_identity;
	}

	public void setBos_db_identity(String bos_db_identity) {
		this.bos_db_identity = bos_db_identity;
	}

	public String getCa() {
		return ca;
	}

	public void setCa(String ca) {
		this.ca = ca;
	}

	public String getCheck_code() {
		return check_code;
	}

	public void setCheck_code(String check_code) {
		this.check_code = check_code;
	}

	public String getCluster_num() {
		return cluster_num;
	}

	public void setCluster_num(String cluster_num) {
		this.cluster_num = cluster_num;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getConfigreload() {
		return configreload;
	}

	public void setConfigreload(String configreload) {
		this.configreload = configreload;
	}

	public String getCopyright_company_name() {
		return copyright_company_name;
	}

	public void setCopyright_company_name(String copyright_company_name) {
		this.copyright_company_name = copyright_company_name;
	}

	public String getCrypt_flag() {
		return crypt_flag;
	}

	public void setCrypt_flag(String crypt_flag) {
		this.crypt_flag = crypt_flag;
	}

	public String getDatabase_code_style() {
		return database_code_style;
	}

	public void setDatabase_code_style(String database_code_style) {
		this.database_code_style = database_code_style;
	}

	public String getDate_display_separator() {
		return date_display_separator;
	}

	public void setDate_display_separator(String date_display_separator) {
		this.date_display_separator = date_display_separator;
	}

	public String getDb_connect() {
		return db_connect;
	}

	public void setDb_connect(String db_connect) {
		this.db_connect = db_connect;
	}

	public String getDb_driver() {
		return db_driver;
	}

	public void setDb_driver(String db_driver) {
		this.db_driver = db_driver;
	}

	public String getDb_service_pool_num() {
		return db_service_pool_num;
	}

	public void setDb_service_pool_num(String db_service_pool_num) {
		this.db_service_pool_num = db_service_pool_num;
	}

	public String getDb_type() {
		return db_type;
	}

	public void setDb_type(String db_type) {
		this.db_type = db_type;
	}

	public String getDb_url() {
		return db_url;
	}

	public void setDb_url(String db_url) {
		this.db_url = db_url;
	}

	public String getDb_username() {
		return db_username;
	}

	public void setDb_username(String db_username) {
		this.db_username = db_username;
	}

	/**
	 * Like the other getters, this may return null when setDb_userpass was never called.
	 */
	public String getDb_userpass() {
		return db_userpass;
	}

	public void setDb_userpass(String db_userpass) {
		this.db_userpass = db_userpass;
	}

	public String getDebug_log() {
		return debug_log;
	}

	public void setDebug_log(String debug_log) {
		this.debug_log = debug_log;
	}

	public String getDefault_lib_path() {
		return default_lib_path;
	}

	public void setDefault_lib_path(String default_lib_path) {
		this.default_lib_path = default_lib_path;
	}

	public String getDefault_upload_path() {
		return default_upload_path;
	}

	public void setDefault_upload_path(String default_upload_path) {
		this.default_upload_path = default_upload_path;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getDynamicpage() {
		return dynamicpage;
	}

	public void setDynamicpage(String dynamicpage) {
		this.dynamicpage = dynamicpage;
	}

	public String getGlide_num() {
		return glide_num;
	}

	public void setGlide_num(String glide_num) {
		this.glide_num = glide_num;
	}

	public String getIdentity_len() {
		return identity_len;
	}

	public void setIdentity_len(String identity_len) {
		this.identity_len = identity_len;
	}

	public String getLog_file_size() {
		return log_file_size;
	}

	public void setLog_file_size(String log_file_size) {
		this.log_file_size = log_file_size;
	}

	public String getLogin_cookie() {
		return login_cookie;
	}

	public void setLogin_cookie(String login_cookie) {
		this.login_cookie = login_cookie;
	}

	public String getLogin_with_same() {
		return login_with_same;
	}

	public void setLogin_with_same(String login_with_same) {
		this.login_with_same = login_with_same;
	}

	public String getMaxinactiveinterval() {
		return maxinactiveinterval;
	}

	public void setMaxinactiveinterval(String maxinactiveinterval) {
		this.maxinactiveinterval = maxinactiveinterval;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOnline_check() {
		return online_check;
	}

	public void setOnline_check(String online_check) {
		this.online_check = online_check;
	}

	public String getOnline_limited() {
		return online_limited;
	}

	public void setOnline_limited(String online_limited) {
		this.online_limited = online_limited;
	}

	public String getPage_default() {
		return page_default;
	}

	public void setPage_default(String page_default) {
		this.page_default = page_default;
	}

	public String getPage_encode() {
		return page_encode;
	}

	public void setPage_encode(String page_encode) {
		this.page_encode = page_encode;
	}

	public String getPage_index() {
		return page_index;
	}

	public void setPage_index(String page_index) {
		this.page_index = page_index;
	}

	public String getPage_login() {
		return page_login;
	}

	public void setPage_login(String page_login) {
		this.page_login = page_login;
	}

	public String getPage_num() {
		return page_num;
	}

	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}

	public String getPage_size() {
		return page_size;
	}

	public void setPage_size(String page_size) {
		this.page_size = page_size;
	}

	public String getRuntimemode() {
		return runtimemode;
	}

	public void setRuntimemode(String runtimemode) {
		this.runtimemode = runtimemode;
	}

	public String getSearch_auto_save() {
		return search_auto_save;
	}

	public void setSearch_auto_save(String search_auto_save) {
		this.search_auto_save = search_auto_save;
	}

	public String getSocket_head_length() {
		return socket_head_length;
	}

	public void setSocket_head_length(String socket_head_length) {
		this.socket_head_length = socket_head_length;
	}

	public String getSystem_debug() {
		return system_debug;
	}

	public void setSystem_debug(String system_debug) {
		this.system_debug = system_debug;
	}

	public String getSystem_name() {
		return system_name;
	}

	public void setSystem_name(String system_name) {
		this.system_name = system_name;
	}

	public String getUnlog_table_list() {
		return unlog_table_list;
	}

	public void setUnlog_table_list(String unlog_table_list) {
		this.unlog_table_list = unlog_table_list;
	}

	public String getVersion_for() {
		return version_for;
	}

	public void setVersion_for(String version_for) {
		this.version_for = version_for;
	}

	public String getWater_market() {
		return water_market;
	}

	public void setWater_market(String water_market) {
		this.water_market = water_market;
	}

	/**
	 * Returns null until set, since the field has no initializer.
	 */
	public String getRequest_encode_get_field() {
		return request_encode_get_field;
	}

	public void setRequest_encode_get_field(String request_encode_get_field) {
		this.request_encode_get_field = request_encode_get_field;
	}

	public String getRequest_encode_post_field() {
		return request_encode_post_field;
	}

	public void setRequest_encode_post_field(String request_encode_post_field) {
		this.request_encode_post_field = request_encode_post_field;
	}

	public String getDomain_address() {
		return domain_address;
	}

	public void setDomain_address(String domain_address) {
		this.domain_address = domain_address;
	}

	public String getDomain_ftp() {
		return domain_ftp;
	}

	public void setDomain_ftp(String domain_ftp) {
		this.domain_ftp = domain_ftp;
	}

	public String getDomain_web() {
		return domain_web;
	}

	public void setDomain_web(String domain_web) {
		this.domain_web = domain_web;
	}
}
