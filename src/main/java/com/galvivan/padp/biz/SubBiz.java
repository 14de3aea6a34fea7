/*
 * Builds HTML edit tables for the children of a chosen element and writes the submitted table
 * values back into those children. Each public entry point first resolves the working element from
 * a sequence number with initCurrentVO. It then either reads request values from replace.getReh()
 * and calls save(), or builds an HTML string and puts it in the parameter hash under
 * "_allFieldStr" or "attStr". The field names each show method emits (seq, _seq, _text, attribute
 * names) are the names the matching set method reads back.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 下级元素的维护与显示
 */
public class SubBiz extends BaseBiz {

 

    private CheckData check = new CheckData();

    public SubBiz() {
    }

    /**
     * The type and fileName kept by the base class are reused later to initialise AttributeBiz in
     * showAtt and to build the edit links in showSubArr.
     */
    public SubBiz(String type, String fileName) {
        super(type, fileName);
    }

    /**
     * 更新下级元素
     */
    public void setSubList(String currentSeq)   {
        // Nothing is read or saved unless currentSeq resolves to an element.
        if (!initCurrentVO(currentSeq)) {
            return;
        }
        //各行的序列号与内容,属性按 showSubList 的列名逐行给值
        String[] seqs = replace.getReh().getArr("seq");
        String[] texts = replace.getReh().getArr("_text");
        // If no seq field was submitted there are no rows, so the method returns without saving.
        if (seqs == null) {
            return;
        }
        // Attribute names are the union over the current element's direct children, so every
        // column that showSubList can emit is looked up.
        Vector attV = getSubVOForLoadAllAtt(currentElementVO.getSubList());
        for (int i = 0; i < seqs.length; i++) {
            // Long.parseLong throws NumberFormatException on a non-numeric seq value, before any
            // save happens.
            ElementVO sub = currentElementVO.getElementVOBySeq(Long.parseLong(seqs[i]));
            sub.setText(texts[i]);
            for (int j = 0; j < attV.size(); j++) {
                String[] values = replace.getReh().getArr((String) attV.get(j));
                // An attribute with no submitted array is left unchanged on every row.
                if (values != null) {
                    sub.setAtt((String) attV.get(j), values[i]);
                }
            }
        }
        // Saved once, after all rows are updated.
        save();
    }

    /**
     * 更新同一节点下级元素
     * 只修改节点内容/值 以及属性值,不修改属性名称
     */
    public void setSubArr(String currentSeq)   {
        // The first lookup only checks that currentSeq is valid. The second lookup swaps
        // currentElementVO for the single child named by the row's "_seq", so the text and
        // attributes below are written to that child.
        if (!initCurrentVO(currentSeq)) {
            return;
        }
        //本节点序列号
        String seq = replace.getReh().get("_seq");
        if (!initCurrentVO(seq)) {
            return;
        }
        //开始赋值
        //1-给值,内容
        String text = replace.getReh().get("_text");
        currentElementVO.setText(text);
        //2-给属性

        String[][] attS = currentElementVO.getAttArr();
        if (attS != null) {
            for (int i = 0; i < attS.length; i++) {
                String value = replace.getReh().get("_" + attS[i][0]);
                currentElementVO.setAtt(attS[i][0], value);
            }
        }
        //  保存
        save();
    }

    public void showTable(String currentSeq, String id)    {

        // Only records the target id under objID for the page. No element lookup or save takes
        // place.
        replace.getReh().getParamHash().put("objID", id);
    }

    /**
     * 选择域
     *
     * @param id      objID
     */
    public void showAtt(String currentSeq, String id)    {
        // A separate AttributeBiz shares this request's replace and is initialised with the same
        // type and fileName, so it reads the same file. The flag passed to getAttList is fixed at
        // true.
        AttributeBiz attBiz = new AttributeBiz();
        attBiz.setReplaceBiz(replace);
        attBiz.init(type, fileName);
        ArrayList attList = attBiz.getAttList(currentSeq, true);
        replace.getReh().getParamHash().put("objID", id);

        // Every element id is suffixed with the escaped id and the row index. For example, id "f1"
        // at row 2 gives attValue_f1_2, so several of these tables can sit on one page. The same
        // row index is passed to the delete and save handlers.
        String attStr = "<table cellpadding=\"3\" cellspacing=\"0\" class=\"attrList\" align=\"center\" id=\"attListTable_" + escapeHtml(id) + "\">\n";
        for (int i = 0; i < attList.size(); i++) {
            Attribute attVO = (Attribute) attList.get(i);
            attStr += ("<tr>\n");
            attStr += ("<td class=\"cols1\"><input type=\"text\" size=\"10\" class=\"text\" name=\"attName\" value=\"" + escapeHtml(attVO.getName()) + "\" id=\"attName_" + escapeHtml(id) + "_" + i + "\"/></td>\n");
            // If the attribute has a standard option list, a select with a blank first option is
            // rendered. Otherwise a free text input holds the current value.
            String[][] stdOptionArr = attBiz.getStdAttOptionArr(attBiz.getCurrentElementVO(), attVO.getName());
            if (stdOptionArr != null) {

                attStr += ("<td class=\"cols2\">\n");
                attStr += ("<select class=\"select\" name=\"attValue\" style=\"width:300px\" id=\"attValue_" + escapeHtml(id) + "_" + i + "\"/>\n");
                attStr += ("<option value=\"\">--请选择--</option>\n");
                for (int j = 0; j < stdOptionArr.length; j++) {
                    String tmpS = "";
                    // Option rows are [code, label] pairs, and the code is compared with the
                    // stored value to mark the selected option.
                    if (stdOptionArr[j][0].equals(attVO.getValue())) {
                        tmpS = "selected";
                    }
                    attStr += ("<option value=\"" + stdOptionArr[j][0] + "\" " + tmpS + " >" + stdOptionArr[j][1] + "</option>\n");
                }
                attStr += ("</select>\n");
                attStr += ("</td>");
            } else {
                attStr += ("<td class=\"cols2\"><input type=\"text\" size=\"40\"   name=\"attValue\" class=\"text\" value=\"" + escapeHtml(attVO.getValue()) + "\"  id=\"attValue_" + escapeHtml(id) + "_" + i + "\"//>&nbsp;</td>\n");
            }
            // currentSeq and id are first JS-encoded because they sit inside string literals. They
            // are then HTML-escaped because those literals sit inside an onclick attribute.
            attStr += ("<td class=\"cols3\"><a onclick=\"delete_single_att_f(this,'" + escapeHtml(CheckData.jsEncode(currentSeq)) + "','" + escapeHtml(CheckData.jsEncode(id)) + "'," + i + ")\" href=\"javascript:void(0);\"  class=\"delete\" alt=\"删 除\" id=\"del_" + escapeHtml(id) + "_" + i + "\"/></a><a onclick=\"save_single_att_f('" + escapeHtml(CheckData.jsEncode(currentSeq)) + "','" + escapeHtml(CheckData.jsEncode(id)) + "'," + i + ")\" href=\"javascript:void(0);\"  class=\"saves\" title=\"保 存\"  id=\"save_" + escapeHtml(id) + "_" + i + "\"></a></td>\n");

            attStr += ("</tr>\n");
        }
        attStr += ("<tr>\n");

        // A final blank row, marked NEW!, lets the user enter a new attribute name and value. It
        // uses its own field names and the save_new_att_f handler.
        attStr += ("<td class=\"cols1\"><font color=\"red\">NEW!</font><input type=\"text\" size=\"10\" class=\"text\" name=\"_sub_attName_blank\" value=\"\" id=\"_sub_attName_blank_" + escapeHtml(id) + "\"/></td>\n");
        attStr += ("<td class=\"cols2\"><input type=\"text\" size=\"40\"   name=\"_sub_value_blank\" class=\"text\" id=\"_sub_value_blank_" + escapeHtml(id) + "\"/></td>\n");
        attStr += ("<td class=\"cols3\"><a onclick=\"save_new_att_f(this,'" + escapeHtml(CheckData.jsEncode(currentSeq)) + "','" + escapeHtml(CheckData.jsEncode(id)) + "')\" href=\"javascript:void(0);\"  class=\"saves\" title=\"保 存\"></a></td>\n");

        attStr += ("</tr>\n");


        attStr += ("</table>\n");
        replace.getReh().getParamHash().put("attStr", attStr);
    }


    /**
     * 选择域
     */
    public void showSubArr(String currentSeq, String javascript) {

        if (!initCurrentVO(currentSeq)) {
            return;
        }

        debug("showSubArr-------start----------");

        // Cleared first, so the page gets an empty string when there are no children or when
        // building fails.
        replace.getReh().getParamHash().put("_allFieldStr", "");
        try {

            //取得当前节点下级数据
            ArrayList subList = currentElementVO.getSubList();
            // With no children the method returns early, and _allFieldStr keeps the empty value
            // set above.
            if (subList.size() < 1) {
                debug("showSubArr-----sub  is null--------");
                return;
            }

            String retStr = "<table class=\"list\" id=\"allFieldTable\" cellSpacing=\"1\" cellPadding=\"5\" width=\"100%\" bgColor=\"#cccccc\" border=\"0\">\n";
            retStr += ("<thead>\n");
            retStr += ("<tr>\n");
            retStr += ("<th>节点</th>\n");
            retStr += ("<th>属性</th>\n");
            retStr += ("<th>操作</th>\n");
            retStr += ("</tr>\n");
            retStr += ("</thead>\n");
            retStr += ("<tbody>\n");
            debug("showSubArr-----sub size:" + subList.size() + "-----------");
            for (int i = 0; i < subList.size(); i++) {
                ElementVO sub = (ElementVO) subList.get(i);
                String css = "rows1";
                // Row classes alternate: even indices get rows1 and odd indices get rows2.
                if (i % 2 == 1) {
                    css = "rows2";
                }
                retStr += ("<tr class=\"" + css + "\">\n");

                String value = sub.getText();
                // Text made only of whitespace is shown as empty. getText is expected to be
                // non-null here.
                if (value.trim().equals("")) {
                    value = "";
                }
                value = escapeHtml(value);


                // Leaf children get an editable textarea. Children that have their own children
                // keep their text in a hidden "_text" field, so it is resubmitted unchanged. The
                // cell label is looked up in AdpLabel.getElECHash by element name.
                if (sub.getSubList().size() == 0) {
                    retStr += ("<td>"+AdpLabel.getElECHash().get(sub.getName())+"<br><input type=\"hidden\" name=\"_seq\" id=\"_seq_" + i + "\" value=\"" + sub.getSeq() + "\" ><textarea type=\"text\" cols=\"10\" rows=\"5\" name=\"_text\" id=\"_text_" + i + "\" >" + value + "</textarea></td>\n");
                } else {
                    retStr += ("<td>"+AdpLabel.getElECHash().get(sub.getName())+"<input type=\"hidden\" name=\"_seq\" id=\"_seq_" + i + "\" value=\"" + sub.getSeq() + "\" ><input type=\"hidden\" name=\"_text\" id=\"_text_" + i + "\" value=\"" + value + "\">" + "</td>\n");
                }


                retStr += ("<td>");

                String[][] attS = sub.getAttArr();
                if (attS != null) {
                    for (int j = 0; j < attS.length; j++) {
                        // The editor for each attribute depends on its standard options. Without
                        // options it is a text input named "_" plus the name, which is what
                        // setSubArr reads. With options it is one select, except that the "load"
                        // attribute gets a pair of selects.
                        String[][] optionS = adpLabel.getSTDAttOptionArr(attS[j][0], sub);
                        retStr += (attS[j][0] + ":");
                        if (optionS == null) {
                            String id = "_" + attS[j][0] + "_" + i;
                            retStr += ("<input type=\"text\"  size=\"40\"  name=\"_" + attS[j][0] + "\" id=\"" + id + "\" value=\"" + escapeHtml(attS[j][1]) + "\">");
                            // The permission attribute also gets a link that opens a popup tree.
                            // The link passes the current value, URL-encoded as UTF-8, and the id
                            // of the input. The checked exception from URLEncoder.encode is
                            // handled by the surrounding catch.
                            if (attS[j][0].equals("permission")) {
                                retStr += ("<a onclick=\"javascript:openPopTree('" + BosConstants.CONTEXT_PATH + "/POM/support/permission_select_for_adp.jsp?CODE=ADP_PRIV_FUNCTION_SET_TREE&per=" + (attS[j][1] == null ? "" : java.net.URLEncoder.encode(attS[j][1], "UTF-8")) + "&id=" + id + "');\" href=\"javascript:void(0);\"  title=\"选择权限\">选择</a>");
                            }
                        } else {
                            // load 属性单独处理
                            if (!attS[j][0].equals("load")) {
                                retStr += ("<select class=\"select\" name=\"_" + attS[j][0] + "\" id=\"_" + attS[j][0] + "_" + i + "\" style=\"width:150px\">");
                                retStr += ("<option value=\"\">--请选择--</option>");

                                for (int m = 0; m < optionS.length; m++) {
                                    String sed = "";
                                    if (optionS[m][0].equals(attS[j][1])) {
                                        sed = "selected";
                                    }
                                    retStr += ("<option value=\"" + optionS[m][0] + "\"  " + sed + " >" + optionS[m][1] + "</option>");
                                }
                                retStr += ("</select>");
                            } else {
                                //按照load 参数去取得,option
                                AttributeBiz attBiz = new AttributeBiz();
                                attBiz.setReplaceBiz(replace);
                                // The first two entries of the Vector from getLoadAtt are used as
                                // option arrays only when it holds more than one entry. Otherwise
                                // both selects show just the blank option.
                                Vector loadV = attBiz.getLoadAtt(sub.getName(), attS[j][1]);
                                String[][] stdOptionArr1 = null;
                                String[][] stdOptionArr2 = null;
                                if (loadV.size() > 1) {
                                    stdOptionArr1 = (String[][]) loadV.get(0);
                                    stdOptionArr2 = (String[][]) loadV.get(1);
                                }


                                // The first select, named _loadAtt, does not carry the attribute
                                // value. Its change handler receives the element name, the current
                                // load value, the row index and the target field name "_load". The
                                // second select is the one submitted as "_load".
                                retStr += ("<select class=\"select\" name=\"_loadAtt\" id=\"_loadAtt_" + i + "\" style=\"width:150px\" onChange=\"javascript:changeLoad_f(this,'" + sub.getName() + "','" + escapeHtml(CheckData.jsEncode(attS[j][1])) + "','" + i + "','_" + attS[j][0] + "')\">");
                                retStr += ("<option value=\"\">--请选择--</option>");
                                if (stdOptionArr1 != null) {
                                    for (int m = 0; m < stdOptionArr1.length; m++) {

                                        // In these arrays index 0 is both the option value and its
                                        // label. Index 1 is written into the option tag where
                                        // attributes go.
                                        retStr += ("<option value=\"" + stdOptionArr1[m][0] + "\"  " + stdOptionArr1[m][1] + " >" + stdOptionArr1[m][0] + "</option>");
                                    }
                                }
                                retStr += ("</select>");

                                retStr += ("<select class=\"select\" name=\"_" + attS[j][0] + "\" id=\"_" + attS[j][0] + "_" + i + "\"  style=\"width:150px\" >");
                                retStr += ("<option value=\"\">--请选择--</option>");
                                if (stdOptionArr2 != null) {
                                    for (int m = 0; m < stdOptionArr2.length; m++) {

                                        retStr += ("<option value=\"" + stdOptionArr2[m][0] + "\"  " + stdOptionArr2[m][1] + " >" + stdOptionArr2[m][0] + "</option>");
                                    }
                                }
                                retStr += ("</select>");

                            }

                        }
                        retStr += ("<br>");
                    }
                }
                retStr += ("</td>\n");
                // The action cell holds three links. Save works by row index, edit opens
                // rightTool.jsp for the child's seq with the same type and fileName, and delete
                // passes the child's seq and the table id allFieldTable.
                retStr += ("<td><a class=\"saves\" href=\"javascript:void(0);\" onClick=\"javaScript:save_single_sub_f('" + i + "')\" title=\"保存\"></a>" +
                        "<a class=\"edit\" href=\"" + replace.getReh().getReq().getContextPath() + "/POM/adp/rightTool.jsp?currentSeq=" + sub.getSeq() + "&type=" + type + "&fileName=" + fileName + "\" title=\"编辑\"></a>" +
                        "<a class=\"delete\"  href=\"javascript:void(0);\" onClick=\"javascript:delete_sub_f(this,'" + sub.getSeq() + "','allFieldTable')\" title=\"删除\"></a></td>\n");
                retStr += ("</tr>\n");


            }

            retStr += ("</tbody>\n");

            retStr += ("</table>\n");
            replace.getReh().getParamHash().put("_allFieldStr", retStr);

        } catch (Exception e) {
            // Any failure while building is printed, and _allFieldStr keeps the empty string set
            // before the loop.
            e.printStackTrace();
        }

        debug("showSubArr-------end----------");
    }


    /**
     * 选择域
     */
    public void showSubList(String currentSeq, String javascript) {

        if (!initCurrentVO(currentSeq)) {
            return;
        }

        debug("showSubList-------start----------");

        try {
            replace.getReh().getParamHash().put("_allFieldStr", "");

            //根据当前节点父节点,判断当前节点下级节点

            String parentName = "";
            // Which children are listed depends on both the current element's name and its
            // parent's name. A parent name of "" is used when getParentVO returns null.
            ElementVO parentVO = getParentVO();
            if (parentVO != null) {
                parentName = parentVO.getName();
            }

            String elName = currentElementVO.getName();
            // Returns null when the definition has no single usable SUB entry for this parent, and
            // nothing is rendered in that case.
            ElementVO subVO = getSubVOForLoad(elName, parentName);

            if (subVO == null) {
                return;
            }

            // The name attribute of the matched SUB definition gives the child tag. Only children
            // with that tag become rows.
            String subElName = subVO.getAttributeValueReplaceNull("name");
            ArrayList colList = currentElementVO.getElementListByName(subElName);


            if (colList.size() < 1) {
                debug("-----------当前元素下级元素为空-------------");
                return;
            }

            // The table is rebuilt from scratch on each call, and the result replaces the empty
            // value written above only if building finishes.
            String retStr = "<table class=list id=allFieldTable cellSpacing=1 cellPadding=5 width=\"100%\" bgColor=#cccccc border=0>\n";
            retStr += ("<thead>\n");
            retStr += ("<tr>\n");
            retStr += ("<th>内容</th>\n");
            //获得当前下级节点所有属性
            Vector attV = getSubVOForLoadAllAtt(colList);
            for (int i = 0; i < attV.size(); i++) {
                retStr += ("<th>" + escapeHtml((String) attV.get(i)) + "</th>\n");
            }


            retStr += ("</tr>\n");
            retStr += ("</thead>\n");
            retStr += ("<tbody>\n");

            for (int i = 0; i < colList.size(); i++) {
                ElementVO eVO = (ElementVO) colList.get(i);
                String css = "rows1";
                if (i % 2 == 1) {
                    css = "rows2";
                }
                retStr += ("<tr class=" + css + ">\n");

                String value = eVO.getText();
                if (value.trim().equals("")) {
                    value = "";
                }
                value = escapeHtml(value);
                if (eVO.getSubList().size() == 0) {
                    // The hidden field is named "seq", not "_seq", and the attribute inputs below
                    // use the bare attribute name. These are the arrays setSubList reads.
                    retStr += ("<td><input type=\"hidden\" name=\"seq\" id=\"seq" + i + "\" value=\"" + eVO.getSeq() + "\" ><textarea type=\"text\" cols=\"5\" rows=\"3\" name=\"_text\" id=\"_text" + i + "\" >" + value + "</textarea></td>\n");
                } else {
                    // Children with their own children show their text as plain escaped text. The
                    // hidden _text field keeps row i aligned with the seq array.
                    retStr += ("<td><input type=\"hidden\" name=\"seq\" id=\"seq" + i + "\" value=\"" + eVO.getSeq() + "\" ><input type=\"hidden\" name=\"_text\" id=\"_text" + i + "\" value=\"" + value + "\">" + value + "</td>\n");
                }
                //显示该下级节点的所有属性
                for (int j = 0; j < attV.size(); j++) {
                    String attName = (String) attV.get(j);
                    retStr += ("<td><input type=\"text\" name=\"" + attName + "\" id=\"\"  value=\"" + escapeHtml(eVO.getAttributeValueReplaceNull(attName)) + "\" ></td>\n");
                }

                retStr += ("</tr>\n");
            }

            retStr += ("</tbody>\n");

            retStr += ("</table>\n");
            replace.getReh().getParamHash().put("_allFieldStr", retStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        debug("showSubList-------end----------");
    }

    /**
     * Replaces the five characters &, <, >, double quote and single quote with entities in one
     * pass; for example "a<b" becomes "a&lt;b". Null comes back as null, and string concatenation
     * then prints it as "null".
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Collects distinct attribute names in the order they are first seen, using contains to drop
     * repeats. Children with [id,width] and [width,color] give [id,width,color], and an empty list
     * gives an empty Vector.
     */
    private Vector getSubVOForLoadAllAtt(ArrayList subList) {
        Vector attV = new Vector();
        for (int i = 0; i < subList.size(); i++) {
            ElementVO subVO = (ElementVO) subList.get(i);
            String[][] attNames = subVO.getAttArr();
            if (attNames != null) {
                for (int j = 0; j < attNames.length; j++) {
                    if (!attV.contains(attNames[j][0])) {
                        attV.add(attNames[j][0]);
                    }
                }
            }
        }
        return attV;
    }

    /**
     * Looks up the element's definition in adpLabel, takes its SUB entries and picks the one whose
     * parent attribute judgeParent accepts for parentName. A second match sets a return message
     * and returns the first match. No definition, no SUB entries or no match gives null.
     */
    private ElementVO getSubVOForLoad(String elName, String parentName) {

        ElementVO subVO = null;
        //1-获得该元素内定义
        ElementVO adpVO = adpLabel.getElementByName(elName);
        if (adpVO == null) {
            debug("-----------当前元素没有标准ADP配置-------------");
            return subVO;
        }

        //2-获得该元素下级元素
        ArrayList subList = adpVO.getElementListByName("SUB");
        if (subList.size() < 1) {
            debug("-----------当前元素标准ADP没有下级元素-------------");
            return subVO;
        }

        //3-按下级元素的 parent 属性判断是否与本节点父节点名称一致

        for (int i = 0; i < subList.size(); i++) {
            ElementVO sub = (ElementVO) subList.get(i);
            String parent = sub.getAttributeValueReplaceNull("parent");
            String name = sub.getAttributeValueReplaceNull("name");
            // A SUB entry with a blank name cannot name a child tag, so it is skipped before the
            // parent check.
            if (name.trim().equals("")) {
                continue;
            }
            if (judgeParent(parent, parentName)) {
                if (subVO != null) {
                    debug("-----------对不起,ADP配置文件有误,下级节点不唯一-------------");
                    replace.getReh().setReturnMsg("对不起,ADP配置文件有误,下级节点不唯一");
                    return subVO;
                } else {
                    subVO = sub;
                }
            }
        }
        if (subVO == null) {
            debug("-----------当前元素标准ADP没有符合要求的下级元素-------------");
        }
        return subVO;
    }




}
