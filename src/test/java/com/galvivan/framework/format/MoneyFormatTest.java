package com.galvivan.framework.format;

import static org.junit.Assert.assertEquals;

import com.galvivan.runtime.replace.biz.DataR;

import org.junit.Test;

/**
 * fun.dataMoneyFormat in a page expression: an amount in Chinese capitals, with the zero rules
 * (an empty ten-thousand group and an empty jiao each read as one 零).
 */
public class MoneyFormatTest {

	@Test
	public void capitalAmountWithZeros() {
		assertEquals("金额:壹亿零壹万元零伍分", new DataR().replace("金额:fun.dataMoneyFormat(100010000.05)"));
	}
}
