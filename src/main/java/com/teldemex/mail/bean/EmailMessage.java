/*
 * Carries one mail message through the mail code as a serializable bean: sender and recipient
 * lists, subject, body and its type, send and receive times, attachment data, and the account and
 * company it belongs to. Fields are set one at a time through accessors with no validation, so any
 * of them may be null until a caller fills it. copyFrom pulls most fields from another message in
 * one step, and serial returns a string form of the object.
 */
package com.teldemex.mail.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Email Object
 * 
 *
 */
public class EmailMessage implements Serializable{
    private String          messageID;    //存放实际的邮件ID
	private EmailUser       from;         //发件人
	private EmailUser[]     to;           //收件人
	private EmailUser[]     cc;           //抄送人
	private EmailUser[]     bcc;		  //密送人
    private String          subject;      //主题
    private String          content;      //正文
    private String          contentType;  //正文类型
    private Date            sentDate;     //发送时间
    private Date            receiveDate;  //接收时间
	private EmailAttachment[] attachments;//附件
	private String        holder;         //附件存储地
	private String[]      files;          //附件
    private int[]           attachSize;  //附件大小
    private String          path;
    private String          isAttach; //是否添加附件标记
    /**
     * Being an int, this is zero until set, and copyFrom copies its value rather than a shared
     * reference.
     */
    private int mailSize;
    /**
     * Account settings for this message. copyFrom does not carry this over, so a copy keeps its
     * own mailbox.
     */
    private Mailbox         mailbox;
    /**
     * This is a raw List, so the compiler checks no element type and readers must cast what they
     * take out.
     */
    private List            headerImage;
    /**
     * copyFrom copies both of these IDs but leaves messageID as it is.
     */
    private String          emailID; 
    private String          emailUID;
    private String companyID;
    private String ipAddress;
    private String companyMailbox; //本公司员工邮箱
    
    //copy fields from another message
    public void copyFrom(EmailMessage msg){
        this.from        = msg.getFrom();
        this.to          = msg.getTo();
        this.cc          = msg.getCc();
        this.bcc         = msg.getBcc();
        this.subject     = msg.getSubject();
        this.content     = msg.getContent();
        this.contentType = msg.getContentType();
        this.sentDate    = msg.getSentDate();
        this.receiveDate = msg.getReceiveDate();
        this.attachments = msg.getAttachments();
        this.holder      = msg.getHolder();
        this.files       = msg.getFiles();
        this.isAttach    = msg.getIsAttach();
        this.mailSize    = msg.getMailSize();
        this.attachSize  = msg.getAttachSize();
        this.headerImage = msg.getHeaderImage();
        this.emailID     = msg.getEmailID();
        this.emailUID    = msg.getEmailUID();
        this.companyID   = msg.getCompanyID();
        this.companyMailbox=msg.getCompanyMailbox();
    }

    /**
     * This class does not override toString and extends only Object. The result is therefore
     * Object's form, the class name plus a hash code, and not the field values.
     */
    public String serial(){
        return this.toString();
    }
    
     /** 邮件附件 信息
     * @return
     */
    public EmailAttachment[] getAttachments() {
        return attachments;
    }
    
    /** 邮件附件 信息
     * @param attachments
     */
    public void setAttachments(EmailAttachment[] attachments) {
        this.attachments = attachments;
    }
    
    /** 邮件正文 信息
     * @return
     */
    public String getContent() {
        return content;
    }
    
    /** 邮件正文 信息
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }
    
    /** 邮件接收时间 信息
     * @return
     */
    public Date getReceiveDate() {
        return receiveDate;
    }
    
    /** 邮件接收时间 信息
     * @param receiveDate
     */
    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }
    
    /** 邮件发送时间 信息
     * @return
     */
    public Date getSentDate() {
        return sentDate;
    }
    
    /** 邮件发送时间 信息
     * @param sentDate
     */
    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }
    
    /** 邮件主题 信息
     * @return
     */
    public String getSubject() {
        return subject;
    }
    
    /** 邮件主题 信息
     * @param subject
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }
    /** 获取所有密送帐号
     * @return
     */
	public EmailUser[] getBcc() {
	    return bcc;
	}
	/** 指定密送帐号
	 * @param bcc
	 */
	public void setBcc(EmailUser[] bcc) {
	    this.bcc = bcc;
	}
	/** 获取所有抄送帐号
	 * @return
	 */
	public EmailUser[] getCc() {
	    return cc;
	}
	/** 指定抄送人
	 * @param cc
	 */
	public void setCc(EmailUser[] cc) {
	    this.cc = cc;
	}
	/** 获取发件人
	 * @return
	 */
	public EmailUser getFrom() {
	    return from;
	}
	/** 指定发件人
	 * @param from
	 */
	public void setFrom(EmailUser from) {
	    this.from = from;
	}
	/** 收件人
	 * @return
	 */
	public EmailUser[] getTo() {
	    return to;
	}
	/** 收件人
	 * @param to
	 */
	public void setTo(EmailUser[] to) {
	    this.to = to;
	}
	
	/** 邮件正文类型
	 * @return
	 */
	public String getContentType() {
        return contentType;
    }
	/** 邮件正文类型
	 * @param contentType
	 */
	public void setContentType(String contentType) {
        this.contentType = contentType;
    }
	/** 附件名称
	 * @return
	 */
	public String[] getFiles() {
        return files;
    }
	/** 附件名称
	 * @param files
	 */
	public void setFiles(String[] files) {
        this.files = files;
    }
	/** 附件存放地
	 * @return
	 */
	public String getHolder() {
        return holder;
    }
	/** 附件存放地
	 * @param holder
	 */
	public void setHolder(String holder) {
        this.holder = holder;
    }
	public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public String getIsAttach() {
        return isAttach;
    }
    public void setIsAttach(String isAttach) {
        this.isAttach = isAttach;
    }
    public int getMailSize() {
        return mailSize;
    }
    public void setMailSize(int mailSize) {
        this.mailSize = mailSize;
    }
    /**
     * Plain int array as the caller gave it. No length match with files or attachments is enforced
     * here.
     */
    public int[] getAttachSize() {
        return attachSize;
    }
    public void setAttachSize(int[] attachSize) {
        this.attachSize = attachSize;
    }
    public Mailbox getMailbox() {
        return mailbox;
    }
    public void setMailbox(Mailbox mailbox) {
        this.mailbox = mailbox;
    }

    public List getHeaderImage() {
        return headerImage;
    }

    /**
     * Stores the list reference as given, so later changes made through the caller's list show
     * here.
     */
    public void setHeaderImage(List headerImage) {
        this.headerImage = headerImage;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getEmailUID() {
        return emailUID;
    }

    public void setEmailUID(String emailUID) {
        this.emailUID = emailUID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getCompanyMailbox() {
        return companyMailbox;
    }

    public void setCompanyMailbox(String companyMailbox) {
        this.companyMailbox = companyMailbox;
    }
}
