/*
 * Loads XML files into JDOM documents kept in static caches keyed by file path, and writes them
 * back with optional timestamped backups. getDoc reads the file and passes its text through
 * doDecodeStr unless the path contains the SYSTEM\CONFIG\ segment. It then parses the text with
 * buildDoc and tags elements with ETM ids through setFlag before caching. writeDoc serializes a
 * clone with those ids stripped, passes it through doEncodeStr under the same path rule, and
 * records the new modification time. configHash and modifyHash are shared by all instances, and
 * docIsChanged uses them to decide whether a cached document is reused.
 */
package com.ixvono.pbpm.action.base.common;

import com.galvivan.framework.base.model.IntObj;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.security.crypt.Base64;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XMLUtil {
	/**
	 * Output buffer for write; it lives on the instance and is never cleared, so text from earlier
	 * getElementString calls stays at the front.
	 */
	private String xmlText = "";
	//hash to hold the doc content
	public static HashMap configHash = new HashMap(500);
	/**
	 * Path to the file's lastModified value as a string, taken when the document was loaded or
	 * written; docIsChanged compares against it.
	 */
	public static HashMap modifyHash = new HashMap(500);
	/**
	 * Path to a developer id, read back as "" when none was stored.
	 */
	public static HashMap userHoldHash = new HashMap(500);
	public static HashMap singleXMLHash = new HashMap(500);
	/**
	 * Per-instance charset used for the XML declaration, for turning strings into bytes in
	 * buildDoc, and for output formatting.
	 */
	private String localEncoding = "GB2312";
	/**
	 * Attribute name under which setFlag stores each element's generated id.
	 */
	public static final String attStr="ETM";
	public static final String attIDStr="EID_";
	/**
	 * Root attribute holding the counter value after setFlag finishes.
	 */
	public static final String attRootIdValue="idValue";
	public static final String helpAtt="help";
	public String getLocalEncoding() {
		return localEncoding;
	}

	public void setLocalEncoding(String localEncoding) {
		this.localEncoding = localEncoding;
	}
	/**
	 * Drops both cache entries, so the next getDoc for this path reloads from disk.
	 */
	public void remove(String fileName)
	{
		configHash.remove(fileName);
		modifyHash.remove(fileName);
	}
	public byte[] getbytes(InputStream in) throws Exception
	{
		DataInputStream din=new DataInputStream(in);
		// The array size comes from available(), so only the bytes the stream reports as ready are
		// read; failures while closing are ignored.
		int len=din.available();
		byte[] ret=new byte[len];
		for(int i=0;i<len;i++)
		{
			ret[i]=din.readByte();
		}
		try
		{
			din.close();
			in.close();
		}
		catch(Exception e){}
		return ret;
	}
	public String getDevUserID(String fileName)
	{
		String ret=(String)userHoldHash.get(fileName);
		if(ret==null)ret="";
		return ret;
	}
	public void setDevUserID(String fileName,String devID)
	{
		// Removing first and then putting leaves exactly one entry per file name.
		userHoldHash.remove(fileName);
		userHoldHash.put(fileName,devID);
	}
    /**
     *
     * 将描述Element的字符串转换成Element对象
     * @param eStr 要转换的字符串
     * @return 由字符串转换生成的Element
     */
	public Element strToElement(String eStr)
	{
		// Wraps the fragment in a declaration plus ROOT and el elements, so several sibling
		// elements still parse as one well-formed document.
		eStr = "<?xml version=\"1.0\" encoding=\""+localEncoding+"\"?>"+"\n<ROOT>\n<el>\n"+eStr;
		eStr = eStr+"</el>\n</ROOT>";
		Document doc = buildDoc(eStr);
		if (doc ==null) return null;
		// Returns the el wrapper, not the fragment itself; callers find their elements among its
		// children. Returns null if parsing failed.
		return doc.getRootElement().getChild("el");
	}
	/**
	 * get the text context of the element
	 * @param e
	 * @return
	 */
	public String getElementString(Element e)
	{
		// Appends to xmlText rather than resetting it.
		write(e);
		return xmlText;
	}
	private void write(Element e)
	{
		List list = e.getChildren();
		String prev;
		// Elements whose parent is the document root (the el wrapper in strToElement's layout)
		// emit no tags, only their descendants.
		if(! e.getParentElement().isRootElement())
		{
			prev = xmlText;
			xmlText = prev + "<"+e.getName();
			List attList = e.getAttributes();
			if(attList != null && attList.size() > 0)
			{
				for(int i =0 ;i<attList.size();i++)
				{
					Attribute att = (Attribute)attList.get(i);
					// Attributes with a null or empty value are left out of the markup.
					if(att.getValue()!=null && !att.getValue().equals(""))
					{
						String prevAtt = xmlText;
						xmlText = prevAtt + " "+att.getName()+"=\""+new XMLOutputter().escapeAttributeEntities(att.getValue())+"\"";
					}
				}
			}
			prev = xmlText;
			xmlText = prev+">";
		}
		if(list!=null&&list.size()>0)
		{
			for(int i =0 ;i<list.size();i++)
			{
				Element ele = (Element)list.get(i);
				this.write(ele);
			}

		}
		// Text is written after the children, so mixed content comes out with child elements first
		// and the element's own text last.
		if(! e.getParentElement().isRootElement())
		{
			String text = e.getText()	;
			if(text != null && !text.equals("")) {
				String prevText = xmlText;
				xmlText = prevText + new XMLOutputter().escapeElementEntities(text);
			}
			prev = xmlText;
			xmlText = prev +  "</"+e.getName()+">";
		}

	}
	public boolean docIsChanged(File file)
	{
    	// A missing file counts as unchanged. A file absent from either cache counts as changed.
    	// In runtime mode a cached file is never reloaded.
    	if(! file.exists()) return false;

	    if (! configHash.containsKey(file.getPath())) return true;
	    if (! modifyHash.containsKey(file.getPath())) return true;
	    if (BosConstants.runTimeMode) {
	    	return false;
	    } else {
	    	// Otherwise the timestamps are compared as strings: a cached value of "1700" against a
	    	// current lastModified of 1700 means unchanged, and any other value means changed.
	    	if (getFileModifyHashStr(file).equals(file.lastModified()+"")) return false;
	    	else return true;
	    }
	}
	public boolean docIsChanged(String fileName)
	{
		File file = new File(fileName);
    	if(! file.exists()) return false;
		return docIsChanged(file);
	}
	public String getDocString(Document doc)
	{
		if (doc == null) return null;
		try {
			XMLOutputter xmlOut=new XMLOutputter();
			//对输出进行格式话
			Format format=xmlOut.getFormat();

			// Uses the default (non-pretty) format, with only the encoding replaced; any failure
			// is logged and null is returned.
			format.setEncoding(localEncoding);
			xmlOut.setFormat(format);
			//使用一个字符串来接收输出的结果
			StringWriter sw=new StringWriter();
			xmlOut.output(doc,sw);
			sw.close();
			String line = sw.getBuffer().toString();
			 return line;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}

	}
	public String getDocString(File xmlFile)
	{
		Document doc = getDoc(xmlFile);
		return getDocString(doc);
	}
	public Document buildDoc(String line)
	{
		try {
			ByteArrayInputStream bin=new ByteArrayInputStream(line.getBytes(localEncoding));
			// Non-validating builder. The two features below stop external general and parameter
			// entities from being loaded.
			SAXBuilder sax=new SAXBuilder(false);
			// 不解析外部实体
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = sax.build(bin);
			bin.close();
			return doc;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}
	public boolean ENDECharge(String fileName)
	{
		boolean flag = false;
		// Plain substring test with backslash separators. Paths containing it are stored as plain
		// XML; all other paths go through doEncodeStr and doDecodeStr.
		if(fileName.indexOf("SYSTEM\\CONFIG\\")!=-1)
		{
			flag = true;
		}
		return flag;
	}
	public void writeDoc(String fileName,boolean bak)
	{
		 boolean flag = ENDECharge(fileName);
		 Debug.println("写XML:"+fileName);
		 // Loads the file into configHash if it is not cached yet. If it cannot be loaded, there
		 // is nothing to write.
		 if(! configHash.containsKey(fileName))
		 {
			 Document doc = getDoc(fileName);
			 if(doc == null) {
			 	  return;
			 }
		 }
		 Document doc = (Document)configHash.get(fileName);
		if(doc == null)
		  {
		  		Debug.println("doc is null");
		  		return;
		  }
		  try {
	        XMLOutputter xo;
	        xo = new XMLOutputter();
	        Format format = Format.getPrettyFormat();
	        format.setEncoding(this.localEncoding);
	        xo.setFormat(format);
	        File file = new File(fileName);
	        if(! file.getParentFile().exists())
	        {
	        	   file.getParentFile().mkdirs();
	          }

	        //备份原来的文件
	        Debug.println("----------------开始备份------------------------------------");
	        try
	        {
	        	if(file.exists() && bak)
	        	{
	        		// The backup goes to a bak subfolder next to the file, named after the
	        		// original with the system time appended (dashes as separators, colons
	        		// removed) and a .bak extension.
	        		String toName = file.getParent()+File.separator+"bak" +
	        							File.separator+file.getName()+"_"+
	        							MyString.replace(new DateUtil().getSysTime("-"),":","")+".bak";
	        		Debug.println("备份文件:"+toName);
	        		File backFile = new File(toName);
	        		if(! backFile.getParentFile().exists())
	        		{
	        			   backFile.getParentFile().mkdirs();
	        		 }
	        		// The original is renamed rather than copied, so it is out of the way before
	        		// FileOutputStream recreates the path. Backup errors are swallowed so the
	        		// write still goes ahead.
	        		file.renameTo(backFile);
	        	}
	        }
	        catch(Exception e)
	    	{

	    	}
	        FileOutputStream out = new FileOutputStream(fileName);
	        // The cached document is cloned so that it keeps its ETM ids while the written copy
	        // has them stripped.
	        doc = (Document)doc.clone();
	        //去掉每个节点的标志属性
	       this.reMoveFlag(doc);
	       String docStr = getDocString(doc);
	       if(!flag) docStr = this.doEncodeStr(docStr);
	        out.write(docStr.getBytes());
	        out.close();
	        // Records the new timestamp so docIsChanged does not treat the file it just wrote as
	        // changed on disk.
	        modifyHash.put(fileName,file.lastModified()+"");
		  } catch (Exception e) {
		        	new SysException(e).log();
		  }

	}
	public void writeDoc(Document doc,String fileName) {
		Debug.println("put--------"+fileName+"------into hash------");
		// Replaces whatever was cached under this name, so writeDoc(String, boolean) writes this
		// document without a backup.
		configHash.put(fileName,doc);
		this.writeDoc(fileName,false);
    }
   private String getFileModifyHashStr(File file)
   {
	   String tmp = (String)modifyHash.get(file.getPath());
	   if(tmp == null) return "";
	   else return tmp;
   }
   public Document getDoc(File file)
   {
	   return getDoc(file,true);
   }
	/**
	 * 根据XML文件生成Doc
	 * @param file File
	 * @param setFlag boolean
	 * @return Document
	 */
	public Document getDoc(File file,boolean setFlag) {
		if(file !=null && file.exists())
		{
			// A cached document is returned in runtime mode, or when docIsChanged reports no
			// change; otherwise the file is read and parsed again.
			if(configHash.get(file.getPath())!=null)
			{
				if(BosConstants.runTimeMode ) return (Document)configHash.get(file.getPath());
				else
				{
					if(!this.docIsChanged(file)) return (Document)configHash.get(file.getPath());
				}
				}
			 	Debug.println("加载"+file.getPath()+"配置");
				Document doc =(Document)null;
				try {
					String fileStr = readFile(file);
					if (!ENDECharge(file.getPath()))
					{
						fileStr = doDecodeStr(fileStr);
					}
					
					doc = this.buildDoc(fileStr);
					if(doc != null)
					{
						// Any ETM and idValue attributes saved in the file are removed before
						// numbering, so ids are always assigned fresh.
						this.reMoveFlag(doc);
						doc.getRootElement().removeAttribute(attRootIdValue);
					}
					 if (setFlag)
					 {
						 // If parsing produced null, setFlag returns at once and null is still
						 // cached under the path.
						 this.setFlag(doc);
					 }
					 this.configHash.remove(file.getPath());
					 this.configHash.put(file.getPath(),doc);
					 this.modifyHash.remove(file.getPath());
					 this.modifyHash.put(file.getPath(),file.lastModified()+"");
				 }
				 catch (Exception je) {
				     new SysException(je).log();
				 }
		      return doc;
		}
		else
		{
			Debug.println("file:"+file.getPath()+" is not exists");
			return (Document)null;
		}
	}
	
	/**
	 * 根据XML文件生成Doc，不去掉也不设置ETM属性
	 * @param file
	 * @return Document
	 */
	public Document getDocWithETM(File file) {
		// Same cache rule as getDoc, but the parsed document is stored exactly as read, with no
		// flags removed or added.
		if(file != null && file.exists())
		{
			if(configHash.get(file.getPath())!=null)
			{
				if(BosConstants.runTimeMode)
					return (Document)configHash.get(file.getPath());
				else
				{
					if(!this.docIsChanged(file))
					{
						return (Document)configHash.get(file.getPath());
					}
				}
			}
			Document doc =(Document)null;
			try
			{
				String fileStr = readFile(file);
				if (!ENDECharge(file.getPath()))
				{
					fileStr = doDecodeStr(fileStr);
				}
				doc = this.buildDoc(fileStr);
				configHash.put(file.getPath(),doc);
				modifyHash.put(file.getPath(),file.lastModified()+"");
			}
			 catch (Exception je)
			 {
		     	new SysException(je).log();
		     }
			return doc;
		}
		else
		{
			return (Document)null;
		}
	}
	private void reMoveFlag(Document doc)
	{
		if(doc == null) return;
		// Clears the root's id counter, then the ETM attribute on every element, depth first.
		doc.getRootElement().removeAttribute(this.attRootIdValue);
		reMoveFlag(doc.getRootElement());
	}
	public void setFlag(Document doc)  throws Exception
	{
		 if(doc == null)return;
		 IntObj obj = new IntObj();
		 // The root always gets id suffix 0. Then valInc is called on the counter before the
		 // descendants are visited.
		 doc.getRootElement().setAttribute(attStr,attIDStr+"0");
		 obj.valInc();
		 this.setFlag(doc.getRootElement(),obj);
		 Debug.println("--------------初始化一共"+obj.getInt()+"个元素-----------------");
		 // After the walk, the counter's final getInt value is stored on the root as idValue.
		 doc.getRootElement().setAttribute(this.attRootIdValue,obj.getInt()+"");
	}
	
	 public void reMoveFlag(Element e)
	 {
		 List list = e.getChildren();
		 if(list != null && list.size()>0)
		 {
			 for(int i = 0;i<list.size();i++)
			 {
				 Element sub = (Element)list.get(i);
				 this.reMoveFlag(sub);
			 }
		 }
		 e.removeAttribute(this.attStr);
	 }
	 private void reMoveHelpFlag(Element e)
	 {
		 List list = e.getChildren();
		 if(list != null && list.size()>0)
		 {
			 for(int i = 0;i<list.size();i++)
			 {
				 Element sub = (Element)list.get(i);
				 this.reMoveFlag(sub);
			 }
		 }
		 // Removes the help attribute only from this element; its subtree goes through reMoveFlag.
		 e.removeAttribute(this.helpAtt);
	 }
	 public void setFlag(Element e,IntObj obj)   throws Exception
	 {
		 // Elements that already carry ETM keep their value, and the counter is not advanced for
		 // them. Each other non-root element calls valInc and then takes attIDStr plus getInt. The
		 // same IntObj is passed down, so numbering continues across the whole depth-first walk.
		 if(! e.isRootElement())
			 if(e.getAttribute(attStr)==null)
			 {
				 obj.valInc();
				 e.setAttribute(attStr,attIDStr+obj.getInt());
			 }
		 List list = e.getChildren();
		 if(list != null && list.size()>0)
		 {
			 for(int i = 0;i<list.size();i++)
			 {
				 Element sub = (Element)list.get(i);
				 this.setFlag(sub,obj);
			 }
			 return;
		 }

	 }
	public Document getDoc(String fileName)
	{
		return getDoc(new File(fileName));
	}
	public Document getDocWithETM(String fileName)
	{
		return getDocWithETM(new File(fileName));
	}
	public static void main(String[] args) {
		try {
			     XMLUtil util = new XMLUtil();
			    // Fixed path: loads the document, strips the ETM attribute throughout, and writes
			    // it back without a backup.
			    String fileName = "C:\\Z.xml";
				Document	doc = util.getDoc(fileName);
				removeFlag(doc.getRootElement());
			    util.writeDoc(doc,fileName);

		  } catch (Exception e) {
		        	new SysException(e).log();
		  }

	}
	private static void removeFlag(Element e) throws Exception
	 {
		 // Works like reMoveFlag(Element), but is static and removes the attribute before visiting
		 // the children.
		 e.removeAttribute(attStr);
		 List list = e.getChildren();
		 if(list != null && list.size()>0)
		 {
			 for(int i = 0;i<list.size();i++)
			 {
				 Element sub = (Element)list.get(i);
				 removeFlag(sub);
			 }
			 return;
		 }
	 }

	public File enCodeFile(File file){
		return file;
	}
    public File deCodeFile(File file)
    {
    	return file;
    }

	public int getDocLen(Document doc)
	{
		try {
			XMLOutputter xmlOut=new XMLOutputter();
			//对输出进行格式话
			Format format=xmlOut.getFormat();

			// Uses SysConstants.LOCAL_CODE instead of localEncoding. The result is the byte count
			// of the serialized text in the platform default charset, or 0 on error.
			format.setEncoding(SysConstants.LOCAL_CODE);
			xmlOut.setFormat(format);
			//使用一个字符串来接收输出的结果
			StringWriter sw=new StringWriter();
			xmlOut.output(doc,sw);
			sw.close();
			String line = sw.getBuffer().toString();

			return line.getBytes().length;
		} catch (Exception e) {
			 e.printStackTrace();
			return 0;
		}
	}


	public void writeToFile(String fileName, String docStr) {

		try {

			FileOutputStream out = new FileOutputStream(fileName);
			// Overwrites the file. Errors are printed and not rethrown.
			out.write(docStr.getBytes());
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void writeToFile(File file,String docStr) {
		try {
			 FileOutputStream out = new FileOutputStream(file);
			 out.write(docStr.getBytes());
			 out.close();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }
	public String readFile(String fileName) {
		return readFile(new File(fileName));
	}
	public String readFile(File file) {
		String content = null;

		try {
			InputStream in = new FileInputStream(file);
			try {
				// A single read into a buffer sized by available(). Returns null if the file is
				// missing or an IOException occurs.
				byte[] buff = new byte[in.available()];
				in.read(buff);
				content = new String(buff);
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return content;
	}
	public String doEncodeStr(String value)
	{
		String encoded = null;
		try {
			Base64 base64 = new Base64();
			// Errors are printed, and null is returned in place of the encoded text.
			encoded = base64.BASE64Encode(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encoded;
	}

	public String doDecodeStr(String value) {
		String decoded = null;
		try {
			Base64 base64 = new Base64();
			// Returns null on failure; buildDoc would then throw on null and log the error.
			decoded = base64.BASE64Decode(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decoded;
	}
}
