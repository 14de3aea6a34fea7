package com.galvivan.runtime.htmltask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.RuntimeTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * the sample HTML generation task (SYSTEM/TASK/HTM_GENERATOR/demo_note.xml) writes one page per note
 * through its template and records its run in BOS_T_TASK_EXEC. The web root is a temporary copy of the
 * task folder, so nothing is written into the project.
 */
public class HtmlGeneratorThreadTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
	}

	@Test
	public void taskWritesOnePagePerRowAndRecordsItsRun() throws Exception {
		RuntimeTestSupport.notes(new Object[][] { { 1, "alpha", "first" }, { 2, "beta", "second" } });
		RuntimeTestSupport.sql("delete from BOS_T_TASK_EXEC where TASK_CODE=?", "DEMO_NOTE_HTML");
		String publicPath = BosConstants.PUBLIC_PATH;
		File root = Files.createTempDirectory("rt_task").toFile();
		File task = new File(root, "SYSTEM/TASK/HTM_GENERATOR");
		task.mkdirs();
		File src = new File(publicPath, "SYSTEM/TASK/HTM_GENERATOR");
		Files.copy(new File(src, "demo_note.xml").toPath(), new File(task, "demo_note.xml").toPath());
		Files.copy(new File(src, "demo_note.htm").toPath(), new File(task, "demo_note.htm").toPath());
		HtmlGeneratorThread thread = new HtmlGeneratorThread();
		try {
			BosConstants.PUBLIC_PATH = root.getPath();
			new HtmlTaskService().initConfig();
			Vector config = new Vector();
			config.add(HtmlTaskService.getTaskHash().get("DEMO_NOTE_HTML"));
			thread.setConfig(config);
			thread.start();
			File page = new File(root, "upload/html/note_2.html");
			for (int i = 0; i < 100 && !page.exists(); i++) {
				Thread.sleep(200);
			}
			Thread.sleep(500);
			assertTrue(new File(root, "upload/html/note_1.html").exists());
			String html = new String(Files.readAllBytes(page.toPath()), "GBK");
			assertTrue(html, html.contains("<h3>beta</h3><p>second</p>"));
		} finally {
			thread.interrupt();
			thread.join(5000);
			BosConstants.PUBLIC_PATH = publicPath;
		}
		String[][] exec = RuntimeTestSupport.rows("select TASK_CODE,EXEC_TIME from BOS_T_TASK_EXEC where TASK_CODE='DEMO_NOTE_HTML'");
		assertEquals(1, exec.length);
		assertTrue(exec[0][1] != null);
	}
}
