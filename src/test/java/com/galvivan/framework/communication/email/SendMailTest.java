package com.galvivan.framework.communication.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.communication.common.CommSocketServer;
import com.galvivan.framework.util.SysMessage;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import javax.mail.Address;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Mail sent directly and through the relay thread reaches every recipient (TO, CC, BCC) on a
 * local SMTP server.
 */
public class SendMailTest {
	private static final int SMTP_PORT = 3025;
	private static int relayPort;
	private GreenMail smtp;

	@BeforeClass
	public static void relayConfig() throws Exception {
		// the relay reads CFG/communication/config.xml; SendMail takes its temp folder from the same root
		File root = new File(System.getProperty("java.io.tmpdir"), "sendmailtest" + System.nanoTime());
		new File(root, "communication/temp").mkdirs();
		ServerSocket s = new ServerSocket(0);
		relayPort = s.getLocalPort();
		s.close();
		String xml = "<?xml version=\"1.0\" encoding=\"GBK\"?>\n<CONFIG><SERVER><PORT>" + relayPort + "</PORT></SERVER>"
				+ "<MAILSERVER><SMTP>127.0.0.1</SMTP><USER>sender</USER><PASSWORD>pw</PASSWORD><AUTH>false</AUTH></MAILSERVER></CONFIG>\n";
		FileOutputStream out = new FileOutputStream(new File(root, "communication/config.xml"));
		out.write(xml.getBytes("GBK"));
		out.close();
		CommSocketServer.rootPath = root.getPath();
		System.setProperty("mail.smtp.port", "" + SMTP_PORT);
	}

	@Before
	public void startSmtp() {
		smtp = new GreenMail(new ServerSetup(SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
	}

	@After
	public void stopSmtp() {
		smtp.stop();
	}

	private MailVO mail() {
		MailVO vo = new MailVO();
		vo.setFrom("sender@localhost");
		vo.setTo("to@localhost");
		vo.setCC("cc@localhost");
		vo.setBCC("bcc@localhost");
		vo.setSubject("report");
		vo.setContent("body text");
		return vo;
	}

	private Set<String> delivered() throws Exception {
		Set<String> rcpt = new HashSet<String>();
		for (MimeMessage m : smtp.getReceivedMessages()) {
			assertEquals("report", m.getSubject());
			for (Address a : m.getAllRecipients())
				rcpt.add(a.toString());
		}
		return rcpt;
	}

	@Test
	public void directSendReachesToCcAndBcc() throws Exception {
		MailSendParam param = new MailSendParam();
		param.setSmtp("127.0.0.1");
		param.setNeedAuth(false);
		param.setUserName("sender");
		param.setPasswd("pw");
		param.setMailVO(mail());

		assertEquals("成功", new SendMail().sendMailByParam(param));

		assertEquals(3, smtp.getReceivedMessages().length);
		assertTrue(delivered().contains("cc@localhost"));
	}

	@Test
	public void relayThreadSendsTheMail() throws Exception {
		new CommSocketServer().startRun(null, "MAIL_SERVER");
		MailSendParam param = new MailSendParam();
		param.setMailVO(mail());

		SysMessage msg = new SendMail().sendMailBySocket(param);
		assertTrue(msg.getSysMessage(), msg.getResult());
		// a second mail right after the first is answered too
		param.setMailVO(mail());
		msg = new SendMail().sendMailBySocket(param);
		assertTrue(msg.getSysMessage(), msg.getResult());

		// the relay answers the client first, then sends
		for (int i = 0; i < 100 && smtp.getReceivedMessages().length < 6; i++)
			Thread.sleep(100);
		assertEquals(6, smtp.getReceivedMessages().length);
	}
}
