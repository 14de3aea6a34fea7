/*
 * Keeps one in-memory menu tree and answers menu queries against it; the tree is loaded from the
 * database through PrivFunctionDao into static lists shared by every instance. Most public methods
 * first call the static init(), which loads only while the flat list is empty; init(DBConnection)
 * forces a reload. Loading links each item into its parent's sub-list by parent ID and gathers
 * active top-level subsystem items into a second list. Queries skip items whose state is "0", and
 * visibility goes through the ReplaceBiz judge. replace and the pruning in getSubSysPerVO and
 * getPerVO use the judge directly, so it must be set by the request constructor or by
 * setReplaceBiz first.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.application.support.dao.PrivFunctionDao;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.MenuVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单业务处理类
 */
public class MenuBiz {

	/**
	 * Flat list of every loaded menu item, shared by all instances; init() loads only while it is
	 * empty, and a reload replaces it wholesale.
	 */
	private static PBArrayList menuList = new PBArrayList();

	/**
	 * Active (state "1") top-level (parent "0") items of function type "3", rebuilt on each load;
	 * its getters read it without calling init().
	 */
	private static PBArrayList rootMenuList = new PBArrayList();

	/**
	 * Decides per item whether it is shown; stays null when built with the no-argument
	 * constructor.
	 */
	private ReplaceBiz replaceBO = null;

	public MenuBiz(ServletHttpReqRes reh) {
		replaceBO = new ReplaceBiz(reh);
	}

	public MenuBiz() {
	}

	public void setReplaceBiz(ReplaceBiz replaceBiz) {
		replaceBO = replaceBiz;
	}

	public String replace(String input) {
		return replaceBO.replace(input);
	}

	/**
	 * Appends to the flat list and to the sub-list of every item whose ID equals the new item's
	 * parent ID; unlike loading, it neither tags the URL with _MENUID nor updates rootMenuList or
	 * the menu depth.
	 */
	public void addPermission(MenuVO vo) {
		init();
		if (vo == null) {
			return;
		}
		menuList.add(vo);
		String parentID = vo.getParentID();
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo1 = (MenuVO) menuList.get(i);
			if (vo1.getFunctionId().equals(parentID)) {
				vo1.getSubList().add(vo);
			}
		}
	}

	/**
	 * Copies only code, name and order onto the first item with the same function ID; an unknown
	 * ID changes nothing.
	 */
	public void savePermission(MenuVO vo) {
		init();
		if (vo == null) {
			return;
		}
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo1 = (MenuVO) menuList.get(i);
			if (vo.getFunctionId().equals(vo1.getFunctionId())) {
				vo1.setPermission(vo.getPermission());
				vo1.setFunctionName(vo.getFunctionName());
				vo1.setOrder(vo.getOrder());
				return;
			}
		}
	}

	/**
	 * Copies code, name, shortcut flag, type, URL, welcome and condition onto the first matching
	 * item, but not the order, which is only logged.
	 */
	public void modifyPermission(MenuVO vo) {
		init();
		if (vo == null) {
			return;
		}
		for (int i = 0; i < menuList.size(); i++) {

			MenuVO vo1 = (MenuVO) menuList.get(i);
			if (vo.getFunctionId().equals(vo1.getFunctionId())) {
				vo1.setPermission(vo.getPermission());
				vo1.setFunctionName(vo.getFunctionName());
				vo1.setIsShort(vo.getIsShort());
				vo1.setFunctionType(vo.getFunctionType());
				vo1.setUrl(vo.getUrl());
				vo1.setWelcome(vo.getWelcome());
				vo1.setConditionV(vo.getConditionV());
				com.galvivan.java.lang.BDebug.println("modifyPermission code("
						+ vo1.getPermission() + "):" + vo.getPermission()
						+ "  name(" + vo1.getFunctionName() + "):"
						+ vo.getFunctionName() + "  order(" + vo1.getOrder()
						+ "):" + vo.getOrder());
				return;
			}
		}
	}

	/**
	 * Unlinks the item from the flat list and from its parent's sub-list; its own children stay in
	 * the flat list with their parent ID unchanged.
	 */
	public void delPermission(String perID) {
		init();
		if (perID == null || perID.equals("")) {
			return;
		}
		MenuVO vo = getVO(perID);
		if (vo == null) {
			return;
		}
		menuList.remove(vo);
		MenuVO parentVO = getVO(vo.getParentID());
		if (parentVO != null) {
			parentVO.getSubList().remove(vo);
		}
	}

	/**
	 * State "0" hides the item from the queries that check state, and unLockPermission restores
	 * "1"; only the first match is changed.
	 */
	public void lockPermission(String perID) {
		init();
		if (perID == null || perID.equals("")) {
			return;
		}
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getFunctionId().equals(perID)) {
				vo.setState("0");
				return;
			}
		}
	}

	public void unLockPermission(String perID) {
		init();
		if (perID == null || perID.equals("")) {
			return;
		}
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getFunctionId().equals(perID)) {
				vo.setState("1");
				return;
			}
		}
	}

	/**
	 * Opens and closes a connection on every call, even when the list is already loaded; load
	 * errors are swallowed, so an empty list makes the next call try again.
	 */
	public static synchronized void init() {
		DBConnection dbc = new DBConnectionFactory().getConnection();
		try {
			new MenuBiz().init(dbc, false);
		} catch (Exception ex) {
		}
		dbc.closeConn();
	}

	/**
	 * Forces a full reload under the same class lock as the static init and lets exceptions reach
	 * the caller.
	 */
	public void init(DBConnection dbc) throws Exception {
		synchronized (MenuBiz.class) {
			init(dbc, true);
		}
	}

	/**
	 * Collects permission codes of active top-level type "3" items; getAllSubSys returns [code,
	 * name] pairs for the same items, or null instead of an empty array.
	 */
	public static PBArrayList getAllSubSysCode() {
		init();
		PBArrayList ret = new PBArrayList();
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getState().equals("0")) {
				continue;
			}
			if (vo.getParentID().equals("0")
					&& vo.getFunctionType().equals("3")) {
				ret.add(vo.getPermission());
			}
		}
		return ret;
	}

	public static String[][] getAllSubSys() {
		init();
		PBArrayList ret = new PBArrayList();
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getState().equals("0")) {
				continue;
			}
			if (vo.getParentID().equals("0")
					&& vo.getFunctionType().equals("3")) {
				String[] arr = new String[2];
				arr[0] = vo.getPermission();
				arr[1] = vo.getFunctionName();
				ret.add(arr);
			}
		}
		if (ret.size() < 1) {
			return null;
		}
		String[][] arr = new String[ret.size()][2];
		for (int i = 0; i < ret.size(); i++) {
			arr[i] = (String[]) ret.get(i);
		}
		return arr;
	}

	/**
	 * Active direct children of parentID, excluding type "2", that the judge accepts; with no
	 * judge set, every such child is kept.
	 */
	public PBArrayList getSubList(String parentID, AppUserInfo userVO) {
		init();
		PBArrayList ret = new PBArrayList();
		com.galvivan.java.lang.BDebug.println("权限个数:" + menuList.size());
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getState().equals("0")) {
				continue;
			}
			if (vo.getParentID().equals(parentID)
					&& !vo.getFunctionType().equals("2")) {
				if (replaceBO == null || replaceBO.judge(vo)) {
					ret.add(vo);
				}
			}
		}
		com.galvivan.java.lang.BDebug.println("OK SIZE:" + ret.size());
		com.galvivan.java.lang.BDebug.println("ret SIZE:" + ret.size());
		return ret;
	}

	/**
	 * Walks all descendants of the parentID item depth-first with no state check; here a missing
	 * judge excludes every item.
	 */
	public PBArrayList getShortList(String parentID, AppUserInfo userVO) {
		MenuVO vo = getVO(parentID);
		PBArrayList ret = new PBArrayList();
		this.setShortList(vo, ret, userVO);
		return ret;
	}

	public PBArrayList getShortSelectList(String parentID, AppUserInfo userVO) {
		MenuVO vo = getVO(parentID);
		PBArrayList ret = new PBArrayList();
		return ret;
	}

	/**
	 * Counts how often the first-child chain can be followed, on a clone; for root→A→B with B
	 * childless the depth is 2.
	 */
	private void setMenuDep(MenuVO vo) throws Exception {
		MenuVO tmp = vo.cloneObj();
		int i = 0;
		while (true) {
			if (tmp.getSubList().size() > 0) {
				tmp = (MenuVO) tmp.getSubList().get(0);
				i++;
			} else {
				break;
			}
		}
		vo.setMenuDep(i);
	}

	/**
	 * Type "2" items are skipped and their subtrees not visited; a shortcut needs isShort "1", a
	 * non-blank URL and the user's permission on its code.
	 */
	private void setShortList(MenuVO parent, PBArrayList ret, AppUserInfo userVO) {
		if (parent == null) {
			return;
		}
		for (int i = 0; i < parent.getSubList().size(); i++) {
			MenuVO vo = (MenuVO) parent.getSubList().get(i);
			if (vo.getFunctionType().equals("2")) {
				continue;
			}
			if (vo.getIsShort().equals("1")
					&& !vo.getUrl().trim().equals("")
					&& userVO.perJudge(vo.getPermission())) {
				if (replaceBO != null && replaceBO.judge(vo)) {
					ret.add(vo);
				}
			}
			setShortList(vo, ret, userVO);
		}
	}

	/**
	 * Returns the first active top-level item the user may use and the judge accepts, but prefers
	 * one whose code is a case-insensitive suffix of the context path: with path "/app/pbpm", an
	 * item coded "PBPM" is returned as soon as it is reached.
	 */
	public MenuVO getDefaultSubSysVO(AppUserInfo userVO) {
		init();
		if (menuList.size() < 1) {
			return null;
		}
		MenuVO ret = null;
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getState().equals("0")) {
				continue;
			}
			if (vo.getParentID().equals("0")
					&& userVO.perJudge(vo.getPermission())) {
				if (replaceBO == null || replaceBO.judge(vo)) {
					if (ret == null) {
						ret = vo;
					}
					if (SysConstants.CONTEXT_PATH.toLowerCase().endsWith(
							vo.getPermission().toLowerCase())) {
						return vo;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Matches only active top-level items, by function ID.
	 */
	public MenuVO getSubSysVO(String subSysID) {
		init();
		if (menuList.size() < 1) {
			return null;
		}
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getState().equals("0")) {
				continue;
			}
			if (vo.getParentID().equals("0")
					&& vo.getFunctionId().equals(subSysID)) {
				return vo;
			}
		}
		return null;
	}

	/**
	 * Collects names from the item upward, stopping before the top-level item and after at most
	 * five; C under B under top-level A gives [C, B].
	 */
	public PBArrayList getLocal(String menuID) {
		PBArrayList ret = new PBArrayList();
		MenuVO vo = getVO(menuID);
		if (vo == null) {
			return ret;
		}
		int i = 0;
		while (vo != null && !vo.getParentID().equals("0") && i < 5) {
			ret.add(vo.getFunctionName());
			vo = getVO(vo.getParentID());
			i++;
		}
		return ret;
	}

	/**
	 * Same upward walk as getLocal, but the starting item is found by permission code.
	 */
	public PBArrayList getLocalByCode(String menuCode) {
		PBArrayList ret = new PBArrayList();
		MenuVO vo = getVOByCode(menuCode);
		if (vo == null) {
			return ret;
		}
		int i = 0;
		while (vo != null && !vo.getParentID().equals("0") && i < 5) {
			ret.add(vo.getFunctionName());
			vo = getVO(vo.getParentID());
			i++;
		}
		return ret;
	}

	/**
	 * Same walk returning the items themselves; an unknown ID yields an empty list.
	 */
	public List getLocalVOList(String menuID) {
		List ret = new ArrayList();
		MenuVO vo = this.getVO(menuID);
		int i = 0;
		while (vo != null && !vo.getParentID().equals("0") && i < 5) {
			ret.add(vo);
			vo = getVO(vo.getParentID());
			i++;
		}
		return ret;
	}

	/**
	 * With clear false this returns at once when anything is already loaded.
	 */
	private void init(DBConnection dbc, boolean clear) throws Exception {
		if (menuList.size() > 0 && !clear) {
			return;
		}
		PrivFunctionDao dao = new PrivFunctionDao();
		dao.setConnection(dbc);
		menuList = dao.getAllRuntimePer();
		rootMenuList = new PBArrayList();
		System.out.println("-----本系统含有" + menuList.size() + "个基本权限----------");
		// 初始化菜单信息
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getState().equals("1") && vo.getParentID().equals("0")) {
				if (vo.getFunctionType().equals("3")) {
					rootMenuList.add(vo);
				}
			}

			// 设置URL
			if (!vo.getUrl().equals("") && vo.getUrl().indexOf("_MENUID=") == -1) {
				// Each URL is tagged with its menu ID once: "/a.jsp" for ID 12 becomes
				// "/a.jsp?_MENUID=12", and "/a.jsp?x=1" becomes "/a.jsp?x=1&_MENUID=12"; a URL
				// already holding _MENUID is left alone.
				if (vo.getUrl().indexOf("?") == -1) {
					vo.setUrl(vo.getUrl() + "?_MENUID=" + vo.getFunctionId());
				} else {
					vo.setUrl(vo.getUrl() + "&_MENUID=" + vo.getFunctionId());
				}
			}
			// getVO re-enters init() on the same thread, and that call returns early because the
			// list is already filled; children join each sub-list in DAO order.
			MenuVO parent = getVO(vo.getParentID());
			if (parent != null) {
				parent.getSubList().add(vo);
			}
		}
		// Depth is set only on active top-level items, after every link exists.
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getState().equals("1") && vo.getParentID().equals("0")) {
				setMenuDep(vo);
			}
		}
		System.out.println("--------开始处理子系统ROOTMENULIST----------");
		System.out.println("--------------本系统共有" + rootMenuList.size()
				+ "个子系统--------");
	}

	/**
	 * Reads rootMenuList without init(), so it finds nothing until a load has happened.
	 */
	public MenuVO getPbpmVO() {
		for (int i = 0; i < rootMenuList.size(); i++) {
			MenuVO vo = (MenuVO) rootMenuList.get(i);
			if (vo.getPermission().equals("PBPM")) {
				return vo;
			}
		}
		return null;
	}

	/**
	 * Returns a clone of the matching subsystem item pruned by three doWithPerVO passes, or null
	 * when no subsystem has the code.
	 */
	public MenuVO getSubSysPerVO(String code) {
		com.galvivan.java.lang.BDebug.println("getSubSysPerVO------"
				+ rootMenuList.size() + "------code:" + code);
		for (int i = 0; i < rootMenuList.size(); i++) {
			MenuVO vo = (MenuVO) rootMenuList.get(i);
			if (vo.getPermission().equals(code)) {
				try {
					vo = vo.cloneObj();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				for (int m = 0; m < 3; m++) {
					this.doWithPerVO(vo);
				}
				return vo;
			}
		}
		System.out.println("---没有子系统菜单---");
		return null;
	}

	/**
	 * Id "0" stands for a synthetic root whose children are rootMenuList, and any other ID is
	 * looked up; the result is cloned, then pruned three times, with pruning errors printed rather
	 * than thrown.
	 */
	public MenuVO getPerVO(String id) {
		init();
		com.galvivan.java.lang.BDebug.println("getPerVO------------id:" + id);
		MenuVO ret = null;
		if (menuList.size() < 1) {
			System.out.println("---没有加载菜单---");
			return null;
		}
		if (id.equals("0")) {
			ret = new MenuVO();
			ret.setFunctionId("0");
			ret.setFunctionName("根目录");
			com.galvivan.java.lang.BDebug.println("id is 0 ,sub size:"
					+ rootMenuList.size());
			ret.setSubList(rootMenuList);
		} else {
			ret = getVO(id);
		}
		if (ret == null) {
			com.galvivan.java.lang.BDebug.println("getPerVO------------id:" + id
					+ " vo is null");
			return ret;
		}
		try {
			ret = ret.cloneObj();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		com.galvivan.java.lang.BDebug.println("doWithPerVO("
				+ ret.getFunctionName() + ") sub size=" + ret.getSubList().size());
		try {
			for (int m = 0; m < 3; m++) {
				this.doWithPerVO(ret);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		com.galvivan.java.lang.BDebug.println("getPerVO ret subList size:"
				+ ret.getSubList().size());
		return ret;
	}

	/**
	 * A last menu is not type "2" and has no children other than type "2" ones; main shows a type
	 * "1" item with two type "2" children giving true.
	 */
	private boolean judgeLastMenu(MenuVO vo) {
		boolean tmp = true;

		if (vo.getFunctionType().equals("2")) {
			return false;
		}
		if (vo.getSubList().size() == 0) {
			return true;
		}
		for (int j = 0; j < vo.getSubList().size(); j++) {
			MenuVO sub = (MenuVO) vo.getSubList().get(j);
			if (!sub.getFunctionType().equals("2")) {
				tmp = false;
				break;
			}
		}
		return tmp;
	}

	/**
	 * Returns "" rather than null when no item has the code.
	 */
	public String getMenuIDByCode(String code) {
		init();
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getPermission().equals(code)) {
				return vo.getFunctionId();
			}
		}
		return "";
	}

	public static void main(String[] args) {
		try {
			MenuVO vo = new MenuVO();
			vo.setFunctionType("1");
			MenuVO tmp = new MenuVO();
			tmp.setFunctionType("2");
			vo.getSubList().add(tmp);
			tmp = new MenuVO();
			tmp.setFunctionType("2");
			vo.getSubList().add(tmp);
			System.out.println(new MenuBiz().judgeLastMenu(vo));
		} catch (Exception ex) {
		}
	}

	/**
	 * Removes type "2" children and children the judge rejects; it keeps an accepted child that is
	 * a leaf with a URL or a last menu, and otherwise keeps a child only when one of its sub-items
	 * passes. Removals are collected and applied after the scan so indexes do not shift, then it
	 * recurses into the survivors.
	 */
	private void doWithPerVO(MenuVO ret) {
		PBArrayList delV = new PBArrayList();
		for (int i = 0; i < ret.getSubList().size(); i++) {
			PBArrayList delV1 = new PBArrayList();
			MenuVO vo = (MenuVO) ret.getSubList().get(i);
			if (vo.getFunctionType().equals("2")) {
				delV.add(vo);
			} else {
				if ((replaceBO.judge(vo) && vo.getSubList().size() == 0 && !vo
						.getUrl().trim().equals(""))
						|| (replaceBO.judge(vo) && this.judgeLastMenu(vo))) {
					continue;
				}

				boolean flag = true;
				// Sub-items before the first accepted one are removed from the child; later ones
				// are left to the recursive call.
				for (int j = 0; j < vo.getSubList().size(); j++) {
					MenuVO sub = (MenuVO) vo.getSubList().get(j);
					if (replaceBO.judge(sub)) {
						flag = false;
						break;

					} else {
						delV1.add(sub);
					}
				}
				if (flag || !replaceBO.judge(vo)) {
					delV.add(vo);
				}
			}
			for (int j = 0; j < delV1.size(); j++) {
				MenuVO sub = (MenuVO) delV1.get(j);
				vo.getSubList().remove(sub);
			}
		}
		for (int i = 0; i < delV.size(); i++) {
			MenuVO vo = (MenuVO) delV.get(i);
			ret.getSubList().remove(vo);
		}
		for (int i = 0; i < ret.getSubList().size(); i++) {
			MenuVO vo = (MenuVO) ret.getSubList().get(i);
			this.doWithPerVO(vo);
		}

	}

	/**
	 * Linear search by function ID; the first match wins, and an empty list or no match gives
	 * null.
	 */
	public MenuVO getVO(String id) {
		init();
		if (menuList.size() < 1) {
			System.out.println("---没有加载菜单---");
			return null;
		}
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getFunctionId().equals(id)) {
				return vo;
			}
		}
		return null;
	}

	/**
	 * Same linear search, matching the permission code.
	 */
	public MenuVO getVOByCode(String code) {
		init();
		if (menuList.size() < 1) {
			System.out.println("---没有加载菜单---");
			return null;
		}
		for (int i = 0; i < menuList.size(); i++) {
			MenuVO vo = (MenuVO) menuList.get(i);
			if (vo.getPermission().equals(code)) {
				return vo;
			}
		}
		return null;
	}

	/**
	 * Returns the shared list itself, so changes a caller makes alter the cache.
	 */
	public static PBArrayList getMenuList() {
		init();
		return menuList;
	}

	public static PBArrayList getRootMenuList() {
		return rootMenuList;
	}
}
