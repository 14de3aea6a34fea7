/*
 * Stand-in for the forum product's user proxy (the product is served by no registry).
 * Keeps the forum's registered users in memory, keyed by user id.
 */
package net.lybbs.user.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lybbs.user.bean.IUser;

public class UserProxy {

	private static final Map<Integer, IUser> USERS = new ConcurrentHashMap<Integer, IUser>();

	public static IUser getUser(String userID) {
		if (userID == null || userID.trim().length() == 0)
			return null;
		return USERS.get(Integer.valueOf(userID.trim()));
	}

	public static IUser getUserByName(String userName) {
		for (IUser u : USERS.values()) {
			if (u.getUserName() != null && u.getUserName().equals(userName))
				return u;
		}
		return null;
	}

	public static void putUser(IUser user) {
		USERS.put(Integer.valueOf(user.getUserID()), user);
	}

	public static boolean editUserPassword(int userID, String password) {
		IUser u = USERS.get(Integer.valueOf(userID));
		if (u == null)
			return false;
		u.setPassword(password);
		return true;
	}
}
