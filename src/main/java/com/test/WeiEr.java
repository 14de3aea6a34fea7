/*
 * Lists and deletes rows of bos_t_user as a test plugin. getList filters by loginName_s and pages
 * the "test" query with the _CURRENT_LM marker, publishing the rows as userList. delete removes
 * each posted userId through deleteValid. Both return a Chinese success text, or log the exception
 * and return an error text.
 */
package com.test;

import com.teldemex.framework.logger.TeldeMexLogger;
import com.galvivan.application.bos.model.User;
import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.framework.database.jdbc.QueryParam;

import java.util.List;

public class WeiEr extends BasePi{

	private static final TeldeMexLogger logger =  TeldeMexLogger.getLogger(BasePi.class);


	public String getList (){
		try {
			String lm = reh.getParamHash().getString("_CURRENT_LM");
			QueryParam param =getParam(lm, true);
			User user = new User();
			String loginName = reh.get("loginName_s");
			// The filter uses the value read before this put, while later readers of the hash see
			// the suffix: "bob" becomes "bobxx", and a null name becomes "nullxx".
			reh.getParamHash().put("loginName_s", loginName+"xx");
			if (!isNull(loginName)){
				user.setLoginName(loginName);
			}
			List userList = getBaseDao().queryList(user, "bos_t_user","test", param);
			setPageInfo(param, userList, "userList", lm, true);
			return "成功";
		} catch (Exception e) {
			logger.logException(e);
			return "发生异常";
		}
	}
	public String delete (){
		try {
			String[] userIds = reh.getArr("userId");
			if (userIds==null){
				return "成功";
			}
			User user = new User();
			for (int i=0;i<userIds.length;i++){
				// One User object is reused and its id is overwritten on each pass. A non-numeric
				// id throws into the catch below, and rows deleted on earlier passes stay deleted.
				user.setUserId(Long.parseLong(userIds[i]));
				getBaseDao().deleteValid(user, "bos_t_user");
			}
			return "成功";
		} catch (Exception e) {
			logger.logException(e);
			return "发生异常";
		}
	}
}
