/*
 * Abstract base for replacers driven through excute, sharing static helper objects across all
 * subclasses and one dbUtil per instance, which nothing here assigns.
 */
package com.galvivan.runtime.replace.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;

public abstract class BaseFun {

    protected static ToolsR tools = new ToolsR();

    protected static DateUtil dateUtil = new DateUtil();

    protected static CheckData check = new CheckData();

    protected static MyString myString = new MyString();
    
    protected static Debug debug = new Debug();
    
    protected DBUtil dbUtil;

    /**
     * Inside implementations the boolean parameter check hides the static CheckData field, which
     * then needs qualifying, such as BaseFun.check.
     */
    public abstract String excute(String input, ServletHttpReqRes reh,
            QueryParam qp, boolean check) throws Exception;

}
