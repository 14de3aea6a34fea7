/*
 * Checked exception that FileUtil.move throws when copying fails; each constructor just forwards
 * its arguments to TeldeMexException.
 */
package com.teldemex.framework.exception;

public class FileWriteException extends TeldeMexException {

	public FileWriteException() {
		super();
	}

	public FileWriteException(String msg) {
		super(msg);
	}

	public FileWriteException(Throwable cause) {
		super(cause);
	}

	public FileWriteException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
