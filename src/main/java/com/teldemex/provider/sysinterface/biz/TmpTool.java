/*
 * Command-line converter that reads a table-definition XML file and writes a config skeleton for a
 * fixed list of tables. Only top-level elements whose name matches a list entry exactly, case
 * included, are copied. Each becomes a TABLE with a 1-based id, lowercased name and display name.
 * Each of its COLUMN children becomes a NODE carrying NAME, DISPLAYNAME and TYPE, with ISSEARCH
 * set to 0 and an empty FORMULA.
 */
package com.teldemex.provider.sysinterface.biz;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.util.List;
import java.util.Vector;

public class TmpTool {
    public TmpTool() {

    }

    public static void main(String[] args) {
        String file = "c:\\a.xml";
        Document doc = (new XMLUtil()).getDoc(file);
        Vector tableV = new Vector();
        tableV.add("BM_T_PROVIDER");
        tableV.add("PV_T_BASE_PRODUCT");
        tableV.add("pv_t_base_major_link");
        tableV.add("PV_T_CONTRACT");
        tableV.add("PV_T_ORDER");
        tableV.add("PV_T_PROVIDER_HIT");
        tableV.add("PV_T_FINANCE_YEAR_REPORT");
        Document doc1 = new Document();
        doc1.setRoot(new Element("CONFIGS"));
        List tableList = doc.getRoot().getChildren();
        int tem_count = 0;
        for (int i = 0; i < tableList.size(); i++) {
            Element sub = (Element) tableList.get(i);
            Debug.println(sub.getName());
            // The empty branch keeps matching elements; all others are skipped.
            if (tableV.contains(sub.getName())) {
            } else {
                continue;
            }
            // Counts only kept tables, so ids run 1, 2, 3 without gaps left by skipped elements.
            tem_count++;
            Debug.println("处理:" + sub.getName());
            //配置文件的开始
            Element tmp = new Element("TABLE");
            doc1.getRoot().addContent(tmp);
            tmp.setAttribute("id", tem_count + "");
            tmp.setAttribute("name", sub.getName().toLowerCase());
            tmp.setAttribute("disName", sub.getAttributeValue("displayname"));

            List<Element> colList = sub.getChildren("COLUMN");
            Debug.println("一共" + colList.size() + "个字段");
            for (int j = 0; j < colList.size(); j++) {
                Element node = new Element("NODE");
                node.addContent(new Element("NAME"));
                node.addContent(new Element("DISPLAYNAME"));
                node.addContent(new Element("TYPE"));
                node.addContent(new Element("ISSEARCH"));
                node.addContent(new Element("FORMULA"));
                Element col = colList.get(j);
                node.getChild("NAME").setText(col.getChildText("NAME"));
                node.getChild("DISPLAYNAME").setText(col.getChildText("DISPLAYNAME"));
                node.getChild("TYPE").setText(col.getChildText("TYPE"));
                node.getChild("ISSEARCH").setText("0");
                // Node ids are 0-based column positions within the table, unlike the 1-based table
                // ids.
                node.setAttribute("id", j + "");
                tmp.addContent(node);
            }
            //配置文件的结束
        }
        (new XMLUtil()).save(doc1, "c:\\b.xml", false);
    }
}
