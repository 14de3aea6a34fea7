/*
 * Keeps the request/response wrapper given at construction or through setReh, and does nothing
 * else.
 */
package com.galvivan.application.support.biz;

import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.http.ServletHttpReqRes;

public class SessionBiz extends BaseBiz {
    private ServletHttpReqRes reh;

    public SessionBiz(ServletHttpReqRes reh) {
        this.reh = reh;
    }

    public void setReh(ServletHttpReqRes reh) {
        this.reh = reh;
    }

}
