package com.ixvono.pbpm.action;

import static org.junit.Assert.assertEquals;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.RuntimeTestSupport;
import com.ixvono.pbpm.conf.PbpmBaseValueConstant;
import com.ixvono.pbpm.servlet.DownLoadFileServlet;
import com.teldemex.framework.conf.TeldeMexConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A Web-Office document uploaded for an instance's form field is found again by "open" and downloaded; an upload
 * the upload utility refuses answers with its reason. The file records are on the test database bos_test.
 */
public class PbpmWebOfficeActionTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static GenericXmlApplicationContext ac;

	@BeforeClass
	public static void startContext() {
		BosConstants.PUBLIC_PATH = tmp.getRoot().getPath();
		ac = new GenericXmlApplicationContext("classpath:com/ixvono/pbpm/pbpm-test-context.xml");
		TeldeMexConstants.ac = ac;
	}

	@AfterClass
	public static void stopContext() {
		ac.close();
	}

	@After
	public void removeFiles() {
		new JdbcTemplate((DataSource) ac.getBean("dataSource")).update("delete from PBPM_T_PROCESS_FILE where PF_FORM_FILE_NAME='pbpmWebOfficeTest'");
		new File(PbpmBaseValueConstant.PBPMWEBOFFICEFILEPATH, "pbpmWebOfficeTest.doc").delete();
	}

	private static HttpServletRequest request(final String fileName, final Map<String, String> params) {
		final byte[] body = ("--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\nplan\r\n--B--\r\n").getBytes(StandardCharsets.UTF_8);
		final ByteArrayInputStream in = new ByteArrayInputStream(body);
		return (HttpServletRequest) Proxy.newProxyInstance(PbpmWebOfficeActionTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String m = method.getName();
						if (m.equals("getContentType")) return "multipart/form-data; boundary=B";
						if (m.equals("getMethod")) return "POST";
						if (m.equals("getContentLength")) return body.length;
						if (m.equals("getContentLengthLong")) return (long) body.length;
						if (m.equals("getParameter")) return params.get(args[0]);
						if (m.equals("getSession")) return Proxy.newProxyInstance(getClass().getClassLoader(),
								new Class[] { HttpSession.class }, (p, sm, sa) -> null);
						if (m.equals("getInputStream")) return new ServletInputStream() {
							public int read() { return in.read(); }
							public boolean isFinished() { return in.available() == 0; }
							public boolean isReady() { return true; }
							public void setReadListener(ReadListener l) { }
						};
						return null;
					}
				});
	}

	/** the upload's page and "open" both link the saved file's name for 下载; /pbpmDownload sends the saved file */
	@Test
	public void uploadedDocumentIsFoundByOpen() throws Exception {
		PbpmWebOfficeAction upload = new PbpmWebOfficeAction();
		upload.setRequest(request("plan.doc", new HashMap<String, String>()));
		upload.setTmpFileName("pbpmWebOfficeTest");
		upload.setRealFileName("plan");
		upload.setProcessInstanceId("990001");
		upload.setPfFormFileName("pbpmWebOfficeTest");
		upload.uploadWebOfficeFile();
		assertEquals("pbpmWebOfficeTest.doc", upload.getWebOfficeFileName());

		Map<String, String> params = new HashMap<String, String>();
		params.put("processInstanceId", "990001");
		params.put("pfFormFileName", "pbpmWebOfficeTest");
		PbpmWebOfficeAction open = new PbpmWebOfficeAction();
		open.setRequest(request("", params));
		open.openWebOfficeFile();

		assertEquals("open", open.getOperaterType());
		assertEquals("plan", open.getRealFileName());
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		new DownLoadFileServlet().doGet(RuntimeTestSupport.request(RuntimeTestSupport.params("tmpFileName", open.getWebOfficeFileName(),
				"realFileName", open.getRealFileName()), null), RuntimeTestSupport.response(new String[1], new StringWriter(), sent));
		assertEquals("plan", sent.toString("UTF-8"));
	}

	@Test
	public void refusedUploadAnswersWithItsReason() {
		PbpmWebOfficeAction upload = new PbpmWebOfficeAction();
		upload.setRequest(request("plan.exe", new HashMap<String, String>()));
		upload.setProcessInstanceId("990001");
		upload.uploadWebOfficeFile();

		assertEquals("文件类型不合法！", upload.getMessage());
	}
}
