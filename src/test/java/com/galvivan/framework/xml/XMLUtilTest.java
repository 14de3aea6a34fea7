package com.galvivan.framework.xml;

import static org.junit.Assert.assertEquals;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.model.DocumentVO;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A configuration file read through XMLUtil, changed in its Document and saved, reads back the
 * same (non-ASCII text under the encoding its header declares).
 */
public class XMLUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void saveAndReloadKeepsText() throws Exception {
		File f = tmp.newFile("thread.xml");
		FileOutputStream out = new FileOutputStream(f);
		out.write("<?xml version=\"1.0\" encoding=\"GBK\"?>\n<CONFIGS><THREAD><NAME>会话清理</NAME></THREAD></CONFIGS>"
				.getBytes("GBK"));
		out.close();

		XMLUtil util = new XMLUtil();
		DocumentVO doc = util.getDoc(f.getPath());
		assertEquals("会话清理", doc.getRoot().getChild("THREAD").getChildTextRN("NAME"));

		doc.getRoot().getChild("THREAD").getChild("NAME").setText("数据库缓冲进程");
		util.save(doc, false);
		util.reload(f.getPath());

		DocumentVO again = util.getDoc(f.getPath());
		assertEquals("数据库缓冲进程", again.getRoot().getChild("THREAD").getChildTextRN("NAME"));
	}

	@Test
	public void utf8DocumentIsRebuiltWithItsText() throws Exception {
		XMLUtil util = new XMLUtil();
		DocumentVO doc = util.buildDoc("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CONFIGS><NAME>会话清理</NAME></CONFIGS>", "UTF-8");
		doc.setEnCode("UTF-8");

		org.jdom.Document ret = util.buildDoc(doc);
		assertEquals("会话清理", ret.getRootElement().getChildText("NAME"));
	}
}
