/*
 * Contract for custom output that builds a string table from a request.
 */
package com.galvivan.runtime.module.biz.common;

import com.galvivan.framework.http.ServletHttpReqRes;

/**
 * 功能访问接口，可以做一些定制化输出。
 */

public interface DataSetInterface {

	public String[][] doDataSet(ServletHttpReqRes r);
}
