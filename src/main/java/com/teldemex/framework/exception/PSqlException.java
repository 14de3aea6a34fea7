/*
 * Subtype of DaoException whose four constructors pass the message and cause up to the superclass
 * unchanged.
 */
package com.teldemex.framework.exception;

public class PSqlException extends DaoException {

	public PSqlException() {
		super();
	}

	public PSqlException(String msg) {
		super(msg);
	}

	public PSqlException(Throwable cause) {
		super(cause);
	}

	public PSqlException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
