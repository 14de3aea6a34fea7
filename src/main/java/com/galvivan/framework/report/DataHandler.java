package com.galvivan.framework.report;

import com.galvivan.framework.database.pool.DBConnection;

import java.util.Vector;

/**
 *
 * <p>Title: 抽象数据处理接口</p>
 * <p>Description: 所有数据处理类必须继承该类,
 * 使用规则：setConnection -> setParameters -> getData(execute)</p>
 */

public abstract class DataHandler {
    /**
     * Set by setConnection. Subclasses read it in getData, so keep the order setConnection,
     * setParameters, getData. Nothing here checks it for null.
     */
    protected DBConnection dbc;
    protected DataParameters dataHandleParams;

    protected DataHandler() {

    }

    /**
     * setConnection,设置数据库连接方法
     *
     * @param dbc DBConnection
     */
    public void setConnection(DBConnection dbc) {
        this.dbc = dbc;
    }

    /**
     * setParameters,设置参数类
     *
     * @param dataHandleParams DataParameters
     */
    public void setParameters(DataParameters dataHandleParams) {
        this.dataHandleParams = dataHandleParams;
    }

    /**
     * getData,取得数据方法
     *
     * @return Vector
     * @throws Exception
     */
    public abstract Vector getData() throws Exception;

}
