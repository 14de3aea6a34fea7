/*
 * Loads the menu_ XML files found directly under PUBLIC_PATH/SYSTEM/DYNAMICJSP/DEFAULT/BASE into
 * the function table. Each file's root element and its nested children become a tree of
 * PrivFunction objects. importDB(DBConnection) parses every file into one tree and saves the file
 * back. Only then does it write each tree through the shared dao, parents before children, and
 * finally runs MenuBiz.init on the same connection. init triggers this import only when the dao
 * reports no rows.
 */
package com.galvivan.application.support.biz;

import com.galvivan.application.support.dao.PrivFunctionDao;
import com.galvivan.application.support.domain.PrivFunction;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.util.PBArrayList;

import java.io.File;
import java.util.List;

/**
 * 把每个应用生成的menu xml入库 1、把system->dynamicjsp->default->base
 * 目录下的menu_前缀的xml读入 2、读出其中的menu-Element 3、再把element转成vo 4、把vo插入数据库
 * 
 */
public class MenuToDBBiz extends BaseBiz {
	private ServletHttpReqRes reh;
	/**
	 * Shared by every import path; its connection is set inside importDB(DBConnection) before any
	 * read or write.
	 */
	private PrivFunctionDao dao = new PrivFunctionDao();

	public MenuToDBBiz(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	public void setReh(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	public MenuToDBBiz() {
		super();
	}

	/**
	 * Needs reh from the one-argument constructor or setReh, since the connection comes from
	 * reh.getDBC().
	 */
	public void importDB() throws Exception {
		importDB(reh.getDBC());
	}

	/**
	 * Imports only when getAllCount reads as null, empty or "0", so an existing table is left
	 * alone. Any exception, including one from the import, is printed and swallowed, so callers
	 * never see a failure.
	 */
	public void init(DBConnection dbc) throws Exception {
		try {
			dao.setConnection(dbc);
			String count = dao.getAllCount();
			if (count == null || count.equals("") || count.equals("0")) {
				importDB(dbc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void importDB(DBConnection dbc) throws Exception {
		debug("MENU xml to db---------------");
		PBArrayList lst = new PBArrayList();

		String path = SysConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator
				+ "DYNAMICJSP" + File.separator + "DEFAULT" + File.separator + "BASE";
		File root = new File(path);
		// A missing directory returns before the dao gets its connection and before MenuBiz.init
		// runs.
		if (!root.exists()) {
			return;
		}
		File[] files = root.listFiles();

		dao.setConnection(dbc);
		PBArrayList subSysList = new PBArrayList();
		XMLUtil xmlUtil = new XMLUtil();
		for (int i = 0; i < files.length; i++) {
			debug("-----file:" + files[i].getPath());
			if (files[i].isDirectory()) {
				continue;
			}
			// The match is case-insensitive on both ends, so "MENU_OIS.XML" qualifies when the
			// suffix matches FILESUFFER.
			if (files[i].getName().toLowerCase().endsWith("." + BosConstants.FILESUFFER)
					&& files[i].getName().toLowerCase().startsWith("menu_")) {
				debug("处理菜单文件:" + files[i].getName());

				Document doc = xmlUtil.getDoc(files[i]);

				if (doc == null) {
					debug("doc is null");
					continue;
				}
				debug("start dowith doc");
				Element rootE = doc.getRoot();

				if (rootE == null) {
					debug("root element is null");
					continue;
				}

				String rootName = rootE.getAttributeValue("name");

				// A root without children is skipped whole, so the subsystem itself gets no row.
				if (rootE.getChildren() == null || rootE.getChildren().size() < 1) {
					debug("root element children size is 0");
					continue;
				}
				debug("start dowith sub child");
				String name = files[i].getName();
				// Cuts the 5-character "menu_" prefix and the last 4 characters, so "menu_ois.xml"
				// gives "ois", later upper-cased to the code "OIS".
				name = name.substring(5, name.length() - 4);

				PrivFunction vo = new PrivFunction();
				// initVO reads the root element's attributes and its MENU children first; the code,
				// name, state and validity set below then take effect, as do type and parent.
				initVO(vo, rootE);
				vo.setFunctionCode(name);
				vo.setState("1");
				vo.setIsValid("1");
				vo.setFunctionCode(name.toUpperCase());
				// A missing or blank name attribute on the root makes the upper-cased code, e.g.
				// "OIS", the display name.
				if (rootName == null || rootName.trim().equals("")) {
					vo.setFunctionName(name.toUpperCase());
				} else {
					vo.setFunctionName(rootName);
				}
				// Top-level menus get parent "0", the id PrivFunctionTreeBuilder gives its
				// synthetic root, so they hang directly under it.
				vo.setFunctionType("3");
				vo.setParentID("0");
				// IDs are given to the whole tree before any row is written. Nodes without an id
				// attribute draw one from the identity sequence in initVO, and the file is saved with
				// them, so a later import of it updates these rows.
				setID(vo);
				xmlUtil.save(doc, files[i].getPath(), false);
				subSysList.add(vo);

			}
		}
		debug("---------子系统个数:" + subSysList.size() + "--------------");
		// Writes start only after every file is parsed, so an exception while reading files leaves
		// the database unchanged by this run.
		for (int i = 0; i < subSysList.size(); i++) {
			PrivFunction vo = (PrivFunction) subSysList.get(i);
			importDB(vo);
		}

		new com.galvivan.runtime.base.biz.MenuBiz().init(dbc);

	}

	/**
	 * initVO already gives each node an id, so this draws a new one only for an id attribute that
	 * is present but empty. Such an id is not written back into the XML.
	 */
	private void setID(PrivFunction vo) throws Exception {
		if (vo.getId().equals("")) {
			vo.setId(IndentityService.next("BOS_T_PRIV_FUNCTION") + "");
		}

		for (int i = 0; i < vo.getSubList().size(); i++) {
			PrivFunction sub = (PrivFunction) vo.getSubList().get(i);
			setID(sub);
		}
	}

	/**
	 * A node is added when no row has its id and updated otherwise. Each child's parent id is set
	 * to this node's id before the recursion, so rows are written parent first. initBosVO runs
	 * only when reh is set.
	 */
	private void importDB(PrivFunction vo) throws Exception {
		if (reh != null) {
			reh.initBosVO(vo);
		}
		PrivFunction dbVO = dao.getVO(vo.getId());
		if (dbVO == null) {
			dao.add(vo);
		} else {
			dao.update(vo);
		}
		for (int i = 0; i < vo.getSubList().size(); i++) {
			PrivFunction sub = (PrivFunction) vo.getSubList().get(i);
			sub.setParentID(vo.getId());
			importDB(sub);
		}
	}

	/**
	 * The permission attribute becomes the function code. Missing name, code, url, menuOrder and
	 * condition become "", and a missing type becomes "1". isShort, isValid and state are "1" only
	 * when exactly "1"; any other value gives "0". Every child element is turned into a sub-VO
	 * recursively, in document order.
	 */
	private void initVO(PrivFunction vo, Element el) {

		String name = el.getAttributeValue("name");
		String code = el.getAttributeValue("permission");
		String url = el.getAttributeValue("url");
		String isShort = el.getAttributeValue("isShort");
		String condition = el.getAttributeValue("condition");
		String isValid = el.getAttributeValue("isValid");
		String state = el.getAttributeValue("state");
		String type = el.getAttributeValue("type");
		String menuOrder = el.getAttributeValue("menuOrder");
		String id = el.getAttributeValue("id");

		if (name == null) {
			name = "";
		}
		// The generated id is stored on the element, which is why the caller saves the file.
		if (id == null) {
			id = IndentityService.next("BOS_T_PRIV_FUNCTION") + "";
			el.setAttribute("id", id);
		}
		if (code == null) {
			code = "";
		}
		if (url == null) {
			url = "";
		}
		if (type == null) {
			type = "1";
		}
		if (menuOrder == null) {
			menuOrder = "";
		}
		if (condition == null) {
			condition = "";
		}
		if (isShort == null || !isShort.equals("1")) {
			isShort = "0";
		}
		if (isValid == null || !isValid.equals("1")) {
			isValid = "0";
		}
		if (state == null || !state.equals("1")) {
			state = "0";
		}

		vo.setFunctionCode(code);
		vo.setFunctionName(name);
		vo.setFunctionType("1");

		vo.setId(id);
		vo.setIsShort(isShort);
		vo.setUrl(url);
		vo.setCondition(condition);
		vo.setFunctionType(type);
		vo.setOrder(menuOrder);
		vo.setState(state);
		vo.setIsValid(isValid);

		List list = el.getChildren();
		if (list == null || list.size() < 1) {
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			Element subE = (Element) list.get(i);
			PrivFunction sub = new PrivFunction();
			vo.getSubList().add(sub);
			initVO(sub, subE);
		}

	}

	/**
	 * Prints "ois", the same stem cut used for menu codes.
	 */
	public static void main(String[] args) {
		String name="menu_ois.xml";
		
		System.out.println(name.substring(5, name.length() - 4));
	}
}
