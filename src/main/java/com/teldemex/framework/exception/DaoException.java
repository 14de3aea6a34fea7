package com.teldemex.framework.exception;

/**
 * 数据访问异常
 */
public class DaoException extends TeldeMexException {

	public DaoException() {
		super();
	}

	public DaoException(String msg) {
		super(msg);
	}

	public DaoException(Throwable cause) {
		super(cause);
	}

	public DaoException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
