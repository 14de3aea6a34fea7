package com.galvivan.padp.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 给helpinfo中提供帮助信息
 * 
 */
public class AdpHelpBiz {
	private ElementVO currentVO;

	private AdpLabel adpLabel = new AdpLabel();

	private MyString myString = new MyString();

	private Vector keyWordV = new Vector();

	private ReplaceBiz replaceBiz;

	/**
	 * Leaves currentVO null, so the array getters return null.
	 */
	public AdpHelpBiz() {

	}

	/**
	 * Must be set before getHelpArr, or before any getter that reaches getInfoArr, because they
	 * call replaceBiz.replace.
	 */
	public void setReplaceBiz(ReplaceBiz replaceBiz) {
		this.replaceBiz = replaceBiz;
	}

	/**
	 * keyWord must not be null. Runs of spaces are collapsed so the split yields no empty
	 * keywords; for example, "  a   b " becomes "a b", which gives [a, b].
	 */
	public AdpHelpBiz(String code, String keyWord) {
		this.currentVO = adpLabel.getElementByName(code);
		keyWord = keyWord.trim();
		while (keyWord.indexOf("  ") != -1) {
			keyWord = MyString.replace(keyWord, "  ", " ");
		}
		keyWordV = myString.splitV(keyWord, " ");
		BDebug
				.println("AdpHelpBiz* keyV----------size:" + keyWordV.size());
	}

	/**
	 * 取标签自己的信息
	 * 
	 * @return
	 */
	public String[] getInfo() {
		return getInfoArr(this.currentVO);
	}

	/**
	 * 取属性
	 * 
	 * @return
	 */
	public String[][] getAttArr() {
		// Returns null when there is no element or when no row is collected.
		if (this.currentVO == null) {
			return null;
		}
		ArrayList attList = currentVO.getElementListByName("ATT");
		ArrayList list = new ArrayList();
		for (int i = 0; i < attList.size(); i++) {
			ElementVO sub = (ElementVO) attList.get(i);
			String attName = sub.getAttributeValueReplaceNull("name");
			if (attName.trim().equals("")) {
				continue;
			}
			ElementVO tmp = adpLabel.getAttByName(attName);
			if (tmp == null) {
				// An attribute unknown to adpLabel still gets a row: its name, highlighted, in
				// both the code and display slots, and null as the note.
				list.add(CheckData.replaceNull(new String[] {
						setKeyWord(keyWordV, attName),
						setKeyWord(keyWordV, attName), null }));
			} else {
				// A known attribute with a blank code is skipped entirely.
				if (!tmp.getAttributeValueReplaceNull("code").trim().equals("")) {
					String[] arr = getInfoArr(tmp);
					list.add(arr);
				}
			}
		}
		if (list.size() < 1) {
			return null;
		}
		String[][] ret = new String[list.size()][3];
		for (int i = 0; i < list.size(); i++) {
			ret[i] = (String[]) list.get(i);
		}
		return ret;
	}

	/**
	 * 取帮助文档
	 * 
	 * @return
	 */
	public String[][] getHelpArr() {
		if (this.currentVO == null) {
			return null;
		}
		ArrayList helpList = currentVO.getElementListByName("HELP");
		ArrayList list = new ArrayList();
		for (int i = 0; i < helpList.size(); i++) {
			ElementVO help = (ElementVO) helpList.get(i);
			String img = help.getAttributeValueReplaceNull("img");
			// A HELP entry with neither an image nor text produces no row.
			if (img.trim().equals("") && help.getText().trim().equals("")) {
				continue;
			}
			String[] arr = new String[2];
			if (!img.trim().equals("")) {
				img = replaceBiz.replace(img);
				// The image becomes a 40x30 thumbnail that links to the full image in a new
				// window.
				img = "<a href=\"" + img
						+ "\" target=\"_blank\"><img border=\"0\" width=\"40\" height=\"30\" src=\"" + img
						+ "\"></a>";
			}
			arr[0] = img;
			// Keywords are marked before the placeholders are replaced, so text inserted by
			// replace is never highlighted.
			arr[1] = replaceBiz.replace(setKeyWord(keyWordV, help.getText()));
			list.add(arr);
		}
		if (list.size() < 1) {
			return null;
		}
		String[][] ret = new String[list.size()][2];
		for (int i = 0; i < list.size(); i++) {
			ret[i] = (String[]) list.get(i);
		}
		return ret;
	}

	/**
	 * 从子标签的单据中找相关信息 <br>
	 * SUB name 子标签名
	 * 
	 * @return
	 */
	public String[][] getSubArr() {
		if (this.currentVO == null) {
			return null;
		}
		// Same row layout as getAttArr, except that names are looked up as elements rather than
		// attributes.
		ArrayList subList = currentVO.getElementListByName("SUB");
		ArrayList list = new ArrayList();
		for (int i = 0; i < subList.size(); i++) {
			ElementVO sub = (ElementVO) subList.get(i);
			String subName = sub.getAttributeValueReplaceNull("name").trim();
			if (subName.equals("")) {
				continue;
			}
			ElementVO tmp = adpLabel.getElementByName(subName);
			if (tmp == null) {
				list.add(CheckData.replaceNull(new String[] {
						setKeyWord(keyWordV, subName),
						setKeyWord(keyWordV, subName), null }));
			} else {
				if (!tmp.getAttributeValueReplaceNull("code").trim().equals("")) {
					String[] arr = getInfoArr(tmp);
					list.add(arr);
				}
			}
		}
		if (list.size() < 1) {
			return null;
		}
		String[][] ret = new String[list.size()][3];
		for (int i = 0; i < list.size(); i++) {
			ret[i] = (String[]) list.get(i);
		}
		return ret;
	}

	/**
	 * <code>setKeyWord</code> 将关键词标识颜色 red
	 * 
	 * @param keyV
	 *            java.util.Vector
	 * @param name
	 *            java.lang.String
	 * @return java.lang.String
	 */
	public String setKeyWord(Vector keyV, String name) {
		// Null or blank names are returned unchanged.
		if (name == null || name.trim().equals("")) {
			return name;
		}
		// Keywords are applied in order to the already-marked string. Each match keeps its
		// original case inside the font tag.
		for (int i = 0; i < keyV.size(); i++) {
			String tmp = ((String) keyV.get(i)).trim();
			String tmp1 = MyString.getSubStringIgnoreCase(name, tmp);
			if (!tmp1.equals("")) {
				name = MyString.replaceIgnoreCase(name, tmp, "\u0001"
						+ tmp1 + "\u0002");
			}
		}
		name = MyString.replace(name, "\u0001", "<font color='red'>");
		name = MyString.replace(name, "\u0002", "</font>");
		return name;
	}

	/**
	 * 取节点自己的信息<br>
	 * 0.code<br>
	 * 1.display name<br>
	 * 2.note 说明和选项（LIST OPTION）
	 * 
	 * @param vo
	 * @return
	 */
	private String[] getInfoArr(ElementVO vo) {
		String[] arr = new String[3];
		// A missing element or a blank code gives a three-slot row of nulls, which is passed
		// through replaceNull.
		if (vo == null || vo.getAttributeValueReplaceNull("code").trim().equals("")) {
			return CheckData.replaceNull(arr);
		}
		arr[0] = setKeyWord(keyWordV, vo.getAttributeValueReplaceNull("code"));
		arr[1] = setKeyWord(keyWordV, vo.getElementTextReplaceNullByName("DISPLAY"));
		arr[2] = replaceBiz.replace(setKeyWord(keyWordV, vo.getElementTextReplaceNullByName("NOTE"))); // 说明
		List optionList = vo.getChildren("OPTION");
		if (optionList != null && optionList.size() > 0) {
			// Options follow the note, each written as value:text and ending with two spaces. For
			// example, options 1/Yes and 0/No give note + "选项-->1:Yes  0:No  ". Option text is not
			// highlighted.
			arr[2] += "选项-->";
			for (int i = 0; i < optionList.size(); i++) {
				ElementVO option = (ElementVO) optionList.get(i);
				arr[2] += option.getAttributeValueReplaceNull("value") + ":" + option.getText() + "  ";
			}
		}
		return CheckData.replaceNull(arr);
	}

}
