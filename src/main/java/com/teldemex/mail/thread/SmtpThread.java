/*
 * Checks an SMTP account on its own thread in the same way as Pop3Thread. check chooses SSL or
 * plain properties by the mailbox's smtpSsl flag, builds a new session with the account's login,
 * and passes it to SmtpBiz.checkSmtp. The SmtpBiz is kept in a field, so smtpStop, called from
 * another thread, can close that object's check transport.
 */
package com.teldemex.mail.thread;

import com.teldemex.mail.base.SmtpBiz;
import com.teldemex.mail.base.SwanetAuthenticate;
import com.teldemex.mail.bean.Mailbox;
import com.teldemex.mail.conf.TeldemexMail;

import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;

public class SmtpThread extends Thread{
    
    private Mailbox mailbox;
    private Properties mailProps;
    private Session session;
    private SmtpBiz smtpBiz;
    
    public SmtpThread(Mailbox mailbox){
        this.mailbox = mailbox;
    }
    
    public void run(){
          try {
              // MessagingException is swallowed, so run ends quietly whether the check succeeds or
              // fails.
              this.check();
        } catch (MessagingException e) {}
    }
    
    /**
     * 线程执行方法
     * @throws MessagingException
     */
    public void check() throws MessagingException{
        SwanetAuthenticate pAuth = new SwanetAuthenticate(mailbox.getUsername(),mailbox.getPassword());
        smtpBiz = new SmtpBiz();
        mailProps = new Properties();
        
        if(TeldemexMail.NEED_SSL.equals(mailbox.getSmtpSsl())){
            mailProps = smtpBiz.getSmtp_SslProp(mailbox);
        }else{
            mailProps = smtpBiz.getSmtpProp(mailbox);
        }
        session = Session.getInstance(mailProps,pAuth);
        smtpBiz.checkSmtp(session,mailbox);
    }
    
    /**
     * 终止线程方法
     * @throws MessagingException
     */
    public void smtpStop() throws NoSuchProviderException,MessagingException {
        // Needs check() to have created its transport first; otherwise this throws NullPointerException.
        // The close waits for a connect in progress to end.
        smtpBiz.getCheckTransport().close();
        // The interrupt comes after the close, so the thread is signalled only once the close has
        // returned without an exception.
        this.interrupt();
    }
}
