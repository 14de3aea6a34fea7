package com.galvivan.java.lang;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 调试信息输出基类. 开关由 bosInit.xml 的 SYSTEM_DEBUG / DEBUG_LOG / EX_LOG / ER_LOG 设置.
 */
public class BDebug {
	/** 是否输出调试信息 */
	public static boolean isPrint = true;

	/** 是否写日志文件 */
	public static boolean log = false;

	/** 是否输出异常信息 */
	public static boolean exPrint = true;

	/** 是否输出错误信息 */
	public static boolean erPrint = true;

	public static void println(String msg) {
		printMsg(msg);
	}

	public static void printMsg(String msg) {
		if (isPrint)
			System.out.println(msg);
	}

	public static void printMsg(Object msg) {
		if (isPrint)
			System.out.println(msg);
	}

	/**
	 * 输出流中的内容
	 */
	public static void printMsg(InputStream in) {
		if (!isPrint || in == null)
			return;
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = br.readLine()) != null) {
				System.out.println(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void printException(String msg) {
		if (exPrint)
			System.err.println(msg);
	}
}
