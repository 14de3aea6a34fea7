/*
 * Runnable that uploads one local file on its own thread: run opens an Upload against the server
 * whose type is "pomFile", sets rootPath as the local root so the remote path is taken relative to
 * it, uploads fileFullPath, logs the result and closes the connection.
 */
package com.galvivan.framework.net.ftp.client;

import com.galvivan.framework.net.ftp.model.Domain;
import com.galvivan.framework.util.Debug;

public class ClientThead implements Runnable
{
    
    private Domain domain;
    
    private String fileFullPath; //本地文件路径
    
    private String rootPath; // 根目录
    
    public ClientThead(Domain domain, String fileFullPath, String rootPath)
    {
        this.domain = domain;
        this.fileFullPath = fileFullPath;
        this.rootPath = rootPath;
    }
    
    public void run()
    {
        Upload up = new Upload();
        up.open("pomFile");
        up.setLocalRoot(rootPath);
        boolean ret = up.uploadFile(fileFullPath);
        Debug.println("----------ret=" + ret + "-----------");
        up.close();
        
    }
    
}
