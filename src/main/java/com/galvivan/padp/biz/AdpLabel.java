/*
 * Loads adpLabel.xml from SYSTEM/CONFIG under the config root into one static element tree that
 * every instance shares, and answers lookups against it. The tree holds element definitions under
 * ELEMENTS, attribute option definitions under ATTOPTION, and type entries under TYPES. init
 * reparses only on the first load or when the file has changed, and it also fills a static
 * code-to-display map. Callers pass in their own ElementVO, and the matching definition is found
 * by name or by type. That definition is then used to list allowed sub-elements, option pairs and
 * key info, to run keyword searches, and to rebuild the caller's children and default attributes.
 * Some lookups call init first, while others read whatever tree is currently loaded.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.biz.common.Formula;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * adpLabel.xml 配置的处理类
 */

public class AdpLabel {

	/**
	 * Shared root of the parsed file for all instances, swapped wholesale whenever init reparses.
	 * It starts as an empty ElementVO, so lookups made before a successful load run against an
	 * element that has no children.
	 */
	private static ElementVO adpVO = new ElementVO();
	/**
	 * Set only after a successful parse. Together with util.isChange it lets init skip reparsing
	 * while the file is unchanged.
	 */
	private static boolean init = false;

	/**
	 * Used only for the change check in init; the parse itself uses a fresh XMLUtil.
	 */
	private XMLUtil util = new XMLUtil();

	// 元素代码和名称的对应表
	private static HashMap elECHash = new HashMap();

	/**
	 * getSTDAttOptionArr builds a Formula from this and dereferences it for select formulas, so it
	 * has to be set through setReplaceBiz before those options are requested.
	 */
	private ReplaceBiz replace;

	public void setReplaceBiz(ReplaceBiz replace) {
		this.replace = replace;
	}

	/**
	 * 调试模式,默认是打印语句调试
	 */
	private boolean debug = true;

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Each construction loads or refreshes the shared tree, so a new instance picks up file edits.
	 */
	public AdpLabel() {
		init();
	}

	/**
	 * Returns the live static map, not a copy. Keys are bare element codes, or codes prefixed with
	 * _dir_, _type_ or _option_.
	 */
	public static HashMap getElECHash() {
		return elECHash;
	}

	/**
	 * Refreshes first and then hands out the shared root; changes made through it are seen by
	 * every instance.
	 */
	public ElementVO getAdpVO() {
		init();
		return adpVO;
	}

	/**
	 * In runtime mode nothing is printed, whatever the debug flag says.
	 */
	public void debug(String msg) {

		if (BosConstants.runTimeMode)// 运行态就不输出调试信息
			return;

		if (debug)
			Debug.println(msg);
	}

	/**
	 * 根据关键字数组得到源代码和帮助信息是否含关键字信息
	 *
	 * @param keyV
	 *            关键字数组
	 * @return 符合条件的元素数组
	 */
	public ArrayList getElemementKeyWordArr(Vector keyV) {
		debug("getElemementKeyWordArr start---");
		ArrayList list = new ArrayList();

		// An empty keyword list gives an empty list rather than matching everything.
		if (keyV.size() < 1) {
			return list;
		}
		// No init call here, so the search runs against whatever tree is currently loaded.
		if (adpVO == null) {
			return list;
		}

		ElementVO elsVO = adpVO.getElementVOByName("ELEMENTS");
		if (elsVO == null) {
			debug("----getElementByName ELEMENTS is null");

			return list;
		}

		debug("getElemementKeyWordArr keyV size:" + keyV.size() + "---");

		// Scans every direct child of ELEMENTS. flag true lets keyWorkOK follow SUB references one
		// level deep.
		for (int i = 0; i < elsVO.getSubList().size(); i++) {
			ElementVO sub = (ElementVO) elsVO.getSubList().get(i);
			if (keyWorkOK(keyV, sub, true)) {
				// Keeps each element at most once in the result.
				if (!list.contains(sub))
					list.add(sub);
			}

		}

		return list;
	}

	/**
	 * 根据关键字查询元素源码是否有包含
	 *
	 * @param keyV
	 *            关键字数组
	 * @param vo
	 *            具体元素
	 * @param flag
	 *            是否需要递归查找
	 * @return 是否合格
	 */
	private boolean keyWorkOK(Vector keyV, ElementVO vo, boolean flag) {
		// 判断编码是否包含
		String name = vo.getAttributeValueReplaceNull("code");
		// The code attribute is checked as a case-insensitive substring, the same way as the texts
		// below.
		if (keyWorkOK(keyV, name))
			return true;

		// 判断本身有没有

		if (!name.trim().equals("")) {
			if (keyV.contains(name)) {
				return true;
			}
		}

		// DISPLAY and NOTE texts count as searchable help text.
		String display = vo.getElementTextReplaceNullByName("DISPLAY");
		if (keyWorkOK(keyV, display))
			return true;
		String note = vo.getElementTextReplaceNullByName("NOTE");
		if (keyWorkOK(keyV, note))
			return true;

		// 判断每个子段的源代码是否包含
		ArrayList subList = vo.getElementListByName("SUB");
		// A SUB name refers to another ELEMENT's code. With flag true, that element is searched
		// with flag false, so its own SUBs are not followed and its ATT checks are skipped. For
		// example, if A has SUB B and B has SUB C, searching A looks at B's code, DISPLAY, NOTE
		// and HELP but never reaches C.
		for (int i = 0; i < subList.size(); i++) {
			ElementVO sub = (ElementVO) subList.get(i);

			String subName = sub.getAttributeValueReplaceNull("name");

			if (!subName.trim().equals("")) {// 如果没有name,就跳过
				ElementVO tmp = getElementByName(subName);
				if (tmp != null) {
					if (flag)// 只递归一次
					{
						if (keyWorkOK(keyV, tmp, false)) {
							return true;
						}
					}

				}
			}

		}

		// Attribute checks run only at the top level. They look at the attribute name, then at the
		// DISPLAY and NOTE of its ATTOPTION definition.
		if (flag) {// 只递归一次

			// 判断每个属性的源代码是否包含
			ArrayList attList = vo.getElementListByName("ATT");
			for (int i = 0; i < attList.size(); i++) {
				ElementVO sub = (ElementVO) attList.get(i);
				String name1 = sub.getAttributeValueReplaceNull("name");
				if (!name1.trim().equals("")) {// 如果没有name,就跳过

					if (keyWorkOK(keyV, name1)) {
						return true;
					}

					ElementVO tmp = this.getAttByName(name1);
					if (tmp != null) {
						display = tmp.getElementTextReplaceNullByName("DISPLAY");
						if (keyWorkOK(keyV, display))
							return true;
						note = tmp.getElementTextReplaceNullByName("NOTE");
						if (keyWorkOK(keyV, note))
							return true;
					}

				}

			}

		}

		// 判断每个图片的帮助文档是否包含关键字
		ArrayList imgList = vo.getElementListByName("HELP");
		// HELP texts are checked at both levels; blank ones are skipped.
		for (int i = 0; i < imgList.size(); i++) {
			ElementVO help = (ElementVO) imgList.get(i);
			if (!help.getText().trim().equals("")) {
				if (keyWorkOK(keyV, help.getText()))
					return true;
			}
		}

		return false;

	}

	/**
	 * 关键字搜索
	 *
	 * @param keyV
	 *            关键字
	 * @param name
	 *            属性名
	 * @return 是否有包含
	 */
	public boolean keyWorkOK(Vector keyV, String name) {

		// A null or blank text never matches, even when keywords are given.
		if (name == null)
			return false;
		if (name.trim().equals("")) {
			return false;
		}

		// Any single non-blank key is enough, and the match is a case-insensitive substring. For
		// example, keys ["", "Tab"] against "dbTable": the blank key is skipped, and "dbtable"
		// contains "tab" at index 2, so the result is true.
		for (int i = 0; i < keyV.size(); i++) {
			String tmp = (String) keyV.get(i);
			tmp = tmp.trim();
			if (tmp.trim().equals(""))
				continue;
			if (name.toLowerCase().indexOf(tmp.toLowerCase()) != -1)
				return true;
		}
		return false;

	}

	/**
	 * 根据带有code属性值的类名得到ENEMENTS里面的版本elementVO 注意:获得后的elementVO,不能修改,否则将会影响adpVO里面对应对象
	 *
	 * @param elName
	 *            获得code属性值的类名
	 * @return 得到ENEMENTS里面的版本elementVO
	 */

	public ElementVO getElementByName(String elName) {
		// Blank names are rejected before init, so they never trigger a reload.
		if (elName == null || elName.trim().equals(""))
			return null;

		init();

		ElementVO elsVO = adpVO.getElementVOByName("ELEMENTS");
		if (elsVO == null) {
			debug("----getElementByName ELEMENTS is null");

			return null;
		}

		// Walks the direct children of ELEMENTS and, as a side effect, stamps each one it passes
		// with the parent name.
		for (int i = 0; i < elsVO.getSubList().size(); i++) {
			ElementVO sub = (ElementVO) elsVO.getSubList().get(i);
			sub.setParentName(elsVO.getName());

			String code = sub.getAttributeValueReplaceNull("code");
			// Exact, case-sensitive code match; the first match wins.
			if (code.equals(elName))
				return sub;

		}
		debug("----getElementByName(" + elName + ") is null");

		return null;

	}

	/**
	 * 根据属性名,从adpLabel.xml里面的attoption得到选项
	 *
	 * @param attName
	 *            根据属性名
	 * @return 属性选项vo
	 */
	public ElementVO getAttByName(String attName) {
		if (attName == null || attName.trim().equals(""))
			return null;

		// No init call; this reads the ATTOPTION section of the current tree.
		ElementVO elsVO = adpVO.getElementVOByName("ATTOPTION");
		if (elsVO == null) {
			debug("----getElementByName ELEMENTS is null");
			return null;
		}

		for (int i = 0; i < elsVO.getSubList().size(); i++) {
			ElementVO sub = (ElementVO) elsVO.getSubList().get(i);
			sub.setParentName(elsVO.getName());
			String code = sub.getAttributeValueReplaceNull("code");
			if (code.equals(attName))
				return sub;
		}
		debug("----getAttByName(" + attName + ") is null");

		return null;

	}

	/**
	 * 根据属性名得到属性下的枚举集合
	 *
	 * @param attName
	 *            属性名
	 * @return 枚举集合
	 */
	public String[][] getAttArrByName(String attName) {
		if (attName == null || attName.trim().equals(""))
			return null;

		ElementVO elsVO = adpVO.getElementVOByName("ATTOPTION");
		if (elsVO == null) {
			debug("----getElementByName ELEMENTS is null");
			return null;
		}

		for (int i = 0; i < elsVO.getSubList().size(); i++) {
			ElementVO sub = (ElementVO) elsVO.getSubList().get(i);
			sub.setParentName(elsVO.getName());
			String code = sub.getAttributeValueReplaceNull("code");
			if (code.equals(attName)) {

				// Only the first ATTOPTION entry with this code is used. It gives null when that
				// entry has no OPTION children.
				List optList = sub.getChildren("OPTION");
				if (optList.size() < 1) {
					return null;
				}

				// Each row is [value attribute, option text], in document order.
				String[][] arr = new String[optList.size()][2];
				for (int m = 0; m < optList.size(); m++) {
					ElementVO tmp = (ElementVO) optList.get(m);
					arr[m][0] = tmp.getAttributeValue("value");
					arr[m][1] = tmp.getText();
				}

				return arr;
			}
		}
		debug("----getAttByName(" + attName + ") is null");

		return null;

	}

	/**
	 * 根据元素code和具体Action方法名得到AdpAction 注意,返回的VO,不能修改,否则就修改了DOC的内容. 如果没有对应的action,就返回null
	 *
	 * @param elName
	 *            元素code
	 * @param actionType
	 *            具体Action方法名
	 * @return 返回的对应的Action方法。
	 */
	public ElementVO getAdpActionByName(String elName, String actionType) {
		if (actionType == null || actionType.trim().equals(""))
			return null;
		// A blank element name is handled inside getElementByName, which returns null for it.
		ElementVO elVO = this.getElementByName(elName);
		if (elVO == null) {
			debug(this.getClass().getName() + "  getAdpActionByName  elVO is null");
			return null;
		}
		// The first ADPACTION whose method attribute equals actionType exactly is returned.
		List actionList = elVO.getElementListByName("ADPACTION");

		for (int i = 0; i < actionList.size(); i++) {
			ElementVO action = (ElementVO) actionList.get(i);
			if (action.getAttributeValueReplaceNull("method").equals(actionType)) {
				debug(this.getClass().getName() + "  getAdpActionByName  get className:" + action.getAttributeValueReplaceNull("className"));
				return action;
			}

		}
		debug(this.getClass().getName() + "  getAdpActionByName  get action:" + actionType + "  but is null");
		return null;

	}

	/**
	 * 初始化函数,读取 adpLabel.xml
	 */

	public void init()

	{
		// The config path is fixed: root/SYSTEM/CONFIG/adpLabel.xml.
		String fileName = BosConstants.getGalviVanConfigRootPath() + File.separator + "SYSTEM" + File.separator + "CONFIG"
				+ File.separator + "adpLabel.xml";

		File file = new File(fileName);
		// A missing file leaves the current tree and flag untouched. Data loaded earlier stays in
		// use, and on a first call adpVO stays empty.
		if (!file.exists())
			return;

		// 如果已经初始化过，并且文件没有做过修改，就不需要初始化.
		if (init && !util.isChange(fileName)) {
			return;
		}
		// If parsing fails, init stays as it was, so the next call tries again.
		DocumentVO objDoc = new XMLUtil().getDoc(file);
		if (objDoc == null) {
			debug("对不起，配置文件根节点" + file.getPath() + "不正确");
			return;
		}
		objDoc.setFileName(file.getPath());
		// Replaces the shared root. Seq 0 with parentSeq -1 marks it as the top of the tree.
		adpVO = objDoc.getRootElement();
		adpVO.setParentSeq(-1);
		adpVO.setSeq(0);
		adpVO.setRootElement(true);
		if (adpVO != null) { // 初始化基本单位关系
			// Maps each ELEMENT code to its DISPLAY text, falling back to the code when DISPLAY is
			// blank. The map is only added to or overwritten, never cleared, so entries stay in it
			// after a reload.
			ElementVO els = adpVO.getElementVOByName("ELEMENTS");

			if (els != null) {
				List elList = els.getElementListByName("ELEMENT");
				for (int i = 0; i < elList.size(); i++) {

					ElementVO elObj = (ElementVO) elList.get(i);
					String code = elObj.getAttributeValueReplaceNull("code");
					if (code.trim().equals(""))
						continue;

					String display = elObj.getElementTextReplaceNullByName("DISPLAY");

					if (display.trim().equals(""))
						display = code;

					elECHash.put(code, display);

				}
			}

			ElementVO types = adpVO.getElementVOByName("TYPES");
			if (types != null) {
				// 初始化修改文件夹的标识
				List dirList = types.getElementListByName("DIR");
				for (int i = 0; i < dirList.size(); i++) {

					ElementVO elObj = (ElementVO) dirList.get(i);
					String code = elObj.getAttributeValueReplaceNull("code");
					if (code.trim().equals(""))
						continue;

					String display = elObj.getElementTextReplaceNullByName("DISPLAY");

					if (display.trim().equals(""))
						display = code;

					// The prefixes keep codes from different sections apart in one map. For
					// example, a DIR with code src is stored as _dir_src, and a TYPE with the same
					// code as _type_src.
					elECHash.put("_dir_" + code, display);

				}

				// 初始化代码抽象

				dirList = types.getElementListByName("TYPE");
				for (int i = 0; i < dirList.size(); i++) {

					ElementVO elObj = (ElementVO) dirList.get(i);
					String code = elObj.getAttributeValueReplaceNull("code");
					if (code.trim().equals(""))
						continue;

					String display = elObj.getElementTextReplaceNullByName("DISPLAY");

					if (display.trim().equals(""))
						display = code;

					elECHash.put("_type_" + code, display);

				}

			}

			// 初始化选项列表

			ElementVO options = adpVO.getElementVOByName("ATTOPTION");
			if (options != null) {
				List dirList = options.getElementListByName("ATT");
				for (int i = 0; i < dirList.size(); i++) {

					ElementVO elObj = (ElementVO) dirList.get(i);
					String code = elObj.getAttributeValueReplaceNull("code");
					if (code.trim().equals(""))
						continue;

					String display = elObj.getElementTextReplaceNullByName("DISPLAY");

					if (display.trim().equals(""))
						display = code;

					// ATTOPTION ATT entries are stored under the _option_ prefix.
					elECHash.put("_option_" + code, display);

				}

			}
		}

		// Set only after a successful parse, which is what makes later calls skip the reparse.
		init = true;

		debug("---初始化 adpLabel.xml  结束----");

	}

	/**
	 * 根据类型得到自动保存的间隔
	 *
	 * @param type
	 *            类型
	 * @return 自动保存的间隔 ,如果找不到该类型则返回0
	 */

	public int getAutoSaveTime(String type) {
		// 0 means blank type, no definition, or a type not found.
		if (type == null || type.equals("")) {
			return 0;
		}

		init();
		if (adpVO == null) {
			debug("---getFilePath but adpVO is null----");
			return 0;
		}

		ElementVO types = adpVO.getElementVOByName("TYPES");
		if (types == null) {
			debug("---getFilePath but typesVO is null----");
			return 0;
		}

		List typeList = types.getElementListByName("TYPE");
		if (typeList.size() < 1) {
			debug("---getFilePath but typeList size is 0----");
			return 0;
		}
		for (int i = 0; i < typeList.size(); i++) {

			ElementVO typeObj = (ElementVO) typeList.get(i);

			// The code must match exactly, case included.
			if (typeObj.getAttributeValueReplaceNull("code").equals(type)) {
				String autoSaveTime = typeObj.getAttributeValueReplaceNull("autoSaveTime");
				autoSaveTime = autoSaveTime.trim();
				// A type that exists but has a blank or unparsable autoSaveTime gets
				// BosConstants.ADP_SAVE_INTERVAL. For example, "30" returns 30 and "abc" returns
				// the default.
				if (autoSaveTime.equals("")) {
					return BosConstants.ADP_SAVE_INTERVAL;
				} else {

					try {
						return Integer.parseInt(autoSaveTime);
					} catch (Exception e) {

						return BosConstants.ADP_SAVE_INTERVAL;
					}
				}

			}
		}

		return 0;
	}

	/**
	 * 得到adplabel.xml里所有的类型以及定义的物理路径
	 *
	 * @return[][] 如果有类型且有物理路经（如果没有物理路经就过滤掉），就返回数组，否则返回空 [n][0] 为key
	 *             [n][1]是物理路经
	 */
	public String[][] getAllTypeAndPath() {
		String type, path;
		init();
		if (adpVO == null) {
			debug("---getFilePath but adpVO is null----");
			return null;
		}

		ElementVO types = adpVO.getElementVOByName("TYPES");
		if (types == null) {
			debug("---getFilePath but typesVO is null----");
			return null;
		}

		// Gives null when TYPES or any TYPE is missing, but an empty array when TYPEs exist and
		// none has both a code and a path.
		List typeList = types.getElementListByName("TYPE");
		if (typeList.size() < 1) {
			debug("---getFilePath but typeList size is 0----");
			return null;
		}

		Vector retV = new Vector();

		for (int i = 0; i < typeList.size(); i++) {
			ElementVO typeObj = (ElementVO) typeList.get(i);
			type = typeObj.getAttributeValueReplaceNull("code");
			type = type.trim();
			if (type.equals(""))
				continue;

			// The raw PATH text is used here, without the separator conversion or PUBLIC_PATH
			// prefix that getPath applies.
			path = typeObj.getChildTextRN("PATH");
			path = path.trim();

			if (path.equals(""))
				continue;

			String[] arr = new String[2];
			arr[0] = type;
			arr[1] = path;

			retV.add(arr);
		}

		// Copies the collected pairs into a fixed [n][2] array.
		String[][] ret = new String[retV.size()][2];
		for (int i = 0; i < retV.size(); i++) {
			ret[i] = (String[]) retV.get(i);
		}

		return ret;
	}

	/**
	 * 得到该类型对应的文件夹路径
	 *
	 * @param type
	 *            类型
	 * @return 返回文件夹路径
	 */

	public String getFilePath(String type) {
		if (type == null || type.equals("")) {
			return null;
		}

		init();

		if (adpVO == null) {
			debug("---getFilePath but adpVO is null----");
			return null;
		}
		ElementVO types = adpVO.getElementVOByName("TYPES");
		if (types == null) {
			debug("---getFilePath but typesVO is null----");
			return null;
		}

		List typeList = types.getElementListByName("TYPE");
		if (typeList.size() < 1) {
			debug("---getFilePath but typeList size is 0----");
			return null;
		}
		for (int i = 0; i < typeList.size(); i++) {

			ElementVO typeObj = (ElementVO) typeList.get(i);

			// The first TYPE with exactly this code decides the result, even if its PATH is blank.
			if (typeObj.getAttributeValueReplaceNull("code").equals(type)) {

				return getPath(typeObj);

			}
		}

		return null;
	}

	public String getPath(ElementVO typeObj) {
		if (typeObj == null) {
			return null;
		}

		// A missing or blank PATH returns null instead of a bare PUBLIC_PATH.
		String path = typeObj.getElementTextByName("PATH");

		if (path == null || path.trim().equals(""))
			return null;

		// Both slash styles are normalised to the platform separator before the prefix is added.
		// For example, with separator "/", "a\b/c" becomes PUBLIC_PATH + "/a/b/c".
		path = MyString.replace(path, "/", File.separator);
		path = MyString.replace(path, "\\", File.separator);

		return BosConstants.PUBLIC_PATH + File.separator + path;
	}

	/**
	 * 当用元素名查询具体元素时，如果设计了标准值，就可以根据该元素名得到一个标准值选项二维数组
	 *
	 * @param elName
	 *            元素名
	 * @return 如果设计了有选项，就返回二维数组，否则就返回空
	 */
	public String[][] getSTDSubValueArr(String elName) {
		if (elName == null)
			return null;

		// No init call; this reads the current tree. Only ELEMENT children of ELEMENTS are
		// considered.
		ElementVO els = adpVO.getElementVOByName("ELEMENTS");
		if (els == null) {
			return null;
		}
		ArrayList elList = els.getElementListByName("ELEMENT");
		if (elList.size() < 1) {

			return null;
		}
		ElementVO el = null;
		boolean find = false;
		// find is needed because el still holds the last element when no code matches.
		for (int i = 0; i < elList.size(); i++) {
			el = (ElementVO) elList.get(i);
			String code = el.getAttributeValueReplaceNull("code");
			if (code.equals(elName)) {
				find = true;
				break;
			}
		}
		if (!find)
			return null;

		// VALUE entries with a blank name or blank text are dropped. Both fields are trimmed, and
		// null is returned when none remain.
		ArrayList valueList = el.getElementListByName("VALUE");
		if (valueList.size() < 1) {
			return null;
		}

		Vector v = new Vector();
		debug("----" + elName + "  value option size=" + valueList.size() + "-------------");
		for (int j = 0; j < valueList.size(); j++) {
			ElementVO value = (ElementVO) valueList.get(j);
			if (value.getAttributeValueReplaceNull("name").trim().equals(""))
				continue;
			if (value.getText().trim().equals(""))
				continue;
			String[] arr = new String[2];
			arr[0] = value.getAttributeValueReplaceNull("name").trim();
			arr[1] = value.getText().trim();
			v.add(arr);
		}

		debug("----" + elName + " real value option size=" + v.size() + "-------------");
		if (v.size() < 1)
			return null;

		String[][] ret = new String[v.size()][2];
		for (int j = 0; j < v.size(); j++) {
			ret[j] = (String[]) v.get(j);
		}

		return ret;
	}

	/**
	 * 得到该元素的标准子类别和帮助文档
	 *
	 * @param vo
	 *            可能是元素,可能是子段
	 * @return 二维数组 [][0]是子段名,[][1]是帮助文档
	 */
	public String[][] getSTDSubArr(ElementVO vo) {
		if (vo == null)
			return null;

		// The definition is looked up by the element's name, or by its type for top-level
		// elements.
		ElementVO adpElVO = this.getAdpElementVOByName(vo);
		if (adpElVO == null)
		{
			debug("getSTDSubArr(" + vo.getName() + ") adpElVO is null");
			return null;
		}

		ArrayList subList = adpElVO.getElementListByName("SUB");

		ArrayList newList = new ArrayList();

		for (int i = 0; i < subList.size(); i++) {
			ElementVO sub = (ElementVO) subList.get(i);
			String name = sub.getAttributeValueReplaceNull("name");
			String parent = sub.getAttributeValueReplaceNull("parent");
			// parent is a pipe-separated list of element names. A SUB that has one is kept only
			// when vo's name is listed. For example, with parent="table|view", a vo named view
			// keeps the SUB and one named form skips it.
			if (!(parent.trim().equals("") || this.getParenV(parent).contains(vo.getName())))// 有父段限制的,
				// 且都不是该段就continue
				continue;

			if (name.trim().equals(""))
				continue;

			String[] arr = new String[2];
			arr[0] = name;
			// The untrimmed SUB text serves as the help text.
			arr[1] = sub.getText();
			newList.add(arr);
		}

		if (newList.size() < 1)
			return null;
		String[][] ret = new String[newList.size()][2];
		for (int i = 0; i < newList.size(); i++) {
			ret[i] = (String[]) newList.get(i);
		}

		return ret;
	}

	/**
	 * 得到元素的关键信息
	 *
	 * @param vo
	 *            元素
	 * @return 关键信息。
	 */
	public String getElementAdpInfo(ElementVO vo) {
		// vo must not be null, because its name is read before anything else.
		debug(vo.getName() + "  getElementAdpInfo");

		ElementVO adpElVO = this.getAdpElementVOByName(vo);
		if (adpElVO == null)
		{
			return "";
		}

		// Only SUBs marked adpDis="1" contribute, and their value is the text of vo's child with
		// that name. Blank values are left out.
		List<ElementVO> subList = adpElVO.getChildren("SUB");
		String ret = "";

		for (int i = 0; i < subList.size(); i++) {
			ElementVO sub = subList.get(i);
			String adpDis = sub.getAttributeValueReplaceNull("adpDis").trim();
			String name = sub.getAttributeValueReplaceNull("name").trim();
			String value = vo.getChildTextRN(name);
			if (!adpDis.equals("1"))
				continue;

			if (value.trim().equals(""))
				continue;

			debug(vo.getName() + " 关键信息 SUB(" + name + ")=" + vo.getChildTextRN(name));

			// Each hit appends "name=value " with a trailing space. For example, SUB sql with text
			// x and ATT id with value 5 give "sql=x id=5 ".
			ret += name + "=" + value + " ";
		}

		// The same rule applies to ATT definitions, except the value comes from vo's attribute of
		// that name.
		subList = adpElVO.getChildren("ATT");

		for (int i = 0; i < subList.size(); i++) {
			ElementVO sub = subList.get(i);
			String adpDis = sub.getAttributeValueReplaceNull("adpDis").trim();
			String name = sub.getAttributeValueReplaceNull("name").trim();
			String value = vo.getAttributeValueReplaceNull(name);
			if (!adpDis.equals("1"))
				continue;

			if (value.trim().equals(""))
				continue;

			debug(vo.getName() + " 关键信息 ATT(" + name + ")=" + vo.getAttributeValueReplaceNull(name));

			ret += name + "=" + value + " ";
		}

		return ret;
	}

	/**
	 * 新增加一个子段的外部选择,只返回多次子段和未存在的单次子段
	 *
	 * @param vo
	 *            元素
	 * @return [][0] 子段名 [][1] 描述
	 */
	public String[][] getSTDSubArrForNew(ElementVO vo) {
		if (vo == null)
			return null;

		ElementVO adpElVO = this.getAdpElementVOByName(vo);
		if (adpElVO == null)
		{
			debug("getSTDSubArr(" + vo.getName() + ") adpElVO is null");
			return null;
		}
		Vector v = new Vector();

		// 得到现在的子段名
		for (int i = 0; i < vo.getSubList().size(); i++) {
			ElementVO sub = (ElementVO) vo.getSubList().get(i);
			sub.setParentName(vo.getName());
			if (!v.contains(sub.getName())) {
				v.add(sub.getName());
			}

		}

		ArrayList subList = adpElVO.getElementListByName("SUB");

		ArrayList newList = new ArrayList();

		for (int i = 0; i < subList.size(); i++) {
			ElementVO sub = (ElementVO) subList.get(i);

			String name = sub.getAttributeValueReplaceNull("name");
			if (name.trim().equals(""))
				continue;

			String parent = sub.getAttributeValueReplaceNull("parent");
			if (!(parent.trim().equals("") || this.getParenV(parent).contains(vo.getName())))// 有父段限制的,
			// 且都不是该段就continue
				continue;

			// Any multi value other than "0" counts as repeatable. A "0" SUB is offered only if vo
			// has no child with that name yet. For example, where with multi="0" is left out once
			// vo already has a where child.
			String multi = sub.getAttributeValueReplaceNull("multi");
			if (!multi.trim().equals("0")) {
				multi = "1";
			}
			// 如果已经存在且不能多次该段的话,
			if (multi.trim().equals("0") && v.contains(name))
				continue;

			String[] arr = new String[2];
			arr[0] = name;
			arr[1] = sub.getText();
			newList.add(arr);
		}
		if (newList.size() < 1) {
			return null;
		}
		String[][] ret = new String[newList.size()][2];
		for (int i = 0; i < newList.size(); i++) {
			ret[i] = (String[]) newList.get(i);
		}

		return ret;
	}

	/**
	 * 初始化该元素下的所有子段
	 *
	 * @param vo
	 *            元素
	 * @param bestrow
	 *            true 全部重新生成; false 保留已有的子段
	 */
	public void initAllSub(ElementVO vo, boolean bestrow) {

		debug("initAllSub------start----------");
		if (vo == null) {
			debug("initAllSub---------vo is null---------");
			return;
		}

		// The definition is found by name, or by type for top-level elements. Without one, vo
		// keeps its children unchanged.
		ElementVO adpElVO = this.getAdpElementVOByName(vo);
		if (adpElVO == null)
		{
			debug("initAllSub------adpVO is null---------parentSeq=" + vo.getParentSeq());
			return;
		}

		ArrayList newList = new ArrayList();
		ArrayList subList = adpElVO.getElementListByName("SUB");
		for (int i = 0; i < subList.size(); i++) {
			ElementVO sub = (ElementVO) subList.get(i);
			String name = sub.getAttributeValueReplaceNull("name");
			String parent = sub.getAttributeValueReplaceNull("parent");
			if (!(parent.trim().equals("") || this.getParenV(parent).contains(vo.getName())))// 有父段限制的,
			// 且都不是该段就continue
				continue;

			if (name.trim().equals(""))
				continue;

			// With bestrow, every allowed SUB gets a fresh child with a new seq, parentSeq
			// pointing at vo, and the definition text as its default.
			if (bestrow) {
				ElementVO newVO = new ElementVO();
				newVO.setName(name);
				newVO.setSeq(XMLUtil.newSeq());
				newVO.setParentSeq(vo.getSeq());
				newVO.setText(sub.getText());
				newList.add(newVO);
			} else {

				// 如果旧的结构有该子段,就不用再生成,再添加时,就取旧的
				ArrayList oldList = vo.getElementListByName(name);
				if (oldList.size() != 0) {
					for (int j = 0; j < oldList.size(); j++) {
						newList.add(oldList.get(j));
					}
					continue;
				}
				ElementVO newVO = new ElementVO();
				newVO.setName(name);
				newVO.setSeq(XMLUtil.newSeq());
				newVO.setParentSeq(vo.getSeq());
				newVO.setText(sub.getText());
				newList.add(newVO);
			}

		}

		debug("initAllSub-------get new SubList size=" + newList.size());

		// The child list is replaced wholesale and ordered like the definition. Children whose
		// names the definition does not list, or whose SUB the parent filter removes, are dropped
		// even when bestrow is false.
		vo.setSubList(newList);

	}

	/**
	 * 初始化该元素下的所有属性
	 *
	 * @param vo
	 *            元素
	 * @param bestrow
	 *            传给 setAtt 的标志
	 * @param parentName
	 *            父段名 具体可以见adplabel配置文件
	 */
	public void initAllAtt(ElementVO vo, boolean bestrow, String parentName) {
		if (vo == null) {
			return;
		}

		ElementVO adpElVO = this.getAdpElementVOByName(vo);

		// condition and permission are reset before the definition check, so even elements without
		// a definition get them.
		vo.setAtt("condition", "", false);
		vo.setAtt("permission", "", false);

		if (adpElVO == null)
		{
			return;
		}

		ArrayList attList = adpElVO.getElementListByName("ATT");
		for (int i = 0; i < attList.size(); i++) {
			ElementVO att = (ElementVO) attList.get(i);
			String parent = att.getAttributeValueReplaceNull("parent");
			// Here parent is matched against the parentName argument, not against vo's own name as
			// in the SUB methods. An empty list means no restriction.
			Vector v = getParenV(parent);
			if (v.size() > 0) {
				if (!v.contains(parentName)) {
					continue;
				}
			}
			String name = att.getAttributeValueReplaceNull("name").trim();
			if (name.equals(""))
				continue;

			// The definition text is the attribute's value, and bestrow is passed straight to
			// setAtt.
			vo.setAtt(name, att.getText(), bestrow);
		}

	}

	/**
	 * 在新建的过程中把permision 的condition设成为""
	 *
	 * @param vo
	 */
	public void initDefaultAtt(ElementVO vo) {
		vo.setAtt("permission", "", false);
		vo.setAtt("condition", "", false);

	}

	/**
	 * 删除xml里默认的属性
	 *
	 * @param vo
	 */
	public void removeDefaultAtt(ElementVO vo) {
		// Undoes what initDefaultAtt adds.
		vo.removeAttribute("permission");
		vo.removeAttribute("condition");

	}

	/**
	 * Refreshes the tree, then returns the first ATTOPTION ATT whose code equals attName exactly.
	 * A null attName never matches.
	 */
	public ElementVO getSTDAttVO(String attName) {

		init();

		if (adpVO == null) {

			return null;
		}

		ElementVO options = adpVO.getElementVOByName("ATTOPTION");
		if (options == null) {

			return null;
		}

		List optionList = options.getElementListByName("ATT");
		for (int i = 0; i < optionList.size(); i++) {

			ElementVO attObj = (ElementVO) optionList.get(i);
			if (attObj.getAttributeValueReplaceNull("code").equals(attName)) {
				return attObj;
			}
		}

		return null;
	}

	/**
	 * 得到标准值下的描述信息 DISPLAY
	 *
	 * @param attName
	 * @return
	 */
	public String getSTDAttInfo(String attName) {

		ElementVO attObj = this.getSTDAttVO(attName);

		if (attObj == null) {
			return "";
		}

		// When a label is set, it is appended in brackets. For example, DISPLAY Table with label
		// tbl gives "Table(tbl)".
		String label = attObj.getAttributeValueReplaceNull("label").trim();

		if (label.equals(""))
			return attObj.getChildTextRN("DISPLAY");

		return attObj.getChildTextRN("DISPLAY") + "(" + label + ")";

	}

	public String[][] getSTDAttOptionArr(String attName, ElementVO vo) {

		init();

		if (adpVO == null) {

			return null;
		}

		String elName = "";
		if (vo != null)
			elName = vo.getName();
		if (attName == null || attName.trim().equals(""))
			return null;

		if (elName == null || elName.trim().equals(""))
			elName = "";

		List retList = new ArrayList();

		// tableName options come from Dbtable's table list instead of the file, and each pair is
		// [name, "name displayName"].
		if (attName.equals("tableName"))// 做一下动态的
		{

			List list = Dbtable.getTableVOList();
			if (list.size() == 0)
				return null;

			String[][] ret = new String[list.size()][2];
			for (int i = 0; i < list.size(); i++) {
				TableVO tableVO = (TableVO) list.get(i);
				ret[i][0] = tableVO.getName();
				ret[i][1] = tableVO.getName() + " " + tableVO.getDisplayName();
			}

			return ret;
		} else if (attName.equals("sqlMapID")) {
			if (vo != null) {

				String tableName = vo.getAttributeValueReplaceNull("tableName");

				if (tableName.trim().equals(""))
					tableName = "";

				String defaultMapIDs = new Dbtable().getSqlMapIDsByTableName(tableName);

				String[] arr = MyString.split(defaultMapIDs, "|");

				String[][] ret = new String[arr.length][2];

				for (int i = 0; i < arr.length; i++) {
					debug("arr[" + i + "]=" + arr[i]);
					if (arr[i].indexOf(":") == -1) {
						ret[i][0] = arr[i];
						ret[i][1] = arr[i];
					} else {
						int p = arr[i].indexOf(":");
						ret[i][0] = arr[i].substring(0, p);
						ret[i][1] = arr[i].substring(p + 1, arr[i].length());
					}
				}
				return ret;
			}
			return null;
		}

		ElementVO options = adpVO.getElementVOByName("ATTOPTION");
		if (options == null) {

			return null;
		}

		List optionList = options.getElementListByName("ATT");
		for (int i = 0; i < optionList.size(); i++) {

			ElementVO attObj = (ElementVO) optionList.get(i);
			if (attObj.getAttributeValueReplaceNull("code").equals(attName)) {

				// A blank formula means the static OPTION children are used, and the search stops
				// at this first matching entry.
				String formula = attObj.getAttributeValueReplaceNull("formula");
				if (formula.trim().equals("")) {
					List subList = attObj.getElementListByName("OPTION");

					for (int j = 0; j < subList.size(); j++) {
						ElementVO subObj = (ElementVO) subList.get(j);
						String[] arr = new String[2];
						arr[0] = subObj.getAttributeValueReplaceNull("value");
						arr[1] = subObj.getText();
						retList.add(arr);
					}
					break;
				}
				Formula formulaBiz = new Formula(replace);

				// A formula starting with select runs as a query through replace. If it throws,
				// the loop moves on to any later ATT with the same code, and otherwise ends in
				// null.
				if (formula.trim().toLowerCase().startsWith("select ")) {
					try {
						return this.replace.getReh().getDBC().getArr(formula.trim());
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
				}

				// Any other formula is evaluated by Formula, and its result is returned as is.
				return formulaBiz.getSelectFormulaArr(formula);

			}

		}

		if (retList.size() < 1)
			return null;

		String[][] ret = new String[retList.size()][2];
		for (int i = 0; i < retList.size(); i++) {
			ret[i] = (String[]) retList.get(i);
		}

		return ret;
	}

	/**
	 * 得到编码类型的子类别
	 *
	 * @param type
	 *            类型
	 * @return
	 */
	public Vector getCodeSubArr(String type) {
		if (type == null || type.trim().equals(""))
			return null;
		Vector v = new Vector();

		// No init call. Gives null for a blank type or missing TYPES, and an empty Vector when no
		// TYPE matches.
		ElementVO types = adpVO.getElementVOByName("TYPES");
		if (types == null) {
			return null;
		}

		List typeList = types.getElementListByName("TYPE");
		if (typeList.size() < 1) {
			return null;
		}

		for (int i = 0; i < typeList.size(); i++) {
			ElementVO elObj = (ElementVO) typeList.get(i);

			// Codes are compared case-insensitively, and every matching TYPE adds its SUB names,
			// so duplicates can appear.
			if (!elObj.getAttributeValueReplaceNull("code").toUpperCase().equals(type.toUpperCase())) // 不区分大小写比较
				continue;

			ArrayList subList = elObj.getElementListByName("SUB");
			for (int j = 0; j < subList.size(); j++) {
				ElementVO sub = (ElementVO) subList.get(j);
				String name = sub.getAttributeValueReplaceNull("name");
				if (name.trim().equals(""))
					continue;

				v.add(name);
			}

		}
		return v;

	}

	/**
	 * 根据这个点得到adp中定义的点 先根据名称去找，如果真没有再根据类型找
	 *
	 * @param vo
	 * @return ElementVO
	 */
	public ElementVO getAdpElementVOByName(ElementVO vo) {
		// An element with seq 0 gets null without any lookup.
		if (vo.getSeq() == 0) {
			debug("得到 " + vo.getName() + " ADP obj but seq=0 ,so return null");
			return null;
		}

		ElementVO elObj = this.getElementByName(vo.getName());

		// Falling back to the upper-cased type happens only for elements whose parentSeq is 0. For
		// example, a top-level element named orders of type table is looked up as TABLE.
		if (elObj == null && vo.getParentSeq() == 0) {
			debug("得到 " + vo.getName() + " ADP obj but parentSeq=0 ,so return " + vo.getType().toUpperCase() + " adp obj");
			elObj = this.getElementByName(vo.getType().toUpperCase());
		}

		if (elObj == null) {
			debug("得到 " + vo.getName() + " ADP obj but return is null");
		}
		return elObj;
	}

	/**
	 * Names containing an underscore are looked up by the upper-cased type instead; for example,
	 * my_list of type list becomes LIST. This reads only ELEMENT children and does not call init.
	 */
	private ElementVO getAdpElementVOForaSub(ElementVO vo) {
		String elName = vo.getName();

		if (vo.getName().indexOf("_") != -1) {
			elName = vo.getType().toUpperCase();
		}

		ElementVO els = adpVO.getElementVOByName("ELEMENTS");
		if (els == null) {
			return null;
		}

		List elList = els.getElementListByName("ELEMENT");
		if (elList.size() < 1) {
			return null;
		}

		for (int i = 0; i < elList.size(); i++) {
			ElementVO elObj = (ElementVO) elList.get(i);

			if (elObj.getAttributeValueReplaceNull("code").equals(elName)) {
				return elObj;
			}

		}

		return null;

	}

	/**
	 * 把带有PIPE的字符换化为一维数组
	 *
	 * @param parent
	 * @return 一维数组，首先判断是否为null或为空串，是则直接返回长度为0的Vector 然后判断是否包含|， 如果不包含有，则直接加入到数组中
	 *         如果有，则先split 然后把所有的数组值加入到此Vector中
	 */
	private Vector getParenV(String parent) {
		// A null or blank input gives an empty Vector, which callers treat as no parent
		// restriction.
		Vector v = new Vector();

		if (parent == null || parent.trim().equals(""))
			return v;

		String[] arr = MyString.split(parent, "|");
		for (int i = 0; i < arr.length; i++) {
			v.add(arr[i]);
		}
		return v;
	}

}
