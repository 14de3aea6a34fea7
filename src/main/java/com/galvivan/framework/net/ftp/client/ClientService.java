/*
 * Reads the FTP server list from the ftpService configuration file under PUBLIC_PATH/SYSTEM/CONFIG
 * into the shared static list hostV, which Download, Upload and UploadForEach read to choose a
 * server. Each HOST element under the XML root becomes a Domain built from its ip, port, userName,
 * pwd and serverType attributes. After the first load, calls return early in run-time mode;
 * otherwise the file is parsed again only when XMLUtil reports that it changed.
 */
package com.galvivan.framework.net.ftp.client;

import com.galvivan.framework.net.ftp.model.Domain;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClientService
{
    
    private static boolean isSynchronized = false;
    
    private static boolean init = false;
    
    /**
     * Shared by every caller in the process: the clients iterate it, some code adds to it
     * directly, and init clears and refills it on a reload.
     */
    public static List<Domain> hostV = new ArrayList<Domain>();
    
    private Domain domain;
    
    public ClientService()
    {
    
    }
    
    public static void init()
    {
        // In run-time mode a completed load is final and the file is never checked again; outside
        // run-time mode, each call goes on to the change check below.
        if (init && BosConstants.runTimeMode)
        {
            return;
        }
        
        String fileName = SysConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator + "CONFIG"
            + File.separator + "ftpService" + "." + BosConstants.FILESUFFER;
        File file = new File(fileName);
        if (!file.exists())
        {
            Debug.println("没有ftp server");
            return;
        }
        
        try
        {
            XMLUtil util = new XMLUtil();
            if (init && !util.isChange(file))
            {
                return;
            }
            // init is set before parsing, so a file that parses to null or has no HOST element
            // still counts as loaded and is not read again until it changes.
            init = true;
            Document doc = util.getDoc(file);
            
            if (doc == null)
            {
                Debug.println("没有ftp server");
                return;
            }
            // The list is cleared only after a document was read, so a null document keeps the
            // previous entries, while a document without HOST elements leaves the list empty.
            hostV.clear();
            List list = doc.getRoot().getChildren("HOST");
            if (list == null || list.size() < 1)
            {
                Debug.println("没有ftp server");
                return;
            }
            
            for (int i = 0; i < list.size(); i++)
            {
                Element host = (Element) list.get(i);
                Domain tmp = new Domain();
                tmp.setHost(host.getAttributeValueReplaceNull("ip"));
                try
                {
                    tmp.setPort(Integer.parseInt(host.getAttributeValueReplaceNull("port")));
                }
                catch (Exception e)
                {
                    // 未指定端口时保留默认端口
                }
                tmp.setUserName(host.getAttributeValueReplaceNull("userName"));
                tmp.setPwd(host.getAttributeValueReplaceNull("pwd"));
                Debug.println("add ftp server ip=" + tmp.getHost() + " port=" + tmp.getPort() + "  username="
                    + tmp.getUserName() + " pwd=******");
                tmp.setServerType(host.getAttributeValueReplaceNull("serverType"));
                hostV.add(tmp);
                
            }
            Debug.println("一共" + hostV.size() + "个ftpserver");
        }
        catch (Exception e)
        {
            new SysException(e).log();
        }
    }
    
    public void setDomain(Domain domain)
    {
        this.domain = domain;
    }
    
}
