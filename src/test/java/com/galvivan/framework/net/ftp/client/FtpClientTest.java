package com.galvivan.framework.net.ftp.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.net.ftp.model.Domain;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.htmltask.UploadFileService;
import com.galvivan.runtime.htmltask.model.UploadFileVO;
import com.galvivan.runtime.module.servlet.PomFileDownloadServlet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The FTP client takes its server from SYSTEM/CONFIG/ftpService.xml, uploads a file under its
 * path relative to the local root and downloads it again, against a local FTP server.
 */
public class FtpClientTest {
	private FtpServer server;
	private File base;
	private String publicPath;
	private int port;

	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	@Before
	public void startServer() throws Exception {
		base = Files.createTempDirectory("ftptest").toFile();
		File home = new File(base, "home");
		home.mkdirs();
		ServerSocket s = new ServerSocket(0);
		port = s.getLocalPort();
		s.close();

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("ftpuser");
		user.setPassword("ftppw");
		user.setHomeDirectory(home.getPath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();

		RuntimeTestSupport.start();
		publicPath = SysConstants.PUBLIC_PATH;
		SysConstants.PUBLIC_PATH = new File(base, "web").getPath();
		write(new File(base, "web/SYSTEM/CONFIG/ftpService.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<FTPSERVICE>"
				+ "<HOST ip=\"127.0.0.1\" port=\"" + port + "\" userName=\"ftpuser\" pwd=\"ftppw\" serverType=\"pomFile\"/></FTPSERVICE>\n");
	}

	@After
	public void stopServer() {
		server.stop();
		SysConstants.PUBLIC_PATH = publicPath;
	}

	@Test
	public void uploadThenDownload() throws Exception {
		File local = new File(base, "local");
		write(new File(local, "doc/a.txt"), "ftp content");

		Upload up = new Upload();
		up.open("pomFile");
		up.setLocalRoot(local.getPath());
		assertTrue(up.uploadFile(new File(local, "doc/a.txt").getPath()));
		up.close();
		assertEquals("ftp content", new String(Files.readAllBytes(new File(base, "home/doc/a.txt").toPath()), "UTF-8"));

		File back = new File(base, "back");
		back.mkdirs();
		Download down = new Download();
		down.open("pomFile");
		down.setLocalRoot(back.getPath());
		down.downLoadFile("/doc/a.txt");
		down.close();
		assertEquals("ftp content", new String(Files.readAllBytes(new File(back, "a.txt").toPath()), "UTF-8"));
	}

	/** A server given through setDomain is uploaded to although hostV was never set. */
	@Test
	public void uploadToDomainGivenBeforeOpen() throws Exception {
		File local = new File(base, "local");
		write(new File(local, "b.txt"), "by domain");
		Domain domain = new Domain();
		domain.setHost("127.0.0.1");
		domain.setPort(port);
		domain.setUserName("ftpuser");
		domain.setPwd("ftppw");
		Upload up = new Upload();
		up.setDomain(domain);
		up.open("");
		up.setLocalRoot(local.getPath());
		assertTrue(up.uploadFile(new File(local, "b.txt").getPath()));
		up.close();
		assertEquals("by domain", new String(Files.readAllBytes(new File(base, "home/b.txt").toPath()), "UTF-8"));
	}

	/**
	 * A file the upload frame stores with uploadFileSave=remote (SAVE_IN_DB=2) is put on the FTP
	 * server, and /pomFileDownload fetches it back from there byte for byte.
	 */
	@Test
	public void remoteUploadIsDownloadedFromTheServer() throws Exception {
		String tempPath = SysConstants.UPLOAD_TEMP_FILE_PATH;
		File temp = new File(base, "tmp");
		temp.mkdirs();
		byte[] content = "a\r\nb\n".getBytes("UTF-8");
		Files.write(new File(temp, "u2.tmp").toPath(), content);
		try {
			SysConstants.UPLOAD_TEMP_FILE_PATH = temp.getPath();
			ServletHttpReqRes reh = RuntimeTestSupport.reh(RuntimeTestSupport.params("uploadFile", "a.bin", "uploadFile_tmp", "u2.tmp",
					"uploadFile_size", "5", "needLogin", "false"), null);
			UploadFileVO vo;
			try {
				UploadFileService service = new UploadFileService();
				service.setReh(reh);
				vo = service.upload("upload/remote", "remote");
			} finally {
				reh.clear();
			}
			assertArrayEquals(content, Files.readAllBytes(new File(base, "home/upload/remote/u2.tmp").toPath()));
			new File(base, "web/upload/remote/u2.tmp").delete();

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new PomFileDownloadServlet().service(RuntimeTestSupport.request(RuntimeTestSupport.params("fileId", vo.getId(), "flag", "1"),
					RuntimeTestSupport.session()), RuntimeTestSupport.response(new String[1], new StringWriter(), bytes));
			assertArrayEquals(content, bytes.toByteArray());
		} finally {
			SysConstants.UPLOAD_TEMP_FILE_PATH = tempPath;
		}
	}
}
