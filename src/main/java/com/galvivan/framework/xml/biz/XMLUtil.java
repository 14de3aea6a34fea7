/*
 * Loads XML files into DocumentVO trees of ElementVO nodes through JDOM, keeps them in
 * process-wide caches keyed by path, and writes them back as hand-built XML text. getDoc parses a
 * file, numbers its elements with a global sequence through initElementVO, and records the file's
 * last-modified time in modifyHash. isChange and later getDoc calls compare that time to decide
 * whether to reparse, except in runtime mode, where a cached document is reused as it is. save and
 * newFile serialize through the recursive getDocString, optionally moving the old file into a bak
 * folder first, then refresh both caches so the written file counts as unchanged. Lock and unlock
 * calls act only on documents already in docHash.
 */
package com.galvivan.framework.xml.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.security.crypt.Base64;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XMLUtil
{
    /**
     * Process-wide counter behind newSeq, starting at 0; it is never reset, so sequence numbers
     * stay unique across every document parsed in this JVM.
     */
    private static long seq = 0;
    
    /**
     * Maps a path string to its parsed document; getDoc keys by File.getPath() while save(String,
     * boolean) uses the name as given, so lookups hit only when both spell the path the same way.
     */
    private static HashMap<String,DocumentVO> docHash = new HashMap<String,DocumentVO>();  //缓存

    /**
     * Holds each cached file's lastModified value as a decimal string, compared by string equality
     * in isChange and getDoc.
     */
    private static HashMap<String,String> modifyHash = new HashMap<String,String>();  //修改时间缓存    
    
    public final static String attStr = "ETM";
    public final static String attIDStr ="EID_";
    
    public final static String attRootIdValue ="idValue";
    
    public final static String helpAtt = "help";//节点帮助
    
    /**
     * Synchronized so that concurrent parses never hand out the same number; it returns the value
     * before incrementing, so the first call yields 0.
     */
    public static synchronized long newSeq()
    {
        return seq++;
    }
    
    //加密字符串
    public String doEncodeStr(String value)
    {
        // Delegates to the framework Base64 helper; any exception is printed and null is returned
        // instead of being thrown.
        String str = null;
        try
        {
            Base64 base64 = new Base64();
            str = base64.BASE64Encode(value);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return str;
    }
    
    //是否加密
    public boolean ENDECharge(String fileName)
    {
        // When BosConstants.ENCRYPTCONFIG is off, every file answers true; otherwise only paths
        // containing the Windows-style segment SYSTEM\CONFIG\ do.
        boolean flag = false;
        
        if(!BosConstants.ENCRYPTCONFIG)
        	return true;
        if(fileName.indexOf("SYSTEM\\CONFIG\\")!=-1)
        {
        	flag = true;
        }
        return flag;
    }
    
    //解密字符串
    public  String doDecodeStr(String value)
    {
        // Mirror of doEncodeStr: it delegates to the Base64 helper and returns null after printing
        // any failure.
        String str = null;
        try
        {
            Base64 base64 = new Base64();
            str = base64.BASE64Decode(value);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * 把一个字符串写到文件中
     */
    public void writeToFile(String fileName, String docStr)
    {
        // Overwrites the whole file with the string's bytes in the platform default charset;
        // failures are only printed, so callers cannot tell whether the write happened.
        try
        {
            FileOutputStream out = new FileOutputStream(fileName);
            try
            {
                out.write(docStr.getBytes());
            }
            finally
            {
                out.close();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public void writeToFile(File file, String docStr)
    {
        writeToFile(file.getPath(),docStr);
    }
    /***
     * 从文件中读取内容
     * @param file
     * @return
     */
    public String readFile(File file)
    {
        // Returns null for a null or missing file; otherwise it sizes one buffer from available(),
        // fills it with a single read, and decodes it with the platform default charset.
        String str = null;
        if(file!=null && file.exists())
        {
            try
            {
                InputStream in = new FileInputStream(file);
                try
                {
                    byte[] buff = new byte[in.available()];
                    in.read(buff);
                    str = new String(buff);
                }
                finally
                {
                    in.close();
                }
            }
            catch(FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch(IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
        return str;
    }
    public String readFile(String fileName)
    {
        return readFile(new File(fileName));
    }
    /**
     * Returns the cache map itself, not a copy, so changes made by callers alter what getDoc and
     * isChange see.
     */
    public static HashMap getDocHash()
    {
    	return docHash;
    }
	public static HashMap getModifyHash()
	{
		return modifyHash;
	}
	
    /**
     * 判断文档是否被锁
     * @param fileName
     * @return
     */
    public boolean isLock(String fileName)
    {
        // A blank name or an uncached document counts as locked, and a cached one reports its
        // own lock state.
        if(fileName==null || fileName.equals(""))
        {
            return true;
        }
        
        DocumentVO objDoc = docHash.get(fileName);
        
        if (objDoc == null)
        {
            return true;
        }
        else
        {
            return objDoc.isLock();
        }
    }
    
    /**
     * 判断文档是否发生了改变，如果改变后需要重新加载
     * 
     * @param fileName
     * @return
     */
    public boolean isChange(String fileName){
        // Wraps the name in a File so the cache is checked under File.getPath(), which may differ
        // from the raw string.
        File file = new File(fileName);
        return isChange( file);
    }

    /**
     * Returns false in runtime mode for any cached path and for a missing file, true when no time
     * was recorded, and otherwise true only when lastModified no longer matches the stored string.
     */
    public boolean isChange(File file)
    {
        if(BosConstants.runTimeMode){
            if(docHash.containsKey(file.getPath())){
                return false;
            }
        }
        if (!file.exists()) {
            return false;
        }
        String last=modifyHash.get(file.getPath());
        if(last==null){
        	return true;
        }
        if(last.equals(file.lastModified()+"")){
            return false;
        }else{
            return true;
        }
    }
    
    /**
     * Both caches are cleared before getDoc, so getDoc cannot return the old entry and must
     * reparse; if the file is gone, the caches stay empty for it.
     */
    public void reload(String fileName){
        docHash.remove(fileName);
        modifyHash.remove(fileName);
        this.getDoc(fileName);
    }
    /**
     * 释放文档锁
     *@param fileName  需要解锁的文档
     *@param loginName  解锁人
     */    
    public void unLockDoc(String fileName, String loginName)
    {
        // Does nothing for a blank name or an uncached document; a non-null loginName must equal
        // the lock user, while a null loginName frees the lock unconditionally.
        BDebug.println("unLockDoc--fileName:" + fileName + "-----unLockUser:" +loginName+"---------------------");
        if (fileName == null || fileName.equals(""))
        {
            return;
        }
        
        DocumentVO objDoc = docHash.get(fileName);
        
        if (objDoc == null)
        {
            return ;
        }
        
        if (loginName != null&& !loginName.equals(objDoc.getLockUser()))
        {
            return ;
        }
        
        objDoc.free();
    }
    /***
     * 建立自动配置文件或者选择加载的配置文件
     * @param fileName  文件路径
     * @param type  文件模版路径
     * @param userID 操作用用户
     * @param ip    操作用户IP
     * @return
     */
    public DocumentVO newFile(String fileName, String type, String userID, String ip) throws Exception
    {
        // A blank name or type yields null. The file is created if absent, and a fresh document is
        // cached and written at once; save then replaces the time stored here with the file's
        // post-write lastModified.
        if (fileName == null || fileName.trim().equals(""))
        {
            return null;
        }
        
        if(type == null || type.trim().equals(""))
        {
            return null;
        }
        
        BDebug.println("-------------new file:" + fileName+"--------------------------");
        
        File file = new File(fileName);
        
        // The current time is used when the file already exists; a newly created file uses its own
        // lastModified instead.
        long last = System.currentTimeMillis() ;
        
        if(!file.exists())
        {
            if(!file.createNewFile())
            {
                BDebug.println("file:" + file.getPath() + " 创建失败");
                return null;
            }
            last = file.lastModified();
        }
        
        DocumentVO doc = new DocumentVO();
        doc.initNew(fileName);
        
        doc.setCreateTime(new DateUtil().getSysTime("-"));
        
        doc.setRoot(doc.getRootElement());
        docHash.put(fileName, doc);
        modifyHash.put(fileName,"" + last);
        save(doc,false);
        return doc;
    }
    /**
     *  加锁
     */    
    public void lockDoc(String fileName, String loginName, String ip)
    {
        // Locks only cached documents that are not already locked, so a second lock attempt is
        // ignored even when it comes from the same user.
        if (fileName == null || fileName.equals(""))
        {
            return;
        }
        
        DocumentVO objDoc = docHash.get(fileName);
        
        if (objDoc == null)
        {
            return;
        }
        
        if(objDoc.isLock())
        {
            return ;
        }
        
        objDoc.lock(loginName, ip);
    }
    
    public DocumentVO getDoc(File file){
        return getDoc(file,null);
    }
    /**
     * 得到文档
     * 
     * @param file
     * @return DocumentVO
     */
    private DocumentVO getDoc(File file,String dtd)
    {
    	// A cached hit is returned directly in runtime mode; in other modes it is returned only
    	// while the file exists and its timestamp matches, and a stale entry falls through to a
    	// full reparse that replaces it.
    	if(docHash.containsKey(file.getPath()))
    	{
            if(BosConstants.runTimeMode)
        	{
            	return docHash.get(file.getPath());
        	}
            else
            {
            	if(!file.exists())
                {
                    BDebug.println("file:" + file.getPath() + " is not exists");
                    return null;
                }
                String last=modifyHash.get(file.getPath());
                if(last!=null&&last.equals(file.lastModified()+"")) 
               	{//文件时间未变
               	  return docHash.get(file.getPath());
               	}
                else
                {
    				 DocumentVO objDoc = docHash.get(file.getPath());
    				 objDoc.setFileName(file.getPath());
                }
            }
    	}
    	//从文件重新解析
    	Document doc = null;
        try
        {
            SAXBuilder sb = new SAXBuilder();
            // Stops the parser from fetching an external DTD, so a DOCTYPE that points to a
            // missing DTD file does not make parsing fail.
            sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            doc = sb.build(file);
            
            if(doc == null)
            {
                System.out.println("XMLUtil getDoc is null:" + file.getPath());
                return null;
            }
            DocumentVO objDoc = getObjFromXML(doc);

            objDoc.setFileName(file.getPath());
            docHash.put(file.getPath(), objDoc);
            // Recording lastModified right after parsing is what lets the next getDoc or isChange
            // call treat the file as unchanged.
            modifyHash.put(file.getPath(),file.lastModified()+"");
            return objDoc;
        }
        catch(Exception je)
        {
            // Any parse error is printed and logged and yields null, leaving any earlier cache
            // entry for this path in place.
            je.printStackTrace();
            (new SysException(je)).log();
            return null;
        }
    }
    
    /**
     * A missing file makes getDoc return null, which this overload turns into a null result.
     */
    public  String getDocString(String file){
        return this.getDocString(this.getDoc(file));
    }
    
    /**
     * Returns null for a null document and an empty string when the root has a blank name;
     * otherwise it prefixes the XML declaration, with the document's encoding, and the DOCTYPE
     * line if there is one.
     */
    public  String getDocString(com.galvivan.framework.xml.domain.Document doc)
    {
        if(doc==null)
        {
            return null;
        }
        
        String docStr = getDocString(doc.getRoot(), "");
        
        if(docStr.equals(""))
        {
            BDebug.println(doc.getFileName()+": docstr is null");
            return docStr;
        }
        
        String docType = doc.getDocType();
        if(docType == null || docType.trim().equals(""))
        {
            docType = "";
        }
        else
        {
            docType = docType + "\n";
        }
        
        docStr = "<?xml version=\"1.0\" encoding=\"" + doc.getEnCode() + "\"?>\n"
        			+ docType
        			+ docStr;
        
        return docStr;
    }
    
    /**
     * Round-trips the document through its text form into a JDOM Document, encoding the bytes with
     * the same charset named in the declaration; any failure, a null document included, is logged
     * and yields null.
     */
    public   Document buildDoc(com.galvivan.framework.xml.domain.Document doc)
    {
    	try
        {
    		String line = getDocString(doc);
	    	ByteArrayInputStream bin = new ByteArrayInputStream(line.getBytes(doc.getEnCode()));
	        SAXBuilder sax = new SAXBuilder(false);
	        Document ret = sax.build(bin);
	        bin.close();
	        return ret;
        }
        catch (Exception e)
        {
        	(new SysException(e)).log();
            return null;
        }
    }
    /**
     * 根据路径得到文件对象
     * 
     * @param fileName
     * @return
     */
    public DocumentVO getDoc(String fileName)
    {
        // Checks existence first so a missing path is reported by name before the cached
        // File-based lookup runs.
        File file = new File(fileName);
        if(file == null|| !file.exists())
        {
            BDebug.println("file:" + file.getPath() + " is not exists");
            return null;
        }
        return this.getDoc(file);
    }
    
	/**
	 * Loads one configuration file through the cache and prints its rebuilt XML text.
	 */
	public static void main(String[] args) {
		try
		{
			DocumentVO doc = new XMLUtil().getDoc("E:\\workspace\\PowerBOS平台2.5\\webapp\\SYSTEM\\CONFIG\\adpLabel.xml");			
			System.out.println(new XMLUtil().getDocString(doc));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    
    
    
    /**   
     * 递归设置节点及其子节点的层级
     * @param   el
     * @param   level
     */
    public void setLevel(Element el, int level)
    {
        // Walks depth-first: setLevel(root, 0) gives children level 1 and grandchildren level 2.
        if(el==null)
        {
            return;
        }
        el.setLevel(level);
        for(int i=0;i<el.getSubList().size();i++)
        {
            Element sub=(Element)el.getSubList().get(i);
            this.setLevel(sub, level+1);
            
        }
    }
    
    
    /**
     * Builds the in-memory tree with the root fixed at seq 0 and parentSeq -1; initElementVO is
     * called with isNew true, so every other element gets a fresh global sequence number.
     */
    private DocumentVO getObjFromXML(Document doc) throws Exception
    {
    	if(doc==null)
    	{
    		BDebug.println("getObjFromXML doc is null");
    		return null;
    	}
    	DocumentVO retDoc = new DocumentVO();
    	
    	org.jdom.DocType docTypeObj = doc.getDocType();
    	if(docTypeObj!=null)
    	{
    		String docType = docTypeObj.toString();
    		// Keeps the text after the first colon and drops the last character; for example,
    		// "[DocType: <!DOCTYPE cfg>]" becomes " <!DOCTYPE cfg>".
    		if(docType.indexOf(":")!=-1)
    		{
    			docType = docType.substring(docType.indexOf(":")+1, docType.length()-1);
    		}
    		retDoc.setDocType(docType);
    	}
    	
        ElementVO root = new ElementVO();
        root.setRootElement(true);
        root.setParentSeq(-1);
        root.setSeq(0);
        initElementVO(root, doc.getRootElement(),true);
        
        retDoc.setRootElement(root);
        // createTime comes from the root attribute, which is null when absent; saveTime starts at
        // 0 for every parsed document.
        retDoc.setCreateTime(doc.getRootElement().getAttributeValue("createTime"));
        retDoc.setSaveTime(0);
        return retDoc;
    }

    /**
     * Swaps the file name so save writes to the new path, then restores it; docHash afterwards
     * maps the new path to this same object, whose name is the old one again.
     */
    public void saveTo(String fileName, DocumentVO doc, boolean needBak)
    {
    	String old = doc.getFileName();
    	doc.setFileName(fileName);
    	save(doc, needBak);
    	doc.setFileName(old);
    }
    
    /**
     * Saves only documents already cached under exactly this name; a blank or uncached name is
     * ignored.
     */
    public void save(String fileName, boolean needBak)
    {
    	if(fileName==null || fileName.trim().equals(""))
    	{
    		return;
    	}
        DocumentVO doc = docHash.get(fileName);
        if(doc==null)
        {
        	return;
        }
        save(doc,needBak);
    }
    
    /**
     * Writes the given document to fileName without touching its createTime or updateTime
     * attributes, then caches a new DocumentVO built from it under that name.
     */
    public void save(com.galvivan.framework.xml.domain.Document doc, String fileName, boolean needBak)
    {
    	if (fileName == null || fileName.trim().equals(""))
        {
          return;
        }
        if(doc==null)
        {
          return;
        }
        if(doc.getRoot()==null)
        {
          BDebug.println("XMLUTIL-----SAVE---- root is null");
          return;
        }
        
        try
        {
          XMLOutputter xo = new XMLOutputter();
          Format format = Format.getPrettyFormat();
          format.setEncoding(BosConstants.LOCAL_CODE);
          xo.setFormat(format);        
          File file = new File(fileName);
          
          if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
          
          try
          {
            if(file.exists())
            {
            	if(needBak)
            	{
  	        	BDebug.println("-----开始备份------");
  	        	// The backup keeps the last four characters as the extension; for example, a.xml
  	        	// becomes bak/a_<system time without colons>.xml beside the original.
  	        	String toName = file.getParent() + File.separator + "bak" + File.separator + file.getName().substring(0, file.getName().length()-4) + "_" + MyString.replace(new DateUtil().getSysTime("-"), ":", "") 
  	        		+ file.getName().substring(file.getName().length()-4, file.getName().length());
  	        	BDebug.println("备份文件:" + toName);
  	        	BDebug.println("源文件:" + file.getPath());
  	        	File backFile = new File(toName);
  	        	if (!backFile.getParentFile().exists()) backFile.getParentFile().mkdirs();
  	        	// Renaming moves the old file away so the write below creates a new one; errors
  	        	// during backup are swallowed and saving continues.
  	        	file.renameTo(backFile);
            	}
            }
          }catch(Exception e){}
          
          String docStr = getDocString(doc.getRoot(), "");  //生成字符串
          
          if(docStr.equals(""))
          {
        	  BDebug.println(doc.getFileName()+": docstr is null");
              return;
          }
          
          String docType = doc.getDocType();
          if(docType == null || docType.trim().equals(""))
          {
              docType = "";
          }
          else
          {
              docType = docType + "\n";
          }
          
          docStr = "<?xml version=\"1.0\" encoding=\"" + doc.getEnCode() + "\"?>\n"
        		  	+ docType
        		  	+ docStr;
          
          FileOutputStream out = new FileOutputStream(file);          
          out.write(docStr.getBytes(doc.getEnCode()));
          
          out.close();
          
          docHash.put(fileName, new DocumentVO(doc));
          modifyHash.put(fileName, file.lastModified()+"");

        }
        catch(Exception e)
        {
          e.printStackTrace();
          (new SysException(e)).log();
        }
    }
    
    /**
     * Writes the document to its own file name, optionally backing the old file up first, then
     * caches this very object with the file's new timestamp.
     */
    public void save(DocumentVO doc, boolean needBak)
    {
        if(doc==null)
        {
        	BDebug.println("XMLUTIL-----SAVE---- doc is null");
            return;
        }
        if(doc.getRoot()==null)
        {
          BDebug.println("XMLUTIL-----SAVE---- root is null");
          return;
        }
        
        try
        {
          XMLOutputter xo = new XMLOutputter();
          Format format = Format.getPrettyFormat();
          format.setEncoding(BosConstants.LOCAL_CODE);
          xo.setFormat(format);        
          File file = new File(doc.getFileName());
          
          if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
          
          try
          {
            if(file.exists())
            {
            	if(needBak)
            	{
	        	BDebug.println("-----开始备份------");
	        	String toName = file.getParent() + File.separator + "bak" + File.separator + file.getName().substring(0, file.getName().length()-4) + "_" + MyString.replace(new DateUtil().getSysTime("-"), ":", "") 
	        		+ file.getName().substring(file.getName().length()-4, file.getName().length());
	        	BDebug.println("备份文件:" + toName);
	        	BDebug.println("源文件:" + file.getPath());
	        	File backFile = new File(toName);
	        	if (!backFile.getParentFile().exists()) backFile.getParentFile().mkdirs();
	        	file.renameTo(backFile);
            	}
            }
          }catch(Exception e){}
          
          // Copies the document's times onto the root so they are written; when markFlag is off,
          // they are stripped again together with version.
          doc.getRoot().setAtt("createTime",doc.getCreateTime());
          doc.getRoot().setAtt("updateTime",doc.getUpdateTime());
          if(!doc.isMarkFlag())
          {//发布时候的记号(去掉各种记号属性)
        	  doc.getRoot().removeAttribute("createTime");
        	  doc.getRoot().removeAttribute("updateTime");
        	  doc.getRoot().removeAttribute("version");
          }
          // getDocString sets version on the root again, so the written file carries version even
          // when it was just removed.
          String docStr = getDocString(doc.getRoot(), "");  //生成字符串
          
          if(docStr.equals(""))
          {
      		  BDebug.println(doc.getFileName()+": docstr is null");
              return;
          }
          
          String docType = doc.getDocType();
          if(docType == null || docType.trim().equals(""))
          {
              docType = "";
          }
          else
          {
              docType = docType + "\n";
          }
          
          docStr = "<?xml version=\"1.0\" encoding=\"" + doc.getEnCode() + "\"?>\n"
        		  	+ docType
        		  	+ docStr;
          
          // The finally block closes the stream even if the write fails; the caches below are
          // updated only after a successful write.
          FileOutputStream out = new FileOutputStream(file);
          try
          {
              out.write(docStr.getBytes(doc.getEnCode()));
          }
          finally
          {
              out.close();
          }

          docHash.put(doc.getFileName(), doc);
          modifyHash.put(doc.getFileName(), file.lastModified()+"");
          

        }
        catch(Exception e)
        {
          e.printStackTrace();
          (new SysException(e)).log();
        }
    }
    

    
    
    /**
     * 用jdom节点生成ElementVO对象
     * @param vo
     * @param el
     * @param isNew
     */    
    private void initElementVO(ElementVO vo, org.jdom.Element el,boolean isNew)
    {
        // Fills vo from a JDOM element and recurses pre-order; the root keeps the seq set by its
        // caller. Any exception is printed and leaves a partial tree.
        try
        {
            List subList = el.getChildren();
            List attList = el.getAttributes();
            vo.setName(el.getName());
            vo.setText(el.getText());

            if(!vo.isRootElement())
            {
        	if(isNew)
        	{
                vo.setSeq(newSeq());	
        	}
        	else
            {
        		// With isNew false, seq comes from the element's own "seq" attribute: a number
        		// that does not parse takes a fresh value, and a blank or missing one leaves seq
        		// untouched.
        		String tmpSeq=el.getAttributeValue("seq");
        		if(tmpSeq!=null && !tmpSeq.trim().equals(""))
        		{
                	try
        			{
                		vo.setSeq(Long.parseLong(tmpSeq));
        			}catch(Exception e)
        			{
        				vo.setSeq(newSeq());	
        			}
                }
        		// Removing seq before attributes are copied keeps it out of vo's attributes, since
        		// JDOM's attribute list is live.
        		el.removeAttribute("seq");
            }
	    }
            
            if(attList!=null && attList.size()>0)
            {
                for(int i=0;i<attList.size();i++)
                {
                    Attribute att = (Attribute)attList.get(i);
                    vo.setAtt(att.getName(), att.getValue());
                }
            }
            
            if(subList!=null&& subList.size()>0)
            {
                for(int i=0;i<subList.size();i++)
                {
                    org.jdom.Element sub = (org.jdom.Element)subList.get(i);
                    ElementVO subVO = new ElementVO();
                    // The parent's seq is final before children are visited, so with the counter
                    // at 5, child A gets 5, A's child gets 6, and A's sibling gets 7.
                    subVO.setParentSeq(vo.getSeq());
                    vo.getSubList().add(subVO);
                    initElementVO(subVO,sub,isNew);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Appends this element and its subtree to str and returns the new string; an element with a
     * blank name is dropped together with all its children.
     */
    private String getDocString(Element vo, String str)
    {
        String name = vo.getName();
        if(name == null || name.equals(""))
        {
            return str;
        }
        String attStr = "";
        if(vo.isRootElement())
        {
        	// The root's version attribute is overwritten with the current parser version on every
        	// serialization.
        	vo.setAtt("version",BosConstants.POM_CURRENT_XML_PARSE_VERSION);
        }
        
        for(int i=0;i<vo.getAttList().size();i++)
        {
            com.galvivan.framework.xml.domain.Attribute attVO =vo.getAttList().get(i);

            // Null, blank and attIDStr-prefixed attribute names are left out; values pass through
            // CheckData.htmlEncode.
            if(attVO.getName() == null||attVO.getValue()==null )
            {
                continue;
            }
            if(attVO.getName().startsWith(attIDStr)||attVO.getName().equals(attStr))
            {
                continue;
            }
            if(attVO.getName().trim().equals(""))
            {
                continue;
            }
            
            // Each attribute ends with a space, so an element with one attribute k=v opens as
            // <item k="v" >.
            attStr += attVO.getName() + "=\"" + CheckData.htmlEncode(attVO.getValue()) + "\" ";
        }
        
        String text = vo.getText();
        if(text == null || text.trim().equals(""))
        {
        	text = "";
        }
        
        if(attStr.equals(""))
        {
        	// A newline follows the opening tag only when children follow, so a leaf stays on one
        	// line with its text.
        	if(vo.getSubList().size()>0)
        	{
        		str += "<" + name + ">\n";
        	}
        	else
        	{
        		str += "<" + name + ">";
        	}
            
        }
        else
        {
        	if(vo.getSubList().size()>0)
        	{
        		str += "<" + name + " " + attStr + ">\n";
        	}
        	else
        	{
        		str += "<" + name + " " + attStr + ">";
        	}
        }
        
        for(int i=0;i<vo.getSubList().size();i++)
        {
            Element sub = (Element)vo.getSubList().get(i);
            str = this.getDocString(sub, str);   
            
        }
        
        // Text is written after any children as CDATA, and only when it is not blank; a leaf with
        // text x gives <item k="v" ><![CDATA[x]]></item> plus a newline.
        if(!text.equals(""))
        {
        	str += "<![CDATA[" + vo.getText() + "]]>";
        }
        str += "</" + name + ">\n";
        return str;
    }
 
  /**
   * Parses XML text with the given charset, or BosConstants.LOCAL_CODE when none is given, into a
   * document that is neither cached nor given a file name; failures are logged and yield null.
   */
  public DocumentVO buildDoc(String line, String enCoding)
  {
    if (enCoding == null || enCoding.equals(""))
    {
        enCoding = BosConstants.LOCAL_CODE;
    }
    try
    {
      ByteArrayInputStream bin = new ByteArrayInputStream(line.getBytes(enCoding));
      SAXBuilder sax = new SAXBuilder(false);
      // 不解析外部实体
      sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
      sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Document doc = sax.build(bin);
      bin.close();
      return getObjFromXML(doc);
    }
    catch (Exception e)
    {
    	(new SysException(e)).log();
    	return null;
    }
  }
  
  /**
   * Parses a fragment into a standalone element using the given charset with no default; isNew is
   * false, so nested elements keep the seq values from their "seq" attributes. Failures are logged
   * and yield null.
   */
  public ElementVO buildElement(String line, String enCoding) throws Exception
  {
    try
    {
    	ByteArrayInputStream bin = new ByteArrayInputStream(line.getBytes(enCoding));
        SAXBuilder sax = new SAXBuilder(false);
        // 不解析外部实体
        sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = sax.build(bin);
        bin.close();
        
        ElementVO ret = new ElementVO(doc.getRootElement().getName());
        initElementVO(ret,doc.getRootElement(),false);
        return ret;
    }
    catch (Exception e)
    {
    	(new SysException(e)).log();
    	return null;
    }
  }
}
