/*
 * Holds a SQL statement with ? placeholders and a list of StatementFieldVO parameter values, one
 * per placeholder in order. getActionType classifies the statement by its leading keyword. getSQL
 * builds a readable copy with the values written into the text, and returns an empty string in
 * production mode.
 */
package com.galvivan.framework.database.domain;

import com.galvivan.framework.base.model.BaseVO;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.util.SysConstants;

import java.util.ArrayList;

public class DBStatementVO extends BaseVO {
    private String statement = "";
    private ArrayList fieldV = new ArrayList();

    /**
     * Replaces the list with fieldNum empty fields, so callers can fill parameters by index
     * through getField.
     */
    public void initField(int fieldNum)
    {
        fieldV = new ArrayList();
        for (int i = 0; i < fieldNum; i++)
        {
            StatementFieldVO field = new StatementFieldVO();
            fieldV.add(field);
        }
    }

    /**
     * An index past the end yields a new field that is not in the list, so values set on it are
     * not used by getSQL.
     */
    public StatementFieldVO getField(int p)
    {
        if (p >= fieldV.size())
        {
            return new StatementFieldVO();
        }
        return (StatementFieldVO) fieldV.get(p);
    }

    public DBStatementVO() {
    }

    public ArrayList getFieldV() {
        return fieldV;
    }

    public void setFieldV(ArrayList fieldV) {
        this.fieldV = fieldV;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    /**
     * 0 不属于insert,update,delete的类型
     * 1 insert
     * 2 update
     * 3 delete
     */
    public int getActionType() {
        // The keyword match is case-sensitive after trimming: "  insert into t" gives 1, but
        // "INSERT into t" gives 0.
        if (statement == null) {
            return 0;
        }
        if (statement.trim().equals("")) {
            return 0;
        }
        if (statement.trim().startsWith("insert")) {
            return 1;
        }
        if (statement.trim().startsWith("update")) {
            return 2;
        }
        if (statement.trim().startsWith("delete")) {
            return 3;
        }
        return 0;
    }

    /**
     * 产生实际应该执行的sql，参数值代入语句中
     * 产品环境下返回空串
     */
    public String getSQL() throws Exception {
        if (SysConstants.runTimeMode)//产品环境不需要处理
        {
            return "";
        }
        if (fieldV.size() < 1) {
            return statement;
        }
        String sql = statement;
        // Each ? becomes @, and arr holds one rendered value per field in order; MakeUp.makeUp
        // combines the two.
        sql = MyString.replace(sql, "?", "@");
        String[] arr = new String[fieldV.size()];
        for (int i = 0; i < fieldV.size(); i++) {
            StatementFieldVO fieldVO = (StatementFieldVO) fieldV.get(i);
            // Type "" or "C" is quoted, so abc gives 'abc'; N, D and DT values are inserted as
            // they are, so 42 stays 42; a null value becomes null in every type. Any other data
            // type leaves its arr slot null.
            if (fieldVO.getDataType().equals("") || fieldVO.getDataType().equals("C")) {
                if (fieldVO.getValueStr() != null) {
                    arr[i] = "'" + fieldVO.getValueStr() + "'";
                } else {
                    arr[i] = "null";
                }
            } else if (fieldVO.getDataType().equals("N")) {
                if (fieldVO.getValueStr() != null) {
                    arr[i] = fieldVO.getValueStr();
                } else {
                    arr[i] = "null";
                }
            } else if (fieldVO.getDataType().equals("D")) {
                if (fieldVO.getValueStr() != null) {
                    arr[i] = fieldVO.getValueStr();
                } else {
                    arr[i] = "null";
                }
            } else if (fieldVO.getDataType().equals("DT"))
            {
                if (fieldVO.getValueStr() != null) {
                    arr[i] = fieldVO.getValueStr();
                }
                else {
                    arr[i] = "null";
                }
            }
        }
        return MakeUp.makeUp(arr, sql);
    }
}
