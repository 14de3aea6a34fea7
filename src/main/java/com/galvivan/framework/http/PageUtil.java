/*
 * Deprecated page helper with one check: checkIfSessionTimedout returns true exactly when the
 * HttpSession reference passed in is null.
 */
package com.galvivan.framework.http;

import java.io.PrintWriter;

import javax.servlet.http.HttpSession;

/**
 * <pre>
 * 页面一些常用功能简要封装
 * </pre>
 */
@Deprecated
public class PageUtil {

    /**
     * <pre>
     * 判断pagecontext中session是否为空(not use method)
     * </pre>
     */
    public boolean checkIfSessionTimedout(HttpSession session, PrintWriter out) {
        if (session == null) {
            return true;
        }
        return false;
    }

}
