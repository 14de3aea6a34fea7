/*
 * Sends one prepared message over a given transport on its own thread. On failure it records every
 * recipient address in a list the caller supplied. The transport and list come from the caller,
 * and the thread only appends to the list. senderStop can close a transport from another thread to
 * cut a send short.
 */
package com.teldemex.mail.thread;

import com.teldemex.mail.base.SmtpBiz;

import java.util.List;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;

//创建一个线程对象去发送邮件。
public class MainSenderThread extends Thread {
    private Transport transport;
    private Message message;
	private List<String> resultList;//存放失败邮件地址
    public MainSenderThread(Transport transport, Message message,List<String> resultList) {
        this.transport = transport;
        this.message = message;
        this.resultList = resultList;
    }
    
    public MainSenderThread(ThreadGroup group, String name,
            Transport transport,Message message,List<String> resultList){
        super(group, name);
        this.transport = transport;
        this.message = message;
        this.resultList=resultList;
    }
  
    public void run() {
        SmtpBiz smtpBiz = new SmtpBiz();
        try {
            smtpBiz.smtpSenderInThread(transport, message);              
        } catch (MessagingException e) {
            Address[] address;
            try {
                // On any send failure all recipients are added, not only the ones that failed. If
                // reading the recipients fails too, nothing is recorded and that error is dropped.
                address = message.getAllRecipients();
                for(int i=0;i<address.length;i++){
                    resultList.add(((InternetAddress) address[i]).getAddress());
                }
            } catch (MessagingException e1) {}
        }   
    }
    
    /**
     * 中断邮件的传输过程
     * @throws MessagingException
     */
    public void senderStop(Transport transport) throws MessagingException {
            if (transport.isConnected()) {
                transport.close(); //Transport connection terminated.
                this.interrupt();
            }
    }
}
