/*
 * Compares the code a user typed at login with the value stored in the SESSION_LOGIN_AUTH session
 * attribute. On a mismatch it returns a message from LoginMesBack; on success it returns null.
 */
package com.ixvono.pbpm.ajax;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysConstants;
import com.ixvono.pbpm.ajax.base.BaseAjax;
import com.ixvono.pbpm.mes.LoginMesBack;

public class LoginAjax extends BaseAjax {
	public String checkCode(String checkCode) {
		Object authAttr = getSession().getAttribute("SESSION_LOGIN_AUTH");
		// String.valueOf turns a missing attribute into the text "null", so the null test below
		// checks authAttr itself.
		String authKey = String.valueOf(authAttr);
		if (SysConstants.LOGIN_WITH_CHECK) {
			if (authAttr == null || checkCode == null) {
				String result = LoginMesBack.back("checkCodeError");
				return result;
			}
			// Level 3 compares ignoring letter case; any other level needs an exact match.
			if (BosConstants.LOGIN_CHECK_LEVEL == 3) {
				if (checkCode.equalsIgnoreCase(authKey) == false) {
					String result = LoginMesBack.back("checkCodeError");
					return result;
				}
			} else {
				if (checkCode.equals(authKey) == false) {
					String result = LoginMesBack.back("checkCodeError");
					return result;
				}
			}
		}
		
		// 校验成功后，移除防糊弄机制的authkey
		getSession().invalidate();		
		return null;
	}
}
