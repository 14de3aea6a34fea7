package com.ixtaRel.framework.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;

/** File log: LogClient writes an HTML log under PUBLIC_PATH/SYSTEM/LOG, LogFile lists it. */
public class LogFileTest {

	@Test
	public void messageGoesToTodaysLogFile() throws Exception {
		String oldPath = BosConstants.PUBLIC_PATH;
		boolean oldLog = Debug.log;
		File dir = Files.createTempDirectory("xlog").toFile();
		BosConstants.PUBLIC_PATH = dir.getAbsolutePath();
		Debug.log = true;
		try {
			LogClient.addLog("导入<供应商>完成");
			String[][] files = new LogFile().getLogFile("");
			assertEquals(1, files.length);
			String text = new String(Files.readAllBytes(new File(dir, "SYSTEM/LOG/" + files[0][0]).toPath()), Charset.defaultCharset());
			assertTrue(text, text.contains("导入&lt;供应商&gt;完成"));
		} finally {
			BosConstants.PUBLIC_PATH = oldPath;
			Debug.log = oldLog;
		}
	}
}
