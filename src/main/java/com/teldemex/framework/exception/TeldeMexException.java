/*
 * Base checked exception extended by FileWriteException; its four constructors pass the message
 * and cause straight to Exception.
 */
package com.teldemex.framework.exception;

/**
 * 通用异常
 * 
 *
 */
public class TeldeMexException extends Exception {

    public TeldeMexException() {
        super();
    }

    public TeldeMexException(String msg) {
        super(msg);
    }

    public TeldeMexException(Throwable cause) {
        super(cause);
    }

    public TeldeMexException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
