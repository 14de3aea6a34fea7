/*
 * Loads an XML configuration file from the public path at construction and turns it into value
 * objects. getConfigV maps each SORT element to a SortVO. Each SortVO holds a PageTableVO for each
 * valid TABLE child, and each PageTableVO holds its visible and hidden NodeVO columns. Elements
 * that lack required attributes or child texts are dropped at each level. getCommWhere builds a
 * where fragment from the root STATEMENT's WHERE elements, evaluated against a ReplaceBiz. When
 * doc is null, both methods return empty results.
 */
package com.teldemex.provider.export.biz;

import com.teldemex.provider.export.domain.NodeVO;
import com.teldemex.provider.export.domain.PageTableVO;
import com.teldemex.provider.export.domain.SortVO;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.DocumentVO;

import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * 描述 xml相关处理方法
 * <p>
 */
public class ConfigBiz {

    /**
     * The parsed document, set once in the constructor and only read afterwards.
     */
    private DocumentVO doc;

    private String getFile() {
        // Gives <PUBLIC_PATH>/SYSTEM/APPLICATION/PRIM/info_exp_tree.xml, joined with the platform
        // separator.
        String fileName = SysConstants.PUBLIC_PATH+File.separator+"SYSTEM"+File.separator+"APPLICATION"+
                File.separator+"PRIM"+File.separator+"info_exp_tree.xml";
        return fileName;
    }

    /**
     * Returned as is by getConfigV when it holds entries; otherwise the result is rebuilt from doc
     * on every call.
     */
    private Vector configV = null;

    /** 构造方法
      * 主要完成了XML转换  主要是：XMLUtil下的getDoc（String url）方法的执行
      */
    public ConfigBiz() {
        String fileName = getFile();
        XMLUtil xu = new XMLUtil();
        this.doc = xu.getDoc(fileName);
    }

    /** 返回configVs值
      * @return configs        返回所有的信息
      */    
    public Vector getConfigV() {
        if (configV != null && configV.size() > 0) {
            return configV;
        }
        Vector ret = new Vector();
        if (doc == null) {
            return ret;
        }
        List sortList = doc.getRootElement().getChildren("SORT");
        if (sortList == null) {
            return ret;
        }
        for (int i = 0; i < sortList.size(); i++) {
            Element sort = (Element) sortList.get(i);
            List tableList = sort.getChildren("TABLE");
            // A SORT is kept only if it has at least one TABLE child and a non-blank disName and
            // id.
            if (tableList == null || tableList.size() < 1) {
                continue;
            }
            if (sort.getAttributeValue("disName") == null ||
                    sort.getAttributeValue("disName").trim().equals("")) {
                continue;
            }
            if (sort.getAttributeValue("id") == null ||
                    sort.getAttributeValue("id").trim().equals("")) {
                continue;
            }

            SortVO sortVO = new SortVO();
            sortVO.setSortName(sort.getAttributeValue("disName"));
            sortVO.setSortID(sort.getAttributeValue("id"));

            // tableV is attached before it is filled, so tables added below are visible through
            // the SortVO. A sort whose tables are all rejected is still added, with an empty list.
            Vector tableV = new Vector();
            sortVO.setTableV(tableV);

            for (int j = 0; j < tableList.size(); j++) {
                Element table = (Element) tableList.get(j);
                PageTableVO tableVO = new PageTableVO();
                // A TABLE needs a non-blank id, name and disName, or it is skipped entirely.
                if (table.getAttributeValue("id") == null ||
                        table.getAttributeValue("id").trim().equals("")) {
                    continue;
                }
                if (table.getAttributeValue("name") == null ||
                        table.getAttributeValue("name").trim().equals("")) {
                    continue;
                }
                if (table.getAttributeValue("disName") == null ||
                        table.getAttributeValue("disName").trim().equals("")) {
                    continue;
                }
                tableVO.setDistinct(table.getAttributeValue("distinct"));
                Element statement = table.getChild("STATEMENT");
				// STATEMENT is optional; without it, the where, inner and orderBy values stay at
				// the PageTableVO defaults.
				if (statement != null) {
					tableVO.setWhereList(statement.getChildren("WHERE"));
					tableVO.setInnserList(statement.getChildren("INNER"));
					tableVO.setOrderBy(statement.getChildText("ORDERBY"));
				}
				tableVO.setUrl(table.getChildText("URL"));
                tableVO.setTableName(table.getAttributeValue("name"));
                tableVO.setDisName(table.getAttributeValue("disName"));
                tableVO.setId(table.getAttributeValue("id"));
                // Every child is visited, STATEMENT and URL included. Children lacking a NAME,
                // DISPLAYNAME, TYPE or ISSEARCH child text are not columns and get skipped. A
                // table with no children at all is dropped.
                List nodeList = table.getChildren();                
                if (nodeList == null || nodeList.size() < 1) {
                    continue;
                }
                
                for (int m = 0; m < nodeList.size(); m++) {
                    Element node = (Element) nodeList.get(m);
                    NodeVO nodeVO = new NodeVO();
                    nodeVO.setId(node.getAttributeValue("id"));
                    
                    if (node.getChildText("NAME") == null) {
                        continue;
                    }
                    else {
                        nodeVO.setName(node.getChildText("NAME"));
                    }
                    if (node.getChildText("DISPLAYNAME") == null) {
                        continue;
                    }
                    else {
                        nodeVO.setDisplayeName(node.getChildText("DISPLAYNAME"));
                    }
                    if (node.getChildText("TYPE") == null) {
                        continue;
                    }
                    else {
                        nodeVO.setType(node.getChildText("TYPE"));
                    }
                    if (node.getChildText("ISSEARCH") == null) {
                        continue;
                    }
                    else {
                        nodeVO.setIsSearch(node.getChildText("ISSEARCH"));
                    }
                    // FORMULA and URL are optional and stay unset when absent.
                    if (node.getChildText("FORMULA") != null) {
                        nodeVO.setFormula(node.getChildText("FORMULA"));
                    }
                    if (node.getChildText("URL") != null) {
                        nodeVO.setUrl(node.getChildText("URL"));
                    }
                    // Only the exact text "1" counts as true for ISHIDDEN and ISSUM; any other
                    // value leaves the flag false.
                    boolean isHidden = false;
                    if (node.getChildText("ISHIDDEN") != null&&node.getChildText("ISHIDDEN").equals("1")) {
                        isHidden=true;
                    }
                    boolean isSum = false;
                    if (node.getChildText("ISSUM") != null&&node.getChildText("ISSUM").equals("1")) {
                    	isSum=true;
                    }
                    nodeVO.setSum(isSum);
                    // Required texts that are present but blank after trimming also reject the
                    // node, which is then added to neither vector.
                    if (nodeVO.getName().trim().equals("") ||
                    	 nodeVO.getDisplayeName().trim().equals("") ||
                    	 nodeVO.getType().trim().equals("") ||
                    	 nodeVO.getIsSearch().trim().equals(""))
                    {
						continue;
					}
                    // Hidden columns go to hiddenV instead of nodeV, so each accepted node sits in
                    // exactly one of them.
                    if (!isHidden)
                    {
                        tableVO.getNodeV().add(nodeVO);
                    }
                    else
                    {
                        tableVO.getHiddenV().add(nodeVO);
                    } 
                }
                tableV.add(tableVO);
            }
            ret.add(sortVO);
        }
        return ret;
    }
    
    /** 默认where条件，与表单无关
      * @param replaceBO ReplaceBiz类
      * @return String  拼接后的where条件
      */    
    public String getCommWhere(ReplaceBiz replaceBO) {
        if (doc == null) {
            return "";
        }
        // Only the root-level STATEMENT is read here, independent of any table's own STATEMENT.
        Element statement = doc.getRootElement().getChild("STATEMENT");
        if (statement == null) {
            return "";
        }

        List whereList = statement.getChildren("WHERE");
        String ret = "";
        for (int i = 0; i < whereList.size(); i++) {
            Element where = (Element) whereList.get(i);
            // judgeCondition receives the element name, its condition attribute and null; a false
            // result leaves this WHERE out.
            if (!replaceBO.judgeCondition(where.getName(),
                                          where.getAttributeValue("condition"),
                                          null)) {
                continue;
            }
            // The formula attribute is first run through replaceBO.replace. A blank result appends
            // the WHERE text unchanged; otherwise MakeUp.makeUp combines formula and text.
            // Fragments are concatenated directly, with no separator added between them.
            String formula = replaceBO.replace(where.getAttributeValue("formula"));
            if (formula == null || formula.trim().equals("")) {
                ret += where.getText();
            }
            else {
                ret += MakeUp.makeUp(formula, where.getText());
            }
        }
        return ret;
    }

}
