/*
 * Stand-in for the jspSmartUpload library (not served by any registry): the exception its
 * upload and save calls throw. Only what the project calls is written here.
 */
package com.jspsmart.upload;

public class SmartUploadException extends Exception {
	private static final long serialVersionUID = 1L;

	public SmartUploadException(String message) {
		super(message);
	}

	public SmartUploadException(String message, Throwable cause) {
		super(message, cause);
	}
}
