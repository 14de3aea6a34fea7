package com.teldemex.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.mail.pop3.POP3Folder;
import com.teldemex.framework.util.TeldeMexDataSource;
import com.teldemex.mail.base.Pop3Biz;
import com.teldemex.mail.bean.EmailAttachment;
import com.teldemex.mail.bean.EmailMessage;
import com.teldemex.mail.bean.EmailUser;
import com.teldemex.mail.bean.Mailbox;
import com.teldemex.mail.thread.Pop3Thread;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Mail: send (single and threaded batch) through EmailSender to a GreenMail SMTP server, read back
 * through Pop3Biz from its POP3 server, and the POP3 settings check. Host and ports come from
 * teldemex-mail.properties.
 */
public class MailJobsTest {
	private GreenMail greenMail;
	private Properties conf = new Properties();

	@Before
	public void start() throws Exception {
		conf.load(getClass().getResourceAsStream("/teldemex-mail.properties"));
		String host = conf.getProperty("mail.host");
		greenMail = new GreenMail(new ServerSetup[] {
				new ServerSetup(Integer.parseInt(conf.getProperty("mail.smtp.port")), host, "smtp"),
				new ServerSetup(Integer.parseInt(conf.getProperty("mail.pop3.port")), host, "pop3") });
		greenMail.setUser("buyer@example.com", "buyer", "secret");
		greenMail.start();
	}

	@After
	public void stop() {
		greenMail.stop();
	}

	private Mailbox mailbox(String password) {
		Mailbox box = new Mailbox("buyer@example.com", "buyer", password, conf.getProperty("mail.host"), "example.com",
				conf.getProperty("mail.smtp.port"), conf.getProperty("mail.pop3.port"), "0", "0");
		box.setSmtpHost(conf.getProperty("mail.host"));
		box.setIsAuth("0");
		return box;
	}

	private EmailMessage message(String to, String subject) {
		EmailMessage msg = new EmailMessage();
		msg.setFrom(new EmailUser("seller@example.com"));
		msg.setTo(new EmailUser[] { new EmailUser(to) });
		msg.setSubject(subject);
		msg.setContent("<b>合同</b>");
		msg.setContentType("text/html");
		return msg;
	}

	@Test
	public void sendWithAttachmentAndReadBackOverPop3() throws Exception {
		EmailMessage msg = message("buyer@example.com", "供应商合同");
		EmailAttachment att = new EmailAttachment();
		att.setFileName("报价单.txt");
		att.setDataHandler(new DataHandler(new TeldeMexDataSource("price 100".getBytes("GBK"), "报价单.txt")));
		msg.setAttachments(new EmailAttachment[] { att });
		new EmailSender(mailbox("secret")).send(msg);

		Pop3Biz pop3 = new Pop3Biz();
		POP3Folder folder = pop3.openPop3Connection(null, null, mailbox("secret"), "0", "INBOX");
		try {
			assertEquals(1, folder.getMessageCount());
			MimeMessage got = (MimeMessage) folder.getMessage(1);
			assertEquals("供应商合同", got.getSubject());
			Multipart parts = (Multipart) got.getContent();
			assertEquals(2, parts.getCount());
			assertEquals("报价单.txt", MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
		} finally {
			folder.close(false);
			folder.getStore().close();
		}
	}

	@Test
	public void longGbkAttachmentNameReadsBack() throws Exception {
		String name = "二零二四年第三季度供应商报价单及合同附件明细汇总表（修订版）.txt";
		EmailMessage msg = message("buyer@example.com", "报价");
		EmailAttachment att = new EmailAttachment();
		att.setFileName(name);
		att.setDataHandler(new DataHandler(new TeldeMexDataSource("price 100".getBytes("GBK"), name)));
		msg.setAttachments(new EmailAttachment[] { att });
		new EmailSender(mailbox("secret")).send(msg);

		POP3Folder folder = new Pop3Biz().openPop3Connection(null, null, mailbox("secret"), "0", "INBOX");
		try {
			Multipart parts = (Multipart) ((MimeMessage) folder.getMessage(1)).getContent();
			assertEquals(name, MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
		} finally {
			folder.close(false);
			folder.getStore().close();
		}
	}

	@Test
	public void noAuthMailboxSendsTwice() throws Exception {
		Mailbox box = mailbox(null);
		box.setUsername(null);
		EmailSender sender = new EmailSender(box);
		sender.send(message("buyer@example.com", "第一封"));
		sender.send(message("buyer@example.com", "第二封"));
		assertEquals(2, greenMail.getReceivedMessages().length);
	}

	@Test
	public void failedBatchRecordsToAndCc() throws Exception {
		EmailMessage msg = message("a@example.com", "抄送");
		msg.setCc(new EmailUser[] { new EmailUser("b@example.com") });
		EmailAttachment att = new EmailAttachment();
		att.setFileName("gone.txt");
		att.setDataHandler(new DataHandler(new FileDataSource("target/no-such-attachment.txt")));
		msg.setAttachments(new EmailAttachment[] { att });
		List<EmailMessage> list = new ArrayList<EmailMessage>();
		list.add(msg);
		List failed = new EmailSender(mailbox("secret")).sendMessageListForThread(list);
		assertEquals("[a@example.com, b@example.com]", failed.toString());
	}

	@Test
	public void threadedBatchSendsEveryMessage() throws Exception {
		List<EmailMessage> list = new ArrayList<EmailMessage>();
		list.add(message("a@example.com", "第一封"));
		list.add(message("b@example.com", "第二封"));
		list.add(message("c@example.com", "第三封"));
		List failed = new EmailSender(mailbox("secret")).sendMessageListForThread(list);
		assertTrue(failed.isEmpty());
		assertTrue(greenMail.waitForIncomingEmail(5000, 3));
		assertEquals(3, greenMail.getReceivedMessages().length);
	}

	@Test
	public void pop3CheckRejectsWrongPassword() throws Exception {
		new Pop3Thread(mailbox("secret")).check();
		try {
			new Pop3Thread(mailbox("wrong")).check();
			fail("a wrong POP3 password must fail the settings check");
		} catch (MessagingException expected) {
		}
	}
}
