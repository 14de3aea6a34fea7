/*
 * Fills the bookkeeping fields of a new BaseBosVO from the request's user and database clock, and
 * lists the lowercase names of those fields.
 */
package com.galvivan.framework.util;

import com.galvivan.framework.base.model.BaseBosVO;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.java.util.PBArrayList;

/**
 * <p>Description: util tool class</p>
 */
public class BosTools {
	/**
	 * getOisID 获得ois id
	 * @param reh  请求的数据及返回信息封装对象
	 * @return ois id ,默认为1
	 */
	public String getOisID(ServletHttpReqRes reh){
		// Ignores reh and returns "1" on every call.
		return "1";
	}
	
	/**
	 * initNewBosVO 初始化BosVO属性 
	 * @param reh 请求的数据及返回信息封装对象
	 * @param bosVO
	 */
	public void initNewBosVO(ServletHttpReqRes reh,BaseBosVO bosVO) {
		UserInfo user = reh.getUserInfo();
		bosVO.setOisID(getOisID(reh));
		bosVO.setIsValid("1");
		bosVO.setSiteID(SysConstants.GLIDE_CHAR);
		// With no user, only oisID, isValid and siteID are set. Otherwise fields fill in order,
		// and an exception, say from getSysTime, is swallowed and leaves the later ones unset.
		try {
			if(user != null){
				bosVO.setCreateUserID(user.getUserID());
				bosVO.setCreateDate(reh.getDBC().getSysTime());
				bosVO.setUpdateUserID(user.getUserID());
				bosVO.setUpdateDate(reh.getDBC().getSysTime());
				bosVO.setCurrentEntID(user.getEntID());
			}
		} catch (Exception ex) {
			// 用户信息填充失败时忽略
		}
	}

	/**
	 * getBosDefaultField 获得一个bos对象自带的默认属性
	 * @return 默认属性列表
	 */

	public static PBArrayList getBosDefaultField(){
		// Builds a new list on each call with seven names such as createuserid; currentEntID is
		// not among them.
		PBArrayList list=new PBArrayList();
		list.add("createUserID".toLowerCase());
		list.add("createDate".toLowerCase());
		list.add("updateUserID".toLowerCase());
		list.add("updateDate".toLowerCase());
		list.add("siteID".toLowerCase());
		list.add("isValid".toLowerCase());
		list.add("oisID".toLowerCase());
		return list;
	}
}
