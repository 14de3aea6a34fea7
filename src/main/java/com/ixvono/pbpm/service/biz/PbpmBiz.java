/*
 * Loads process definitions from the database and turns each result row into a
 * JbpmProcessDefinition bean. The query joins two SQL texts looked up by key, with the second
 * wrapped in parentheses, and the rows are read as a string grid through the class's BaseDao.
 */
package com.ixvono.pbpm.service.biz;

import com.galvivan.application.bos.model.JbpmProcessDefinition;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.runtime.base.biz.BaseSQL;

import java.util.ArrayList;
import java.util.List;

public class PbpmBiz extends BaseBiz {
    private BaseDao baseDao = new BaseDao();

    public PbpmBiz() {
    }


    public List getAllFlowList() throws Exception {
        List list = new ArrayList();
        String sql = BaseSQL
                .getSQL("processValiddefinitionListByVersion")
                + "(" + BaseSQL.getSQL("processdefinitionListByVersioncount_include") + ")";
        String[][] arr = baseDao.getDBC().getArr(sql);
        // A null result gives an empty list rather than null.
        if (arr == null) {
            return list;
        }
        for (int i = 0; i < arr.length; i++) {
            JbpmProcessDefinition bean = new JbpmProcessDefinition();
            // Columns are read by position: 0 is the id, 1 the code, 2 the name and 3 the
            // definition id. The two ids go through StringToLong.
            bean.setPdId(BaseDao.dataChange.StringToLong(arr[i][0]));
            bean.setPdCode(arr[i][1]);
            bean.setPdName(arr[i][2]);
            bean.setProcessdefinitionId(BaseDao.dataChange.StringToLong(arr[i][3]));
            list.add(bean);
        }
        return list;
    }
}
