package com.galvivan.runtime.module.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MOVEFILE: a page action moves the files posted with the request from the upload folder (under the
 * working folder) to its toPath under the web root. The web root is a temporary folder here.
 */
public class MovefileTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
	}

	@Test
	public void uploadedFilesAreMovedUnderTheWebRoot() throws Exception {
		Movefile move = new Movefile();
		ElementVO el = new ElementVO("MOVEFILE");
		el.setAtt("src", "attach");
		el.setAtt("toPath", "/upload/moved");
		move.setCurrentElementVO(el);
		String publicPath = BosConstants.PUBLIC_PATH;
		String uploadPath = BosConstants.DEFAULT_UPLOAD_PATH;
		File root = Files.createTempDirectory("mf_root").toFile();
		BosConstants.DEFAULT_UPLOAD_PATH = "target" + File.separator + "mf_upload";
		File upload = new File(System.getProperty("user.dir"), BosConstants.DEFAULT_UPLOAD_PATH);
		upload.mkdirs();
		Files.write(new File(upload, "t1.txt").toPath(), "one".getBytes("UTF-8"));
		Files.write(new File(upload, "t2.txt").toPath(), "two".getBytes("UTF-8"));
		Map<String, String[]> p = RuntimeTestSupport.params("attach", "a.txt|b.txt", "attach_tmp", "t1.txt|t2.txt", "attach_exists", "1|1");
		p.put("attach_OLD", new String[] { "", "" });
		ServletHttpReqRes reh = RuntimeTestSupport.reh(p, null);
		try {
			BosConstants.PUBLIC_PATH = root.getPath();
			move.setReplaceBiz(new ReplaceBiz(reh));
			move.invoke();
			assertEquals("one", new String(Files.readAllBytes(new File(root, "upload/moved/t1.txt").toPath()), "UTF-8"));
			assertEquals("two", new String(Files.readAllBytes(new File(root, "upload/moved/t2.txt").toPath()), "UTF-8"));
			assertFalse(new File(upload, "t1.txt").exists());
		} finally {
			reh.clear();
			BosConstants.PUBLIC_PATH = publicPath;
			BosConstants.DEFAULT_UPLOAD_PATH = uploadPath;
		}
	}
}
