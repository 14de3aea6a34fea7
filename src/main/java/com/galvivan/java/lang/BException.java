/*
 * Checked exception whose message constructors echo the message through BDebug.printMsg when
 * BDebug.isPrint is set. All three printStackTrace overloads print nothing unless that flag is
 * set.
 */
package com.galvivan.java.lang;

import java.io.PrintStream;
import java.io.PrintWriter;

public class BException extends Exception {
	/**
	 * Set only by the Exception constructor; when non-null, each printStackTrace overload prints
	 * this wrapped exception's trace in place of this one's.
	 */
	protected Exception e = null;

	public BException() {

	}

	/**
	 * Stores the argument in e without passing it to super, so getCause() stays null for instances
	 * built this way.
	 */
	public BException(Exception e) {
		this.e = e;
	}

	public BException(String msg) {
		super(msg);
		if (BDebug.isPrint)
			BDebug.printMsg(msg);
	}

	public BException(Throwable cause) {
		super(cause);
	}

	public BException(String msg, Throwable cause) {
		super(msg, cause);
		if (BDebug.isPrint)
			BDebug.printMsg(msg);
	}

	public void printStackTrace() {
		if (!BDebug.isPrint)
			return;
		if (this.e != null)
			this.e.printStackTrace();
		else
			super.printStackTrace();
	}

	public void printStackTrace(PrintStream s) {
		if (!BDebug.isPrint)
			return;
		if (this.e != null)
			this.e.printStackTrace(s);
		else
			super.printStackTrace(s);
	}

	public void printStackTrace(PrintWriter s) {
		if (!BDebug.isPrint)
			return;
		if (this.e != null) {
			this.e.printStackTrace(s);
		} else {
			super.printStackTrace(s);
		}

	}

}
