package com.galvivan.runtime.module.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * the JFREECHART element of the sample chart page draws its statement rows as an image under the
 * upload folder and leaves the img tag under JF0.
 */
public class JfreechartTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
		// a note without content still has its slice
		RuntimeTestSupport.notes(new Object[][] { { 1, "alpha", "first" }, { 2, "beta", null } });
	}

	@Test
	public void pieChartImageIsWritten() throws Exception {
		ServletHttpReqRes reh = RuntimeTestSupport.reh(RuntimeTestSupport.params("CODE", "DEMO_NOTE_CHART"), null);
		String uploadPath = BosConstants.DEFAULT_UPLOAD_PATH;
		File dir = Files.createTempDirectory("rt_chart").toFile();
		try {
			Page page = new Page();
			page.setReplaceBiz(new ReplaceBiz(reh));
			// the chart file goes to PUBLIC_PATH/DEFAULT_UPLOAD_PATH; point that at a temporary folder
			BosConstants.DEFAULT_UPLOAD_PATH = new File(BosConstants.PUBLIC_PATH).toPath().relativize(dir.toPath()).toString();
			assertEquals("成功", page.init("DEMO_NOTE_CHART"));
			String img = reh.getParamHash().getString("JF0");
			Matcher m = Pattern.compile("src=\"/bos/" + Pattern.quote(BosConstants.DEFAULT_UPLOAD_PATH) + "/([^\"]+\\.jpg)\"").matcher(img);
			assertTrue(img, m.find());
			File jpg = new File(dir, m.group(1));
			assertNotNull(ImageIO.read(jpg));
			assertEquals(400, ImageIO.read(jpg).getWidth());
		} finally {
			BosConstants.DEFAULT_UPLOAD_PATH = uploadPath;
			reh.clear();
		}
	}

}
