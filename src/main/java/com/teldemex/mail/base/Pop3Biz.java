/*
 * Builds POP3 connection settings from a Mailbox, and opens, checks and closes POP3 stores and
 * folders. The property builders and getPop3URLName write a missing port back into the mailbox
 * (995 for SSL, 110 otherwise), so later calls see that port. checkPop3 tests the account by
 * connecting and closing, keeping the store in checkStore. openPop3Connection builds its own
 * Session and returns an open folder.
 */
package com.teldemex.mail.base;

import com.teldemex.mail.bean.Mailbox;
import com.sun.mail.pop3.POP3Folder;
import com.sun.mail.pop3.POP3Store;

import java.security.Security;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.URLName;

public class Pop3Biz {

	private Mailbox mailbox;

	// The store of the last checkPop3 call, so a stop can close it.
	private POP3Store checkStore;

	private final String SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";

	public Pop3Biz() {
	}

	public Pop3Biz(Mailbox mailbox) {
		this.mailbox = mailbox;
	}

	/**
	 * A null or empty port becomes "110" on the mailbox. A non-numeric port makes parseInt throw
	 * NumberFormatException. The connect timeout is 40000 ms.
	 */
	public Properties getPop3Prop(Mailbox mailbox) {
		Properties properties = new Properties();

		properties.put("mail.pop3.host", mailbox.getPop3Host());
		if ("".equals(mailbox.getPop3Port()) || mailbox.getPop3Port() == null) {
			mailbox.setPop3Port("110");
		}
		properties.put("mail.pop3.port", Integer.parseInt(mailbox.getPop3Port()));
		properties.put("mail.pop3.connectiontimeout", 40000);

		return properties;

	}

	public Properties getPop3_SslProp(Mailbox mailbox) {
		Properties properties = new Properties();

		properties.put("mail.pop3.host", mailbox.getPop3Host());

		// With fallback off, the connection fails rather than dropping back to a plain socket.
		properties.put("mail.pop3.socketFactory.class", SSL_FACTORY);
		properties.put("mail.pop3.socketFactory.fallback", false);

		if ("".equals(mailbox.getPop3Port()) || mailbox.getPop3Port() == null) {
			mailbox.setPop3Port("995");
		}

		properties.put("mail.pop3.port", Integer.parseInt(mailbox.getPop3Port()));
		// The socket factory uses the same port, so a blank port gives 995 for both.
		properties.put("mail.pop3.socketFactory.port", Integer.parseInt(mailbox.getPop3Port()));
		properties.put("mail.pop3.connectiontimeout", 40000);

		return properties;

	}

	/**
	 * The default port follows the pop3Ssl flag; for example, flag "1" with a blank port gives
	 * 995. The URL carries the username and password and no file.
	 */
	public URLName getPop3URLName(Mailbox mailbox) {

		if ("".equals(mailbox.getPop3Port()) || mailbox.getPop3Port() == null) {

			if("1".equals(mailbox.getPop3Ssl())){
				mailbox.setPop3Port("995");
			}else{
				mailbox.setPop3Port("110");
			}
		
			
		}
		
		URLName urlname = new URLName("pop3", mailbox.getPop3Host(), Integer.parseInt(mailbox.getPop3Port()), null, mailbox.getUsername(),
				mailbox.getPassword());

		return urlname;

	}

	public void checkPop3(Session session, Mailbox mailbox) throws MessagingException {

		if ("1".equals(mailbox.getPop3Ssl())) {
			
			
				
		}		

		// The store is saved before connect, so getCheckStore can reach it while connect blocks.
		POP3Store store = checkStore = new POP3Store(session, getPop3URLName(mailbox));

		store.connect();

		store.close();
	}

	public POP3Store getCheckStore() {
		return checkStore;
	}

	/**
	 * READ_OR_WRITER "0" opens read-only and any other value read-write. MAIL_BOX names the
	 * folder. The store and folder arguments are overwritten locally, so the new store reaches the
	 * caller only through the returned folder.
	 */
	public POP3Folder openPop3Connection(POP3Store store,POP3Folder folder,Mailbox mailbox,String READ_OR_WRITER,String MAIL_BOX) throws MessagingException {
				 				
			Properties prop = new Properties();

			if ("1".equals(mailbox.getPop3Ssl())) {
					
				prop = getPop3_SslProp(mailbox);
			} else {

				prop = getPop3Prop(mailbox);
			}

			SwanetAuthenticate pAuth = new SwanetAuthenticate(mailbox.getUsername(), mailbox.getPassword());

			Session session = Session.getInstance(prop, pAuth);

			store = new POP3Store(session, getPop3URLName(mailbox));
			store.connect();


			try {
				folder = (POP3Folder) store.getFolder(MAIL_BOX);
				if (READ_OR_WRITER.equals("0")) {
					folder.open(folder.READ_ONLY);
				} else {
					folder.open(folder.READ_WRITE);
				}
			} catch (MessagingException e) {
				// On a failed lookup or open, the store is closed before rethrowing; a close error
				// is ignored so the original exception wins.
				try {
					store.close();
				} catch (MessagingException ignored) {
				}
				throw e;
			}


			return folder;

	}

	public void closePop3Connection(POP3Store store, POP3Folder folder) throws MessagingException{
		if(folder.isOpen()){
			// close(true) expunges messages flagged as deleted.
			folder.close(true);
		}
		if(store.isConnected()){
			store.close();
		}
	}
}
