/*
 * Reads a page's field configuration element through PageTools, keyed by page code and template
 * code, and returns it as a RowBO over a table of five-column string rows.
 */
package com.galvivan.runtime.display.action;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.base.biz.PageTools;
import com.galvivan.runtime.base.biz.RowBO;

import java.util.ArrayList;
import java.util.List;

public class DiyBO {

    private ServletHttpReqRes reh;

    private MyString myString = new MyString();

    private PageTools pageTools = new PageTools();
    
    public DiyBO(ServletHttpReqRes reh) {
        this.reh = reh;
    }

    public RowBO getConfigFieldRow(String pageCode, String tmpCode) {
        Element el = this.pageTools.getPageFields(pageCode, tmpCode);
        // Stays null for the early returns, so a missing configuration element, or one with no
        // COLUMN children, yields a RowBO over a null table rather than an empty one.
        String[][] arr = null;
        if (el == null) {
            return new RowBO(arr);
        }
        List list = el.getChildren("COLUMN");
        if (list == null || list.size() < 1) {
            return new RowBO(arr);
        }
        ArrayList v = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String[] ss = new String[5];
        }
        arr = new String[v.size()][5];
        for (int i = 0; i < v.size(); i++) {
            arr[i] = (String[]) v.get(i);
        }
        return new RowBO(arr);
    }
}
