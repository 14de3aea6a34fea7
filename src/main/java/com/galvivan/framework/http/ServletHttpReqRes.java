/*
 * Wraps one servlet request and its response so page code can read form input, session state and
 * database connections through one object. Each constructor stores the request and flags multipart
 * bodies. It then calls initEntironment, which fills reqHash from uploaded parts or from request
 * parameters and attributes, and copies session attributes into sessionHash. The get and getArr
 * readers and the URL and SQL-list helpers all read reqHash afterward. Per-request state also
 * holds the executed-SQL and exception list, plus a DBConnectionFactory whose current connections
 * getAllSQLV drains into that list. Session attributes hold the logged-in user, the OIS company
 * record, the style and the run mode.
 */
package com.galvivan.framework.http;

import com.galvivan.application.bos.model.User;
import com.galvivan.application.support.biz.CompanyBiz;
import com.galvivan.framework.base.model.BaseBosVO;
import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.http.domain.ObjectVO;
import com.galvivan.framework.http.model.SessionUser;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.java.http.BosServletContext;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.runtime.config.domain.OisVO;
import com.ixvono.pbpm.base.BaseFunction;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletHttpReqRes extends BosServletContext {

	protected HttpServletRequest request = null;
	protected HttpServletResponse response = null;
	private boolean adpInit = false;
	/**
	 * Replaced by the real HTTP method in initEntironment. getRequestEncode picks the GET field
	 * encoding only when this equals "get" ignoring case, so every other method, and the
	 * no-request case, uses the POST encoding.
	 */
	private String requestMethod = "post";
	protected TmpltHash paramHash = new TmpltHash(); // 保存变量参数
	protected TmpltHash sessionHash = new TmpltHash();
	/**
	 * Maps a field name to a String for one value or a String[] for repeated values. get, getArr
	 * and the URL helpers handle both shapes, and isExist and getParameter test key presence here.
	 */
	protected HashMap reqHash = new HashMap();
	protected boolean isUpload = false;
	protected CheckData check = new CheckData();

	/**
	 * Passed to Upload.getHash during initEntironment for multipart requests; isFile tests names
	 * against it.
	 */
	protected PBArrayList fileKeyV = new PBArrayList(); // 文件表单元素名称
	protected DBConnectionFactory dbFactory = new DBConnectionFactory();
	protected HashMap<String, String> pbpmParamHash = new HashMap<String, String>(); // 动态参数
	/**
	 * Becomes true on the first addException call; nothing in this class resets it, including
	 * clear.
	 */
	protected boolean exceptionFlag = false;
	protected boolean headFlag = false;
	/**
	 * Collects SQL text, exception messages and stack traces for display; addToSQLV, addException
	 * and getAllSQLV append to it.
	 */
	protected PBArrayList sqlV = new PBArrayList();//执行的SQL语名字串
	protected PBArrayList elemntVOExecuteV = new PBArrayList();
	protected ObjectVO objectVO = new ObjectVO();
	protected boolean dbcFlag = false;

	/**
	 * Uses request.getSession(), which creates a session if none exists. Returns an empty string
	 * when there is no request or no token, so callers can compare with equals without a null
	 * check.
	 */
	public String getPageCheckCode() {
		String code = "";
		if(request != null){
			code = (String) request.getSession().getAttribute("SESSION_GALVIVAN_ID");
		}
		if (code == null){
			code = "";
		}
		return code.trim();
	}

	/**
	 * 防止页面被刷新，只允许操作一次。
	 * 返回false 表示重复进入页面.
	 * 返回true 表示正常操作页面.
	 */
	public boolean pageCheck() {
		// Passes only when the submitted SESSION_GALVIVAN_ID field and the session attribute are
		// both non-empty and equal.
		String pageCheckCode = get("SESSION_GALVIVAN_ID").trim();
		if (pageCheckCode.equals("")) {
			// 防止重新刷新页面，只能操作一次。不能通过直接通过浏览器直接输入地址操作。
			return false;
		}
		String code = getPageCheckCode();
		if (code.equals("")) {
			return false;
		}
		if (!pageCheckCode.equals(code)) {
			return false;
		}
		return true;
	}

	public ObjectVO getObjectVO() {
		return objectVO;
	}

	// 设置传递页面的参数值
	private void setObjectVO() {
		request.setAttribute("request_vo_key", objectVO.getRequestVO());
		request.getSession().setAttribute("session_vo_key", objectVO.getSessionVO());
	}

	// 获取页面传递的参数值
	public List getListVO(String key) {
		List list = null;
		Map mapVO = (Map) request.getAttribute("request_vo_key");
		if (!BaseFunction.checkObjectNull(mapVO)) {
			list = (List) mapVO.get(key);
			if (!BaseFunction.checkObjectNull(list)) {
				return list;
			}
		}

		mapVO = (Map) request.getSession().getAttribute("session_vo_key");
		if (!BaseFunction.checkObjectNull(mapVO)) {
			list = (List) mapVO.get(key);
			if (!BaseFunction.checkObjectNull(list)) {
				return list;
			}
		}

		return objectVO.getVOList(key);
	}

	public boolean getIsUpload() {
		return isUpload;
	}

	private String currentPageCode = "";

	/**
	 * 取得序號
	 * 
	 * @return
	 */
	public String getBosNextID(String tableName) {
		if (tableName == null) {
			tableName = "";
		}

		tableName = tableName.toUpperCase();
		if (!IndentityService.bosIdentity(tableName)) {
			return "对不起，没有配置";
		}
		return IndentityService.next(tableName) + "";
	}

	public OisVO getOIS() {
		OisVO ois = (OisVO) getSession().getAttribute("SESSION_OIS");

		if (ois == null) {
			ois = new OisVO();
			ois.setId("1");
			ois.setOisName(SysConstants.COPYRIGHT_COMPANY_NAME);
			getSession().setAttribute("SESSION_OIS", ois);
		}

		return ois;
	}

	/**
	 * Uses the same id "1" default as getOIS; keep the two in step if the default changes.
	 */
	public String getOISID() {
		OisVO ois = (OisVO) getSession().getAttribute("SESSION_OIS");

		if (ois != null) {
			return ois.getId();
		} else {
			ois = new OisVO();
			ois.setId("1");
			ois.setOisName(SysConstants.COPYRIGHT_COMPANY_NAME);
			getSession().setAttribute("SESSION_OIS", ois);
			return ois.getId();
		}
	}

	/**
	 * 清理ois
	 */
	public void clearOis() {
		getSession().removeAttribute("SESSION_OIS");
	}

	/**
	 * 保存公司ID
	 * 
	 * @param oisID
	 */
	public void setOISID(String oisID) {
		if (oisID == null || oisID.equals("")) {
			return;
		}

		if (oisID.equals("1")) {
			getSession().removeAttribute("SESSION_OIS");
			return;
		}
		OisVO ois = (OisVO) getSession().getAttribute("SESSION_OIS");
		boolean flag = false;

		if (ois == null) {
			flag = true;
		} else {
			if (!oisID.equals(ois.getId())) {
				flag = true;
			}
		}

		if (flag) {
			ois = new OisVO();
			CompanyBiz biz = new CompanyBiz(this);

			try {
				ois = biz.getOisVO(oisID);
				getSession().setAttribute("SESSION_OIS", ois);
			} catch (Exception e) {
				ois.setId("1");
				ois.setOisName(SysConstants.COPYRIGHT_COMPANY_NAME);
				getSession().setAttribute("SESSION_OIS", ois);
			}
		}
	}

	/**
	 * Follows the same upper-casing and not-configured rules as getBosNextID, but returns
	 * IndentityService.getCurrent.
	 */
	public String getBosCurrentID(String tableName) {
		if (tableName == null) {
			tableName = "";
		}

		tableName = tableName.toUpperCase();
		if (!IndentityService.bosIdentity(tableName)) {
			return "对不起，没有配置";
		}
		return IndentityService.getCurrent(tableName) + "";
	}

	/**
	 * 获得session 对象
	 * 
	 * @return
	 */
	public HttpSession getSession() {
		if (request == null) {
			return null;
		}
		return request.getSession(false);
	}

	/**
	 * 得到发布在应用服务器的上下文路径。
	 * 
	 * @return
	 */
	public String getContextPath() {
		if (request == null) {
			return null;
		}
		return request.getContextPath();
	}

	/**
	 * 判断登陆用户是否具有某个子系统的权限
	 * 
	 * @param subSys
	 * @return boolean
	 */
	public boolean judgeSusSysPer(String subSys) {
		UserInfo userVO = getUserInfo();

		if (userVO == null) {
			return false;
		}

		if (userVO.getPermission().contains(subSys.toUpperCase())) {
			return true;
		}

		return false;
	}

	/**
	 * 当session 失效时附回一个临时的，只提供前台Validation用
	 * 
	 * @return
	 */
	public AppUserInfo getUserVO() {
		if (getSession() != null) {
			AppUserInfo user = (AppUserInfo) getSession().getAttribute("SESSION_USER");
			if (user != null && !user.getUserID().trim().equals("")) {
				return user;
			}
		}

		return new com.galvivan.framework.login.domain.AppUserInfo();
	}

	/**
	 * 取得到用户信息
	 * 
	 * @return
	 */
	public UserInfo getUserInfo() {
		return getUserVO();
	}

	/**
	 * Derives the form name by appending "_FORM", so code "USER" gives "USER_FORM". It is stored
	 * under THISFORM in paramHash and FORM in sessionHash. clear(true) replaces paramHash and
	 * drops THISFORM, but currentPageCode survives for getCurrentPageForm.
	 */
	public void setCurrentPageCode(String code) {
		String formName = code + "_FORM";
		getParamHash().put("THISFORM", formName);
		getSessionHash().put("FORM", formName);
		currentPageCode = code;
	}

	public String getCurrentPageForm() {
		return currentPageCode + "_FORM";
	}

	/**
	 * 移除用户登陆信息.
	 */
	public void removeUserVO() {
		// Any exception is swallowed, including the NullPointerException raised when getSession
		// returns null.
		try {
			getSession().removeAttribute("SESSION_USER");
		} catch (Exception e) {
		}
	}

	/**
	 * Falls back to DEFAULT_LIB_PATH both when there is no session and when the session lacks the
	 * attribute.
	 */
	public String getLibPath() {
		String path = SysConstants.DEFAULT_LIB_PATH;

		if (getSession() != null) {
			path = (String) getSession().getAttribute("SESSION_DEFAULT_LIB_PATH");
		}

		if (path == null) {
			return SysConstants.DEFAULT_LIB_PATH;
		}

		return path;
	}

	public PBArrayList getSQLV() {
		return this.sqlV;
	}

	/**
	 * Does nothing in runtime mode. Duplicates are compared after any encoding, so a message
	 * logged twice appears once. With htmlEncode false the raw text is compared; logException
	 * passes false because it encodes the parts itself.
	 */
	public void addToSQLV(String msg, boolean htmlEncode) {
		if (BosConstants.runTimeMode) {
			return;
		}
		if (htmlEncode){
			msg = CheckData.htmlEncode(msg);
			if (sqlV.contains(msg)){
				return;
			}
			Debug.println("addToSQLV msg:" + msg);
			sqlV.add(msg);
		}else{
			if(sqlV.contains(msg)){
				return;
			}
			Debug.println("addToSQLV msg:" + msg);
			sqlV.add(msg);
		}
	}
	
	public void addToSQLV(String msg) {
		addToSQLV(msg, true);
	}

	/**
	 * In design mode, appends the SQL recorded by each connection the factory currently holds,
	 * then calls clear on that connection. Unlike addToSQLV there is no duplicate check. The
	 * shared sqlV itself is returned, so callers that add to it change this object's list.
	 */
	public PBArrayList getAllSQLV() {
		if (BosConstants.runTimeMode) {
			return sqlV;
		}
		if (dbFactory.getCurrentDBHash().size() < 1) {
			Debug.println("dbFactory.getCurrentDBHash() size="+dbFactory.getCurrentDBHash().size());
			return sqlV;
		}

		Object ol[] = dbFactory.getCurrentDBHash().keySet().toArray();

		for (int i = 0; i < ol.length; i++) {
			DBConnection dbc = dbFactory.getCurrentDBHash().get(ol[i]);
			for (int j = 0; j < dbc.getSQLV().size(); j++) {
				sqlV.add(dbc.getSQLV().get(j));
			}
			dbc.clear();
		}

		return sqlV;
	}

	public boolean isException() {
		return exceptionFlag;
	}

	/**
	 * Unlike addToSQLV, the text is added unencoded, without a duplicate check, and in runtime
	 * mode too.
	 */
	public void addException(String ex) {
		sqlV.add(ex);
		if (!exceptionFlag) {
			exceptionFlag = true;
		}
	}

	public SysConfig getDefaultConfig() {
		return ConfigInit.getDefaultConfig();
	}

	public DBConnection getDefaultDBC() {
		return getDBC(ConfigInit.getDefaultConfig().getCode());
	}
	/**
	 * A null or blank code selects the default configuration's code. Each returned connection's
	 * config is stamped with the user from getUserVO and, when a request exists, the client IP.
	 */
	public DBConnection getDBC(String code) {
		if (code == null) {
			code = "";
		}

		if (code.trim().equals("")) {
			code = ConfigInit.getDefaultConfig().getCode();
		}

		Debug.println("****code="+code);
		
		DBConnection dbc = dbFactory.getConnection(code);
		dbc.getConfig().setLoginVO(getUserVO());
		if (request != null) {
			dbc.getConfig().setIP(request.getRemoteAddr());
		}
		return dbc;
	}

	public DBConnection getDBC() {
		return getDefaultDBC();
	}

	public HashMap getReqHash() {
		return reqHash;
	}

	public ServletHttpReqRes() {
	}

	/**
	 * setReq must run first because initEntironment reads the request. Multipart detection is a
	 * substring test, so "multipart/form-data; boundary=x" matches. isUpload must be set before
	 * initEntironment, which branches on it.
	 */
	public ServletHttpReqRes(HttpServletRequest request) {
		setReq(request);
		String contentType = this.request.getContentType();
		if (contentType != null) {
			Debug.println("indexof " + contentType.indexOf("multipart/form-data"));
			if (contentType.indexOf("multipart/form-data") != -1) {
				isUpload = true;
			}
		}
		initEntironment();
	}

	public ServletHttpReqRes(HttpServletRequest request, HttpServletResponse response) {
		setReq(request);
		setRes(response);
		String contentType = this.request.getContentType();
		if (contentType != null) {
			Debug.println("indexof " + contentType.indexOf("multipart/form-data"));
			if (contentType.indexOf("multipart/form-data") != -1) {
				isUpload = true;
			}
		}
		initEntironment();
	}

	public boolean isExist(String key) {
		if (reqHash.containsKey(key)) {
			return true;
		}
		return false;
	}

	public boolean isFile(String key) {
		if (fileKeyV.contains(key)) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike get, which returns "" for a missing field, this returns null, so callers can tell an
	 * absent field from an empty one.
	 */
	public String getParameter(String key) {
		if (!reqHash.containsKey(key)) {
			return null;
		}

		return get(key);
	}

	public String[] getParameterValues(String key) {
		if (!reqHash.containsKey(key)) {
			return null;
		}

		return getArr(key);
	}

	/**
	 * 返回单个的页面变量值。
	 * 
	 * @param key
	 *            WEBField name
	 * @return String
	 */
	public String get(String key) {

		if (key == null || key.equals("")) {
			return "";
		}

		// A key ending in "_count" reports how many values the base field has. For example,
		// "items_count" gives "0" when items is absent, "1" for a single String, and the array
		// length for a String[].
		if (key.endsWith("_count")) {
			String tmp = MyString.replace(key, "_count", "");
			Object o = reqHash.get(tmp);
			if (o == null) {
				return "0";
			} else if (o instanceof String) {
				return "1";
			} else if (o instanceof String[]) {
				String arr[] = (String[]) o;
				if (arr == null) {
					return "0";
				} else {
					return "" + arr.length;
				}
			} else {
				return "0";
			}
		}

		// For ordinary keys, a multi-valued field yields its first element, and a missing field
		// yields an empty string rather than null.
		Object o = reqHash.get(key);
		String value = "";

		if (o == null) {
			return value;
		} else if (o instanceof String) {
			value = (String) o;
		} else if (o instanceof String[]) {
			String arr[] = (String[]) o;
			if (arr.length > 0) {
				value = arr[0];
			}
		}
		value = CheckData.replaceNull(value);
		return value.replaceAll("\"", "\\\"");
	}

	/**
	 * Returns one value per key in the same order, each read through get, so missing keys give
	 * empty strings.
	 */
	public String[] get(String[] keys) {
		if (keys == null) {
			return null;
		}

		String[] values = new String[keys.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = get(keys[i]);
		}
		values = CheckData.replaceNull(values);
		return values;
	}

	/**
	 * Overwrites any existing entry, including a String[]. Afterward getArr returns a one-element
	 * array and get_count style lookups give "1".
	 */
	public void putString(String key, String value) {
		reqHash.put(key, value);
	}

	/**
	 * 返回页面变量的数组值，变量不存在时返回null
	 * 
	 * @param key
	 *            String
	 * @return String[]
	 */
	public String[] getArr(String key) {

		// A single String is wrapped in a one-element array; a String[] is used as stored.
		Object o = reqHash.get(key);
		String value[] = null;
		if (o == null) {
			return null;
		} else if (o instanceof String) {
			value = new String[1];
			value[0] = (String) o;
		} else if (o instanceof String[]) {
			value = (String[]) o;
		}

		value = CheckData.replaceNull(value); // 转换没有传上来的数组使其长度为0
		return value;
	}

	/**
	 * 得到数组中的所有信息.
	 * 
	 * @param keys
	 *            String[]
	 * @return String[][]
	 */
	public String[][] getArr(String[] keys) {
		// Rows are sized by the first key's value count, and the result is transposed so that
		// ret[j][i] is value j of key i. For example, id={"1","2"} and name={"a","b"} give
		// {{"1","a"},{"2","b"}}. Absent later keys, and values of later keys beyond the first
		// key's count, are skipped.
		if (keys == null) {
			return null;
		}

		String tmp[] = getArr(keys[0]);
		if (tmp == null) {
			return null;
		}

		String ret[][] = new String[tmp.length][keys.length];
		for (int i = 0; i < keys.length; i++) {
			tmp = getArr(keys[i]);
			if (tmp == null) {
				continue;
			}
			for (int j = 0; j < tmp.length && j < ret.length; j++) {
				Debug.println("------------------------------" + keys[i] + "[" + j + "]=" + tmp[j]);
				ret[j][i] = tmp[j];
			}
		}
		return ret;
	}

	public void pageClear() {
	}

	/**
	 * 清理，是否清理掉paramHashtable
	 * 
	 * @param clear
	 *            是否清理掉paramHashtable
	 */
	public void clear(boolean clear) {
		if (clear) {
			paramHash = new TmpltHash();
		}
		dbFactory.clearCurrent(clear);

	}

	public void clear() {
		this.clear(true);
	}

	public TmpltHash getParamHash() {
		return paramHash;
	}

	public TmpltHash getSessionHash() {
		return sessionHash;
	}

	/**
	 * request.getSession() creates a session if none exists. Every wrapper built for a logged-in
	 * user marks that user online and resets the failure count, in the session store and in the
	 * database. A user ID that is not a valid long
	 * makes Long.parseLong throw, and the constructor fails with it.
	 */
	public void setReq(HttpServletRequest req) {
		this.request = req;
		AppUserInfo userVO = (AppUserInfo) req.getSession().getAttribute("SESSION_USER");
		if (userVO == null || userVO.getUserID() == null || userVO.getUserID().trim().equals("")){
			return;
		}
		
		SessionUser user = getSessionUser();
		user.setUserId(Long.parseLong(userVO.getUserID()));
		user.setIsOnline(1L);
		user.setCheckTime(new Date());
		user.setFaildNum(0l);
		try {
			client.updateSession(req.getSession().getId(), user);
		} catch (Exception e) {
		}
		// Runs even when the session-store update fails, because that exception is swallowed just
		// above.
		DBThreadService.updateByKeyPObject(user,"BOS_T_USER");
	}
	public void setRes(HttpServletResponse response) {
		this.response = response;
	}

	public HttpServletRequest getReq() {
		return request;
	}

	public HttpServletResponse getRes() {
		return response;
	}

	protected void initEntironment() {
		if (request == null) {
			Debug.println("reh initEntironment req is null");
			return;
		}
		requestMethod = request.getMethod();
		// Sets the user and IP on the object returned by getDefaultConfig. The IP recorded in
		// sessionHash below is read from the request itself.
		ConfigInit.getDefaultConfig().setLoginVO(getUserVO());
		ConfigInit.getDefaultConfig().setIP(request.getRemoteAddr());
		// These static values are captured from the first request that finds CONTEXT_PATH empty;
		// later requests on other hosts do not change them.
		if (SysConstants.CONTEXT_PATH.equals("")) {
			SysConstants.CONTEXT_PATH = request.getContextPath();
			SysConstants.SESSION_SERVER_DOMAIN = request.getServerName();
			SysConstants.SESSION_SERVER_PORT = request.getServerPort();
		}

		/**
		 * 记录参数
		 */
		sessionHash.put("IP", request.getRemoteAddr());
		sessionHash.put("ID", request.getSession().getId());

		/**
		 * 将session 值装入session 变量集中
		 */
		Enumeration en = request.getSession().getAttributeNames();
		while (en.hasMoreElements()) {
			Object ob = en.nextElement();
			if (ob instanceof String) {
				sessionHash.put(ob, request.getSession().getAttribute((String) ob));
			}
		}

		// Upload values go in without re-encoding. Because they fill reqHash, the parameter scan
		// below is skipped whenever the upload produced any field.
		if (isUpload) {
			Debug.println("------------------------------123-----------------文件上传-------------------------");
			init(new Upload(request).getHash(fileKeyV), false);
		}

		Debug.println("reqHash size=" + reqHash.size());
		// For non-multipart requests reqHash starts empty, so this branch always runs for them.
		if (reqHash.size() == 0) {
			if (request.getHeader("HEADFLAG") != null) {
				headFlag = true;
			}
			Enumeration enu = request.getParameterNames();
			while (enu.hasMoreElements()) {
				String name = (String) enu.nextElement();
				String ret[] = request.getParameterValues(name);

				if (ret == null) {
					continue;
				}

				// A single value is stored as a String and repeated values as a String[], each
				// converted with the encoding getRequestEncode picks from the request method.
				if (ret.length == 1) {
					Debug.print("initEntironment getParameter(" + name + ")=" + ret[0] + "--is string ");
					reqHash.put(name, CheckData.URLParameterEncode(ret[0], getRequestEncode()));
					continue;
				}

				Debug.print("initEntironment getParameterValues(" + name + ") length=" + ret.length
						+ "--is string[] ");
				ret = CheckData.URLParameterEncode(ret, getRequestEncode());
				reqHash.put(name, ret);
			}
			/**
			 * 装入requestAttributes属性 和 parameters参数 合并到输入域变量中
			 */
			enu = request.getAttributeNames();
			while (enu.hasMoreElements()){
				String name = (String) enu.nextElement();
				Debug.println("req.getAttributeNames(" + name + ")");
				Object o2 = request.getAttribute(name);
				if (o2 == null){
					continue;
				}else if (o2 instanceof String){
					reqHash.put(name, CheckData.URLParameterEncode((String)o2, getRequestEncode()));
					Debug.print("initEntironment getAttribute(" + name + ")=" + o2
							+ "--is string ");
				}else if (o2 instanceof String[]){
					String ret[] = (String[]) o2;
					Debug.print("initEntironment getAttribute(" + name + ") length=" + ret.length
							+ "--is string[] ");
					for (int i = 0; i < ret.length; i++) {
						ret[i] = CheckData.URLParameterEncode(ret[i], getRequestEncode());
					}
					reqHash.put(name, ret);
				}
			}
		}
	}

	public boolean exist(String key) {
		if (reqHash.containsKey(key)) {
			return true;
		}
		return false;
	}

	/**
	 * Sets creator and updater to the current user. When GLIDE_CHAR is non-blank it is trimmed in
	 * the shared static field and parsed as the site id; a non-numeric value throws
	 * NumberFormatException.
	 */
	public void initBosVO(PObject obj) {
		Long userID = getUserVO().getUserLongID();
		obj.setCreateUserId(userID);
		obj.setUpdateUserId(userID);
		if (SysConstants.GLIDE_CHAR != null && !SysConstants.GLIDE_CHAR.trim().equals("")){
			SysConstants.GLIDE_CHAR = SysConstants.GLIDE_CHAR.trim();
			obj.setSiteId(Long.parseLong(SysConstants.GLIDE_CHAR));
		}
	}
	
	/**
	 * Copies GLIDE_CHAR as it stands, untrimmed and possibly null, unlike the PObject overload.
	 */
	public void initBosVO(BaseBosVO vo) {
		String userID = getUserInfo().getUserID();
		vo.setCreateUserID(userID);
		vo.setUpdateUserID(userID);
		vo.setSiteID(SysConstants.GLIDE_CHAR);
	}

	/**
	 * With enCode false, as initEntironment calls it, values are copied unchanged. With true,
	 * String and String[] values are converted by getRequestEncode, and values of any other type
	 * are skipped.
	 */
	private void init(HashMap reh, boolean enCode) {
		if (reh != null) {
			Set set = reh.keySet();
			Object ol[] = set.toArray();
			for (int i = 0; i < ol.length; i++) {
				Debug.println("upload--------------name:" + ol[i] + "---value:" + reh.get(ol[i]) + "-------------------");
				if (enCode) {
					Object o  = reh.get(ol[i]);
					if (o instanceof String){
						String key = (String)o;
						reqHash.put(ol[i], CheckData.URLParameterEncode(key, getRequestEncode()));
					}else if (o instanceof String[]){
						String arr[] = (String[])o;
						reqHash.put(ol[i], CheckData.URLParameterEncode(arr, getRequestEncode()));
					}
				} else {
					reqHash.put(ol[i], reh.get(ol[i]));
				}
			}
		}
	}

	public String printCookie() {
		return printCookie(false);
	}

	/**
	 * del sets max age 0 on the Cookie objects read from the request and adds them to the
	 * response.
	 */
	public String printCookie(boolean del) {

		Debug.println("SysConstants.loginCookie=" + SysConstants.loginCookie);

		Cookie ck[] = request.getCookies();
		if (ck == null || ck.length < 1) {
			Debug.println("cookie is null");
			return "";
		} else {
			String ret = "";
			for (int i = 0; i < ck.length; i++) {
				Cookie c = ck[i];
				if (del) {
					c.setMaxAge(0);
					if (response != null) {
						response.addCookie(c);
					}
				}
				// Each cookie adds one line such as "sid=abc  /   -1". With del set, the printed
				// max age is 0, because setMaxAge ran just before.
				ret += c.getName() + "=" + c.getValue() + "  " + c.getPath() + "   " + c.getMaxAge() + "\n";
			}
			Debug.println("-------------------------------");
			Debug.println("\n\nCOOKIE:" + ret + "\n\n");
			Debug.println("-------------------------------");
			return ret;
		}
	}

	public String getBosPageCode() {
		return get("CODE");
	}

	/**
	 * 得到数组的子字串,如果有数据,以单引号分隔且以逗号隔开，用于SQL语句的IN中.
	 * 
	 * @param key
	 *            String
	 * @return String
	 */
	public String getArrStr(String key) {
		String tmp[] = getArr(key);
		String s = "";

		if (tmp == null || tmp.length <= 0) {
			return s;
		}

		for (int i = 0; i < tmp.length; i++) {
			// 单引号加倍，防止SQL注入
			String item = tmp[i] == null ? null : tmp[i].replace("'", "''");
			s += "'" + item + "',";
		}

		s = s.substring(0, s.length() - 1);
		return s;
	}

	/**
	 * 得到数组的子字串,如果有数据,以逗号隔开.
	 * 
	 * @param key
	 *            String
	 * @return String
	 */
	public String getArrNum(String key) {
		String s = "";

		String tmp[] = getArr(key);

		if (tmp == null || tmp.length <= 0) {
			return s;
		}

		for (int i = 0; i < tmp.length; i++) {
			// 只拼接数值，用于SQL语句的IN中
			String item = tmp[i] == null ? "" : tmp[i].trim();
			if (!item.matches("-?\\d+(\\.\\d+)?")) {
				continue;
			}
			s += item + ",";
		}

		if (s.length() == 0) {
			return s;
		}

		s = s.substring(0, s.length() - 1);
		return s;
	}

	/**
	 * Appends key=value after "?" or "&", depending on whether the URL already has a query;
	 * neither key nor value is URL-encoded. A null or empty url is returned unchanged.
	 */
	public String getUrl(String url, String key, String value) {

		if (url == null || url.equals("")) {
			return url;
		}

		if (url.indexOf("?") == -1) {
			url += "?" + key + "=" + value;
		} else {
			url += "&" + key + "=" + value;
		}

		return url;
	}

	/**
	 * 返回当前请求网址
	 * 
	 * @return String
	 */
	public String getUrl() {

		if (reqHash.size() < 1) {
			return "";
		}

		Object ol[] = reqHash.keySet().toArray();
		String ret = request.getRequestURL().toString();
		for (int i = 0; i < ol.length; i++) {
			Object o = reqHash.get(ol[i]);
			String value = "";
			if (o instanceof String){
				value = (String)o;
			}else{
				value = ((String[])o)[0];
			}
			if (i == 0) {
				ret += "?" + ol[i] + "=" + value;
			} else {
				ret += "$$" + ol[i] + "=" + value;
			}
		}
		return ret;
	}

	/**
	 * 返回http 请求中的所有参数名的value 值
	 * 
	 * @return PBArrayList
	 */
	public PBArrayList getReqV() {

		// Includes only entries whose key and stored value are both Strings, so multi-valued
		// fields are skipped. Values are read through get, in HashMap key order.
		PBArrayList v = new PBArrayList();

		if (reqHash.size() < 1) {
			return v;
		}

		Object ol[] = reqHash.keySet().toArray();
		for (int i = 0; i < ol.length; i++) {
			boolean flag = ol[i] instanceof String;
			if (flag) {
				Object o = reqHash.get(ol[i]);
				flag = o instanceof String;
				if (flag) {
					v.add(get((String) ol[i]));
				}
			}
		}
		return v;
	}

	/**
	 * 获取request 对象中所有属性主件名称对象。
	 * 
	 * @return
	 */
	public PBArrayList getReqKeyV() {

		// Lists every String key, multi-valued ones included, so it can be longer than getReqV.
		PBArrayList keyV = new PBArrayList();

		if (reqHash.size() < 1) {
			return keyV;
		}

		Object ol[] = reqHash.keySet().toArray();
		for (int i = 0; i < ol.length; i++) {
			if (ol[i] instanceof String) {
				keyV.add(ol[i]);
			}
		}
		return keyV;
	}

	/**
	 * 转换URL，将$$替换为&
	 * 
	 * @param url
	 *            String
	 * @return String
	 */
	public String replaceUrl(String url) {

		if (url == null || url.equals("")) {
			return "";
		}

		if (url.indexOf("$$") == -1) {
			return url;
		}

		return MyString.replace(url, "$$", "&");
	}

	/**
	 * 如果返回false 表示session 已经到期或者没有登陆
	 * 
	 * @return boolean
	 */
	public boolean isLogin() {
		// request.getSession() creates a session if none exists. Only the presence of SESSION_USER
		// is tested, not the non-blank user ID that getUserVO requires.
		if (request.getSession().getAttribute("SESSION_USER") == null) {
			return false;
		}

		return true;
	}

	public String getRequestEncode() {

		if (requestMethod.equalsIgnoreCase("get")) {
			return SysConstants.ENCODE_GET_FIELD;
		}

		return SysConstants.ENCODE_POST_FIELD;
	}

	public boolean isAdpInit() {
		return adpInit;
	}

	public void setAdpInit(boolean adpInit) {
		this.adpInit = adpInit;
	}

	/** ----------------------------------ADP-------------------------------------- */
	/**
	 * 得到用户喜好风格
	 * 
	 * @return String
	 */
	public String getBOSUserStyle() {
		if (getReq() != null) {

			String style = (String) getReq().getSession().getAttribute("SESSION_USER_STYLE");
			if (style == null || style.trim().equals("")) {
				return "default";
			}

			return style;
		}

		return "default";
	}

	public void setBOSUserStyle(String style) {
		if (style == null || style.trim().equals("")) {
			style = "default";
		}

		if (getReq() != null) {
			getReq().getSession().setAttribute("SESSION_USER_STYLE", style);
		}
	}

	/**
	 * The session value overrides the global BosConstants.runTimeMode only when it is exactly
	 * "true" or "false", the strings setRunTimeModel writes. addToSQLV and logException read the
	 * global flag, not this per-session value.
	 */
	public boolean getRunTimeMode() {
		if (getReq() != null) {
			String mode = (String) getReq().getSession().getAttribute("SESSION_RUNTIME_MODEL");

			if (mode == null || mode.trim().equals("")) {
				return BosConstants.runTimeMode;
			}

			if (mode.equals("true")) {
				return true;
			} else if (mode.equals("false")) {
				return false;
			}

			return BosConstants.runTimeMode;
		}

		return BosConstants.runTimeMode;
	}

	/**
	 * 设置是否运行模式
	 * 
	 * @param mode
	 *            boolean
	 */
	public void setRunTimeModel(boolean mode) {
		if (getReq() != null) {
			getReq().getSession().setAttribute("SESSION_RUNTIME_MODEL", "" + mode);
		}
	}

	/**
	 * 设置成功信息.
	 * 
	 * @param msg
	 *            String
	 */
	public void setSucessMsg(String msg) {
		// Null, blank or "成功" messages are ignored. A stored message other than "成功" is kept, so
		// the first real success message of a request wins.
		if (msg == null || msg.trim().equals("") || msg.equals("成功")) {
		} else {
			if (msg == null) {
				msg = "成功";
			} else {
				Debug.println("setReturnMsg-----msg:" + msg);
			}
			String tmp = getParamHash().getString("HASH_SUCESS_MESSAGE");
			if (tmp != null && !tmp.equals("成功")) {
				return;
			}
			getParamHash().put("HASH_SUCESS_MESSAGE", msg);
		}
	}

	/**
	 * 设置返回信息.
	 * 
	 * @param msg
	 *            String
	 */
	public void setReturnMsg(String msg) {
		// Null becomes "成功". A stored message other than "成功" is never replaced, so after
		// setReturnMsg("A"), a later setReturnMsg("B") keeps "A". Only clear(true) resets it, by
		// replacing paramHash.
		if (msg == null) {
			msg = "成功";
		} else {
			Debug.println("setReturnMsg-----msg:" + msg);
		}
		String tmp = getParamHash().getString("HASH_ALERT_MESSAGE");
		if (tmp != null && !tmp.equals("成功")) {
			return;
		}
		getParamHash().put("HASH_ALERT_MESSAGE", msg);
	}

	/**
	 * 得到返回信息.
	 * 
	 * @return String
	 */
	public String getReturnMsg() {
		// A missing or blank message reads as "成功".
		String ret = (String) getParamHash().get("HASH_ALERT_MESSAGE");
		if (ret == null || ret.trim().equals("")) {
			ret = "成功";
		}
		return ret;
	}

	/**
	 * 返回异常log 值，并设置客户提示信息
	 * 
	 * @param e
	 *            Exception
	 * @param message
	 *            String
	 */
	public void logException(Exception e, String message) {
		// The exception's own message wins over the message argument, and the chosen text becomes
		// the return message only when non-blank. Outside runtime mode, the text and each stack
		// frame are HTML-encoded, joined with <br>, and added through addToSQLV with encoding off
		// so they are not encoded twice.
		e.printStackTrace();
		String msg = e.getMessage();
		if (msg == null || msg.trim().equals("")) {
			msg = message;
		}
		if (msg != null && !msg.trim().equals("")) {
			setReturnMsg(msg);
		}
		if (!BosConstants.runTimeMode) {
			msg = msg == null ? "" : CheckData.htmlEncode(msg);
			StackTraceElement traceList[] = e.getStackTrace();
			if (traceList != null && traceList.length > 0) {
				for (int j = 0; j < traceList.length; j++) {
					msg += CheckData.htmlEncode(traceList[j].toString()) + "<br>\n";
				}
			}
			if (!msg.equals("")) {
				addToSQLV(msg, false);
			}
		}
	}

	/**
	 * A null or blank permission passes. Otherwise the check goes to the current user, which is an
	 * empty AppUserInfo when nobody is logged in.
	 */
	public boolean perJudge(String per) {
		if (per != null && !per.trim().equals("")) {
			return getUserVO().perJudge(per);
		}
		return true;
	}

	public HashMap<String, String> getPbpmParamHash() {
		return pbpmParamHash;
	}

	public PBArrayList getElemntVOExecuteV() {
		return elemntVOExecuteV;
	}


	/**
	 * 初始化操作用户
	 * 
	 * @param obj
	 */
	public void initPObject(PObject obj) {
		// Copies company, organisation, user id, name and delegation source from getUserInfo,
		// which falls back to an empty user when nobody is logged in.
		if (obj == null) {
			return;
		}

		obj.setCurrentUserCompanyId(getUserInfo().getEntLongID());
		obj.setCurrentUserOrgId(getUserInfo().getOrgLongID());
		obj.setCurrentUserId(getUserInfo().getUserLongID());
		obj.setCurrentUserName(getUserInfo().getUserName());
		obj.setCurrentUserDelegationId(getUserInfo().getSrcUserId());
	}

	public PBArrayList getPutSessionSQLV() {
		// Builds a display list from three sources. First comes history saved under SESSION_SQLV,
		// removed from the session once read and followed by a divider line. Then come this
		// request's statements from getAllSQLV, then elemntVOExecuteV. Nothing here writes
		// SESSION_SQLV back.
		PBArrayList sqlV = new PBArrayList();

		if (getReq() != null) {
			sqlV = (PBArrayList) getReq().getSession().getAttribute("SESSION_SQLV");
			if (sqlV != null) {
				getReq().getSession().removeAttribute("SESSION_SQLV");
				sqlV.add("--------------------以上是历史记录--------------------------------------");
			} else {
				sqlV = new PBArrayList();
			}
		}

		PBArrayList tmpV = getAllSQLV();

		for (int j = 0; j < tmpV.size(); j++) {
			sqlV.add(tmpV.get(j));
		}

		for (int j = 0; j < getElemntVOExecuteV().size(); j++) {
			sqlV.add(getElemntVOExecuteV().get(j));
		}

		return sqlV;
	}
}
