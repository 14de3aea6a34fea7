package com.galvivan.runtime.activex.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.RuntimeTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * the document control saves a document by a multipart POST (url, FileData) and opens it again
 * through the download servlet. The web root is a temporary folder here.
 */
public class WebOfficeServletTest {

	@Test
	public void savedDocumentIsStoredAndOpenedAgain() throws Exception {
		String publicPath = BosConstants.PUBLIC_PATH;
		String tempPath = BosConstants.UPLOAD_TEMP_FILE_PATH;
		File root = Files.createTempDirectory("rt_root").toFile();
		File temp = Files.createTempDirectory("rt_upload").toFile();
		try {
			BosConstants.PUBLIC_PATH = root.getPath();
			BosConstants.UPLOAD_TEMP_FILE_PATH = temp.getPath();
			String b = "----rtboundary";
			String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"url\"\r\n\r\n/bos/pbpmdoc/weboffice/doc1.doc\r\n"
					+ "--" + b + "\r\nContent-Disposition: form-data; name=\"FileData\"; filename=\"doc1.doc\"\r\nContent-Type: application/msword\r\n\r\n"
					+ "document text\r\n--" + b + "--\r\n";
			StringWriter out = new StringWriter();
			new WebOfficeServlet().doPost(RuntimeTestSupport.request(RuntimeTestSupport.params(), RuntimeTestSupport.session(),
					"multipart/form-data; boundary=" + b, body.getBytes("ISO-8859-1")), RuntimeTestSupport.response(new String[1], out));
			assertTrue(out.toString(), out.toString().contains("alert('上传文件成功！')"));
			assertTrue(new File(root, "pbpmdoc/weboffice/doc1.doc").exists());

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DownLoadFileServlet().doGet(RuntimeTestSupport.request(RuntimeTestSupport.params("tmpFileName", "doc1.doc"), RuntimeTestSupport.session()),
					RuntimeTestSupport.response(new String[1], new StringWriter(), bytes));
			assertEquals("document text", new String(bytes.toByteArray(), "ISO-8859-1"));
		} finally {
			BosConstants.PUBLIC_PATH = publicPath;
			BosConstants.UPLOAD_TEMP_FILE_PATH = tempPath;
		}
	}

	/** a stored name without extension is offered as the given name; a missing document answers 404 */
	@Test
	public void downloadIsNamedOrRefused() throws Exception {
		String publicPath = BosConstants.PUBLIC_PATH;
		File root = Files.createTempDirectory("rt_root").toFile();
		try {
			BosConstants.PUBLIC_PATH = root.getPath();
			new File(root, "pbpmdoc/weboffice").mkdirs();
			Files.write(new File(root, "pbpmdoc/weboffice/doc2").toPath(), "text".getBytes("ISO-8859-1"));
			final Map<String, Object> sent = new HashMap<String, Object>();
			final HttpServletResponse res = RuntimeTestSupport.response(new String[1], new StringWriter());
			HttpServletResponse recording = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletResponse.class },
					(p, m, a) -> { if (a != null) sent.put(m.getName(), a[a.length - 1]); return m.invoke(res, a); });
			new DownLoadFileServlet().doGet(RuntimeTestSupport.request(RuntimeTestSupport.params("tmpFileName", "doc2", "realFileName", "plan"), RuntimeTestSupport.session()), recording);
			assertEquals("attachment; filename=plan", sent.get("setHeader"));
			assertEquals(null, sent.get("sendError"));

			new DownLoadFileServlet().doGet(RuntimeTestSupport.request(RuntimeTestSupport.params("tmpFileName", "none.doc"), RuntimeTestSupport.session()), recording);
			assertEquals(HttpServletResponse.SC_NOT_FOUND, sent.get("sendError"));
		} finally {
			BosConstants.PUBLIC_PATH = publicPath;
		}
	}
}
