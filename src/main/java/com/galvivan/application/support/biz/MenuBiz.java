/*
 * Builds menu XML files from table metadata, one file per subsystem in the directory given by
 * getPath. For each eligible table, it loads or creates the subsystem file and splits the table's
 * menu level on "-" into at most five names. It then finds or adds a MENU element for each name
 * under the previous one, gives the last one a list-page url, and saves. Tables that share a
 * subsystem accumulate in one file because each call rereads the file from disk before editing it.
 */
package com.galvivan.application.support.biz;

import com.galvivan.application.support.dao.BosTableDao;
import com.galvivan.application.support.dao.PrivFunctionDao;
import com.galvivan.application.support.domain.BosTableVO;
import com.galvivan.application.support.domain.PrivFunction;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.util.PBArrayList;

import java.io.File;
import java.util.List;

/**
 * 菜单Biz
 */
public class MenuBiz extends BaseBiz {

    private ServletHttpReqRes reh;

    private FileUtility util = new FileUtility();
    private XMLUtil xmlUtil = new XMLUtil();

    public MenuBiz(ServletHttpReqRes reh) {
        this.reh = reh;
    }

    @Override
    public void setReh(ServletHttpReqRes reh) {
        this.reh = reh;
    }

    /**
     * 根据所有表写菜单配置文件
     */
    public void writeMenuConfig() throws Exception {
        BosTableDao dao = new BosTableDao();
        dao.setConnection(reh.getDBC());
        PBArrayList list = dao.getAllTable();
        // With no tables, the method only logs and returns, leaving existing files as they are.
        if (list.size() < 1) {
            debug("--------没有表------------");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            BosTableVO vo = (BosTableVO) list.get(i);
            writeMenuConfig(vo);
        }
    }

    /**
     * 根据指定ID写菜单配置文件
     */
    public void writeMenuConfig(String tableID) throws Exception {
        BosTableDao dao = new BosTableDao();
        dao.setConnection(reh.getDBC());
        BosTableVO vo = dao.getTable(tableID);
        if (vo == null)
            return;
        writeMenuConfig(vo);
    }

    private void writeMenuConfig(BosTableVO vo) throws Exception {
        // Only tables with parent id "0", table type "1" and a non-empty subsystem produce menu
        // entries; any other table returns without touching a file.
        if (!vo.getParentID().equals("0"))
            return;
        if (!vo.getTableType().equals("1"))
            return;
        if (vo.getSubSys().equals("")) {
            Debug.println("-------" + vo.getTableName() + " subsys is null----------------");
            return;
        }
        //没有菜单级别的表在这里
        if (vo.getMenuLevel().equals(""))
            vo.setMenuLevel("临时-" + vo.getTableName());

        //获取文件的文件指向
        String fileName = getPath() + File.separator + "menu_" + vo.getSubSys().toLowerCase() + "." + BosConstants.FILESUFFER;
        // A table with subsystem "pv" writes to menu_pv plus the configured suffix, and missing
        // parent directories are created first.
        File file = new File(fileName);
        //如果不存在就新建一个
        new FileUtility().createDirs(file.getParentFile());
        Document doc = xmlUtil.getDoc(file);
        // A missing file is seeded with an empty ROOT element and saved, so that it exists before
        // it is read back.
        if (doc == null) {
            doc = new Document();
            doc.setRoot(new Element("ROOT"));
            xmlUtil.save(doc, fileName, false);
        } else
            Debug.println("存在老菜单文件:" + fileName);

        //清除缓存的文件
        XMLUtil.getDocHash().remove(fileName);
        // Both caches are cleared so that the next getDoc reads the file as it now is on disk.
        XMLUtil.getModifyHash().remove(fileName);

        doc = xmlUtil.getDoc(file); //重新读出这个Document
        // An empty menu level was replaced earlier by "临时-" plus the table name, so such tables
        // land under a "临时" group.
        String menuStr = vo.getMenuLevel();

        Debug.println("创建菜单:" + menuStr);

        Element currentE = doc.getRoot();

        PrivFunctionDao privDao = new PrivFunctionDao();
        privDao.setConnection(reh.getDBC());

        String parentMenu = "";
        int level = 0;
        // Each pass consumes one name. "A-B-C" yields A, B and C, with the url on C. For
        // "a-b-c-d-e-f", the sixth segment is never read, and no element gets a url.
        while (!menuStr.equals("") && level < 5) {
            boolean isEnd = false;
            String menu = "";
            if (menuStr.indexOf("-") != -1) { //还有分割符
                menu = menuStr.substring(0, menuStr.indexOf("-"));
                menuStr = menuStr.substring(menuStr.indexOf("-") + 1, menuStr.length());
            } else {
                menu = menuStr;
                menuStr = "";
                isEnd = true;
            }
            //看是否有这个element
            Debug.println("-------menu:" + menu + "---left:" + menuStr + "----");
            List subList = currentE.getChildren();
            // An existing element with the same trimmed name is reused and keeps its attributes,
            // so shared group levels are created only once.
            Element sub = getSubMenu(subList, menu);
            if (sub == null) {
                Debug.println("-------add new menu-----");
                sub = new Element("MENU");
                currentE.addContent(sub);
                // Group elements created here take their code and permission from the table that
                // first created them.
                sub.setAttribute("code", vo.getTableCode().toLowerCase());
                sub.setAttribute("name", menu);
                sub.setAttribute("condition", "");
                sub.setAttribute("permission", getPrivCode(vo));
                sub.setAttribute("state", "1");
                sub.setAttribute("isValid", "1");
            }
            // Only the final segment gets a url, and it is rewritten on every run; for example,
            // table code "order" gives "dynamic_page.jsp?CODE=ORDER_LIST".
            if (isEnd)
                sub.setAttribute("url", "dynamic_page.jsp?CODE=" + vo.getTableCode().toUpperCase() + "_LIST");
            currentE = sub; //变成子节点
            level++;
            parentMenu = menu;
        }

        // The root's dep attribute records the number of levels processed for the last table
        // written, replacing any earlier value.
        doc.getRoot().setAttribute("dep", level + "");
        xmlUtil.save(doc, fileName, false);
    }

    private void insertMenuPriv(BosTableVO vo, PrivFunctionDao dao, String parentName) throws Exception {
        String parentID = "";
        if (!parentName.equals("")) {
            parentID = dao.getID("");
        }
        String per = getPrivCode(vo);
        if (per == null || per.equals(""))
            return;
        String id = dao.getID(per);
        PrivFunction priVO = new PrivFunction();
        priVO.setFunctionCode(per);
        priVO.setFunctionName(vo.getTableName());
        if (id.equals("")) {

        }
    }

    /**
     * Subsystem "pv" and table code "order" give "PVPRIV_MENU_ORDER".
     */
    private String getPrivCode(BosTableVO vo) {
        return vo.getSubSys().toUpperCase() + "PRIV_MENU_" + vo.getTableCode().toUpperCase();
    }

    /**
     * The stored name is trimmed but the searched name is not, and every child is cast to Element.
     */
    private Element getSubMenu(List subList, String menu) {
        if (subList == null || subList.size() < 1)
            return null;
        for (int i = 0; i < subList.size(); i++) {
            Element sub = (Element) subList.get(i);
            String name = sub.getAttributeValue("name");
            if (name != null && name.trim().equals(menu))
                return sub;
        }
        return null;
    }

    /**
     * Points to the same directory that DBToMenuBiz writes its menu files into.
     */
    public static String getPath() {
        return SysConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator
                + "DYNAMICJSP" + File.separator + "DEFAULT" + File.separator + "BASE";
    }

}
