package com.ixtaRel.framework.assemble;

import java.io.PrintWriter;

import javax.servlet.http.HttpSession;

/**
 * 此类已经弃用.
 * 处理session失效，超时的问题.
 * 请直接在servlet中处理session,getSession(false)
 *
 * @deprecated
 */
@Deprecated
public class PageUtil {

    /**
     *
     * @param session 判断req中的session是否为null
     *
     * @param out  用来向页面输出结果.
     * @return boolean true if session is timedout
     */
    public  boolean checkIfSessionTimedout(HttpSession session, PrintWriter out){
        // True only when the session is null; an existing session is reported as not timed out.
        if(session == null)
            return true;
        else
            return false;
    }
}
