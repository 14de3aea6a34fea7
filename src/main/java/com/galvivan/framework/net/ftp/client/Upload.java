/*
 * Uploads local files and directory trees to one FTP server, recreating each path below localRoot
 * as remote directories. open picks the Domain, which is either one already set with setDomain or
 * the last hostV entry matching the server type (hostV defaults to the shared ClientService list),
 * then connects and logs in. uploadFile and uploadPath send through that client, and close logs
 * out and disconnects. storeFile does the work for each path: it strips localRoot, splits the rest
 * on the file separator, makes and enters each directory, and stores the last segment when it is a
 * file.
 */
package com.galvivan.framework.net.ftp.client;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.net.ftp.model.Domain;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPReply;

public class Upload
{
    private FTPClient ftp;
    
    /**
     * Set to true only by a successful login in open; nothing here resets it, so a reused instance
     * can still read true from an earlier open.
     */
    private boolean isConnect = false;
    
    private String localRoot = SysConstants.PUBLIC_PATH;
    
    private Domain domain;
    
    /**
     * Stays null until open looks a server up by server type or setHostV runs.
     */
    private List<Domain> hostV = null;
    
    public Domain getCurrentDomain()
    {
        return domain;
    }
    
    /**
     * @param hostV
     *        The hostV to set.
     */
    public void setHostV(List<Domain> hostV)
    {
        this.hostV = hostV;
    }
    
    /**
     * @return Returns the hostV.
     */
    public List getHostV()
    {
        return hostV;
    }
    
    public void setLocalRoot(String localRoot)
    {
        this.localRoot = localRoot;
    }
    
    public void setDomain(Domain domain)
    {
        this.domain = domain;
    }
    
    /**
     * @return Returns the isConnect.
     */
    public boolean getIsConnect()
    {
        return isConnect;
    }
    
    public void open(String serverType)
    {
        ClientService.init();
        // A domain that is already set, by setDomain or by an earlier open, skips the lookup, and
        // serverType is then ignored.
        if (domain == null)
        {
            if (hostV == null)
            {
                // Uses the shared list object itself, so later reloads done by ClientService.init
                // show up here.
                hostV = ClientService.hostV;
            }
            if (hostV.size() < 1)
            {
                return;
            }
            
            for (int i = 0; i < hostV.size(); i++)
            {
                if (hostV.get(i).getServerType().equals(serverType))
                {
                    domain = hostV.get(i);
                }
            }
        }
        
        if (domain == null)
        {
            return;
        }
        ftp = new FTPClient();
        
        try
        {
            // 连接ftp服务器
            ftp.connect(domain.getHost(), domain.getPort());
            
            // 判断服务器响应码
            int reply = ftp.getReplyCode();
            
            // 判断ftp服务器是否允许连接
            if (!FTPReply.isPositiveCompletion(reply))
            {
                ftp.disconnect();
            }
        }
        catch (java.io.IOException e)
        {
            if (ftp.isConnected())
            {
                try
                {
                    ftp.disconnect();
                }
                catch (IOException f)
                {
                    new SysException(f).log();
                }
            }
            new SysException(e).log();
            return;
        }
        Debug.println("-----------连接-----------------");
        // Login is attempted even when the server refused the connection; an exception is logged and
        // isConnect keeps its previous value.
        try
        {
            if (!ftp.login(domain.getUserName(), domain.getPwd()))
            {
                ftp.logout();
            }
            else
            {
                isConnect = true;
            }
        }
        catch (Exception e)
        {
            new SysException(e).log();
        }
        Debug.println("------------连接成功-------------------");
    }
    
    public void close()
    {
        if (ftp == null)
        {
            return;
        }
        try
        {
            // 释放远程服务器资源
            if (ftp != null)
            {
                ftp.logout();
            }
        }
        catch (FTPConnectionClosedException e)
        {
            new SysException(e).log();
            if (ftp.isConnected())
            {
                try
                {
                    // 释放客户端资源
                    ftp.disconnect();
                }
                catch (IOException f)
                {
                    
                }
            }
        }
        catch (Exception e)
        {
            new SysException(e).log();
            if (ftp.isConnected())
            {
                try
                {
                    ftp.disconnect();
                }
                catch (IOException f)
                {
                    
                }
            }
            
        }
        finally
        {
            if (ftp != null && ftp.isConnected())
            {
                try
                {
                    ftp.disconnect();
                }
                catch (IOException f)
                {
                    
                }
            }
        }
    }
    
    public static void main(String[] args)
    {
        
        try
        {
            Domain domain = new Domain();
            domain.setHost("127.0.0.1");
            domain.setUserName("test");
            domain.setPwd("test");
            
            ClientService.hostV.add(domain);
            
            Upload up = new Upload();
            
            up.open("");
            
            up.localRoot = "c:\\";
            
            boolean ret = up.uploadFile("C:\\bid.dmp");
            
            Debug.println("-----------ret=" + ret + "-----------------");
            
            up.close();
            
        }
        catch (Exception e)
        {
            new SysException(e).log();
        }
        
    }
    
    /**
     * 测试能否连接到指定服务器
     * 
     * @param currentDomain
     *        要测试的服务器
     * @return true:已连接; false:连接失败
     */
    public boolean isActive(Domain currentDomain)
    {
        try
        {
            // The domain stays set after this call, so a later open on this instance reuses it
            // instead of looking it up by type; close runs in finally so the check does not leave
            // a connection open.
            setDomain(currentDomain);
            open("");
            return isConnect;
        }
        catch (Exception e)
        {
            new SysException(e).log();
            return false;
        }
        finally
        {
            close();
        }
    }
    
    /**
     * 从本地向ftpserver上传文件目录内容
     * 
     * @param local;
     *        本地路径
     * @return true:上传成功; false:上传失败
     */
    
    public boolean uploadPath(String local)
    {
        // Walks the tree depth first: children are uploaded before local itself, and each call
        // resets to "/" before its own uploadFile because storeFile moves the working directory
        // down. Example: with localRoot c:\r and local c:\r\d holding a.txt, the child call makes
        // and enters d and stores a.txt, then the parent call returns to "/" and makes and enters
        // d again.
        if (ftp == null)
        {
            return false;
        }
        
        try
        {
            
            File file = new File(local);
            File[] fileList = file.listFiles();
            boolean ok = true;
            if (fileList != null)
            {
                for (int i = 0; i < fileList.length; i++)
                {
                    // The call comes before && so it still runs after an earlier failure, and ok
                    // records that some child failed; a plain file gives listFiles null, so there
                    // is no recursion.
                    ok = uploadPath(fileList[i].getPath()) && ok;
                }
            }
            
            ftp.changeWorkingDirectory("/");
            return uploadFile(local) && ok;
        }
        catch (Exception e)
        {
            new SysException(e).log();
            return false;
        }
    }
    
    public boolean uploadFile(String local)
    {
        if (ftp == null)
        {
            return false;
        }
        
        try
        {
            // Binary mode keeps the bytes unchanged, and local passive mode makes the client open
            // the data connection to the server.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            ftp.enterLocalPassiveMode();
            storeFile(new File(local));
            // Also reached when storeFile returned early because the file does not exist.
            return true;
        }
        catch (Exception e)
        {
            new SysException(e).log();
            return false;
        }
    }
    
    /**
     * Turns the name's bytes in LOCAL_CODE into an ISO-8859-1 string with one character per byte,
     * so with the client's default ISO-8859-1 control encoding the server receives the LOCAL_CODE
     * bytes.
     */
    private String getEncode(String input) throws Exception
    {
        return new String(input.getBytes(SysConstants.LOCAL_CODE), "iso-8859-1");
    }
    
    private void storeFile(File file) throws Exception
    {
        
        if (!file.exists())
        {
            Debug.println(file.getPath() + "不存在");
            return;
        }
        
        String path = file.getPath();
        MyString mystring = new MyString();
        Debug.println( "-------------------path:"+path);
        Debug.println( "-------------------localRoot:"+localRoot);
        // 去掉本地根目录，得到相对路径
        path = mystring.replace(path.toLowerCase(), localRoot.toLowerCase(), "");
        
        Debug.println( "-------------------path:"+path);
        
        // Both sides were lower-cased, so the root matches regardless of case, but every remote
        // name created below is lower case: with localRoot c:\root, C:\Root\Dir\A.txt gives
        // \dir\a.txt.
        boolean isDir = file.isDirectory();
        
        Debug.println("开始上传");
        
        String[] arr = mystring.split(path, File.separator);
        // Every segment but the last is made and entered as a directory, and the last is either
        // made and entered (for a directory) or stored (for a file). makeDirectory's result is not
        // checked, so an existing remote directory is simply entered. Paths are relative to the
        // current working directory, which uploadPath resets to "/" first but uploadFile does not.
        for (int i = 0; i < arr.length; i++)
        {
            
            // Empty segments, such as the one before a leading separator, are skipped; a path
            // equal to localRoot leaves only empty segments, so nothing is created or stored.
            if (arr[i].equals(""))
            {
                continue;
            }
            
            if (i == arr.length - 1)
            {
                if (isDir)
                {
                    Debug.println("上传目录:" + arr[i]);
                    ftp.makeDirectory(this.getEncode(arr[i]));
                    ftp.changeWorkingDirectory(this.getEncode(arr[i]));
                    
                }
                else
                {
                    Debug.println("上传文件:" + arr[i]);
                    InputStream input = new FileInputStream(file);
                    try
                    {
                        // A false result from the server becomes an IOException, which uploadFile
                        // logs and turns into false; the stream is closed either way.
                        if (!ftp.storeFile(this.getEncode(arr[i]), input))
                        {
                            throw new IOException("storeFile failed: " + arr[i]);
                        }
                    }
                    finally
                    {
                        input.close();
                    }
                }
                
            }
            else
            {
                
                Debug.println("上传目录:" + arr[i]);
                ftp.makeDirectory(this.getEncode(arr[i]));
                ftp.changeWorkingDirectory(this.getEncode(arr[i]));
                
            }
            
        }
    }
    
}
