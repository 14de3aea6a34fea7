/*
 * Produces the HTML of a page's first list for export. A Page is set up for the page code with a
 * ReplaceBiz over the request, and the list's display text is read back from the request
 * parameters.
 */
package com.galvivan.runtime.export.biz;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.base.biz.PageTools;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Page;

import java.util.Vector;

/**
 * 功能页列表输出服务
 */

public class FetchExport {
    private ReplaceBiz actionBO;

    private PageTools pageTools = new PageTools();

    private String reportName = "导出";

    public FetchExport(ServletHttpReqRes reh) {
        this.actionBO = new ReplaceBiz(reh);
    }

    
    public String getReportName() {
		return reportName;
	}

	/**
     * 入口方法
     *
     * @param pageCode
     *            页面编号
     * @param listCode
     *            选中值
     * @return 导出页面内容
     * @throws Exception
     */
    public String init(String pageCode, String listCode) throws Exception {
        Page page = new Page();
        page.setReplaceBiz(actionBO);
        page.init(pageCode);
        // "L" selects the page's list objects; when there are none, an empty string is returned.
        Vector<String> lists = page.getPageObj("L");
        if (lists.size() < 1) {
            return "";
        }
        // Only the first list is exported, and its text is looked up under its code plus
        // "_display".
        return actionBO.getReh().getParamHash().getString(lists.get(0) + "_display");
    }

}
