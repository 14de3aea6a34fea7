/*
 * Builds id/parent trees from SQL queries named in a baseTree config file. init loads each config
 * element into a static map keyed by its upper-cased code. getTree runs that element's text as SQL
 * and turns rows of id, name and parent id into BaseTreeObj nodes. It then links children to
 * parents, computes levels and returns the nodes whose parent equals rootID. getAllTree flattens
 * those roots depth-first, and both getTreeLevelList methods prefix each name with a marker per
 * level. rootID is instance state written by getTree and read by setLevel, so levels depend on the
 * last getTree run on that instance.
 */
package com.galvivan.framework.init;

import com.galvivan.framework.base.model.BaseTreeObj;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.java.lang.BDebug;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.java.util.PBHashMap;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseTree {
	/**
	 * Static, so every BaseTree shares the loaded config, and a later element with the same code
	 * replaces an earlier one.
	 */
	private static PBHashMap hash = new PBHashMap();
	private static boolean init = false;
	private long rootID = 0;

	private PBArrayList getTree(ServletHttpReqRes reh, String code) {
		this.init();

		PBArrayList tmp = new PBArrayList();
		ElementVO elVO = (ElementVO) this.hash.get(code.toUpperCase());
		if (elVO == null) {
			BDebug.printMsg(new StringBuilder().append("code=").append(code)
					.append(" sql is null").toString());
			return tmp;
		}
		String sql = elVO.getText();

		String tmpRootID = elVO.getAttributeValueReplaceNull("rootID");
		// Substitution through ReplaceBiz runs only when the SQL or the rootID attribute contains
		// "fun."; otherwise both are used as written.
		if ((sql.indexOf("fun.") != -1) || (tmpRootID.indexOf("fun.") != -1)) {
			ReplaceBiz replace = new ReplaceBiz(reh);
			sql = replace.replace(sql);
			tmpRootID = replace.replace(tmpRootID);
		}
		// A blank rootID means roots are nodes with parent 0; a non-numeric value makes
		// Long.parseLong throw NumberFormatException.
		if (!tmpRootID.trim().equals(""))
			this.rootID = Long.parseLong(tmpRootID);
		else
			this.rootID = 0;
		BDebug.printMsg(new StringBuilder().append("getTree------------code=")
				.append(code).append("-------------rootID=").append(this.rootID)
				.toString());

		String[][] arr = (String[][]) null;
		try {
			arr = reh.getDBC().getArr(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed query is only printed, so a query error and an empty config both yield an empty
		// list.
		if (arr == null) {
			BDebug.printMsg("query result is null");
			return tmp;
		}
		// Each row needs at least three columns: id, name, parent id; blank ids and parent ids
		// become 0.
		for (int i = 0; i < arr.length; i++) {
			BaseTreeObj obj = new BaseTreeObj();

			if (!arr[i][0].trim().equals(""))
				obj.setId(Long.parseLong(arr[i][0]));
			else
				obj.setId(Long.parseLong("0"));
			obj.setTreeName(arr[i][1]);

			if (!arr[i][2].trim().equals(""))
				obj.setParentId(Long.parseLong(arr[i][2]));
			else
				obj.setParentId(Long.parseLong("0"));
			tmp.add(obj);
		}
		//调用setLevel 计算level
		setLevel(tmp);
		BDebug.printMsg(new StringBuilder().append("---------add----")
				.append(tmp.size()).append(" tree obj---------------")
				.toString());
		for (int i = 0; i < tmp.size(); i++) {
			BaseTreeObj obj = (BaseTreeObj) tmp.get(i);
			BaseTreeObj parent = getTree(tmp, obj.getParentId().longValue());
			if (parent == null) {
				continue;
			}
			// The contains check keeps a child from being added twice when the same objects are
			// linked again.
			if (!parent.getSubList().contains(obj)) {
				parent.getSubList().add(obj);
			}
		}

		PBArrayList ret = new PBArrayList();
		for (int i = 0; i < tmp.size(); i++) {
			BaseTreeObj obj = (BaseTreeObj) tmp.get(i);
			// Nodes whose parent is missing from the result but is not rootID are linked nowhere
			// and are left out of the returned roots.
			if (obj.getParentId().longValue() == this.rootID) {
				ret.add(obj);
			}
		}
		return ret;
	}

	/**
	 * set tree level
	 * @param list
	 */
	private void setLevel(ArrayList list) {
		if ((list == null) || (list.size() < 1)) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			BaseTreeObj sub = (BaseTreeObj) list.get(i);
	    	setLevel(list, sub);
		}
	}
	
	/**
	 * 计算节点及其子节点的level
	 * @param list
	 * @param obj
	 */
	private void setLevel(ArrayList list, BaseTreeObj obj) {
		// A node whose parent is rootID or 0 is level 0; any other node counts how many ancestors
		// can be found in the list.
		if ((obj.getParentId().longValue() == this.rootID) || obj.getParentId().longValue() == 0){
			obj.setLevel(0);		
		}else {
			 int level = 0;
			 BaseTreeObj parent =  getTree(list, obj.getParentId().longValue());
			 // Example: C's parent is B, B's parent is A, A's parent is 0; the walk finds B (1),
			 // then A (2), then stops because id 0 gives null, so C is level 2. Parent ids must
			 // not form a cycle, or this loop never ends.
			 while(parent!=null){
				 level++;
				 parent = getTree(list, parent.getParentId().longValue());
			 } 
			 obj.setLevel(level);		
		}
		for (int i = 0; i < obj.getSubList().size(); i++) {
			BaseTreeObj sub = (BaseTreeObj) obj.getSubList().get(i);
			setLevel(list, sub);
		}
	}
	
	public ArrayList getAllTree(ServletHttpReqRes reh, String code) {
		// Flattens depth-first with each parent before its children: roots A (children B, C) where
		// B has child D give A, B, D, C.
		ArrayList tmp = getTree(reh, code);
		BDebug.println(new StringBuilder().append("getAllTree all size=")
				.append(tmp.size()).toString());
		ArrayList ret = new ArrayList();
		if ((tmp == null) || (tmp.size() < 1)) {
			return ret;
		}
		for (int i = 0; i < tmp.size(); i++) {
			BaseTreeObj obj = (BaseTreeObj) tmp.get(i);
			setTree(ret, obj);
		}
		return ret;
	}

	public ArrayList getTreeLevelList(ServletHttpReqRes reh, String code) {
		ArrayList ret = getAllTree(reh, code);
		for (int i = 0; i < ret.size(); i++) {
			BaseTreeObj obj = (BaseTreeObj) ret.get(i);
			if (obj.getLevel() != 0) {
				// Level 2 turns "Name" into "|__Name"; the BaseTreeObj itself is renamed, so
				// calling this twice on the same objects prefixes twice.
				String tmpS = "|";
				for (int m = 0; m < obj.getLevel(); m++) {
					tmpS = new StringBuilder().append(tmpS).append("_")
							.toString();
				}
				obj.setTreeName(new StringBuilder().append(tmpS)
						.append(obj.getTreeName()).toString());
			}
		}
		return ret;
	}

	/**
	 * Works on caller-supplied nodes. Here roots are nodes whose parent is not in the list, and
	 * levels use whatever rootID the last getTree left, or 0.
	 */
	public ArrayList getTreeLevelList(ArrayList tmp) {
		ArrayList ret = new ArrayList();
		if ((tmp == null) || (tmp.size() == 0)) {
			return ret;
		}
		for (int i = 0; i < tmp.size(); i++) {
			BaseTreeObj obj = (BaseTreeObj) tmp.get(i);
			BaseTreeObj parent = getTree(tmp, obj.getParentId().longValue());
			if (parent == null) {
				continue;
			}
			if (!parent.getSubList().contains(obj)) {
				parent.getSubList().add(obj);
			}

		}
		ArrayList rootList  = new ArrayList();
		//调用setLevel 计算level
		setLevel(tmp);
		for (int i = 0; i < tmp.size(); i++) {
			BaseTreeObj obj = (BaseTreeObj) tmp.get(i);
			if (getTree(tmp, obj.getParentId().longValue()) == null) {
				rootList.add(obj);
			}
		}
		if ((rootList == null) || (rootList.size() < 1)) {
			return ret;
		}
		for (int i = 0; i < rootList.size(); i++) {
			BaseTreeObj obj = (BaseTreeObj) rootList.get(i);
			setTree(ret, obj);
		}
		for (int i = 0; i < ret.size(); i++) {
			BaseTreeObj obj = (BaseTreeObj) ret.get(i);
			if (obj.getLevel() != 0) {
				String tmpS = "|";
				for (int m = 0; m < obj.getLevel(); m++) {
					tmpS = new StringBuilder().append(tmpS).append("_")
							.toString();
				}
				obj.setTreeName(new StringBuilder().append(tmpS)
						.append(obj.getTreeName()).toString());
			}
		}
		return ret;
	}

	/**
	 * Adds the node, then recurses into each child in sub-list order.
	 */
	private void setTree(ArrayList list, BaseTreeObj parent) {
		list.add(parent);
		for (int i = 0; i < parent.getSubList().size(); i++) {
			BaseTreeObj obj = (BaseTreeObj) parent.getSubList().get(i);
			setTree(list, obj);
		}
	}

	/**
	 * Linear search by id, so each lookup costs the list length; id 0 always means no node.
	 */
	private BaseTreeObj getTree(ArrayList list, long treeID) {
		if (list == null)
			return null;
		if (treeID == 0)
			return null;
		for (int i = 0; i < list.size(); i++) {
			BaseTreeObj obj = (BaseTreeObj) list.get(i);
			if (obj.getId().equals(Long.valueOf(treeID))) {
				return obj;
			}
		}
		return null;
	}

	public void init() {
		// The config is reread on every call unless it has already loaded and
		// BosConstants.runTimeMode is set.
		if ((this.init) && (BosConstants.runTimeMode))
			return;
		String fileName = new StringBuilder().append(
				BosConstants.PUBLIC_PATH).append(File.separator).append(
				"SYSTEM").append(File.separator).append("CONFIG").append(
				File.separator).append("baseTree.").append(
				BosConstants.FILESUFFER).toString();
		XMLUtil util = new XMLUtil();
		DocumentVO objDoc = util.getDoc(fileName);
		if (objDoc == null) {
			BDebug.printMsg(new StringBuilder().append(fileName).append(
					"  doc is null").toString());
			return;
		}
		List list = objDoc.getRootElement().getChildren();
		if ((list == null) || (list.size() < 1)) {
			BDebug.printMsg(new StringBuilder().append(fileName).append(
					"  sublist is null").toString());
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			ElementVO el = (ElementVO) list.get(i);
			String code = el.getAttributeValue("code");
			// Elements without a code attribute are skipped and cannot be requested by getTree.
			if ((code == null) || (code.equals(""))) {
				continue;
			}
			BDebug.printMsg(new StringBuilder().append("add code=").append(
					code.toUpperCase()).append(":").append(el.getText()).append(
					"(").append(el.getAttributeValueReplaceNull("rootID"))
					.append(")").toString());
			this.hash.put(code.toUpperCase(), el);
		}
		this.init = true;
	}
}
