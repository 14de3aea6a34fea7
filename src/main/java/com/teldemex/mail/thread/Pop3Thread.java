/*
 * Checks a POP3 account on its own thread. check picks SSL or plain properties from the mailbox's
 * pop3Ssl flag, builds a new session with the account's username and password, and hands it to
 * Pop3Biz.checkPop3. check keeps the Pop3Biz it creates in a field, so pop3Stop, called from
 * another thread, can close that object's check store.
 */
package com.teldemex.mail.thread;

import com.teldemex.mail.base.Pop3Biz;
import com.teldemex.mail.base.SwanetAuthenticate;
import com.teldemex.mail.bean.Mailbox;
import com.teldemex.mail.conf.TeldemexMail;

import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;

public class Pop3Thread extends Thread{
    
    private Mailbox mailbox;
    private Pop3Biz pop3Biz;
    private Session session;
    private Properties mailProps;
    
    public Pop3Thread(Mailbox mailbox){
        this.mailbox = mailbox ;
    }
    

    public void run() {
       try {
           // A MessagingException from the check is dropped here, so a failed check ends the
           // thread without reporting anything.
           this.check();
       }catch(MessagingException e) {}
    }
    
    /**
     * 在线程中调用
     * @throws MessagingException
     */
    public void check() throws MessagingException{
        pop3Biz = new Pop3Biz();
        mailProps = new Properties();
    	 if (TeldemexMail.NEED_SSL.equals(mailbox.getPop3Ssl())) {
             mailProps = pop3Biz.getPop3_SslProp(mailbox);
         } else {
             mailProps = pop3Biz.getPop3Prop(mailbox);
         }
     	SwanetAuthenticate pAuth = new SwanetAuthenticate(mailbox.getUsername(),mailbox.getPassword());
        session = Session.getInstance(mailProps, pAuth);
        pop3Biz.checkPop3(session, mailbox);
    }
    /**
     *中断线程 
     * @throws MessagingException
     */
    public void pop3Stop() throws NoSuchProviderException,MessagingException {
        // Needs check() to have created its store first; otherwise this throws NullPointerException.
        // The close waits for a connect in progress to end.
        pop3Biz.getCheckStore().close();
        this.interrupt();
    }
}
