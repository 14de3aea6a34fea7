/*
 * Builds the list of tabs for a tab page and stores it in the request parameters under LABEL_PAGE.
 * Each child of the current element that passes replace.judge adds tabs. A SUBLABEL adds one fixed
 * tab. A SUBARRLABEL runs its select STATEMENT and adds one tab per returned row, formatted with
 * LABELFORMAT. Configuration problems are recorded through addToSQLV with the page's URL info, and
 * the offending child is usually skipped. After the tabs are collected, each one gets a positional
 * id, and its URL gets _MENUID and _LABELID parameters if they are missing.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;
import com.galvivan.runtime.module.model.LabelPageVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Title: 标签页</p>
 */
public class Labelpage extends Base {

  private static HashMap        configHash = new HashMap();

  private static final String   type = "labelpage";

  private static boolean        init = false;

  public Labelpage() {
    super();
  }

  public void init() {
    InitConfig config = new InitConfig();
    config.initHash(configHash, type, init);
    init = true;
  }

  public void reload(String fileName) {
    InitConfig config = new InitConfig();
    config.initXmlFile(configHash, type, fileName, new XMLUtil());
  }

  public void removeVOFromHash(ElementVO vo) {
    configHash.remove(vo.getName());
  }

  public void addVOToHash(ElementVO vo) {
    configHash.put(vo.getName(), vo);
  }

  public ElementVO getVOFromHash(String code) {

    return (ElementVO) configHash.get(code);

  }

  public String invoke() throws Exception {
    if (!invokeFirst(configHash)) {
      return super.getSuccess();
    }

    ArrayList labelList = new ArrayList();

    ArrayList subList = this.currentElementVO.getChildren();

    String bosUrl = super.getSingleElementUrlInfo("labelpage");

    for (int i = 0; i < subList.size(); i++) {
      ElementVO sub = (ElementVO) subList.get(i);
      if (!replace.judge(sub)) {
        continue;
      }

      if (sub.getName().equals("SUBLABEL")) {
        // An empty displayName skips the tab. An empty body text is only recorded, and the tab is
        // still added with an empty URL.
        String name = sub.getAttributeValueReplaceNull("displayName").trim();
        if (name.equals("")) {
          replace.getReh().addToSQLV("标签页SUBLABEL:显示名为空" + bosUrl);
          continue;
        }

        if (sub.getText().trim().equals("")) {
          replace.getReh().addToSQLV("标签页SUBLABEL:" + name + "为空" + bosUrl);
        }
        LabelPageVO vo = new LabelPageVO();
        vo.setDisplay(replace.replace(name));
        vo.setUrl(replace.replace(sub.getText().trim()));
        labelList.add(vo);
        continue;
      }

      if (sub.getName().equals("SUBARRLABEL")) {
        //执行数据库语句，然后赋值
        ElementVO statement = sub.getElementVOByName(replace, "STATEMENT");
        if (statement == null) {
          replace.getReh().addToSQLV("标签页SUBARRLABEL:STATEMENT为空" + bosUrl);
          continue;
        }
        ElementVO format = sub.getElementVOByName(replace, "LABELFORMAT");
        if (format == null) {
          replace.getReh().addToSQLV("标签页SUBARRLABEL:LABELFORMAT为空" + bosUrl);
          continue;

        }
        String display = format.getChildText("LABELDISPLAY");
        String url = format.getChildText("LABELURL");
        if (display.trim().equals("")) {
          replace.getReh().addToSQLV("标签页LABELDISPLAY为空" + bosUrl);
          continue;
        }
        // Unlike an empty display, an empty URL is only recorded, and rows are still turned into
        // tabs.
        if (url.trim().equals("")) {
          replace.getReh().addToSQLV("标签页LABELURL为空" + bosUrl);
        }
        String sqlcomm = statement.getAttributeValueReplaceNull("SQLCOMM");
        // Any SQLCOMM other than exactly "select" is recorded and then overwritten with "select"
        // on the statement before it runs.
        if (!sqlcomm.trim().equals("select")) {
          replace.getReh().addToSQLV("标签页SQLCOMM有误,应该设置为select" + bosUrl);
          statement.setAtt("SQLCOMM", "select");
        }
        //执行语句,然后放在labelList里
        replace.setCurrentLM("LAB");
        invokeElment(statement);

        QueryParam dbResultVO = replace.getQueryParam(replace.getCurrentLM());

        // No tabs are added when the result is missing or has no rows array. Otherwise row j is
        // made current so that the replace calls fill placeholders from that row.
        for (int j = 0; dbResultVO != null && dbResultVO.getRet() != null && j < dbResultVO.getRet().length; j++) {
          dbResultVO.setCurrentRow(j);
          LabelPageVO vo = new LabelPageVO();
          vo.setDisplay(replace.replace(display, dbResultVO));
          vo.setUrl(replace.replace(url, dbResultVO));
          dbResultVO.setCurrentRow(j);
          labelList.add(vo);
        }
        replace.removeQueryParam(replace.getCurrentLM());
        continue;
      }
    }

    for (int i = 0; i < labelList.size(); i++) {
      LabelPageVO vo = (LabelPageVO) labelList.get(i);
      // Ids follow list position, so the third tab is LAB2. Ids are set before the checks below,
      // so tabs whose URL is left untouched still get one.
      vo.setId("LAB" + i);
      if ( vo.getUrl().equals(""))
      {
        continue;
      }
	  // URLs that contain "javascript" in any letter case are kept exactly as configured.
	  if (vo.getUrl().toLowerCase().indexOf("javascript") != -1) {
        continue;
      }

      // Example with menu id 7: "a.jsp" becomes "a.jsp?_MENUID=7", and the next step then sees the
      // "?" and appends "&_LABELID=LAB0".
      if (vo.getUrl().indexOf("_MENUID=") == -1) { //如果不存在MENUID，自动在后面添加
        if (vo.getUrl().indexOf("?") == -1) {
          vo.setUrl(vo.getUrl() + "?_MENUID=" + replace.getMenuID());
        }
        else {
          vo.setUrl(vo.getUrl() + "&_MENUID=" + replace.getMenuID());
        }
      } //如果不存在LABELID，自动在后面添加
      if (vo.getUrl().indexOf("_LABELID=") == -1) {
        if (vo.getUrl().indexOf("?") == -1) {
          vo.setUrl(vo.getUrl() + "?_LABELID=" + vo.getId());
        }
        else {
          vo.setUrl(vo.getUrl() + "&_LABELID=" + vo.getId());
        }
      }

    }

    replace.getReh().getParamHash().put("LABEL_PAGE", labelList);

    return super.getReturnMsg();

  }

}
