package com.galvivan.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Enumeration;

import javax.imageio.ImageIO;
import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A multipart form posted to a page is read by the request wrapper: its GBK text field decoded,
 * the file saved under a new name in the upload folder and, with WATER_MARKET on, a jpg stamped.
 */
public class UploadTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A proxy answering the calls the wrapper makes: empty enumerations, zero, false, else null. */
	private static Object stub(Class<?> type, java.util.Map<String, Object> answers) {
		return Proxy.newProxyInstance(UploadTest.class.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			if (answers.containsKey(m.getName()))
				return answers.get(m.getName());
			Class<?> r = m.getReturnType();
			if (r == Enumeration.class)
				return Collections.emptyEnumeration();
			if (r == int.class || r == long.class)
				return r == int.class ? (Object) 0 : (Object) 0L;
			if (r == boolean.class)
				return false;
			return null;
		});
	}

	@Test
	public void multipartFieldsAndStampedImage() throws Exception {
		ConfigInit.init("src/main/webapp/SYSTEM/CONFIG/config.xml");
		BosConstants.UPLOAD_TEMP_FILE_PATH = tmp.newFolder("upload").getPath();
		BosConstants.waterMark = true;
		new File(System.getProperty("user.dir"), "tmp").mkdirs();

		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "jpeg", jpg);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--XB\r\nContent-Disposition: form-data; name=\"q\"\r\n\r\n").getBytes("GBK"));
		body.write("中文".getBytes("GBK"));
		body.write(("\r\n--XB\r\nContent-Disposition: form-data; name=\"file1\"; filename=\"photo.jpg\"\r\n"
				+ "Content-Type: image/jpeg\r\n\r\n").getBytes("GBK"));
		body.write(jpg.toByteArray());
		body.write("\r\n--XB--\r\n".getBytes("GBK"));
		final ByteArrayInputStream in = new ByteArrayInputStream(body.toByteArray());
		final ServletInputStream sin = new ServletInputStream() {
			public int read() {
				return in.read();
			}

			public boolean isFinished() {
				return in.available() == 0;
			}

			public boolean isReady() {
				return true;
			}

			public void setReadListener(ReadListener l) {
			}
		};
		java.util.Map<String, Object> s = new java.util.HashMap<String, Object>();
		s.put("getId", "upload-session");
		HttpSession session = (HttpSession) stub(HttpSession.class, s);
		java.util.Map<String, Object> r = new java.util.HashMap<String, Object>();
		r.put("getSession", session);
		r.put("getMethod", "POST");
		r.put("getContentType", "multipart/form-data; boundary=XB");
		r.put("getContentLength", body.size());
		r.put("getInputStream", sin);
		r.put("getRemoteAddr", "127.0.0.1");
		r.put("getContextPath", "");
		HttpServletRequest req = (HttpServletRequest) stub(HttpServletRequest.class, r);

		ServletHttpReqRes reh = new ServletHttpReqRes(req);

		assertEquals("中文", reh.get("q"));
		assertEquals("photo.jpg", reh.get("file1"));
		File saved = new File(BosConstants.UPLOAD_TEMP_FILE_PATH, reh.get("file1_tmp"));
		assertTrue(saved.getName().endsWith(".jpg") && !saved.getName().equals("photo.jpg"));
		BufferedImage img = ImageIO.read(saved);
		int brightest = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				brightest = Math.max(brightest, img.getRGB(x, y) & 0xff);
		assertTrue("the black image carries the stamp", brightest > 100);
	}
}
