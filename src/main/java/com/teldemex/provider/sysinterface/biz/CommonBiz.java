/*
 * Imports an uploaded bar-separated text file into a database table described by an XML interface
 * config. expertToDB looks up the upload record and loads the table definitions through
 * getXmlConfigV into the shared configV field. It builds an insert template with getSqlValue, maps
 * each line's fields by their configured positions and through optional lookup formulas, and hands
 * them to CommonDao one line at a time. getRowNum, getRowCode and getFormulaValue read configV
 * instead of taking the config as a parameter, so configV must be filled before they are called.
 * The outcome is reported through the request's "k1" parameter rather than the return value.
 */
package com.teldemex.provider.sysinterface.biz;

import com.teldemex.provider.sysinterface.dao.CommonDao;
import com.teldemex.provider.sysinterface.domain.FileUploadVO;
import com.teldemex.provider.sysinterface.domain.RowVo;
import com.teldemex.provider.sysinterface.domain.TableVo;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.base.biz.RowBO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * 本部数据文件导入文件，公共的Biz
 */
public class CommonBiz {
    /**
     * 接口配置文件
     */
    private Document document;

    /**
     * Request context; supplies the DB connection and the parameter map where messages are written
     * under "k1".
     */
    private ServletHttpReqRes reh;
    /**
     * Cached table definitions; expertToDB sets this from getXmlConfigV, and the lookup helpers
     * below read it.
     */
    private Vector configV = null;

    /**
     * Used only in getFormulaValue, to reach the DB connection that runs lookup formulas.
     */
    private ReplaceBiz replaceBO;

    public CommonBiz(ServletHttpReqRes reh) {
        this.reh = reh;
        replaceBO = new ReplaceBiz(reh);

        // The interface config is read once per instance; if document ends up null, getXmlConfigV
        // returns an empty list.
        String fileName = SysConstants.PUBLIC_PATH + File.separator + "SYSTEM"
                + File.separator + "APPLICATION" + File.separator + "interface" + File.separator + "interface.xml";
        document = (new XMLUtil()).getDoc(fileName);
    }

    /**
     * 把导入文件信息导入数据库
     */
    public String expertToDB(String fileID) throws Exception {
        // Every exit returns this same string; success, or the reason for stopping, reaches the
        // caller only through k1.
        String ret = "成功";
        ImportBiz importBiz = new ImportBiz(reh);

        //第一步，得到文件类型
        FileUploadVO vo = importBiz.getInfo(fileID);
        String fileType = vo.getFileType();
        // A missing file type or file URL stops the import with a generic message before any file
        // or config is touched.
        if (fileType == null || fileType.equals("")) {
            reh.getParamHash().put("k1", "对不起，不明确的请求");
            return ret;
        }
        String fileName = vo.getFileUrl();
        if (fileName == null || fileName.equals("")) {
            reh.getParamHash().put("k1", "对不起，不明确的请求");
            return ret;
        }
        // A stored URL such as "x|y" keeps only the second bar-separated part, "y".
        if (fileName.indexOf("|") != -1) {
            fileName = MyString.split(fileName, "|")[1];
        }
        //构造文件的导入
        CommonDao dao = new CommonDao();
        dao.setDBConnection(reh.getDBC());

        String sql = "";
        int paramNum = 0;

        //装配sql
        configV = getXmlConfigV();
        // Order matters: configV must be set here before getRowNum and getRowCode run, since both
        // read the field.
        sql = getSqlValue(fileType, configV);
        paramNum = getRowNum(fileType);
        Debug.println("sql:" + sql);

        // The stored name is resolved under the provider upload directory, not the directory
        // holding the config.
        fileName = importBiz.getFilePath(fileName);
        File file = new File(fileName);
        if (!file.exists()) {
            Debug.println("file is not exist");
            reh.getParamHash().put("k1", "对不起，导入文件不存在");
            return ret;
        }
        FileUtility fu = new FileUtility();
        String str = fu.getFileStr(file);

        //一共有多少行文本？
        String[] arr = MyString.split(str, "\n");
        //当前是否插入成功？
        boolean status = false;
        //得到数据行
        int RowCode[] = getRowCode(fileType);
        //处理返回值
        String msg = "";
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == null || arr[i].trim().equals("") || arr[i].indexOf("|") == -1) {
                continue;
            }
            String[] tmp = MyString.split(arr[i], "|");
            String[] data = new String[200];
            // Lines whose field count differs from the number of configured columns are skipped
            // silently rather than treated as a format error.
            if (tmp.length != paramNum) {
                continue;
            }
            // data[j] takes the field at position RowCode[j], so with row codes 2,0,1 the line
            // "a|b|c" yields c, a, b in the insert's column order, each passed through
            // getFormulaValue.
            for (int j = 0; j < tmp.length; j++) {
                try {
                    String formulaValue = getFormulaValue(fileType, RowCode[j], tmp[RowCode[j]].trim());
                    data[j] = formulaValue;
                }
                catch (Exception e) {
                    throw e;
                }
            }
            //如果插入失败，就不再进行后面的插入了
            msg = dao.expertToDB(data, sql);
            if (!msg.equals("")) {
                break;
            }
            if (!status) {
                status = !status;
            }
        }
        // A failed row skips importDB and updateStatus, so the upload record's status is not
        // updated.
        if (!msg.equals("")) {
            reh.getParamHash().put("k1", "对不起，导入文件格式不正确");
            return ret;
        }
        // importDB runs only after every line has been written; an empty result is replaced by the
        // success text.
        msg = importBiz.importDB(fileType);
        if (msg.equals("")) {
            msg = "数据导入成功！";
        }
        reh.getParamHash().put("k1", msg);
        importBiz.updateStatus(fileID);
        return "成功";
    }

    /**
     * 用于第一次从配置文件获取配置
     */
    public Vector getXmlConfigV() {
        // Returns the cached configV when it already holds tables; otherwise the list is rebuilt
        // on each call, and this method never assigns configV itself.
        if (configV != null && configV.size() > 0) {
            return configV;
        }
        Vector retV = new Vector();
        if (document == null) {
            return retV;
        }
        List tableList = document.getRoot().getChildren("TABLE");
        //没有配置信息的时候，直接返回
        if (tableList == null) {
            return retV;
        }
        for (int i = 0; i < tableList.size(); i++) {
            Element table = (Element) tableList.get(i);
            List rowList = table.getChildren("ROW");
            if (rowList == null || rowList.size() < 1) {
                continue;
            }
            //只有当表的名称和ID都存在的时候,才会读入,且类型也需要有
            if (table.getAttributeValue("NAME") == null
                    || table.getAttributeValue("ID") == null
                    || table.getAttributeValue("TYPE") == null) {
                continue;
            }
            TableVo tableVo = new TableVo();
            tableVo.setTableName(table.getAttributeValue("NAME"));
            tableVo.setId(table.getAttributeValue("ID"));
            tableVo.setType(table.getAttributeValue("TYPE"));
            //得到每个数据库列的定义
            for (int j = 0; j < rowList.size(); j++) {
                Element row = (Element) rowList.get(j);
                String datatype = "";
                int rowcode = 0;
                RowVo rowV = new RowVo();
                if (row.getAttributeValue("ID") != null) {
                    rowV.setId(row.getAttributeValue("ID"));
                } else {
                    continue;
                }
                if (row.getChildText("DATABASEROWNAME") != null) {
                    rowV.setDatabaserowname(row.getChildText("DATABASEROWNAME"));
                } else {
                    continue;
                }
                if (row.getChildText("ROWCODE") != null) {
                    try {
                        rowcode = Integer.parseInt(row.getChildText("ROWCODE"));
                    }
                    catch (Exception e) {
                        Debug.println("ROWCODE "
                                + " in int type error" + e.getMessage());
                        continue;
                    }
                    rowV.setRowcode(rowcode);
                } else {
                    continue;
                }
                if (row.getChildText("DATATYPE") != null && !row.getChildText("DATATYPE").trim().equals("")) {
                    datatype = row.getChildText("DATATYPE");
                } else {
                    datatype = "C";
                }
                rowV.setDatatype(datatype);
                rowV.setMemo(row.getChildText("MEMO"));
                //得到公式
                rowV.setFormula(row.getChildText("FORMULA"));
                //数据库字段名称不能为空
                if (!rowV.getDatabaserowname().trim().equals("")) {
                    tableVo.getRowV().add(rowV);
                }
            }
            // A table is added even if none of its rows passed the checks; its insert SQL is then
            // left as just "insert into NAME (".
            retV.add(tableVo);
        }
        return retV;
    }

    /**
     * 用于得到insert命令
     * 返回值：insert sql
     */
    public String getSqlValue(String type, Vector vector) {
        String sql = "";   //insert命令
        if (vector == null || vector.size() < 1) {
            return sql;
        }
        TableVo tableVo = getTableVo(type, vector);
        if (tableVo == null) {
            return "";
        }
        // Columns appear in config order, e.g. rows a (N) and b (C) on table t give "insert into t
        // (a,b) values(@,'#')".
        sql = "insert into " + tableVo.getTableName() + " (";
        String tem_sql = "";
        Vector rowList = tableVo.getRowV();
        for (int m = 0; m < rowList.size(); m++) {
            RowVo row = (RowVo) rowList.get(m);
            tem_sql += row.getDatabaserowname() + ",";
        }
        // The length check trims the trailing comma only when at least one column was listed.
        if (tem_sql.length() > 1) {
            sql += tem_sql.substring(0, tem_sql.length() - 1) + ") values(";
        }
        tem_sql = "";
        for (int m = 0; m < rowList.size(); m++) {
            RowVo row = (RowVo) rowList.get(m);
            // N columns get a bare @ placeholder and every other type a quoted '#'; the
            // placeholders travel with data to dao.expertToDB.
            if (row.getDatatype().toUpperCase().equals("N")) {
                tem_sql += "@,";
            } else {
                tem_sql += "'#',";
            }
        }
        if (tem_sql.length() > 1) sql += tem_sql.substring(0, tem_sql.length() - 1) + ")";
        return sql;
    }

    /**
     * 得到特定类型的表
     */
    public TableVo getTableVo(String type, Vector v) {
        // Returns the first table whose TYPE equals type, or null; a null type never matches.
        for (int i = 0; i < v.size(); i++) {
            TableVo tableVo = (TableVo) v.get(i);
            if (tableVo.getType().equals(type)) {
                return tableVo;
            }
        }
        return null;
    }

    /**
     * 根据type得到当前的列数
     */
    public int getRowNum(String type) {
        if (configV == null || configV.size() < 1) {
            return 0;
        }
        TableVo tableVo = getTableVo(type, configV);
        if (tableVo == null) {
            return 0;
        }
        // The count of accepted ROWs, which expertToDB requires each line's field count to equal.
        return tableVo.getRowV().size();
    }

    /**
     * 根据type得到各列在数据行中的位置
     */
    public int[] getRowCode(String type) {
        // Entries past the configured column count stay 0; expertToDB reads only the first
        // getRowNum entries.
        int[] rowcode = new int[500];
        if (configV == null || configV.size() < 1) {
            return null;
        }
        TableVo tableVo = getTableVo(type, configV);
        if (tableVo == null) {
            return null;
        }
        Vector rowList = tableVo.getRowV();
        for (int i = 0; i < rowList.size(); i++) {
            RowVo row = (RowVo) rowList.get(i);
            rowcode[i] = row.getRowcode();
        }
        return rowcode;
    }

    /**
     * 用于得到列的映射值，找不到时使用“其它”一行的映射
     * 返回值：映射后的值
     */
    public String getFormulaValue(String type, int rowcode, String value) {

        // Blank values map to null, so an empty field leaves its data slot null.
        if (value == null || value.trim().equals("") || value.trim().length() < 1) {
            return null;
        }
        TableVo tableVo = getTableVo(type, configV);
        if (tableVo == null) {
            return null;
        }
        String formula = "";
        String datatype = "";
        Vector rowList = tableVo.getRowV();
        // Uses the first column whose row code matches and whose FORMULA element exists; with no
        // formula, or an empty one, the value is returned unchanged.
        for (int i = 0; i < rowList.size(); i++) {
            RowVo row = (RowVo) rowList.get(i);
            if (row.getFormula() != null && row.getRowcode() == rowcode) {
                formula = row.getFormula();
                datatype = row.getDatatype();
                break;
            }
        }
        if (!formula.equals("")) {
            try {
                //因为都从两列开始，所以这样实现
                RowBO row = new RowBO(replaceBO.getReh().getDBC().getArr(formula));
                // An exact match on column 0 wins, e.g. value "01" with a result row ("01","X")
                // returns "X".
                for (int i = 0; i < row.getNum(); i++) {
                    row.setRow(i);
                    if (row.getString(0).equals(value))
                        return row.getString(1);
                }
                // With no exact match, the first row holding the catch-all word returns its other
                // column, whichever side the word sits on; if no such row exists, the field
                // becomes null.
                for (int i = 0; i < row.getNum(); i++) {
                    row.setRow(i);
                    if (row.getString(0).equals("其它") || row.getString(0).equals("其他")) return row.getString(1);
                    if (row.getString(1).equals("其它") || row.getString(1).equals("其他")) return row.getString(0);
                }
                return null;
            }
            catch (Exception e) {
                // Query failures are rethrown unchecked, propagate out of expertToDB and abort the
                // import.
                throw new RuntimeException(e);
            }
        }
        return value;
    }

}
