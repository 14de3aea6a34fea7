/*
 * Holds one mail account's login and server settings, which are used to build POP3 and SMTP
 * sessions. Every value is a plain string, including the ports and the SSL and auth flags, whose
 * codes come from TeldemexMail constants. The nine-argument constructor leaves smtpHost and isAuth
 * null, so those two must be set through their setters.
 */
package com.teldemex.mail.bean;

import java.io.Serializable;

public class Mailbox implements  Serializable{
    
    private String mailbox;
    private String username;
    /**
     * Kept as given and passed, with username, to the authenticator that the POP3 and SMTP threads
     * build.
     */
    private String password;
    private String pop3Host;
    private String smtpHost;
    /**
     * Values match TeldemexMail.mail_no_Auth and mail_is_Auth.
     */
    private String isAuth; //SMTP是否进行身份验证 0不验证 1验证
    private String domain;
    /**
     * Both SSL flags are compared with TeldemexMail.NEED_SSL ("1"); any other value, including
     * null, selects the non-SSL properties.
     */
    private String smtpSsl;
    /**
     * Ports are kept as strings; TeldemexMail holds the defaults.
     */
    private String smtpPort;
    /**
     * Like smtpPort, this stays null until it is set.
     */
    private String pop3Port;
    /**
     * Pop3Thread.check reads this to choose SSL or plain POP3 properties.
     */
    private String pop3Ssl;
    
    public Mailbox(){}
    
    /**
     * The argument order is account, login, password, POP3 host and domain, then SMTP before POP3
     * for both the ports and the SSL flags. Swapping two of these same-typed strings still
     * compiles, so callers must keep this order.
     */
    public Mailbox(String mailbox,String username,String password,String pop3Host,
                    String domain,String smtpPort,String pop3Port,
                    String smtpSsl,String pop3Ssl){
        this.mailbox  = mailbox;
        this.username = username;
        this.password = password;
        this.pop3Host = pop3Host;
        this.domain   = domain;
        this.smtpPort = smtpPort;
        this.pop3Port = pop3Port;
        this.smtpSsl  = smtpSsl;
        this.pop3Ssl  = pop3Ssl;
    }

    public String getUsername() {
        return username;
    }
    public String getPop3Host() {
        return pop3Host;
    }
    public String getPassword() {
        return password;
    }
    public String getMailbox() {
        return mailbox;
    }
    public String getDomain() {
        return domain;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public void setPop3Host(String pop3Host) {
        this.pop3Host = pop3Host;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSmtpHost() {
        return smtpHost;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setSmtpHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }

    /**
     * Nothing here checks that the value is one of the two auth codes.
     */
    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getPop3Port() {
        return pop3Port;
    }

    public void setPop3Port(String pop3Port) {
        this.pop3Port = pop3Port;
    }

    public String getSmtpPort() {
        return smtpPort;
    }

    public void setSmtpPort(String smtpPort) {
        this.smtpPort = smtpPort;
    }

    public String getPop3Ssl() {
        return pop3Ssl;
    }

    public void setPop3Ssl(String pop3Ssl) {
        this.pop3Ssl = pop3Ssl;
    }

    public String getSmtpSsl() {
        return smtpSsl;
    }

    public void setSmtpSsl(String smtpSsl) {
        this.smtpSsl = smtpSsl;
    }
}
