/*
 * Holds SMTP send settings and the mail to send. When smtp, user name or password is unset, its
 * getter fills it from CommSocketServer's loaded configuration.
 */
package com.galvivan.framework.communication.email;

import com.galvivan.framework.communication.common.CommSocketServer;

public class MailSendParam extends com.galvivan.java.lang.BObject
{
    private String domain;//域名信息
    private String smtp;//SMTP服务器地址
    private String userName;//用户名
    private String passwd;//用户密码
    private MailVO vo;
    /**
     * Starts true, but can be overwritten by the configured AUTH value whenever a getter fills in
     * a null field.
     */
    private boolean needAuth=true;//连接SMTP是否需要用户验证,缺省一般都是需要的

    public MailSendParam(){}

    public void setSmtp(String value) { smtp = value; }

    public void setUserName(String value) { userName = value; }

    public void setPasswd(String value) { passwd = value; }

    public void setMailVO(MailVO value){ vo = value; }

    public void setNeedAuth(boolean value) { needAuth = value; }

    public void setDomain(String value)
    {
        domain = value;
    }

    /**
     * When smtp is null it is copied from CommSocketServer, which may trigger that class's init.
     * needAuth is also overwritten with the configured AUTH, replacing any value given to
     * setNeedAuth. getUserName and getPasswd behave the same way for their fields.
     */
    public String getSmtp()
    {
        if(smtp==null)
        {
        	smtp = CommSocketServer.getSmtp();
            needAuth = CommSocketServer.getAuth();
        }
        return smtp;
    }

    public String getUserName()
    {
        if(userName==null)
        {
        	userName = CommSocketServer.getUser();
            needAuth = CommSocketServer.getAuth();
        }
        return userName;
    }

    public String getPasswd()
    {
        if(passwd==null)
        {
        	passwd = CommSocketServer.getPassword();
            needAuth = CommSocketServer.getAuth();
        }
        return passwd;
    }

    public MailVO getMailVO(){ return vo; }

    /**
     * Returns the field as it stands, so the configured AUTH applies only after one of the getters
     * above has filled a null field.
     */
    public boolean getNeedAuth() { return needAuth; }

    public String getDomain()
    {
        return domain;
    }

}
