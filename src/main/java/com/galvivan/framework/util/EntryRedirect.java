/*
 * Sends the response to a target URL once the request's user is logged in. When the session is not
 * yet logged in, it first tries a login driven by the POM_LOGIN cookie.
 */
package com.galvivan.framework.util;

import com.galvivan.application.support.biz.LoginBiz;
import com.galvivan.framework.http.ServletHttpReqRes;

import javax.servlet.http.Cookie;

public class EntryRedirect {
	
	private ServletHttpReqRes reh;

	public EntryRedirect(ServletHttpReqRes reh){
		this.reh = reh;
	}
	
	public void redirect(String url) throws Exception{
		if(reh.isLogin()){
			Debug.println("login is ok ,redirect url=" + url);
			reh.getRes().sendRedirect(url);
		}else{
			Cookie[] cks = reh.getReq().getCookies();
			if(cks!=null){
				for(int i=0;i<cks.length;i++){
					Debug.println(cks[i].getName() + "=" + cks[i].getValue());
					Debug.println(cks[i].toString());
					// Only the first POM_LOGIN cookie is used, because the break stops the scan.
					// With no such cookie, or no cookies at all, no redirect is sent.
					if(cks[i].getName().equals("POM_LOGIN")){
						LoginBiz login = new LoginBiz();
						login.setReh(reh);
						String msg = login.loginByLoginName(cks[i].getValue());
						Debug.println("login action msg=" + msg);
						// Any result other than the success text sends the user to the context
						// root instead of the target.
						if(msg.equals("成功")){
							Debug.println("login is ok ,redirect url=" + url);
							reh.getRes().sendRedirect(url);
						}else{
							reh.getRes().sendRedirect(BosConstants.CONTEXT_PATH);
						}
						break;
					}
				}
			}
		}
	}
	
	
	
	
}
