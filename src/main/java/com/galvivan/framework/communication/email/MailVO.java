/*
 * Holds one mail message's header fields, text and HTML bodies, and a list of FileVO attachments.
 * The two addFile methods keep a file only if it exists on disk. setFile parses an encoded
 * attachment string into FileVOs under the public mail directory without checking that they exist.
 * clearFile and end replace the attachment list with a new empty one so the object can be reused.
 */
package com.galvivan.framework.communication.email;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.io.FileVO;
import com.galvivan.framework.util.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MailVO
{
    /**
     * Separates attachment entries in the string passed to setFile.
     */
    public static final String addedSep="*"; //邮件附件默认分隔符

    private String ID;//邮件的唯一标识(用做邮件主体内容存贮的目录名称)
    private String from;//发件人
    private String to;//收件人
    private String cc;//抄送
    private String bcc;
    /**
     * getFiles returns this same list, and setFileList replaces it with the caller's list.
     */
    private List fileList = new ArrayList();//文件列表
    private String subject;//主题
    private String content;//邮件文本
    private String htmlBody;//邮件的HTML内容
    private String mailDate;
    private String size;

    public void setID(String value) { ID = value; }

    public void setFrom(String value) { from = value; }

    public void setTo(String value) { to = value; }

    public void setCC(String value){ cc = value; }

    public void setBCC(String value){ bcc = value; }

    public void setMailDate(String value){mailDate = value;}

    public void setSize(String value){size = value;}

    public void addFile(FileVO file)
    {
    	// Files missing on disk are dropped silently.
    	if(file.getRealFile().exists()) fileList.add(file);
    }

    public void setFileList(List fileVOList)
    {
    	fileList = fileVOList;
    }

    public void addFile(String fileName,String realPath)
    {
    	File file = new File(realPath);
    	if(file.exists())
    	{
    		fileList.add(new FileVO(fileName,file));    		
    	}
    }

    public void setSubject(String value) { subject = value; }

    public void setContent(String value) { content = value; }

    public void setHtmlBody(String value){htmlBody= value;    }

    /**
     * 将附件字串按分隔符分解,加入文件列表
     * @param config SysConfig
     * @param userID String
     * @param mailID String
     * @param added String 形如 文件名:存贮名*文件名:存贮名
     */
    public void setFile(SysConfig config,String userID,String mailID,String added)
    {
        Debug.println("--------add file str="+added+"----------------");
        // Null or blank input adds nothing. For example, "a.txt:x1*b.doc:x2" with userID u and
        // mailID 7 adds two entries; the first names a.txt and points to the public path plus
        // SYSTEM/MAIL/u/added_7/x1.
        if(added!=null&&!added.trim().equals(""))
        {
            MyString ms = new MyString();
            String[] arr = ms.split(added,addedSep);
            Debug.println("-------------开始按"+addedSep+"分解 为"+arr.length+"个-----------------");
            for(int i=0;i<arr.length;i++)
            {
                Debug.println("第"+(i+1)+"个附件"+arr[i]);
                // Each entry is split into a display name (index 0) and a stored file name (index
                // 1).
                String[] tmp = ms.split(arr[i],":");
                String tmpFile = config.getPublicPath()+File.separator+"SYSTEM"+File.separator+"MAIL"+File.separator+ userID + File.separator + "added_" + mailID +
                                                     File.separator + tmp[1];
                Debug.println("文件:"+tmp[0]+"   "+tmpFile);
                FileVO vo = new FileVO(tmp[0],tmpFile);
                // Appended to any files already in the list.
                fileList.add(vo);
            }
        }
    }

    /**
     * Assigns a new list instead of emptying the old one, so a list handed out by getFiles or
     * passed to setFileList stays unchanged.
     */
    public void clearFile()
    {
        fileList = new ArrayList();

    }

    /**
     * Resets attachments, recipient, subject and text for reuse. From, cc, bcc, ID, HTML body,
     * date and size are kept.
     */
    public void end()
    {
        fileList = new ArrayList();
        to = "";
        subject = "";
        content = "";
    }



    public String getID(){return ID; }

    public String getFrom() { return from; }

    public String getTo() { return to; }

    public List getFiles() { return fileList;  }

    public String getCC(){ return cc; }

    public String getBCC(){ return bcc; }

    public String getSubject() { return subject; }

    public String getContent() { return content;  }

    public String getHtmlBody(){ return htmlBody; }

    public String getMailDate(){return mailDate;}

    public String getSize(){return size;}

}
