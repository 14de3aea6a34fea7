/*
 * Builds SMTP settings from a Mailbox and opens SMTP transports to check an account, send one
 * message, or send many over one connection. A blank port is written back to the mailbox as 465
 * for SSL or 25 otherwise. smtpSender connects, sends and closes in one call. openSmtpConnection,
 * smtpSenderInThread and closeSmtpConnection split those steps so one connected transport can be
 * shared. checkSmtp keeps its transport in checkTransport.
 */
package com.teldemex.mail.base;

import com.teldemex.mail.bean.Mailbox;
import com.sun.mail.smtp.SMTPTransport;

import java.security.Security;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;

public class SmtpBiz {

	private Mailbox mailbox;

	// The transport of the last checkSmtp call, so a stop can close it.
	private Transport checkTransport;

	private final String SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";

	public SmtpBiz() {
	}

	public SmtpBiz(Mailbox mailbox) {
		this.mailbox = mailbox;
	}

	public Properties getSmtpProp(Mailbox mailbox) {
		Properties properties = new Properties();
		
		properties.put("mail.smtp.host", mailbox.getSmtpHost());		
		// The auth flag is mapped without changing the mailbox: "0" gives "false", and anything
		// else, including null, gives "true".
		String auth;
		if("0".equals(mailbox.getIsAuth())){
			auth = "false";
		}else{
			auth = "true";
		}		
		properties.put("mail.smtp.auth", auth);		
		// The default is stored on the mailbox, so a later getSmtpURLName also uses port 25.
		if("".equals(mailbox.getSmtpPort()) || mailbox.getSmtpPort()==null){
			mailbox.setSmtpPort("25");
		}
		
		// A non-numeric port makes parseInt throw NumberFormatException. The connect timeout is
		// 40000 ms.
		properties.put("mail.smtp.port", Integer.parseInt(mailbox.getSmtpPort()));		
		properties.put("mail.smtp.connectiontimeout", 40000);

		return properties;
	}

	public Properties getSmtp_SslProp(Mailbox mailbox) {
		Properties properties = new Properties();
		
		properties.put("mail.smtp.host", mailbox.getSmtpHost());		
		properties.put("mail.smtp.socketFactory.class", SSL_FACTORY);
		// With fallback off, the connection fails rather than dropping back to a plain socket.
		properties.put("mail.smtp.socketFactory.fallback", false);
		String auth;
		if("0".equals(mailbox.getIsAuth())){
			auth = "false";
		}else{
			auth = "true";
		}
		properties.put("mail.smtp.auth", auth);
		if("".equals(mailbox.getSmtpPort()) || mailbox.getSmtpPort()==null){
			mailbox.setSmtpPort("465");
		}
		
		
		
		properties.put("mail.smtp.port", Integer.parseInt(mailbox.getSmtpPort()));
		// The socket factory uses the SMTP port, so a blank port gives 465 for both.
		properties.put("mail.smtp.socketFactory.port", Integer.parseInt(mailbox.getSmtpPort()));
		properties.put("mail.smtp.connectiontimeout", 40000);

		return properties;
	}

	/**
	 * The default port follows the smtpSsl flag, matching the property builders. The URL carries
	 * the username and password.
	 */
	public URLName getSmtpURLName(Mailbox mailbox) {

		if ("".equals(mailbox.getSmtpPort()) || mailbox.getSmtpPort() == null) {

			
			if("1".equals(mailbox.getSmtpSsl())){
				mailbox.setSmtpPort("465");
			}else{
				mailbox.setSmtpPort("25");
			}
			
		}
		
		URLName urlname = new URLName("smtp", mailbox.getSmtpHost(), Integer.parseInt(mailbox.getSmtpPort()), null, mailbox.getUsername(),
				mailbox.getPassword());

		return urlname;

	}

	public void checkSmtp(Session session, Mailbox mailbox) throws MessagingException {

		if ("1".equals(mailbox.getSmtpSsl())) {
			
			
			

			
			
		}		

		// The transport is saved before connect, so getCheckTransport can reach it while connect
		// blocks.
		Transport transport = checkTransport = new SMTPTransport(session, getSmtpURLName(mailbox));

		transport.connect();

		transport.close();
	}

	public Transport getCheckTransport() {
		return checkTransport;
	}

	public boolean smtpSender(Session session, Message mail, Mailbox mailbox) throws MessagingException {

		if ("1".equals(mailbox.getSmtpSsl())) {
			
			
			
						
		}		

		Transport transport = new SMTPTransport(session, getSmtpURLName(mailbox));
		transport.connect();

		try {
			// saveChanges updates the message headers before sending. The finally block closes the
			// transport even when sending throws.
			mail.saveChanges();
			// Sends to every TO, CC and BCC recipient; true is returned only when no exception
			// occurs.
			transport.sendMessage(mail, mail.getAllRecipients());
		} finally {
			transport.close();
		}
		return true;

	
	}

	/**
	 * The caller owns the connected transport and must release it with closeSmtpConnection.
	 */
	public Transport openSmtpConnection(Session session,Mailbox mailbox) throws MessagingException {
		if ("1".equals(mailbox.getSmtpSsl())) {
		}

		
		Transport transport = new SMTPTransport(session, getSmtpURLName(mailbox));
		transport.connect();
		
		return transport;
	}

	/**
	 * The transport must already be connected. Unlike smtpSender, this does not call saveChanges.
	 */
	public boolean smtpSenderInThread(Transport transport, Message message) throws MessagingException {
		transport.sendMessage(message, message.getAllRecipients());
		return true;
	}

	public void closeSmtpConnection(Transport transport) throws MessagingException {	

		// A transport that is already closed is left alone.
		if (transport.isConnected()) {
			transport.close();
		}
	}

}
