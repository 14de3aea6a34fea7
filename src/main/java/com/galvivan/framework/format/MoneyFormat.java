package com.galvivan.framework.format;

import java.math.BigDecimal;

/**
 * 金额转换为中文大写, 如 12345678.2 -> 壹仟贰佰叁拾肆万伍仟陆佰柒拾捌元贰角整
 */
public class MoneyFormat {
	private static final String[] DIGIT = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final String[] UNIT = { "", "拾", "佰", "仟" };
	private static final String[] GROUP = { "", "万", "亿", "万亿" };

	public String convertTO(String money) {
		BigDecimal v = new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
		String sign = v.signum() < 0 ? "负" : "";
		v = v.abs();
		long yuan = v.longValue();
		int cents = v.movePointRight(2).remainder(BigDecimal.valueOf(100)).intValue();
		int jiao = cents / 10;
		int fen = cents % 10;

		StringBuffer sb = new StringBuffer();
		if (yuan > 0) {
			sb.append(integerPart(yuan)).append("元");
		}
		if (cents == 0) {
			if (yuan == 0)
				sb.append("零元");
			sb.append("整");
		} else {
			if (jiao > 0)
				sb.append(DIGIT[jiao]).append("角");
			else if (yuan > 0)
				sb.append("零");
			if (fen > 0)
				sb.append(DIGIT[fen]).append("分");
			else
				sb.append("整");
		}
		return sign + sb.toString();
	}

	private String integerPart(long n) {
		java.util.List<Integer> groups = new java.util.ArrayList<Integer>();
		while (n > 0) {
			groups.add((int) (n % 10000));
			n = n / 10000;
		}
		StringBuffer sb = new StringBuffer();
		boolean needZero = false;
		for (int g = groups.size() - 1; g >= 0; g--) {
			int x = groups.get(g);
			if (x == 0) {
				needZero = sb.length() > 0;
				continue;
			}
			if (sb.length() > 0 && (needZero || x < 1000))
				sb.append("零");
			sb.append(group(x)).append(GROUP[g]);
			needZero = false;
		}
		return sb.toString();
	}

	private String group(int x) {
		StringBuffer sb = new StringBuffer();
		boolean zero = false;
		for (int pos = 3; pos >= 0; pos--) {
			int d = (x / (int) Math.pow(10, pos)) % 10;
			if (d == 0) {
				if (sb.length() > 0)
					zero = true;
			} else {
				if (zero)
					sb.append("零");
				zero = false;
				sb.append(DIGIT[d]).append(UNIT[pos]);
			}
		}
		return sb.toString();
	}
}
