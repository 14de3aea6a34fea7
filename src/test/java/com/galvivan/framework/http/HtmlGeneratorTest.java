package com.galvivan.framework.http;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The template engine fills variables, repeats loop bodies and keeps the branch of an if,
 * the way HtmlGeneratorThread drives it (buffer, map, parse, output buffer).
 */
public class HtmlGeneratorTest {

	@Test
	public void variablesLoopsAndIf() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "News");
		map.put("item", new String[] { "a", "b" });
		map.put("flag", "yes");
		String template = "<h1>($title$)</h1>\n"
				+ "<loop ($item$)>\n"
				+ "<li>($item$)</li>\n"
				+ "</loop>\n"
				+ "<if ($flag$)==\"yes\">\n"
				+ "<p>on</p>\n"
				+ "<else>\n"
				+ "<p>off</p>\n"
				+ "<endif>\n";

		HtmlGenerator gen = new HtmlGenerator();
		gen.setBuffer(template);
		gen.setMap(map);
		gen.parse();

		assertEquals("<h1>News</h1><li>a</li><li>b</li><p>on</p>", gen.getOutBuffer());
	}

	public static class Item {
		private final String name;

		public Item(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public static class News {
		public Item[] getItems() {
			return new Item[] { new Item("a"), new Item("b") };
		}
	}

	/** A loop over a method's result, named with the member to show, prints that member of each element. */
	@Test
	public void loopOverMethodResultShowsMember() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("news", new News());
		HtmlGenerator gen = new HtmlGenerator();
		gen.setBuffer("<loop ($news.getItems().getName()$)>\n<li>($news.getItems().getName()$)</li>\n</loop>\n");
		gen.setMap(map);
		gen.parse();

		assertEquals("<li>a</li><li>b</li>", gen.getOutBuffer());
	}

	/** A request value put into a ${request.} placeholder (both PageVOUtil) is copied as it is. */
	@Test
	public void requestPlaceholderTakesValueLiterally() {
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> "k".equals(a[0]) ? "a$1\\b" : null);
		assertEquals("v=a$1\\b;", new PageVOUtil(req).makeUp("v=${request.k};"));
		assertEquals("v=a$1\\b;", new com.ixvono.pbpm.action.base.common.assemble.PageVOUtil(req).makeUp("v=${request.k};"));
	}
}
