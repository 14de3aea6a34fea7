package com.ixtaRel.framework.assemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Template output: variables and loops of HtmlGenerator. */
public class HtmlGeneratorTest {

	private static String run(Map map, String template) throws Exception {
		HtmlGenerator g = new HtmlGenerator();
		g.setMap(map);
		g.setBuffer(template);
		g.parse();
		return g.getOutBuffer();
	}

	@Test
	public void loopRepeatsTheBodyPerValue() throws Exception {
		Map map = new HashMap();
		map.put("title", "供应商");
		map.put("name", new String[] { "甲", "乙" });
		map.put("no", new String[] { "1", "2" });
		assertEquals("<h1>供应商</h1><td>1甲</td><td>2乙</td>",
				run(map, "<h1>($title$)</h1>\n<loop ($name$) ($no$)>\n<td>($no$)($name$)</td>\n</loop>\n"));
	}

	@Test
	public void loopValuesOfDifferentLengthsAreRefused() throws Exception {
		Map map = new HashMap();
		map.put("name", new String[] { "甲", "乙" });
		map.put("no", new String[] { "1" });
		try {
			run(map, "<loop ($name$) ($no$)>\n($no$)($name$)\n</loop>\n");
			fail("values of different lengths must be refused");
		} catch (IllegalArgumentException expected) {
		}
	}
}
