package com.galvivan.framework.net.ftp.model;

/**
 * 一个ftp server的配置(ftpService配置文件的HOST元素)
 */
public class Domain
{
    
    private String host;
    
    private int port = 21;
    
    private String userName;
    
    private String pwd;
    
    private String serverType = "";
    
    public String getHost()
    {
        return host;
    }
    
    public void setHost(String host)
    {
        this.host = host;
    }
    
    public int getPort()
    {
        return port;
    }
    
    public void setPort(int port)
    {
        this.port = port;
    }
    
    public String getUserName()
    {
        return userName;
    }
    
    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    
    public String getPwd()
    {
        return pwd;
    }
    
    public void setPwd(String pwd)
    {
        this.pwd = pwd;
    }
    
    public String getServerType()
    {
        return serverType;
    }
    
    public void setServerType(String serverType)
    {
        this.serverType = serverType;
    }
    
}
