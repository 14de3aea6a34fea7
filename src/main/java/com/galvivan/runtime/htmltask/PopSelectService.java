/*
 * Serves a pop-up selection page from a configuration element picked by a request code. setReh
 * must be called first: it gives popSelectBiz a ReplaceBiz built from the request and loads the
 * config for the code. The other getters then read that current element's children and attributes,
 * passing text through ReplaceBiz.replace. getSelectedArr and getSelectJs run a STATEMENT child
 * through the shared Statement and read its rows back from the ReplaceBiz query param stored under
 * the statement's id. When no config is loaded, most getters return null, "" or a fixed default
 * instead of throwing.
 */
package com.galvivan.runtime.htmltask;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.htmltask.model.Select2VO;
import com.galvivan.runtime.module.biz.Popselect;
import com.galvivan.runtime.module.biz.Statement;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopSelectService {
    private Popselect popSelectBiz;
    /**
     * Reused by getDisplayID, getSelectedArr and getSelectJs, each of which resets its ReplaceBiz
     * before use; the latter two also reset its current element.
     */
    private Statement baseStatement;

    public PopSelectService() {
        popSelectBiz = new Popselect();
        baseStatement = new Statement();
        popSelectBiz.init();
    }

    public static void main(String[] args) {
        PopSelectService treeService = new PopSelectService();

    }

    /**
     * Returns the message from popSelectBiz.init; callers treat only "成功" as success. The code is
     * upper-cased first, so "abc" and "ABC" select the same config.
     */
    public String setReh(ServletHttpReqRes reh) {
        this.popSelectBiz.setReplaceBiz(new ReplaceBiz(reh));
        String code = reh.get("CODE");
        if (code == null || code.equals("")) {
            return "对不起，请求代码有误";
        }

        try {
            String msg = popSelectBiz.init(code.toUpperCase());
            return msg;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "发生异常";
        }
    }

    /**
     * Returns {idKey, hashKey, AJAX text}. Each entry that is blank after trimming becomes null,
     * so callers only need a null test. The whole result is null when there is no config or no
     * AJAX child.
     */
    public String[] getAjaxInfo() {
        if (popSelectBiz.getCurrentElementVO() == null) {
            BDebug.printMsg("--------config is null-----------");
            return null;
        }

        ElementVO ajax = popSelectBiz.getCurrentElementVO().getElementVOByName(
                "AJAX");
        if (ajax == null) {
            BDebug.printMsg("--------AJAX is null-----------");
            return null;
        }

        String[] arr = new String[3];

        arr[0] = ajax.getAttributeValueReplaceNull("idKey");
        if (arr[0].trim().equals("")) {
            arr[0] = null;
        }
        arr[1] = ajax.getAttributeValueReplaceNull("hashKey");
        if (arr[1].trim().equals("")) {
            arr[1] = null;
        }
        // Replacement runs before the blank test, so a template that expands to whitespace also
        // gives null.
        arr[2] = popSelectBiz.getReplaceBiz().replace(ajax.getText());
        if (arr[2].trim().equals("")) {
            arr[2] = null;
        }
        return arr;
    }

    /**
     * Returns the id of the POPUNSELECT STATEMENT. When that statement has a "load" attribute, the
     * id comes from the shared statement found under the upper-cased load name instead.
     */
    public String getDisplayID() {
        if (popSelectBiz.getCurrentElementVO() == null) {
            BDebug.printMsg("--------config is null-----------");
            return null;
        }

        ElementVO selectVO = popSelectBiz.getCurrentElementVO().
                             getElementVOByName("POPUNSELECT");
        if (selectVO == null) {
            BDebug.printMsg("--------SELECT is null-----------");
            return null;
        }

        ElementVO statementVO = selectVO.getElementVOByName("STATEMENT");
        if (statementVO == null) {
            BDebug.printMsg("--------SELECT is null-----------");
            return null;
        }

        String load = statementVO.getAttributeValueReplaceNull("load");
        if (!load.trim().equals("")) {
            baseStatement.setReplaceBiz(popSelectBiz.getReplaceBiz());
            statementVO = baseStatement.getVOFromHash(load.toUpperCase());

            if (statementVO == null) {
                BDebug.printMsg("--------statement is null-----------");
                return null;
            }
        }

        return statementVO.getAttributeValueReplaceNull("id");
    }

    /**
     * Falls back to 2 when there is no config or the attribute does not parse. Because nothing is
     * trimmed, "" or " 3" also yields 2, while "3" yields 3.
     */
    public int getDeep() {
        if (popSelectBiz.getCurrentElementVO() == null) {
            BDebug.printMsg("--------config is null-----------");
            return 2;
        }

        try {
            return Integer.parseInt(popSelectBiz.getCurrentElementVO()
                                    .getAttributeValueReplaceNull("deep"));
        } catch (Exception e) {
            return 2;
        }
    }

    public String getTitle() {
        if (popSelectBiz.getCurrentElementVO() == null) {
            BDebug.printMsg("--------config is null-----------");
            return null;
        }

        return popSelectBiz.getReplaceBiz().replace(popSelectBiz.
                getCurrentElementVO().getElementTextReplaceNullByName("TITLE"));
    }

    public String getSubmitJS() {
        if (popSelectBiz.getCurrentElementVO() == null) {
            BDebug.printMsg("--------config is null-----------");
            return null;
        }

        return popSelectBiz.getReplaceBiz().replace(popSelectBiz.
                getCurrentElementVO().getElementTextReplaceNullByName("SCRIPT"));
    }

    /**
     * Defaults to 5 in three cases: no config, attribute absent, or unparsable. For example, "10"
     * gives 10, and "ten" prints a stack trace and gives 5.
     */
    public int getMaxSelectedNum() {
        if (popSelectBiz.getCurrentElementVO() == null) {
            BDebug.printMsg("--------config is null-----------");
            return 5;
        }

        if (popSelectBiz.getCurrentElementVO().getAttributeValue("maxSelected") == null) {
            BDebug.printMsg("--------maxSelected is  null-----------");
            return 5;
        }

        try {
            return Integer.parseInt(popSelectBiz.getCurrentElementVO().
                                    getAttributeValue("maxSelected"));
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        return 5;
    }

    /**
     * SUBJECT text of POPSELECTED, after replacement; "" when missing.
     */
    public String getSelectedTitle() {
        if (popSelectBiz.getCurrentElementVO() == null) {
            BDebug.printMsg("--------config is null-----------");
            return "";
        }

        ElementVO selectedVO = popSelectBiz.getCurrentElementVO().getElementVOByName("POPSELECTED");
        if (selectedVO == null) {
            BDebug.printMsg("--------SELECT is null-----------");
            return "";
        }

        return popSelectBiz.getReplaceBiz().replace(selectedVO.getElementTextReplaceNullByName("SUBJECT"));

    }

    /**
     * Same as getSelectedTitle but reads the POPUNSELECT element.
     */
    public String getSelectTitle() {
        if (popSelectBiz.getCurrentElementVO() == null) {
            BDebug.printMsg("--------config is null-----------");
            return "";
        }

        ElementVO selectedVO = popSelectBiz.getCurrentElementVO().getElementVOByName("POPUNSELECT");
        if (selectedVO == null) {
            BDebug.printMsg("--------SELECT is null-----------");
            return "";
        }

        return popSelectBiz.getReplaceBiz().replace(selectedVO.getElementTextReplaceNullByName("SUBJECT"));

    }

    /**
     * Runs the POPSELECTED statement and returns its raw rows, with column 0 as id and column 1 as
     * name. Any missing element, non-success message, missing result or exception gives null.
     */
    public String[][] getSelectedArr() {
        if (popSelectBiz.getCurrentElementVO() == null) {
            BDebug.printMsg("--------config is null-----------");
            return null;
        }

        ElementVO selectedVO = popSelectBiz.getCurrentElementVO().getElementVOByName("POPSELECTED");
        if (selectedVO == null) {
            return null;
        }

        ElementVO statementVO = selectedVO.getElementVOByName("STATEMENT");
        if (statementVO == null) {
            return null;
        }

        baseStatement.setReplaceBiz(popSelectBiz.getReplaceBiz());
        baseStatement.setCurrentElementVO(statementVO);

        String id = statementVO.getAttributeValueReplaceNull("id").trim();

        if (id.equals("")) {
            // A blank id attribute becomes "PS". This sets the element's id, so later getId calls
            // on the same element see the change.
            statementVO.setId("PS");
        } else {
            statementVO.setId(id);
        }

        // Removing the old entry first means the getQueryParam below can only see what this invoke
        // stored, not rows left by an earlier statement with the same id.
        popSelectBiz.getReplaceBiz().removeQueryParam(statementVO.getId());
        try {
            String msg = baseStatement.invoke();
            if (!msg.equals("成功")) {
                return null;
            }
            QueryParam result = popSelectBiz.getReplaceBiz().getQueryParam(statementVO.getId());

            if (result == null) {
                return null;
            }

            return result.getRet();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Emits one JavaScript statement per selected row that appends an li to element 'selected',
     * then increments num. An empty or missing result gives "".
     */
    public String getSelectedJs() {
        String[][] arr = this.getSelectedArr();
        if (arr == null) {
            return "";
        }

        String js = "";
        try {
            for (int i = 0; i < arr.length; i++) {
                // Values are HTML-encoded, then JS-escaped, because they land inside HTML
                // attributes that sit inside a double-quoted JavaScript string. With id "7" the
                // button becomes id='bt_7'.
                String name = escapeJs(CheckData.htmlEncode(arr[i][1]));
                String objID = escapeJs(CheckData.htmlEncode(arr[i][0]));
                js += "document.getElementById('selected').innerHTML += \"<li>" +
                        name +
                        "<input id='bt_" +
                        objID +
                        "' type='button' class='close' onclick='deleteSel(this)'/><input type='hidden' name='objID' value='" +
                        objID +
                        "'><input type='hidden' name='objName' value='" + name +
                        "'></li>\";\n";
                js += "num ++;\n";
            }

            return js;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return js;
    }

    /**
     * Builds JavaScript arrays for the unselected tree. This reads the id from getId() rather than
     * the id attribute, defaulting it to "PS". It returns null when invoke does not report "成功",
     * and "" when an element or the result is missing.
     */
    public String getSelectJs() {
        HashMap hash = new HashMap();
        if (popSelectBiz.getCurrentElementVO() == null) {
            BDebug.printMsg("--------config is null-----------");
            return "";
        }

        ElementVO selectedVO = popSelectBiz.getCurrentElementVO().getElementVOByName("POPUNSELECT");
        if (selectedVO == null) {
            return "";
        }

        ElementVO statementVO = selectedVO.getElementVOByName("STATEMENT");
        if (statementVO == null) {
            return "";
        }

        baseStatement.setReplaceBiz(popSelectBiz.getReplaceBiz());
        baseStatement.setCurrentElementVO(statementVO);
        if (statementVO.getId() == null || statementVO.getId().equals("")) {
            statementVO.setId("PS");
        }
        popSelectBiz.getReplaceBiz().removeQueryParam(statementVO.getId());

        String rootJS = "";
        String subjectJS = "";
        try {
            String msg = baseStatement.invoke();

            if (!msg.equals("成功")) {
                return null;
            }

            QueryParam result = popSelectBiz.getReplaceBiz().
                                getQueryParam(statementVO.getId());

            if (result == null) {
                return "";
            }

            String[][] arr = result.getRet();

            if (arr == null || arr.length < 1) {
                BDebug.printMsg("--------query result is null-----------");
                return "";
            }

            // each row is: id, name, parent id
            for (int i = 0; i < arr.length; i++) {
                Select2VO vo = new Select2VO();
                vo.setId(arr[i][0]);
                vo.setName(arr[i][1]);
                vo.setParentID(arr[i][2]);
                // Rows are keyed by id, so a later row with the same id replaces an earlier one.
                hash.put(vo.getId(), vo);
            }

            List returnList = new ArrayList();
            // HashMap key order decides the order of roots and children in the output, not the
            // query's row order.
            Object[] ol = hash.keySet().toArray();

            for (int i = 0; i < ol.length; i++) {
                Select2VO vo = (Select2VO) hash.get(ol[i]);

                // Parent id "0" marks a root. A row whose parent id is absent is logged and left
                // out.
                if (vo.getParentID().equals("0")) {
                    returnList.add(vo);
                    continue;
                }

                Select2VO parentVO = (Select2VO) hash.get(vo.getParentID());
                if (parentVO != null) {
                    parentVO.getSubList().add(vo);
                } else {
                    BDebug.printMsg("-------id=" + vo.getId() + "  name=" + vo.getName() + "没有上级节点-----------");
                }
            }

            int deep = this.getDeep();
            // Only two levels are emitted: roots go into S0, and each root's direct children go
            // into an array named S plus the root id. Deeper nodes are attached but never printed.
            // For rows (1,"Fruit",0) and (2,"Apple",1), the output is S0 = ("S1","Fruit") and S1 =
            // ("2","Apple").
            rootJS = "var S0 = new Array(\n";

            for (int i = 0; i < returnList.size(); i++) {
                Select2VO vo = (Select2VO) returnList.get(i);

                // The "S" prefix makes the root value match the name of its child array; child ids
                // are written bare.
                rootJS += "\"S" + vo.getId() + "\" , \"" + escapeJs(vo.getName()) + "\" ";
                // A comma follows every entry except the last, keeping the array literal
                // well-formed.
                if (i < returnList.size() - 1) {
                    rootJS += ",\n";
                } else {
                    rootJS += "\n";
                }

                if (vo.getSubList().size() > 0) {
                    subjectJS += "var S" + vo.getId() + " = new Array(\n";

                    for (int j = 0; j < vo.getSubList().size(); j++) {
                        Select2VO sub = (Select2VO) vo.getSubList().get(j);
                        subjectJS += "\"" + sub.getId() + "\" , \"" + escapeJs(sub.getName()) +
                                "\" ";
                        if (j < vo.getSubList().size() - 1) {
                            subjectJS += ",\n";
                        } else {
                            subjectJS += "\n";
                        }

                    }

                    subjectJS += ") ;\n";
                }

            }
            rootJS += ") ;\n";
        } catch (Exception e) {
            // On an exception the strings built so far are still returned.
            e.printStackTrace();

        }

        return rootJS + "\n\n\n" + subjectJS;
    }


    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Lets PopSelectWebService look up configs and share this ReplaceBiz.
     */
    public Popselect getPopSelectBiz() {
        return popSelectBiz;
    }

}
