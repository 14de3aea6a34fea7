/*
 * Fills the session value map of a ServletHttpReqRes with user, site, server, path and date
 * entries the first time that object is seen. The isAdpInit flag guards the work and is set only
 * after the last entry. If an exception escapes partway, the flag stays unset and the whole fill
 * runs again on the next call. A later put replaces an earlier one with the same key, which
 * decides several final values.
 */
package com.galvivan.runtime.module.biz.common;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.java.util.PBHashMap;
import com.galvivan.padp.biz.autocode.common.Tools;
import com.galvivan.runtime.config.domain.OisVO;

import java.util.Set;

public class InitReh {

/********************************************
初始化 ServletHttpReqRes 对象，注入当前用户配置,在用户第一次登陆时，自动创建
用户基本信息，包括:
1.用户信息		2.系统时间 	3.服务配置
 *********************************************/	
		public void init(ServletHttpReqRes reh){
			
			if(reh==null) return;

			// CONTEXT_PATH is refreshed on every call, even when the map is already filled,
			// because this step runs before the isAdpInit check.
			if(reh.getReq()!=null) BosConstants.CONTEXT_PATH=reh.getReq().getContextPath();
			//判断是否已经执行
			if(reh.isAdpInit()) return;	
			
			Debug.println("----------------reh 初始化----------------");
	
			if(BosConstants.runTimeMode){ //如果是运行时状态，自动给出运行标识
				reh.getSessionHash().put("RUNTIME", "1");
			}else{
				reh.getSessionHash().put("RUNTIME", "0");	
			}
			
			//初始化用户不允许空的项目
			reh.getSessionHash().put("ENTADMIN", "0");
			// These defaults make sure ENTADMIN, SYSADMIN and SUBENTNUM exist for anonymous
			// sessions. The login branch below overwrites them.
			reh.getSessionHash().put("SYSADMIN", "0");
			reh.getSessionHash().put("SUBENTNUM", "0");
			reh.getSessionHash().put("SYSUSERID", BosConstants. SYS_ADMIN_USER_ID);
			reh.getSessionHash().put("SYSENTID", BosConstants. SYS_ADMIN_ENT_ID);
			
			// getUserVO must return a non-null object with a non-null user ID. An empty user ID
			// selects the anonymous branch.
			AppUserInfo loginVO = reh.getUserVO();
						

			/************注入系统参数************************************************/
			String sysTime=new com.galvivan.framework.data.DateUtil().getSysTime(BosConstants.DATE_DISPLAY_SEPARATOR);
			
			if (!loginVO.getUserID().equals("")) {//有登录信息

				Debug.println("--------------有登录信息------------------------");
				// Each login value passes through CheckData.replaceNull. ENTID and ENTNAME are
				// also stored as COMPANYID and COMPANYNAME.
				reh.getSessionHash().put("ENTID",CheckData.replaceNull(loginVO.getEntID()));
				reh.getSessionHash().put("ENTNAME",CheckData.replaceNull(loginVO.getEntName()));			
				reh.getSessionHash().put("ENTCODE",CheckData.replaceNull(loginVO.getEntCode()));			
				reh.getSessionHash().put("LOGINNAME",CheckData.replaceNull(loginVO.getLoginName()));			
				reh.getSessionHash().put("PASSWORD",CheckData.replaceNull(loginVO.getJmPwd()));		
				
				reh.getSessionHash().put("USERID",CheckData.replaceNull(loginVO.getUserID()));	
					
				reh.getSessionHash().put("ORGID", CheckData.replaceNull(loginVO.getOrgID()));
				reh.getSessionHash().put("ORGCODE", CheckData.replaceNull(loginVO.getOrgCode()));
				reh.getSessionHash().put("ORGNAME", CheckData.replaceNull(loginVO.getOrgName()));
				reh.getSessionHash().put("ROLECODE", CheckData.replaceNull(loginVO.getRoleCode()));
				reh.getSessionHash().put("USERNAME", CheckData.replaceNull(loginVO.getUserName()));
				reh.getSessionHash().put("PARENTENTID", CheckData.replaceNull(loginVO.getParentEntID()));
								
				reh.getSessionHash().put("USERTYPE", CheckData.replaceNull(loginVO.getUserType()));			
				reh.getSessionHash().put("WEBSITEID", CheckData.replaceNull(loginVO.getSiteID()));
				reh.getSessionHash().put("SITEID", CheckData.replaceNull(loginVO.getSiteID()));
				reh.getSessionHash().put("SUBENTNUM", loginVO.getSubCompanyNum()+"");			
				reh.getSessionHash().put("COMPANYID", CheckData.replaceNull(loginVO.getEntID()));
				reh.getSessionHash().put("COMPANYNAME", CheckData.replaceNull(loginVO.getEntName()));
				reh.getSessionHash().put("CAID", CheckData.replaceNull(loginVO.getCaID()));
				reh.getSessionHash().put("PARENTORGID", CheckData.replaceNull(loginVO.getParentOrgId()));
				// getCaID is called directly here, so it must not return null. ISCA is "1" for any
				// non-empty CA id.
				if (loginVO.getCaID().equals("")) {
					reh.getSessionHash().put("ISCA", "0");
				}else{
					reh.getSessionHash().put("ISCA", "1");
				}
				
				if (loginVO.isSysAdmin()) {
					reh.getSessionHash().put("SYSADMIN", "1");
				}else{
					reh.getSessionHash().put("SYSADMIN", "0");
				}				
				if (loginVO.isAdmin()) {
					reh.getSessionHash().put("ENTADMIN", "1");
				}else{
					reh.getSessionHash().put("ENTADMIN", "0");
				}							
			} else {//没有登录信息


				Debug.println("--------------没有登录信息------------------------");
				reh.getSessionHash().put("WEBSITEID", BosConstants.GLIDE_CHAR);
				reh.getSessionHash().put("SITEID", BosConstants.GLIDE_CHAR);
			}
			
			if(reh.getSession()==null){ //没有OIS运行环境
				reh.getSessionHash().put("OISID", "1");
				reh.getSessionHash().put("OISNAME", BosConstants.COPYRIGHT_COMPANY_NAME);
			}else{
				OisVO ois = reh.getOIS();
				if(ois!=null){
					reh.getSessionHash().put("OISID", CheckData.replaceNull(ois.getId()));
					reh.getSessionHash().put("OISNAME", CheckData.replaceNull(ois.getOisName()));									
				}else{
					reh.getSessionHash().put("OISID", "1");
					reh.getSessionHash().put("OISNAME", BosConstants.COPYRIGHT_COMPANY_NAME);						
				}
			}
			if(reh.getReq()!=null){
				reh.getSessionHash().put("IP", reh.getReq().getRemoteHost());	
			}else{
				reh.getSessionHash().put("IP", "未知IP");	
			}
				
			 /****追加自定义登陆参数键鍊对***********************************************/

			PBHashMap infoHash = loginVO.getInfoHash();

			// Custom login entries are copied with upper-cased keys and can replace any key set
			// above. Fixed entries written afterwards, such as SITEID or SERVER, override them in
			// turn.
			if(infoHash.size()>0) {
				Set set = infoHash.keySet(); Object[] keys = set.toArray();
				for (int m = 0; m < keys.length; m++) {
					reh.getSessionHash().put(((String)keys[m]).toUpperCase(), infoHash.get(keys[m]));
				}
			}
			
			reh.getSessionHash().put("WINOPEN", BosConstants.WINOPEN+"");
			reh.getSessionHash().put("GLIDENUM", BosConstants.GLIDE_CHAR);
			// SITEID is written again with GLIDE_CHAR, so its final value never comes from the
			// login branch. WEBSITEID keeps the login value unless a custom entry replaced it.
			reh.getSessionHash().put("SITEID", BosConstants.GLIDE_CHAR);			
			reh.getSessionHash().put("GENWEBSITE", BosConstants.GENERAL_CHAR);
					
			// 系统信息接口
			reh.getSessionHash().put("SERVERIP", BosConstants.SERVER_IP);
			reh.getSessionHash().put("SERVERPORT", BosConstants.SERVER_PORT+"");
			reh.getSessionHash().put("SERVER", BosConstants.SESSION_SERVER_DOMAIN);
			reh.getSessionHash().put("PORT", BosConstants.SESSION_SERVER_PORT+"");
			

			reh.getSessionHash().put("DOWITHFLAG", "0");			
			reh.getSessionHash().put("SYSTEMNAME", BosConstants.SYSTEM_NAME);

			// 系统时间接口
			reh.getSessionHash().put("SYSTEMTIME",sysTime);
			// sysTime is cut by position: the date is characters 0-9, year 0-3, month 5-6 and day
			// 8-9, so separators sit at 4 and 7. A shorter string throws here, outside any catch,
			// and the init flag stays unset.
			reh.getSessionHash().put("SYSTEMDATE",sysTime.substring(0,10));
			reh.getSessionHash().put("SYSTEMYEAR",sysTime.substring(0,4));
			reh.getSessionHash().put("SYSTEMMONTH",sysTime.substring(5,7));
			reh.getSessionHash().put("SYSTEMDAY",sysTime.substring(8,10));
			
			// 服务信息				
			reh.getSessionHash().put("SERVER", BosConstants.SESSION_SERVER_DOMAIN);			
			reh.getSessionHash().put("PORT", BosConstants.SESSION_SERVER_PORT+"");
		
			if(reh.getReq() != null ) BosConstants.CONTEXT_PATH=reh.getReq().getContextPath();

			reh.getSessionHash().put("CONTEXTPATH",BosConstants.CONTEXT_PATH);			
			reh.getSessionHash().put("PATH",BosConstants.CONTEXT_PATH);
			reh.getSessionHash().put("DYNPAGE",BosConstants.getDynPage());						
			reh.getSessionHash().put("PAGE",BosConstants.getDynPage());			
			reh.getSessionHash().put("UPLOADPATH",BosConstants.DEFAULT_UPLOAD_PATH);
			reh.getSessionHash().put("PUBLICPATH",BosConstants.PUBLIC_PATH);

			//set AutoCode path
			reh.getSessionHash().put("AUTOCODEPATH",Tools.getAutoCodePath());

			
			/*************处理所有时间日期条件******************************************/	
			
			Debug.println("----------------------开始处理日期----------------------------------");

			// Each derived date range has its own try block, so one failure leaves out only that
			// pair of keys and the rest are still set.
			DateUtil dateUtil=new DateUtil();

			try{
				// NEXTDATE is one day after the current date part of sysTime.
				reh.getSessionHash().put("NEXTDATE", DateUtil.addDay(sysTime.substring(0,10),1));	
			}catch(Exception e){
				e.printStackTrace();
			}
			
			try{
				// Each range method returns a two-element array, with the start in slot 0 and the
				// end in slot 1.
				String[] arr=dateUtil.getMonthDate(sysTime.substring(0,10));
				reh.getSessionHash().put("MONTHSTART", arr[0]);	
				reh.getSessionHash().put("MONTHEND", arr[1]);	
			}catch(Exception e){
				e.printStackTrace();
			}
			
			try{
				String[] arr=dateUtil.getQuarterDate(sysTime.substring(0,10));
				reh.getSessionHash().put("QUARTERSTART", arr[0]);	
				reh.getSessionHash().put("QUARTEREND", arr[1]);	
			}catch(Exception e){
				e.printStackTrace();
			}
			
			try{
				String[] arr=dateUtil.getYearDate(sysTime.substring(0,10));
				reh.getSessionHash().put("YEARSTART", arr[0]);	
				reh.getSessionHash().put("YEAREND", arr[1]);	
			}catch(Exception e){
				e.printStackTrace();
			}			
			
			try{
				String[] arr=dateUtil.getWeekDate(sysTime.substring(0,10));
				reh.getSessionHash().put("WEEKSTART", arr[0]);	
				reh.getSessionHash().put("WEEKEND", arr[1]);	
			}catch(Exception e){
				e.printStackTrace();
			}	
			
			Debug.println("----------------------结束处理日期----------------------------------");
		
			// Because this is set last, later calls stop at the isAdpInit check only after a
			// complete fill.
			reh.setAdpInit(true);
		}


}
