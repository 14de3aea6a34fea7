/*
 * Carries the settings for fetching mail from a POP3 server: server address, account credentials,
 * a list of message keys, an attachment path and a duplicate-handling flag. All are plain get and
 * set pairs with no validation.
 */
package com.galvivan.framework.communication.email;

import java.util.List;

public class MailReceiveParam
{
    //查询邮件参数
    private String pop3;//pop3服务器地址
    private String userName;//用户名
    private String passwd;//用户密码
    /**
     * Raw List; this class does not fix or check the element type.
     */
    private List mailList;//主键列表
    private String addedPath;
    /**
     * Only the default is set here; the setter accepts any string, not just "0" or "1".
     */
    private String bakFlag="0";//0 可以收取重复邮件(在拷贝重复时) 1 不能收取重复邮件

    public MailReceiveParam() {
    }

    public void setPop3(String value){ pop3 = value; }

    public void setUserName(String value) { userName = value; }

    public void setPasswd(String value) { passwd = value; }

    public void setMailList(List value){ mailList = value;  }

    public void setAddedPath(String value){ addedPath = value; }

    public void setBakFlag(String value){ bakFlag = value;  }


    public String getPop3(){ return pop3; }

    public String getUserName() { return userName; }

    public String getPasswd() { return passwd; }

    public List getMailList(){ return mailList; }

    public String getAddedPath(){ return addedPath; }

    public String getBakFlag(){ return bakFlag; }

}
