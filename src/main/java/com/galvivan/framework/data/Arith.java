package com.galvivan.framework.data;

import java.math.BigDecimal;

/**
 * 精确的十进制运算(字符串形式的数字)
 */
public class Arith {
	/** 除法的小数位数 */
	private static final int DIV_SCALE = 10;

	public static double add(String v1, String v2) {
		return new BigDecimal(v1.trim()).add(new BigDecimal(v2.trim())).doubleValue();
	}

	public static double sub(String v1, String v2) {
		return new BigDecimal(v1.trim()).subtract(new BigDecimal(v2.trim())).doubleValue();
	}

	public static double mul(String v1, String v2) {
		return new BigDecimal(v1.trim()).multiply(new BigDecimal(v2.trim())).doubleValue();
	}

	public static double div(String v1, String v2) {
		return new BigDecimal(v1.trim()).divide(new BigDecimal(v2.trim()), DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
