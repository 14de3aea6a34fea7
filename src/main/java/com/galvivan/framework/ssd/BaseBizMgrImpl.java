/*
 * Default business manager that caches one BaseDao per database code, creating each from the
 * connection the held ServletHttpReqRes returns for that code. setReh has to be called before the
 * first DAO request, because that request reads reh. invoke only prints a debug line.
 */
package com.galvivan.framework.ssd;

import com.teldemex.framework.exception.TeldeMexException;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.util.HashMap;

/**
 * 此基础类实现SSH 框架
 * sys_define_pob 定义业务的基础类
 */

public class BaseBizMgrImpl implements BaseBizMgr {
    //保持传进来的request,response
    protected ServletHttpReqRes reh;
    private HashMap<String,BaseDao> daoHash=new HashMap<String,BaseDao>();

    /**
     * 初始化BaseDao 对象
     *
     * @return
     */
    public BaseDao getPomBaseDao() {
        return getPomBaseDao(ConfigInit.getDefaultConfig().getCode());
    }

    public BaseDao getPomBaseDao(String dbCode) {
        BaseDao baseDao = daoHash.get(dbCode);

        if(baseDao==null)
        {
            baseDao = new BaseDao(reh.getDBC(dbCode));
            daoHash.put(dbCode, baseDao);
        }
        // This also runs on cache hits, so each lookup gives the cached DAO a new ReplaceBiz built
        // from the current reh.
        baseDao.setReplaceBiz(new ReplaceBiz(reh));
        return baseDao;
    }

    /**
     * 设置内部的reh对象
     *
     * @param reh
     */
    public void setReh(ServletHttpReqRes reh) {
        this.reh = reh;
    }

    public void invoke() throws TeldeMexException {
        BDebug.println("invoke default biz invoke method");
    }
}
