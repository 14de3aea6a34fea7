/*
 * Turns fun.getCSS(key) markers in page text into CSS strings. The static replace first rewrites
 * the first class="fun.getCSS(...)" attribute into a bare call. excute then resolves the first
 * remaining call again and again through BaseCSS, using the request's user style, and puts 错误 in
 * its place when the lookup throws. main runs the pair once on a sample tag.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.base.biz.BaseCSS;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetCSS extends BaseFun {
    /**
     * One BaseCSS per GetCSS instance, shared by every lookup that excute makes on it.
     */
    private BaseCSS baseCSS = new BaseCSS();

    /**
     * 首先处理页面class="fun.XXX(XXX)"①的情况，这样便于下面的替换
     */
    public static String replace(String input) {
        // Only the first class attribute is rewritten. Example: class="fun.getCSS(listInfo)"
        // becomes fun.getCSS(listInfo). s+7 skips the seven characters of class=" and e+2 skips
        // the closing parenthesis and quote; the appended ")" puts the parenthesis back.
        if (input.indexOf("class=\"fun.getCSS(") != -1) {
            int s = input.indexOf("class=\"fun.getCSS(");
            int e = input.indexOf(")", s);
            if (e != -1) {
                input = input.substring(0, s) + input.substring(s + 7, e) + ")" + input.substring(e + 2, input.length());
            }
        }
        return input;
    }

    /**
     * Runs excute on a sample tag with a fresh request object and a null result, and prints the
     * output.
     */
    public static void main(String[] args) {
        String input = " idValue=\"fun.getList(orgManageList).get(orgId)\"  class=\"fun.getCSS(listInfo)\"   action=\"info\" onClick=\"javascript:showInfo_f('fun.getDynPage()?CODE=OIS_DEPART_LIST_ADD$$orgID=fun.getList(orgManageList).get(orgId)$$SHOWTYPE_M0=modify',fun.getSession(WINOPEN));\"  href=\"#\"  ";
        GetCSS css = new GetCSS();
        BosConstants.PUBLIC_PATH = "E:\\workspace\\PowerBOS平台2.1\\webapp";
        ServletHttpReqRes reh = new ServletHttpReqRes();
        try {
            System.out.println("xxx=" + css.excute(input, reh, null, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String excute(String input, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
        boolean flag = false;
        // The attribute rewrite runs first, so the CSS text replaces the whole class="..."
        // attribute rather than only its value.
        input = replace(input);
        System.out.println(input);
        // flag is cleared only after a replacement. The loop therefore ends as soon as the first
        // remaining call has no end position or holds a nested fun. call; otherwise indexOf would
        // find that same call again forever. Later calls are left as they are.
        while (!flag && input.indexOf("fun.getCSS(") != -1) {
            int p = "fun.getCSS(".length();
            int from = input.indexOf("fun.getCSS(");
            // to is counted from just after the opening parenthesis, so the replaced span runs
            // from the start of fun. to from+p+to.
            int to = tools.getEndPosition(input.substring(from + p, input.length()));
            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);
                if (key.indexOf("fun.") == -1) {
                    key = tools.getParamKey(key);
                    try {
                        input = tools.replaceStr(input, baseCSS.getDefaultCSSString(key, reh.getBOSUserStyle()), from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p + to);
                    }
                    flag = false;
                }
            }
        }
        return input;
    }
}
