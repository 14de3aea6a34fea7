/*
 * Sends EmailMessage beans through the SMTP account of a Mailbox. Both send paths choose SSL or
 * plain SMTP properties by the mailbox's smtpSsl flag ("1" means SSL). They build a Session with
 * the mailbox credentials, compose each message with EmailHelper and hand it to SmtpBiz. send
 * opens and closes one connection per message. sendMessageListForThread shares one open Transport
 * among one MainSenderThread per message, polls until the thread group is idle, then closes the
 * connection.
 */
package com.teldemex.mail;

import com.teldemex.mail.base.SmtpBiz;
import com.teldemex.mail.base.SwanetAuthenticate;
import com.teldemex.mail.bean.EmailMessage;
import com.teldemex.mail.bean.Mailbox;
import com.teldemex.mail.thread.MainSenderThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;

public class EmailSender {
	private Mailbox mailbox;

	public EmailSender(Mailbox mailbox) {
		this.mailbox = mailbox;
	}

	public void send(EmailMessage msg) throws Exception {
		Properties mailProps = new Properties();
		SmtpBiz smtpBiz = new SmtpBiz();
		if (mailbox != null) {
			if ("1".equals(mailbox.getSmtpSsl())) {
				mailProps = smtpBiz.getSmtp_SslProp(mailbox);
			} else {
				mailProps = smtpBiz.getSmtpProp(mailbox);
			}

		}


		SwanetAuthenticate pAuth = new SwanetAuthenticate(mailbox.getUsername(), mailbox.getPassword());

		Session session = Session.getInstance(mailProps, pAuth);


		Message mail = EmailHelper.compose(session, msg);
		smtpBiz.smtpSender(session, mail, mailbox);


	}

	/**
	 * The result list is passed to every sender thread and returned once they finish; its entries
	 * come from MainSenderThread.
	 */
	public List sendMessageListForThread(List<EmailMessage> list) throws Exception {
		 
		SmtpBiz smtpBiz = new SmtpBiz();
		Iterator subsIter = list.iterator();
		Properties mailProps = new Properties();

		if ("1".equals(mailbox.getSmtpSsl())) {
			mailProps = smtpBiz.getSmtp_SslProp(mailbox);
		} else {
			mailProps = smtpBiz.getSmtpProp(mailbox);
		}

		SwanetAuthenticate pAuth = new SwanetAuthenticate(mailbox.getUsername(), mailbox.getPassword());
		
		Session session = Session.getInstance(mailProps, pAuth);

		Transport transport = smtpBiz.openSmtpConnection(session, mailbox);

		ThreadGroup sendAllThread = new ThreadGroup("mailSender");
		int i = 0;

		List resultList = new ArrayList();
		while (subsIter.hasNext()) {
			
			EmailMessage emailMessage = (EmailMessage) subsIter.next();

			Message message = EmailHelper.compose(session, emailMessage);
			
			MainSenderThread thread = new MainSenderThread(sendAllThread, "mailSender" + i, transport, message, resultList);
			thread.start();
			i++;
		}
		// Blocks until no thread in the group is active, so the shared transport is not closed
		// under a running send.
		senderWait(sendAllThread);

		if (sendAllThread.activeCount() > 0) {
			sendAllThread.destroy();
		}

		smtpBiz.closeSmtpConnection(transport);
		return resultList;
		
	}

	/**
	 * Sleeps 100 ms per active thread, then checks again by recursion. For example, 5 active
	 * threads give a 500 ms pause. Returns true if it waited at least once.
	 */
	public boolean senderWait(ThreadGroup group) throws InterruptedException {
		if (group.activeCount() != 0) {
			Thread.sleep(group.activeCount() * 100);
			senderWait(group);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * waitTime is a delay in milliseconds before the batch starts; 0 sends at once. The batch's
	 * result list is discarded.
	 */
	public void sendMessageListForTimeTask(List<EmailMessage> list, int waitTime) throws Exception {
		if (waitTime == 0) {
			sendMessageListForThread(list);
		} else {
			Thread.sleep(waitTime);
			sendMessageListForThread(list);
		}

	}
}
