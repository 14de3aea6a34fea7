package com.ixtaRel.framework.assemble;

/**
 * 断言:条件为false时抛出IllegalArgumentException
 */
public class Assert {

	public static void notFalse(boolean b, String msg) {
		if (!b) {
			throw new IllegalArgumentException(msg);
		}
	}
}
