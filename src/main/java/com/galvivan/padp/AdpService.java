/*
 * Ajax endpoints that each build a reply `Map`, with the result message stored under the key held
 * in `retMsg`. `simpleAction` and `action` both first unpack `param` into the shared request
 * holder through `AjaxParamToReh`, then read the `_adp_` values from it. `simpleAction` then runs
 * a `BaseBiz` step, while `action` loads a `BaseAdpAction` class by reflection. Both clear the
 * holder at the end. Class names that fail to load are recorded in `InitConfig`'s static class
 * list, which later calls consult before trying again. `main` is a standalone jar cleanup that
 * uses `compareVersion`.
 */
package com.galvivan.padp;

import com.galvivan.framework.ajax.AjaxService;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.biz.AjaxParamToReh;
import com.galvivan.padp.biz.BaseBiz;
import com.galvivan.padp.biz.action.BaseAdpAction;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.biz.common.InitConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class AdpService extends AjaxService {
	private static HashMap ajaxHash = new HashMap();
	private static String retMsg = "AJAXMSG";
	private static String loginFlag = "loginFlag";
	private XMLUtil util = new XMLUtil();
	private static MyString myString = new MyString();

	/**
	 * Reloads the table definitions from `fileName` and reports the same success text under both
	 * the alert key and the `retMsg` key.
	 */
	public Map reloadDBXml(String fileName) {
		Map map = new HashMap();
		Dbtable dbsource = new Dbtable();
		dbsource.reload(fileName);
		map.put("HASH_ALERT_MESSAGE", getSucees());
		map.put(retMsg, getSucees());
		return map;
	}

	public Map getSqlMapIDs(String tableName) {
		debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
		debug("**************start " + " " + "AdpService:getSqlMapIDs ajax**************" + tableName);
		Map map = new HashMap();
		// A null or blank name yields a reply with `tableName` set to "" and no `_allSqlMapIDs`
		// entry.
		if (tableName == null || tableName.trim().equals("")) {
			tableName = "";
		} else {
			Dbtable dbtable = new Dbtable();
			String _allSqlMapIDs = dbtable.getSqlMapIDsByTableName(tableName);
			debug("_allSqlMapIDs=" + _allSqlMapIDs);
			map.put("_allSqlMapIDs", _allSqlMapIDs);
		}
		map.put("tableName", tableName);
		map.put(retMsg, getSucees());
		return map;
	}

	public Map simpleAction(String action, String param) {
		debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
		debug("**************start " + " " + "AdpService:simpleAction ajax**************");
		ServletHttpReqRes reh = this.getReh();
		Map map = new HashMap();
		try {
			debug("code=" + action + "      param=" + param + "\n");
			// An empty action code short-circuits with a message. If `setReh` returns false, the
			// business step is skipped and the map holds only what `setReh` put there.
			if (action == null || action.equals("")) {
				debug("代码:" + action + "  is null");
				map.put(retMsg, "代码 is null");
			} else {

				AjaxParamToReh ajaxParam = new AjaxParamToReh();
				if (ajaxParam.setReh(reh, map, param)) {
					String type = reh.get("_adp_type");
					map.put("type", type);
					String fileName = reh.get("_adp_fileName");
					map.put("fileName", fileName);
					String currentSeq = reh.get("_adp_currentSeq");
					map.put("currentSeq", currentSeq);
					map.put("adpActionType", action);

					ReplaceBiz replaceBiz = new ReplaceBiz(reh);
					BaseBiz baseBiz = new BaseBiz(type, fileName);
					baseBiz.setReplaceBiz(replaceBiz);
					baseBiz.adpAction(currentSeq, action);
					// move the request parameters left after the action into the reply
					Object[] ol = reh.getParamHash().keySet().toArray();
					for (int i = 0; i < ol.length; i++) {
						if (!(ol[i] instanceof String)) {
							continue;
						} else {
							Object value = reh.getParamHash().get(ol[i]);
							if (value instanceof String) {
								map.put(ol[i], value);
								debug("setData key=" + ol[i] + "    value=" + value);
							} else if (value instanceof String[]) {
								// Single-element arrays are unwrapped. For example, {"a"} becomes
								// "a", while an array of any other length is left out of the reply
								// but still removed from the holder below.
								String[] arr = (String[])value;
								if (arr != null && arr.length == 1) {
									map.put(ol[i], arr[0]);
								}
							} else {
								map.put(ol[i], value);
							}
							reh.getParamHash().remove(ol[i]);
						}
					}
					this.setReturnMsg(map);
				}
			}
		} catch (Exception e) {
			// Exceptions and errors alike become an error message in the map rather than
			// propagating, and the holder is still cleared afterwards.
			e.printStackTrace();
			setReturnMsg(map, "发生异常");
		} catch (Throwable e) {
			e.printStackTrace();
			setReturnMsg(map, "发生异常");
		}
		reh.clear ();
		debug("**************end " + " " + "AdpService:simpleAction ajax**************");
		debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
		return map;
	}

	public Map action(String action, String param) throws Exception {

		ServletHttpReqRes reh = this.getReh();
		Map map = new HashMap();
		// The login flag defaults to "0" unless a later step overwrites it.
		map.put(loginFlag, "0");
		try {
			debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
			debug("**************start " + " " + "AdpService ajax action**************");

			debug("code=" + action + "      param=" + param + "\n");
			if (action == null || action.equals("")) {
				this.setReturnMsg(map, "代码:" + action + "  is null");
			} else {

				// The returned ID is discarded. If no user info is present, the resulting
				// exception lands in the catch blocks and the reply carries the error message.
				reh.getUserInfo().getUserID();
				debug("****************split param*******************");
				AjaxParamToReh ajaxParam = new AjaxParamToReh();
				if (ajaxParam.setReh(reh, map, param)) {
					String type = reh.get("_adp_type");
					String fileName = reh.get("_adp_fileName");
					String currentSeq = reh.get("_adp_currentSeq");
					String adpActionType = reh.get("_adp_adpActionType");
					// Runs the type's optional `init` hook before the action class is resolved. A
					// failing hook aborts the action through the catch blocks.
					this.initType(type);
					map.put("adpActionType", adpActionType);
					map.put("currentSeq", currentSeq);
					ReplaceBiz replaceBiz = new ReplaceBiz(reh);

					InitConfig config = new InitConfig();
					String actionClassName = config.getAdpActionClassName(action);
					debug("AdpService ajax action invoke class:" + actionClassName);
					Class myclass1 = null;
					// The class list works as a negative cache. The first call with an unloadable
					// name records it, and later calls with that name only log and skip the
					// lookup.
					if (!InitConfig.getClassList().contains(actionClassName)) {
						try {
							myclass1 = Class.forName(actionClassName);
						} catch (Exception e) {
							InitConfig.getClassList().add(actionClassName);
							Debug.println("AdpService ajax" + " " + "action 类:"
									+ actionClassName + "不存在");
						}
						if (myclass1 != null) {
							// Needs a public no-argument constructor. A class that is not a
							// `BaseAdpAction` fails the cast and is reported through the catch
							// blocks.
							Object instance = myclass1.newInstance();
							BaseAdpAction baseAdpAction = (BaseAdpAction)instance;
							// The replace helper and the `type`/`fileName` context must be set
							// before `invoke` runs against the reply map.
							baseAdpAction.setReplaceBiz(replaceBiz);
							baseAdpAction.init(type, fileName);
							baseAdpAction.invoke(map, currentSeq);
						}
					} else {
						debug("AdpService ajax" + " " + "action 不存在类:" + actionClassName);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.setReturnMsg(map, "发生异常");
		} catch (Throwable e) {
			e.printStackTrace();
			this.setReturnMsg(map, "发生异常");
		}
		this.setReturnMsg(map);

		// The default success text is added only when no earlier step placed a message under the
		// `retMsg` key.
		if (!map.containsKey(retMsg)) {
			map.put(retMsg, "成功");
		}
		reh.clear();
		debug("**************end " + " " + "AdpService ajax action**************");
		debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

		return map;

	}

	/**
	 * A blank type or an already-failed class name returns quietly. A class that fails to load is
	 * recorded and skipped. If the class's `init` throws, the failure is logged and rethrown to
	 * the caller.
	 */
	private void initType(String type) throws Exception{
		if (type == null || type.trim().equals("")) {
			return;
		}

		String className = InitConfig.getClassName(type);
		Class myclass1 = null;
		if (InitConfig.getClassList().contains(className)) {
			return;
		}
		try {
			myclass1 = Class.forName(className);
		} catch (Exception e) {
			InitConfig.getClassList().add(className);
			debug("类:" + className + "不存在");
			return;
		}
		Object instance = myclass1.newInstance();
		// With null parameter types, `getMethod` looks up the public no-argument `init`.
		Method mymethod = myclass1.getMethod("init",null);
		try {
			mymethod.invoke(instance, null);
		} catch (Exception e) {
			debug("---调用  " + className + ".init方法 报错");
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Compares dotted versions segment by segment, padding the shorter one with "0". Two numeric
	 * segments compare as `BigInteger`, so length and leading zeros cannot overflow or mislead.
	 * Other segments compare as strings. For example, "1.10" vs "1.9" is positive and "2.1" vs
	 * "2.1.0" is 0.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int k = 0; k < Math.max(pa.length, pb.length); k++) {
			String x = k < pa.length ? pa[k] : "0";
			String y = k < pb.length ? pb[k] : "0";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				c = new BigInteger(x).compareTo(new BigInteger(y));
			} else {
				c = x.compareTo(y);
			}
			if (c != 0) return c;
		}
		return 0;
	}

	/**
	 * For each jar in the first directory, it searches the second directory for a jar with the
	 * same base name and a higher version, and deletes the first-directory jar when one is found.
	 */
	public static void main(String[] args) {
		File file = new File("N:\\pominfo-framework-demo\\web\\WEB-INF\\lib");
		File file1 = new File("D:\\workspace\\POWERBOS2.0NEW\\webapp\\WEB-INF\\lib");
		File[] list = file.listFiles();
		File[] list1 = file1.listFiles();
		for(int i = 0 ;i< list.length; i++){
			if(!list[i].getName().toLowerCase().endsWith(".jar")) continue;//非 .jar文件 不进行处理
			String ver = "";
			String name = "";
			if(list[i].getName().indexOf("-")!=-1){
				int s = list[i].getName().lastIndexOf("-");
				int e = list[i].getName().lastIndexOf(".jar");
				// The name is split at the last '-'. For example, "commons-lang-2.6.jar" gives the
				// name "commons-lang" and the version "2.6".
				ver = list[i].getName().substring(s+1,e);
				name = list[i].getName().substring(0,s);
			}

			for(int j = 0 ;j< list1.length; j++){
				if(list[i].getName().equals(list1[j].getName())){
					if(list[i].length() == list1[j].length()){

					}
				}

				String ver1 = "";
				String name1 = "";
				if(list1[j].getName().indexOf("-")!=-1 && list1[j].getName().endsWith(".jar")){
					int s = list1[j].getName().lastIndexOf("-");
					int e = list1[j].getName().lastIndexOf(".jar");
					ver1 = list1[j].getName().substring(s+1,e);
					name1 = list1[j].getName().substring(0,s);
				}
				// A jar without a '-' has no base name, so it is never compared or deleted.
				if(name.equals("")) continue;

				if(name1.equals(name)){
					// For example, foo-1.2.jar here and foo-1.10.jar in the second directory gives
					// `compareVersion("1.10","1.2") > 0`, so foo-1.2.jar is deleted.
					if(compareVersion(ver1, ver)>0){
						list[i].delete();
						System.out.println("版本 ver1("+list1[j].getName()+"):"+ver1+"大于 ver("+list[i].getName()+"):"+ver);
					}
				}
			}
		}
	}
}
