/*
 * Maps the host of an incoming request to a company record and redirects the browser to that
 * company's start page, falling back to a configured default, index or login page. setOisID drives
 * the flow: getDomain extracts the host, getOisByDomain looks it up through CompanyDao, and a
 * match is kept in the session under SESSION_OIS, which getOisName reads back. Construction also
 * loads the child elements of an oisID.xml file into a static map keyed by their id attribute,
 * shared by all instances.
 */
package com.galvivan.runtime.config.biz;

import com.galvivan.application.support.dao.CompanyDao;
import com.galvivan.application.support.domain.CompanyVO;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.biz.UserStyleTmplt;
import com.galvivan.runtime.config.domain.OisVO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.HashMap;

public class OisConfig
{
  /**
   * Shared by all instances; entries are added or overwritten by id but never removed.
   */
  private static HashMap oisVOHash = new HashMap();
  private static boolean init = false;

  public OisConfig()
  {
    // 检测数据，有更新则更新hash
    init();
  }

  private void init()
  {
    String fileName = BosConstants.getGalviVanConfigRootPath() + File.separator
        + "SYSTEM" + File.separator + "CONFIG" + File.separator + "adp"
        + File.separator + "oisID.xml";
    File file = new File(fileName);
    if (!file.exists())
    {
      return;
    }

    XMLUtil util = new XMLUtil();
    // The file is skipped only when init is true and XMLUtil reports it unchanged; otherwise it is
    // parsed again.
    if (init && !util.isChange(fileName))
    {
      //不是第一次并且文件没有修改
      return;
    }
    // 第一次或文件有修改
    DocumentVO objDoc = new XMLUtil().getDoc(file);
    if (objDoc == null)
    {
      Debug.println("对不起，配置文件根节点" + file.getPath() + "不正确");
      return;
    }

    // Children with a blank id are skipped, and a repeated id keeps the last element.
    for (int i = 0; i < objDoc.getRootElement().getSubList().size(); i++)
    {
      ElementVO sub = (ElementVO) objDoc.getRootElement().getSubList().get(i);
      String id = sub.getAttributeValueReplaceNull("id");
      if (id.trim().equals(""))
      {
        continue;
      }
      oisVOHash.put(id, sub);
    }
  }

  /**
   * 获取该系统单位名称
   * @param reh ServletHttpReqRes
   * @return String 单位名称
   */
  public String getOisName(ServletHttpReqRes reh)
  {
    OisVO vo = (OisVO) reh.getSession()
        .getAttribute("SESSION_OIS");
    if (vo == null)
    {
      return SysConstants.COPYRIGHT_COMPANY_NAME;
    }
    return vo.getOisName();
  }

  public boolean setOisID(ServletHttpReqRes reh)
  {
    // Writes a global value shared by every request.
    SysConstants.CONTEXT_PATH = reh.getReq().getContextPath();

    String domain = reh.getReq().getRequestURL().toString();
    //取得模版路径
    ReplaceBiz replaceBiz = new ReplaceBiz(reh);
    UserStyleTmplt style = new UserStyleTmplt();
    // The style path is worked out first because both failure paths pass it to defaultConfig.
    String path = style.getStylePath(reh.getBOSUserStyle());
    path = replaceBiz.replace(path);

    domain = getDomain(domain);
    Debug.println("domain=" + domain);
    // A lookup error also ends as null, so it is handled like an unconfigured domain.
    OisVO vo = getOisByDomain(domain, reh.getDBC());
    if (vo == null)
    {
      Debug.println("没有配置1");
      defaultConfig(reh, path);
      return false;
    }
    else
    {
      Debug.println("有配置");
    }
    reh.getSession().setAttribute("SESSION_OIS", vo);

    try
    {
      Debug.println("重定向:" + vo.getWelcome());
      // An empty welcome page sends the browser to <domain>.jsp instead, e.g. demo.example.jsp.
      if (!vo.getWelcome().equals(""))
      {
        reh.getRes().sendRedirect(vo.getWelcome());
      }
      else
      {
        reh.getRes().sendRedirect(vo.getDomain() + ".jsp");
      }
      return true;
    }
    catch (Exception e)
    {
      // A redirect failure falls back to the default page and reports false, though the session
      // attribute is already set.
      new SysException(e).log();
      defaultConfig(reh, path);
      return false;
    }
  }

  private void defaultConfig(ServletHttpReqRes reh, String path)
  {
    Debug.println("----------默认配置-------------------------------");

    // Ensures a slash separates path and page name; a null path is left as is.
    if (path != null && !path.endsWith("/"))
    {
      path += "/";
    }

    String defaultPage = SysConstants.PAGE_VO.getDefaultPage();
    try
    {
      if (!defaultPage.equals(""))
      {
        Debug.println("重定向:" + defaultPage);
        reh.getRes().sendRedirect(path + defaultPage);
      }
      else
      {
        // Without a default page, logged-in users go to the index page and others to the login
        // page.
        if (reh.isLogin())
        {
          Debug.println("重定向:" + SysConstants.PAGE_VO.getIndexPage());
          reh.getRes().sendRedirect(path + SysConstants.PAGE_VO.getIndexPage());
        }
        else
        {
          Debug.println("重定向:" + SysConstants.PAGE_VO.getLoginPage());
          reh.getRes().sendRedirect(path + SysConstants.PAGE_VO.getLoginPage());
        }
      }
    }
    catch (Exception e)
    {
      new SysException(e).log();
    }
  }

  /**
   * 通过URI取得域名
   * @param domain String 如http://www.example/esys/jsp/index.jsp
   *                     https://www.example/esys/jsp/index.jsp
   * @return String 域名
   */
  private String getDomain(String domain)
  {
    if (domain.startsWith("http://"))
    {
      domain = MyString.replace(domain, "http://", "");
    }
    else if (domain.startsWith("https://"))
    {
      domain = MyString.replace(domain, "https://", "");
    }
    domain = domain.substring(0, domain.indexOf("/"));
    if (domain.indexOf(":") != -1)
    {
      domain = domain.substring(0, domain.indexOf(":"));
    }
    return domain;
  }

  private OisVO getOisByDomain(String domain, DBConnection dbc)
  {
    OisVO ret = null;
    try
    {
      CompanyDao dao = new CompanyDao();
      dao.setConnection(dbc);
      CompanyVO vo = dao.getInfoByDomain(domain);
      if (vo != null)
      {
        ret = new OisVO();
        ret.setDomain(domain);
        ret.setId(vo.getCompanyID());
        ret.setOisName(vo.getCompanyName());
        ret.setWelcome(vo.getWelcomePage());
      }
    }
    catch (Exception e)
    {}
    return ret;
  }

  /**
   * 以测试方式运行本程序
   * @param args String[]
   */
  public static void main(String args[])
  {
    // Only declares a sample URL; nothing runs.
    String str = "http://demo.example:9000/eMarket/jsp/index.jsp";
  }
}
