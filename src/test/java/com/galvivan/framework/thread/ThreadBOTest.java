package com.galvivan.framework.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galvivan.framework.communication.common.CommSocketServer;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.thread.bo.ThreadBO;
import com.galvivan.framework.util.BosConstants;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ThreadBO starts the threads of SYSTEM/CONFIG/thread.xml (here the mail relay) together with its
 * built-in session sweeper, DB write queue and DB cache reaper, and the relay listens on its port.
 */
public class ThreadBOTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void threadXmlAndBuiltInThreadsStart() throws Exception {
		String cfg = new String(Files.readAllBytes(new File("src/main/webapp/SYSTEM/CONFIG/config.xml").toPath()),
				StandardCharsets.UTF_8).replace("3306/bos<", "3306/bos_test<").replace(">bos</DB_NAME>", ">bos_test</DB_NAME>");
		File web = tmp.newFolder("web");
		write(new File(web, "SYSTEM/CONFIG/config.xml"), cfg);
		ConfigInit.init(new File(web, "SYSTEM/CONFIG/config.xml").getPath());
		BosConstants.PUBLIC_PATH = web.getPath();

		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		write(new File(web, "SYSTEM/CONFIG/communication/config.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CONFIG>"
				+ "<SERVER><PORT>" + port + "</PORT></SERVER><MAILSERVER><SMTP>127.0.0.1</SMTP><USER>u</USER>"
				+ "<PASSWORD>p</PASSWORD><AUTH>false</AUTH></MAILSERVER></CONFIG>\n");
		CommSocketServer.rootPath = new File(web, "SYSTEM/CONFIG").getPath();
		write(new File(web, "SYSTEM/CONFIG/thread.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<THREADS><THREAD>"
				+ "<CODE>MAIL_SERVER</CODE><NAME>mail</NAME><CLASSNAME>" + CommSocketServer.class.getName()
				+ "</CLASSNAME><CONFIG>BOS</CONFIG><AUTOSTART>true</AUTOSTART></THREAD></THREADS>\n");

		ThreadBO.init();

		Map<String, String> status = new HashMap<String, String>();
		for (String[] row : new ThreadBO().getAllTread())
			status.put(row[0], row[3]);
		assertEquals("已启动", status.get("MAIL_SERVER"));
		assertEquals("已启动", status.get("SESSION_CLEAR"));
		assertEquals("已启动", status.get("DB_TASK_EXECUTE"));
		assertEquals("已启动", status.get("DB_CACHE_CLEAR"));
		Socket relay = null;
		for (int i = 0; i < 50 && relay == null; i++) {
			try {
				relay = new Socket("127.0.0.1", port);
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		assertNotNull("relay listens", relay);
		relay.close();
	}
}
