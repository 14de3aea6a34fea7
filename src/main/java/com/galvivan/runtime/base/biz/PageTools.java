/*
 * Keeps a process-wide registry of page configuration elements loaded from XML files, grouped by
 * the part of each page code before its first underscore. initFile parses a file and passes each
 * child of the root to initEl, which records the element in configHash and its file name in eHash.
 * initFile then fills in default bindingCol attributes on COLUMN elements under MASTER and LIST
 * field sets. Lookups such as getPageEl, getFileName, getPermission, getEID and getPageFields read
 * these maps using the same group-key rule. A separate static list of display types whose options
 * are flagged isObj="1" is built lazily and used by isObjectType.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.padp.biz.AdpLabel;
import com.galvivan.padp.biz.PageObjTools;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.ElementVO;
import com.galvivan.runtime.module.model.FieldVO;
import com.galvivan.runtime.module.model.PageField;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * <p>标题: 对页面配置的各项处理.</p>
 *
 */
public class PageTools {
    /**
     * Two-level map from group key (the code prefix before the first underscore, or "OTHER") to an
     * inner map of page code to its configuration Element; it is static, so every instance shares
     * it, and initEl is the only method here that fills it.
     */
    public static HashMap configHash = new HashMap();
    /**
     * Same two-level layout as configHash, but the inner values are the names of the files each
     * page code was loaded from.
     */
    public static HashMap eHash = new HashMap(); //值，对应的文件名.key,页面ＴＹＰＥ相同!
    private XMLUtil xmlUtil = new XMLUtil();
    /**
     * Display type values whose option carries isObj="1"; init fills it and isObjectType reads it.
     */
    public static Vector<String> dispalayObjV = new Vector<>();

    public static void init() {
        // The list is built only while it is empty, so the calls from every constructor and every
        // isObjectType reuse the first result; options with a blank value are skipped.
        if (dispalayObjV.size() == 0) {
            ElementVO disVO = new AdpLabel().getSTDAttVO("displayType");
            List<ElementVO> optionList = disVO.getChildren("OPTION");
            for (int i = 0; i < optionList.size(); i++) {
                ElementVO otpion = optionList.get(i);
                String isObj = otpion.getAttributeValueReplaceNull("isObj").trim();
                if (isObj.equals("1")) {
                    String value = otpion.getAttributeValueReplaceNull("value").trim();
                    if (!value.equals("")) {
                        dispalayObjV.add(value);
                    }
                }
            }
        }
    }

    public PageTools() {
        init();
    }

    private PageObjTools pageTools = new PageObjTools();


    /**
     * 取权限
     *
     * @param pageCode
     * @return
     */
    public String getPermission(String pageCode) {
        // Returns "" both when the page code is unknown and when the page has no permission
        // attribute.
        Element tmp = getPageEl(pageCode);
        if (tmp == null) return "";
        String per = tmp.getAttributeValue("permission");
        if (per == null) per = "";
        return per;

    }

    public static String getHelpString(String contextPath, String help) {
        if (help == null || help.trim().equals("")) return "";
        return "&nbsp;<span style=\"white-space: nowrap;\" title=\"" + help
                + "\"><img src=\"" + contextPath + "/lib/default/images/ico_help_16.gif\" border=\"0\"></span>";
    }

    public String getContrastString(String contextPath, FieldVO field, FormulaBiz formulaBO) {
        // The icon is produced only when the field is in contrast mode and its contrast value
        // differs from its current value; otherwise the result is "".
        if (!field.isContrast()) return "";
        if (field.getContrastValue().equals(field.getValue())) return "";
        try {
            // Works on a copy so that setting the contrast value below leaves the caller's field
            // untouched; if cloning throws, the exception is ignored and the caller's own field is
            // modified.
            field = (FieldVO) field.clone();
        } catch (Exception e) {
        }
        field.setValue(field.getContrastValue());
        return "&nbsp;<span style=\"white-space: nowrap;\" title=\"原值:" + pageTools.getFormualValue(formulaBO, field)
                + "\"><img src=\"" + contextPath + "/lib/default/ico/icon_post.gif\" border=\"0\"></span>";
    }

    /**
     * 根据代码取配置文件
     *
     * @param code
     * @return
     */
    public Element getPageEl(String code) {
        if (code == null) return null;
        if (code.equals("")) return null;
        String tmp = "OTHER";
        // Group key example: "HR_EMP01" gives "HR", while "EMP" (no underscore) and "_X"
        // (underscore at index 0, not > 0) both fall under "OTHER".
        if (code.indexOf("_") > 0) tmp = code.substring(0, code.indexOf("_"));
        if (!configHash.containsKey(tmp)) return null;
        HashMap hash = (HashMap) configHash.get(tmp);
        if (!hash.containsKey(code)) return null;
        return (Element) hash.get(code);
    }

    public String getEID(String code) {
        Element el = getPageEl(code);
        if (el == null) return "";
        if (el.getAttributeValue("ETM") == null) return "";
        return el.getAttributeValue("ETM");
    }

    /**
     * 根据代码取文件名
     *
     * @param code
     * @return
     */
    public String getFileName(String code) {
        // Uses the same group-key rule as getPageEl but reads eHash, and returns null rather than
        // "" when the code is absent.
        if (code == null) return null;
        if (code.equals("")) return null;
        String tmp = "OTHER";
        if (code.indexOf("_") > 0) tmp = code.substring(0, code.indexOf("_"));
        if (!eHash.containsKey(tmp)) return null;
        HashMap hash = (HashMap) eHash.get(tmp);
        if (!hash.containsKey(code)) return null;
        return (String) hash.get(code);
    }

    /**
     * 分析每一文件，填入configHash(值为配置元素);
     * eHash(值为文件名)
     *
     * @param file File
     */
    public boolean initFile(File file) {
        Document doc = xmlUtil.getDoc(file);
        // The method returns false when the file cannot be parsed or its root has no children;
        // otherwise every child of the root is registered and the result is true.
        if (doc == null) {
            Debug.println("对不起，配置文件" + file.getPath() + "不正确");
            return false;
        }
        List eList = doc.getRoot().getChildren();
        if (eList == null || eList.size() < 1) {
            Debug.println("对不起，配置文件" + file.getPath() + "不含配置信息");
            return false;
        }
        for (int m = 0; m < eList.size(); m++) {
            Element sub = (Element) eList.get(m);
            // A code that is already registered is only reported; initEl below then replaces its
            // element and file name.
            if (getPageEl(sub.getName()) != null) {
                Debug.println("----更新配置代码[" + sub.getName() + "]，请注意----");
            }
            Debug.println("加入" + sub.getName() + "配置信息");
            initEl(sub, file.getName());
            //处理字段表
            List tmpList = sub.getChildren("MASTER");
            // Column defaults are applied to FIELDS elements under both MASTER and LIST children;
            // the two loops differ only in the tag they read.
            if (tmpList != null && tmpList.size() > 0) {
                for (int i = 0; i < tmpList.size(); i++) {
                    Element master = (Element) tmpList.get(i);
                    List fieldList = master.getChildren("FIELDS");
                    if (fieldList == null || fieldList.size() < 1) continue;
                    for (int j = 0; j < fieldList.size(); j++) {
                        Element field = (Element) fieldList.get(j);
                        initFieldEl(field);
                    }
                }
            }
            //处理字段表
            tmpList = sub.getChildren("LIST");
            if (tmpList != null && tmpList.size() > 0) {
                for (int i = 0; i < tmpList.size(); i++) {
                    Element master = (Element) tmpList.get(i);
                    List fieldList = master.getChildren("FIELDS");
                    if (fieldList == null || fieldList.size() < 1) continue;
                    for (int j = 0; j < fieldList.size(); j++) {
                        Element field = (Element) fieldList.get(j);
                        initFieldEl(field);
                    }
                }
            }
        }
        return true;
    }

    /**
     * For each COLUMN this applies the PageField defaults, then sets bindingCol when it is absent:
     * to the col attribute if there is one, else to the column's zero-based position. For example,
     * a third COLUMN with no col gets bindingCol "2".
     */
    public void initFieldEl(Element field) {
        if (field == null) return;
        List list = field.getChildren("COLUMN");
        if (list == null || list.size() < 1) return;
        for (int i = 0; i < list.size(); i++) {
            Element column = (Element) list.get(i);
            new PageField().initBlankColumnE(column);
            //计算绑定数据库的列.
            if (column.getAttribute("bindingCol") == null) {
                if (column.getAttributeValue("col") == null) {
                    column.setAttribute("bindingCol", "" + i);
                } else {
                    column.setAttribute("bindingCol", column.getAttributeValue("col"));
                }
            }
        }
    }

    /**
     * Inserts or replaces the entry for sub's name in both maps under its group key and creates
     * the inner map when the group is new; other codes already in the group are kept.
     */
    public void initEl(Element sub, String fileName) {
        String code = sub.getName();
        String tmp = "OTHER";
        if (code.indexOf("_") > 0) tmp = code.substring(0, code.indexOf("_"));
        HashMap hash = new HashMap();
        if (configHash.containsKey(tmp)) {
            hash = (HashMap) configHash.get(tmp);
            configHash.remove(tmp);
        }
        if (hash.containsKey(code)) {
            hash.remove(code);
        }
        hash.put(code, sub);
        configHash.put(tmp, hash);
        hash = new HashMap();
        if (eHash.containsKey(tmp)) {
            hash = (HashMap) eHash.get(tmp);
            eHash.remove(tmp);
        }
        if (hash.containsKey(code)) {
            hash.remove(code);
        }
        hash.put(code, fileName);
        eHash.put(tmp, hash);
    }

    public String[][] getLabelPage(Element labelPage, ReplaceBiz actionBO) throws Exception {
        return null;
    }

    /**
     * tmpCode is "M" or "L" followed by a zero-based index into the page's MASTER or LIST
     * children. For example, "L1" yields the FIELDS child of the second LIST. An unknown page, bad
     * prefix, unparsable number or out-of-range index is logged and gives null.
     */
    public Element getPageFields(String pageCode, String tmpCode) {
        Element el = this.getPageEl(pageCode);
        if (el == null) {
            Debug.println("PAGE:" + pageCode + "不存在");
            return null;
        }
        if (!tmpCode.startsWith("M") && !tmpCode.startsWith("L")) {
            Debug.println("CODE:" + tmpCode + "非法");
            return null;
        }
        if (tmpCode.length() < 2) {
            Debug.println("CODE:" + tmpCode + "非法");
            return null;
        }
        int num = -1;
        try {
            num = Integer.parseInt(tmpCode.substring(1, tmpCode.length()));
        } catch (Exception e) {
            Debug.println("CODE:" + tmpCode + "非法");
            return null;
        }
        // A parsed value of -1, as from "M-1", is rejected here.
        if (num == -1) {
            Debug.println("CODE:" + tmpCode + "非法");
            return null;
        }
        Element fieldS = null;
        if (tmpCode.startsWith("M")) {
            List list = el.getChildren("MASTER");
            if (list.size() < num + 1) {
                Debug.println("CODE:" + tmpCode + "不存在");
                return null;
            }
            Element masterE = (Element) list.get(num);
            if (masterE == null) {
                Debug.println("CODE:" + tmpCode + "不存在");
                return null;
            }
            fieldS = masterE.getChild("FIELDS");
        } else if (tmpCode.startsWith("L")) {
            List list = el.getChildren("LIST");
            if (list.size() < num + 1) {
                Debug.println("CODE:" + tmpCode + "不存在");
                return null;
            }
            Element listE = (Element) list.get(num);
            if (listE == null) {
                Debug.println("CODE:" + tmpCode + "不存在");
                return null;
            }
            fieldS = listE.getChild("FIELDS");
        }
        return fieldS;
    }

    public Element getJudgeElement(List elList, ReplaceBiz actionBO) {
        return null;
    }

    public static void main(String[] args) {
        String tmp = "M1";
        Debug.println(tmp.substring(1, tmp.length()));
    }

    /**
     * 是否对象类型
     *
     * @param type String
     * @return boolean
     */
    public static boolean isObjectType(String type) {

        // The type is upper-cased before lookup, so it matches only a stored option value written
        // in upper case; for example, "obj" matches only if "OBJ" was stored.
        if (type == null || type.equals("")) {
            Debug.printError("isObjectType(type) but type is null");
            return false;
        }
        init();
        return dispalayObjV.contains(type.toUpperCase());
    }
}
