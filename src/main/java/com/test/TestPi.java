/*
 * Provides two test request handlers and a standalone main. getUserList filters bos_t_user by
 * optional login and user names, pages the result using the _CURRENT_LM parameter and publishes it
 * as userList; delete only prints the deviceId values it receives. Each handler returns a Chinese
 * success text, or logs the exception and returns an error text. main prints a comma-joined list
 * of the child element names of the root's first child in an XML file, leaving out C0.
 */
package com.test;

import com.teldemex.framework.logger.TeldeMexLogger;
import com.galvivan.application.bos.model.User;
import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.List;

public class TestPi extends BasePi{

	private static final TeldeMexLogger logger = TeldeMexLogger.getLogger(TestPi.class);
	
	
	public String getUserList(){
		try {
			String loginName = reh.get("loginName_s");
			String userName = reh.get("userName_s");
			User user = new User();
			if (!isNull(loginName)){
				user.setLoginName(loginName);
			}
			if (!isNull(userName)){
				user.setUserName(userName);
			}
			String lm = reh.getParamHash().getString("_CURRENT_LM");
			// The paging parameters come from the list marker in _CURRENT_LM, and setPageInfo
			// later uses the same marker to publish userList.
			QueryParam param = getParam(lm,true);
			List userList =  getBaseDao().getList(user, "bos_t_user", null, param); 
			setPageInfo(param, userList, "userList", lm,true);
			return "成功";
		} catch (Exception e) {
			logger.logException(e);
		}
		return "对不起,发生异常";
	}
	
	public String delete(){
		try {
			String[] ids = reh.getArr("deviceId");
			System.out.println("\n\n\n\n*********************************************");
			if (ids != null){
				for (int i=0;i<ids.length;i++){
					System.out.println("delete deviceId="+ids[i]);
				}
			}
			System.out.println("*********************************************\n\n\n");
			return "成功";
		}catch (Exception e) {
			logger.logException(e);
		}
		return "对不起,发生异常";
	}
	
	public static void main(String[] args){
		String fileName = "c:\\block.xml";
		ElementVO root = new XMLUtil().getDoc(fileName).getRootElement();
		ElementVO tmpVO = (ElementVO)root.getChildren().get(0);
		List subList = tmpVO.getChildren();
		String sql="";
		for (int i=0;i<subList.size();i++){
			ElementVO sub = (ElementVO)subList.get(i);
			if (sub.getName().equalsIgnoreCase("C0"))
				continue;
			// For children A, C0 and B the loop builds "A,B,".
			sql+=sub.getName()+",";
		}
		// The guard keeps an empty name list from reaching substring; with one name present,
		// "A,B," is trimmed to "A,B".
		if (sql.length()>0)
			sql=sql.substring(0,sql.length()-1);
		System.out.println(sql);
	}
}
