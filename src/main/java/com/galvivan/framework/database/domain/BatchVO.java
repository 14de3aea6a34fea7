/*
 * Gathers DBStatementVO objects in the order added, to run as one batch; setExecSQLV replaces the
 * list that addBatch appends to.
 */
package com.galvivan.framework.database.domain;

import java.util.ArrayList;

public class BatchVO {
    private ArrayList execSQLV = new ArrayList();

    public ArrayList getExecSQLV() {
        return execSQLV;
    }

    public void setExecSQLV(ArrayList execSQLV) {
        this.execSQLV = execSQLV;
    }

    public void addBatch(DBStatementVO statementVO) {
        execSQLV.add(statementVO);
    }
}
