package com.galvivan.framework.net.ftp.client;

import com.galvivan.framework.net.ftp.model.Domain;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class Download
{
    /**
     * Null until open gets past the server lookup; the methods that use it assume open has already
     * created it.
     */
    private FTPClient ftp;
    
    private boolean isConnect=false;
    private String localRoot = SysConstants.DOWNLOAD_TEMP_FILE_PATH;
    
    private Domain domain;
    
    
    
    /**
	 * @return the ftp
	 */
	public FTPClient getFtp() {
		return ftp;
	}

	public static void main(String[] args)
    {
        try
        {
            Download up = new Download();
            up.open("");
            
        	up.localRoot = "c:\\";
        	
        	Debug.println("-----------1-------");
        	up.ftp.changeWorkingDirectory("/");
        			
        	up.downLoadPath("功夫");
        	
        	Debug.println("-----------2--------");
            up.close();
                    		
        }
        catch (Exception e)
        {
            new SysException(e).log();
        }
        
    }

    /**
     * Joins a directory and a name with a forward slash: (null or "", "a.txt") gives "/a.txt",
     * ("dir", "a.txt") gives "dir/a.txt", and a directory ending in a backslash keeps it, so
     * "dir\" gives "dir\a.txt".
     */
    public String getRemoteFile(String path,String name)
    {
        if(path==null || path.equals(""))
        {
            return "/"+name;
        }

        if(!(path.endsWith("/") || path.endsWith("\\")))
        {
            path = path + "/";
        }

        return path + name;
    }

    public void open(String serverType)
    {
    	ClientService.init();
    	if(ClientService.hostV.size()<1)
    	{
    		return;
    	}

    	// The loop does not stop at a match, so when several entries share the type the last one
    	// wins; when nothing matches, domain keeps its earlier value.
    	for(int i=0;i<ClientService.hostV.size();i++)
    	{
    		if(ClientService.hostV.get(i).getServerType().equals(serverType))
    		{
    			domain =ClientService.hostV.get(i);
    		}
    	}

    	if(domain==null)
    	{
    		return;
    	}
        ftp = new FTPClient();

        try
        {
        	//连接ftp服务器
            ftp.connect(domain.getHost(), domain.getPort());

            //判断服务器响应码
            int reply = ftp.getReplyCode();

            //判断ftp服务器是否允许连接
            if(!FTPReply.isPositiveCompletion(reply))
            {
                ftp.disconnect();
            }
        }
        catch(java.io.IOException e)
        {
            if(ftp.isConnected())
            {
                try
                {
                    ftp.disconnect();
                }
                catch(IOException f)
                {
                    new SysException(f).log();
                }
            }
            new SysException(e).log();
            return;
        }

        // Login is attempted even when the server refused the connection; any exception is logged and
        // isConnect stays false.
        try
		{
			if(!ftp.login(domain.getUserName(),domain.getPwd()))
			{
				ftp.logout();
			 }

			// Reached whenever login returns without throwing, so isConnect becomes true even when
			// login returned false and logout was sent.
			isConnect=true;

			ftp.setControlEncoding(SysConstants.LOCAL_CODE);

			Debug.println("------------连接成功-------------------");
		}
		catch (Exception e)
		{
			new SysException(e).log();
		}
		
	}


	public void close()
	{
		// Nothing to release when the list is empty or when open never created the client.
		if(ClientService.hostV.size()<1 || ftp==null)
    	{
    		return;
    	}

		try
		{
			//释放远程服务器资源
			ftp.logout();
		}
		catch(FTPConnectionClosedException e)
		{
			new SysException(e).log();
			if (ftp.isConnected())
			{
				try
				{
					//释放客户端资源
					ftp.disconnect();
				}
				catch (IOException f)
				{

				}
            }
			return;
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
			return;
		}
		finally
		{
			// This block also runs after the return in either catch block, so the client is
			// disconnected on every path; the success message prints only when logout succeeded.
			if (ftp.isConnected())
			{
				try
				{
					ftp.disconnect();
				}
				catch (IOException f)
				{
					return;
				}
			}
		}

		Debug.println("关闭成功");
	}


	public void setLocalRoot(String localRoot)
	{
		this.localRoot = localRoot;
	}

	public void downLoadPath(String remote) throws Exception
	{
		if(ClientService.hostV.size()<1)
    	{
    		return;
    	}
		
		// Lists the connection's current working directory and logs each entry other than . and ..
		// as a file or a directory; nothing is downloaded.
		FTPFile[] ftpFiles = ftp.listFiles();
        if(ftpFiles!=null)
        {
            for(int i=0;i<ftpFiles.length;i++)
            {
                if(ftpFiles[i].getName().equals(".")||ftpFiles[i].getName().equals("..") )
                {
                    continue;
                }
                
                if(ftpFiles[i].isFile() )
                {
                	
                	Debug.print(ftpFiles[i].getName() + "是文件");
                }
                else
                {
                    Debug.print(ftpFiles[i].getName() + "是目录");
                }
            }


        }
	}

    public void downLoadFile(String remote) throws Exception
    {
    	if(ClientService.hostV.size()<1)
    	{
    		return;
    	}

    	// Always resolves remote from the server root, and retrieves in binary mode so the bytes
    	// are written unchanged.
    	ftp.changeWorkingDirectory("/");
    	ftp.setFileType(FTP.BINARY_FILE_TYPE);

        // The local name is the part after the last slash: "/docs/a.txt" gives len 5 and saves to
        // localRoot + separator + "a.txt", while a name without a slash gives -1 and keeps the
        // whole name.
        int len = remote.lastIndexOf("/");
		
		
		String downloadFile = localRoot + File.separator + remote.substring(len + 1);

		Debug.println("本地文件:"+downloadFile);

		Debug.println("远程文件:"+remote);

        FileOutputStream fos = new FileOutputStream(downloadFile);

        try
        {
            // The remote name is lower-cased and then passed through getEncode, which turns its
            // GB2312 bytes into an ISO-8859-1 string holding one character per byte.
            ftp.retrieveFile(getEncode(remote.toLowerCase()), fos);
        }
        finally
        {
            fos.close();
        }

    }



    
    private String getEncode(String input) throws Exception
	{
		return new String(input.getBytes("GB2312"),"iso-8859-1");
	}

    /**
     * Encodes as UTF-8 URL form and replaces '+' with %20, so a user name such as "a b" becomes
     * "a%20b", and characters such as ':' or '@' cannot break the user-info part of the URL.
     */
    private static String encodeUserInfo(String s) throws Exception
	{
		return java.net.URLEncoder.encode(s, "UTF-8").replace("+", "%20");
	}
    
    
	public void downLoadFile(String remoteFile,String localFile) throws Exception
	{
		 String ftpUrl = "ftp://"+encodeUserInfo(domain.getUserName())+":"+encodeUserInfo(domain.getPwd())+"@"+domain.getHost()+":"+domain.getPort()+remoteFile;
		 java.io.BufferedInputStream bis = null;
	        BufferedOutputStream bos = null;
	        try
	        {
	            URL url = new URL(ftpUrl);
	            URLConnection conn = url.openConnection();
	            InputStream input = conn.getInputStream();
	            File file = new File(localFile);
	            bis = new java.io.BufferedInputStream(input);
	            bos = new BufferedOutputStream(new FileOutputStream(file));
	            // Copies 2048 bytes at a time, writing only the count that each read returned,
	            // until read returns -1 at the end of the stream.
	            byte[] buff = new byte[2048]; //分块读取并写入本地文件
	            int bytesRead;
	            while (-1 != (bytesRead = bis.read(buff, 0, buff.length)))
	            {
	                bos.write(buff, 0, bytesRead);
	            }
	        }
	        catch (Exception e)
	        {
	            throw e;
	        }
	        finally
	        {
	            if (bis != null)
	            {
	                bis.close();
	            }

	            if (bos != null)
	            {
	                bos.close();
	            }
	        }
	        
	   
	}
}
