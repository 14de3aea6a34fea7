/*
 * Contract for a business manager: it receives the request/response holder, supplies BaseDao
 * objects for a default or named database code, and runs its work in invoke.
 */
package com.galvivan.framework.ssd;

import com.teldemex.framework.exception.TeldeMexException;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.http.ServletHttpReqRes;

public abstract interface BaseBizMgr
{
    public abstract void setReh(ServletHttpReqRes reh);
    public abstract BaseDao getPomBaseDao();
    public abstract BaseDao getPomBaseDao(String dbCode);
    public abstract void invoke() throws TeldeMexException;
}
