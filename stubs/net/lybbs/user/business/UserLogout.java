/*
 * Stand-in for the forum product's logout (the product is served by no registry).
 * Drops the forum user from the HTTP session.
 */
package net.lybbs.user.business;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class UserLogout {

	public static void userLogout(HttpServletRequest req) {
		HttpSession session = req.getSession(false);
		if (session != null)
			session.removeAttribute(UserLogin.SESSION_KEY);
	}
}
