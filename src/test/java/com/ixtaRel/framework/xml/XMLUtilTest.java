package com.ixtaRel.framework.xml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

/**
 * A document XMLUtil writes is stored in the encoding its header declares and reads back the same.
 */
public class XMLUtilTest {
	@Test
	public void writtenFileMatchesDeclaredEncoding() throws Exception {
		String name = new File(Files.createTempDirectory("ixxml").toFile(), "a.xml").getPath();
		XMLUtil util = new XMLUtil();
		util.setLocalEncoding("UTF-8");
		util.writeDoc(new Document(new Element("CONFIGS").setText("会话清理")), name);
		assertEquals("会话清理", new SAXBuilder().build(new File(name)).getRootElement().getText());

		util.remove(name);
		assertEquals("会话清理", util.getDoc(new File(name)).getRootElement().getText());
	}
}
