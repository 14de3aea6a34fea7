/*
 * Static print helpers that all end in the inherited printMsg. The boolean and int forms pass
 * their string values, and the two-argument and methodPrint forms put a label in front of the
 * text.
 */
package com.ixtaRel.framework.util;

import java.io.InputStream;

/**
 * 调试类
 */
public final class Debug extends com.galvivan.java.lang.BDebug {

	public static void println(String msg) {
		printMsg(msg);
	}

	public static void println(boolean msg) {
		println(msg + "");
	}

	public static void println(int msg) {
		println(msg + "");
	}

	public static void println(InputStream msg) {
		printMsg(msg);
	}

	public static void println(Object msg) {
		printMsg(msg);
	}
	
	public static void printError(Object msg) {
		printMsg(msg);
	}
	public static void print(String msg) {
		printMsg(msg);
	}

	public static void print(boolean msg) {
		printMsg(msg + "");
	}

	public static void print(int msg) {
		printMsg(msg + "");
	}

	public static void print(InputStream msg) {
		// Unlike println(InputStream), this passes the stream's string form, because msg + ""
		// calls toString, rather than the stream itself.
		printMsg(msg + "");
	}

	public static void print(Object msg) {
		printMsg(msg);
	}

	public static void println(String designer, String message) {
		String messageo = designer + ": " + message;
		printMsg(messageo);
	}

	public static void methodPrint(String designer, boolean start, String classpath, String method) {
		String tmp = null;
		if (start) {
			tmp = "Start";
		} else {
			tmp = "End";
		}
		// For ("li", true, "a.B", "run") the text is "****li:Start a.B.run".
		String message = "****" + designer + ":" + tmp + " " + classpath + "." + method;
		printMsg(message);
	}

	public static void methodPrint(boolean start, String classpath, String method) {
		String tmp = null;
		if (start) {
			tmp = "Start";
		} else {
			tmp = "End";
		}
		// Works like the four-argument form with the fixed label "designer", e.g. "****
		// designer:End a.B.run".
		String message = "**** designer:" + tmp + " " + classpath + "." + method;
		printMsg(message);
	}

}
