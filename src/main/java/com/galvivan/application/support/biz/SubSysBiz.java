/*
 * Keeps the subsystem config file PUBLIC_PATH/SYSTEM/CONFIG/subSys.<FILESUFFER> in memory as a
 * Document. The constructor reads it once. addSubSys appends SUBSYS elements to the in-memory
 * document, and only save writes it back to the same file. getSubSysE looks up a subsystem by its
 * code attribute.
 */
package com.galvivan.application.support.biz;

import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.File;
import java.util.List;

public class SubSysBiz extends BaseBiz {
    /**
     * Static, so the path is fixed from PUBLIC_PATH when the class loads.
     */
    private static String fileName = SysConstants.PUBLIC_PATH + File.separator
            + "SYSTEM" + File.separator + "CONFIG" + File.separator
            + "subSys." + BosConstants.FILESUFFER;
    private Document doc;
    private XMLUtil xmlUtil = new XMLUtil();

    public SubSysBiz() {
        init();
    }

    /**
     * Ignores its argument; nothing here uses a request.
     */
    public void setReh(ServletHttpReqRes reh) {
    }

    public void save() {
        xmlUtil.save(doc, fileName, false);
    }

    /**
     * Does nothing if the code already exists, compared case-insensitively. The code is stored
     * lower-cased, and the name is stored as the element's text.
     */
    public void addSubSys(String code, String name) throws Exception {
        // The lookup runs before the null check, because getSubSysE returns null when the file was
        // not read; the exception below then fires.
        Element tmp = getSubSysE(code);
        if (tmp != null) {
            return;
        }
        if (doc == null) {
            throw new Exception("Subsystem config could not be read: " + fileName);
        }
        tmp = new Element("SUBSYS");
        tmp.setAttribute("code", code.toLowerCase());
        tmp.setText(name);
        tmp.setAttribute("permission", "");
        tmp.setAttribute("condition", "");
        doc.getRoot().addContent(tmp);
    }

    /**
     * Returns the first root child whose code matches ignoring case. Children without a code are
     * skipped. Null comes back when the document was not read, the root has no children, or
     * nothing matches.
     */
    public Element getSubSysE(String subSys) throws Exception {
        if (doc == null) {
            return null;
        }

        List list = doc.getRoot().getChildren();
        if (list == null || list.size() < 1) {
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            Element sub = (Element) list.get(i);
            String code = sub.getAttributeValue("code");
            if (code == null) {
                continue;
            }
            if (code.equalsIgnoreCase(subSys)) {
                return sub;
            }

        }

        return null;
    }

    private void init() {

        doc = xmlUtil.getDoc(fileName);
    }

}
