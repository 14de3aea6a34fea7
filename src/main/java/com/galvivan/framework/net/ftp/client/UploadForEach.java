/*
 * Uploads a local file or directory tree to every FTP server in hostV, one server at a time, using
 * the same path logic as Upload. The constructor runs ClientService.init and binds hostV to the
 * shared list, and open(index) connects and logs in to one entry. uploadFile and uploadPath send
 * through that connection, and uploadFileEach and uploadPathEach loop over all entries with an
 * open and a close around each. The upload methods check only that hostV is non-empty, so open
 * must have run first; otherwise ftp is null, and the resulting exception is logged and returned
 * as false.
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
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPReply;

public class UploadForEach
{
    private FTPClient ftp;
    
    private boolean isConnect = false;
    
    private String localRoot = SysConstants.PUBLIC_PATH;
    
    private Domain domain;
    
    private List<Domain> hostV = null;
    
    /**
     * hostV is still null when the constructor runs, so every instance starts on the shared
     * ClientService list, which init may have left empty.
     */
    public UploadForEach()
    {
        ClientService.init();
        if (hostV == null)
        {
            hostV = ClientService.hostV;
        }
    }
    
    public Domain getCurrentDomain()
    {
        return domain;
    }
    
    /**
     * @param hostV
     *        The hostV to set.
     */
    public void setHostV(ArrayList hostV)
    {
        this.hostV = hostV;
    }
    
    /**
     * @return Returns the hostV.
     */
    public List<Domain> getHostV()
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
    
    /**
     * index must be between 0 and hostV.size() - 1, or get throws and open does not catch it; any
     * domain set with setDomain is overwritten here.
     */
    public void open(int index)
    {
       
            domain = hostV.get(index);
     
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
                // A rejected login clears isConnect and returns before the success message is
                // printed.
                if (!ftp.login(domain.getUserName(), domain.getPwd()))
                {
                    isConnect = false;
                    ftp.logout();
                    return;
                }
                
                isConnect = true;
            }
            catch (Exception e)
            {
                new SysException(e).log();
            }
            Debug.println("------------连接成功-------------------");
        
        
    }
    
    public void close()
    {
        // The guard looks at the list rather than the client, so an empty list skips the release
        // even when a client exists, and a null client only skips logout and disconnect.
        if (hostV == null || hostV.size() < 1)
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
            domain.setHost("192.168.19.2");
            domain.setUserName("upload");
            domain.setPwd("upload");
            
            ClientService.hostV.add(domain);
            
            UploadForEach up = new UploadForEach();
            
            up.localRoot = "c:\\功夫";
            up.uploadFile("C:\\功夫\\a.doc");
            up.close();
        }
        catch (Exception e)
        {
            new SysException(e).log();
        }
        
    }
    
    /**
     * 从本地向ftpserver上传文件目录内容
     * 
     * @param local
     *        ;本地路径
     * @return true:上传成功; false:上传失败
     */
    public boolean uploadPathEach(String local)
    {
        
        if (hostV == null || hostV.size() < 1)
        {
            return false;
        }
        // Servers are handled in list order, and close runs after each one. A thrown exception
        // or a false result from uploadPath returns false and skips the remaining servers.
        for (int i = 0; i < hostV.size(); i++)
        {
            try
            {
                open(i);
                // open does not report failure, so a server that refused the connection or the
                // login shows up here as a false result. Example: with three servers where the
                // second fails, the first has the upload, close still runs for the second, and the
                // third is never opened.
                if (!uploadPath(local))
                {
                    return false;
                }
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
        
        return true;
    }
    
    /**
     * 从本地向ftpserver上传文件目录内容
     * 
     * @param local
     *        ;本地路径
     * @return true:上传成功; false:上传失败
     */
    
    public boolean uploadPath(String local)
    {
        // Same depth-first walk as Upload.uploadPath: children first, then a reset to "/" and then
        // the path itself; the list check does not prove that a connection exists.
        if (hostV == null || hostV.size() < 1)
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
                    // Calling before && keeps the walk going after a failed child, while ok
                    // remembers that a failure happened.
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
    
    /**
     * 向所有服务器上传文件
     * 
     * @param local
     *        ;本地路径
     * @return true:上传成功; false:上传失败
     */
    
    public boolean uploadFileEach(String local)
    {
        if (hostV == null || hostV.size() < 1)
        {
            return false;
        }
        
        // Same order as uploadPathEach: one open and close per server, and a false result from
        // uploadFile returns false.
        for (int i = 0; i < hostV.size(); i++)
        {
            try
            {
                open(i);
                if (!uploadFile(local))
                {
                    return false;
                }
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
        // Reached only after every server, in list order, returned true from uploadFile.
        return true;
    }
    
    public boolean uploadFile(String local)
    {
        if (hostV == null || hostV.size() < 1)
        {
            return false;
        }
        
        try
        {
            // Binary mode keeps the bytes unchanged and local passive mode makes the client open
            // the data connection; with ftp still null this line throws and the method returns
            // false.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            ftp.enterLocalPassiveMode();
            storeFile(new File(local));
            // Also true when storeFile returned early because the file does not exist.
            return true;
        }
        catch (Exception e)
        {
            new SysException(e).log();
            return false;
        }
    }
    
    private String getEncode(String input) throws Exception
    {
        // One ISO-8859-1 character per LOCAL_CODE byte, so with the default control encoding the
        // server receives the name's LOCAL_CODE bytes.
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
        
        // path is now lower case and relative to localRoot, matched regardless of case: localRoot
        // c:\功夫 and C:\功夫\Sub\A.doc give \sub\a.doc.
        boolean isDir = file.isDirectory();
        
        Debug.println("开始上传");
        
        String[] arr = mystring.split(path, File.separator);
        // Each segment but the last is made and entered as a remote directory, moving the working
        // directory down; the last is either made and entered (for a directory) or stored (for a
        // file), and empty segments are skipped.
        for (int i = 0; i < arr.length; i++)
        {
            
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
                    ftp.changeWorkingDirectory(this
                            .getEncode(arr[i]));
                    
                }
                else
                {
                    Debug.println("上传文件:" + arr[i]);
                    InputStream input = new FileInputStream(file);
                    boolean stored;
                    try
                    {
                        // The result is kept so the stream is closed before a failure is raised;
                        // the IOException carries the server's reply text, and uploadFile turns it
                        // into false.
                        stored = ftp.storeFile(this.getEncode(arr[i]), input);
                    }
                    finally
                    {
                        input.close();
                    }
                    if (!stored)
                    {
                        throw new IOException(ftp.getReplyString());
                    }
                }
                
            }
            else
            {
                
                Debug.println("上传目录:" + arr[i]);
                ftp.makeDirectory(this.getEncode(arr[i]));
                ftp.changeWorkingDirectory(this
                        .getEncode(arr[i]));
                
            }
            
        }
    }
    
}
