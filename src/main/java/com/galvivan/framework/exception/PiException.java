/*
 * Thin subclass of BosException whose five constructors each forward to the matching parent
 * constructor, so the stack-trace printing and the getMessage fallback come from BosException.
 */
package com.galvivan.framework.exception;

/**
 * 
 * <pre>
 * 基本异常封装类
 * </pre>
 * 
 */
public class PiException extends BosException {

    public PiException(Exception e) {
        super(e);

    }

    public PiException(String msg) {
        super(msg);
    }

    public PiException(Throwable cause) {
        super(cause);

    }

    public PiException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public PiException(Throwable cause, Object obj, String method) {
        super(cause, obj, method);
    }

}
