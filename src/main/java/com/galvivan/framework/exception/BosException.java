/*
 * Framework exception that passes a message and/or cause to the BException superclass. The
 * Throwable-only constructor also prints the cause's stack trace when BosConstants.runTimeMode is
 * false. getMessage falls back to a fixed placeholder text when no message exists.
 */
package com.galvivan.framework.exception;

import com.galvivan.framework.util.BosConstants;

public class BosException extends com.galvivan.java.lang.BException {

    public BosException(Exception e) {
        super(e);
    }

    public BosException(String msg) {
        super(msg);
    }

    public BosException(Throwable cause) {
        super(cause);
        // An Exception argument binds to the more specific Exception constructor, so only other
        // Throwables reach this stack-trace print.
        if (!BosConstants.runTimeMode) {
            cause.printStackTrace();
        }
    }

    public BosException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public BosException(Throwable cause, Object obj, String method) {
        super(cause);
    }

    @Override
    public String getMessage() {

        String msg = super.getMessage();
        if (msg == null) {
            msg = "未知错误";
        }
        return msg;
    }
}
