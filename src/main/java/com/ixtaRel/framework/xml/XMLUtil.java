/*
 * Loads XML files into JDOM Documents and keeps them in static maps keyed by file path, next to
 * each file's last-modified time, so later reads can tell whether the disk copy changed. A read
 * goes readFile, then a Base64 decode when ENDECharge returns false, then buildDoc, then removal
 * and optional renumbering of the ETM marker attributes, then caching. A write takes the cached
 * Document, can move the old file into a bak folder, serializes a marker-free clone,
 * Base64-encodes it when needed, and records the new timestamp. In runtime mode a cached document
 * is returned without checking the disk. The class also turns element fragments into strings and
 * back.
 */
package com.ixtaRel.framework.xml;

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

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * xml 进行文件的读取页面转化
 */
@Deprecated
public class XMLUtil {

	/**
	 * Buffer that write() appends markup to and getElementString returns; it keeps everything
	 * appended over this instance's lifetime.
	 */
	private String output = "";

	/**
	 * Parsed Document per file path, shared by every instance; getDoc and getDocWithETM fill it,
	 * and writeDoc serializes from it.
	 */
	public static HashMap configHash = new HashMap(500);

	/**
	 * File path to lastModified as a string, recorded after each load or write and compared by
	 * docIsChanged.
	 */
	public static HashMap modifyHash = new HashMap(500);

	/**
	 * File path to the ID stored by setDevUserID.
	 */
	public static HashMap userHoldHash = new HashMap(500);

	public static HashMap singleXMLHash = new HashMap(500);

	/**
	 * Charset used to decode file bytes in readFile(File), to encode strings for parsing, to
	 * declare the serialized encoding and to write files in writeDoc.
	 */
	private String localEncoding = "GBK";

	public String getLocalEncoding() {
		return localEncoding;
	}

	public void setLocalEncoding(String localEncoding) {
		this.localEncoding = localEncoding;
	}

	/**
	 * Attribute name that setFlag puts on elements, with value attIDStr plus a sequence number.
	 */
	public final static String attStr = "ETM";

	public final static String attIDStr = "EID_";

	/**
	 * Root attribute that setFlag sets to the final counter value.
	 */
	public final static String attRootIdValue = "idValue";

	public final static String helpAtt = "help";

	public XMLUtil() {
	}

	/**
	 * Dropping both the cached doc and its timestamp makes the next getDoc reload the file from
	 * disk.
	 */
	public void remove(String fileName) {
		configHash.remove(fileName);
		modifyHash.remove(fileName);
	}

	/**
	 * The array length comes from available() at the start, so only that many bytes are read;
	 * close failures are swallowed.
	 */
	public byte[] getbytes(InputStream in) throws Exception {
		DataInputStream din = new DataInputStream(in);
		int len = din.available();
		byte[] ret = new byte[len];
		for (int i = 0; i < len; i++) {
			ret[i] = din.readByte();
		}
		try {
			din.close();
			in.close();
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * Returns "" rather than null when no ID was stored for the file.
	 */
	public String getDevUserID(String fileName) {
		String ret = (String) userHoldHash.get(fileName);
		if (ret == null) {
			ret = "";
		}
		return ret;
	}

	public void setDevUserID(String fileName, String devID) {
		userHoldHash.remove(fileName);
		userHoldHash.put(fileName, devID);
	}

	/**
	 * 字符串转化为XML
	 * 
	 * @param eStr
	 *            String
	 * @return Element
	 */
	public Element strToElement(String eStr) {
		// Wrapping in ROOT/el lets a fragment with several top-level elements parse; for
		// "<a/><b/>" the returned el element has children a and b.
		eStr = "<?xml version=\"1.0\" encoding=\"GB2312\"?>\n<ROOT>\n<el>\n"
				+ eStr;
		eStr += "</el>\n" + "</ROOT>";
		Document doc = buildDoc(eStr);
		if (doc == null) {
			return null;
		} else {
			return doc.getRootElement().getChild("el");
		}
	}

	/**
	 * jdom 的信息输出为字符串
	 * 
	 * @param e
	 *            Element
	 * @return String
	 */
	public String getElementString(Element e) {
		// Appends to the instance buffer, so the returned string also holds anything written by
		// earlier calls.
		this.write(e); // 取得XML
		return output;
	}

	/**
	 * XML转化为字符串
	 * 
	 * @param e
	 *            Element
	 */
	private void write(Element e) {
		java.util.List list = e.getChildren();
		// An element whose parent is the root gets no tags of its own; for an el element from
		// strToElement, only its children and text are written. The element must have a parent
		// element.
		if (!e.getParentElement().isRootElement()) {
			output += "<" + e.getName();
			java.util.List attList = e.getAttributes();
			if (attList != null && attList.size() > 0) {
				for (int i = 0; i < attList.size(); i++) {
					Attribute att = (Attribute) attList.get(i);
					// Attributes with an empty value are left out of the output.
					if (att.getValue() != null && !att.getValue().equals("")) {
						output += " " + att.getName() + "=" + '\"'
								+ new XMLOutputter().escapeAttributeEntities(att.getValue()) + '\"';
					}
				}
			}
			output += ">";
		}
		// Children are written before the element's own text, so <a>x<b/></a> comes out as
		// <a><b></b>x</a>.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Element temp = (Element) list.get(i);
				this.write(temp);

			}
		}
		if (!e.getParentElement().isRootElement()) {
			String text = e.getText();
			if (text != null && !text.equals("")) {
				output = output + new XMLOutputter().escapeElementEntities(text);
			}
			output = output + "</" + e.getName() + ">";
		}
	}

	/**
	 * 判断文档是否修改
	 * 
	 * @param file
	 *            File
	 * @return boolean
	 */
	public boolean docIsChanged(File file) {
		// A missing file counts as unchanged.
		if (!file.exists()) {
			return false;
		}
		// No cached doc or no timestamp counts as changed, which forces a reload.
		if (!XMLUtil.configHash.containsKey(file.getPath())) {
			return true;
		}
		if (!XMLUtil.modifyHash.containsKey(file.getPath())) {
			return true;
		}
		// In runtime mode a cached file is never treated as changed.
		if (BosConstants.runTimeMode) {
			return false;
		} else {
			// Compares the timestamp stored at load or write with the current one.
			if (getFileModifyHashStr(file).equals("" + file.lastModified())) {
				return false;
			} else {
				return true;
			}
		}
	}

	public boolean docIsChanged(String fileName) {
		File file = new File(fileName);
		if (!file.exists()) {
			return false;
		}
		return docIsChanged(file);
	}

	/**
	 * 得到一个数据序列的xml文本形式
	 * 
	 * @param doc
	 *            Document
	 * @return String
	 */
	public String getDocString(Document doc) {
		if (doc == null) {
			return null;
		}
		try {
			XMLOutputter xmlOut = new XMLOutputter();
			Format format = xmlOut.getFormat();
			// Only the encoding named in the declaration is set here; the text goes to a
			// StringWriter, so no bytes are encoded.
			format.setEncoding(localEncoding);
			xmlOut.setFormat(format);

			StringWriter sw = new StringWriter();
			xmlOut.output(doc, sw);
			sw.close();
			String line = sw.getBuffer().toString();
			return line;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	public String getDocString(File xmlFile) {
		Document doc = getDoc(xmlFile);
		return getDocString(doc);
	}

	/**
	 * Parses without validation; any failure is logged and null is returned, which callers treat
	 * as a failed load.
	 */
	public Document buildDoc(String line) {
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(line
					.getBytes(localEncoding));
			SAXBuilder sax = new SAXBuilder(false);
			Document doc = sax.build(bin);
			bin.close();
			return doc;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	/**
	 * True means the file is stored as plain XML: always when config encryption is off, else only
	 * when the path contains SYSTEM\CONFIG\. With encryption on, a path under SYSTEM\CONFIG\ gives
	 * true and any other path gives false, so that file is Base64-decoded on read and encoded on
	 * write.
	 */
	public boolean ENDECharge(String fileName) {
		boolean flag = false;
		if (!SysConstants.ENCRYPTCONFIG) {
			return true;
		}
		if (fileName.indexOf("SYSTEM\\CONFIG\\") != -1) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 写文档到XML文档,并将文档放到doc 容器中
	 * @param fileName String
	 */
	public void writeDoc(String fileName, boolean bak) {
		boolean flag = ENDECharge(fileName);
		Debug.println("写XML:" + fileName);
		// A file not yet cached is loaded first, so this rewrites the current disk content; a
		// failed load ends the write.
		if (!XMLUtil.configHash.containsKey(fileName)) {
			Document doc = getDoc(fileName);
			if (doc == null) {
				return;
			}
			XMLUtil.configHash.put(fileName, doc);
		}
		Document doc = (Document) XMLUtil.configHash.get(fileName);
		if (doc == null) {
			Debug.println("doc is null");
			return;
		}
		try {
			XMLOutputter xo = new XMLOutputter();
			Format format = Format.getPrettyFormat();
			format.setEncoding(localEncoding);
			xo.setFormat(format);
			File file = new File(fileName);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			Debug.println("----------------开始备份------------------------------------");
			try {
				// The old file is renamed to <dir>/bak/<name>_<system time with colons
				// removed>.bak before the new one is written; errors here are ignored.
				if (file.exists() && bak) {
					// 备份
					String toName = file.getParent()
							+ File.separator
							+ "bak"
							+ File.separator
							+ file.getName()
							+ "_"
							+ MyString.replace((new DateUtil().getSysTime("-")), ":", "")
							+ ".bak";
					Debug.println("备份文件:" + toName);
					File backFile = new File(toName);
					if (!backFile.getParentFile().exists()) {
						backFile.getParentFile().mkdirs();
					}
					file.renameTo(backFile);
				}
			} catch (Exception e) {

			}
			FileOutputStream out = new FileOutputStream(fileName);
			// The clone keeps the ETM markers on the cached doc while the written copy is stripped
			// of them.
			doc = (Document)doc.clone();
			reMoveFlag(doc);
			String docStr = getDocString(doc);
			
			// Encoded only when ENDECharge returned false, the same test getDoc uses to decide
			// decoding.
			if(!flag){
				docStr=doEncodeStr(docStr);
			}
			out.write(docStr.getBytes(localEncoding));
			out.close();
			// Storing the new timestamp stops docIsChanged from treating this write as an outside
			// change.
			XMLUtil.modifyHash.put(fileName, "" + file.lastModified());
		} catch (Exception e) {
			new SysException(e).log();
		}
	}
	/**
	 * Replaces the cached doc for the path and writes it without a backup.
	 */
	public void writeDoc(Document doc, String fileName) {
		Debug.println("put--------" + fileName + "------into hash------");
		XMLUtil.configHash.put(fileName, doc);
		writeDoc(fileName, false);
	}

	/**
	 * 取得文件最后修改时间
	 * @param file File
	 * @return String
	 */
	private String getFileModifyHashStr(File file) {
		// An empty string never equals a lastModified value, so a file with no recorded time reads
		// as changed.
		String tmp = (String) XMLUtil.modifyHash.get(file.getPath());
		if (tmp == null) {
			return "";
		} else {
			return tmp;
		}
	}

	public Document getDoc(File file) {
		return getDoc(file, true);
	}

	/**
	 * 读取获取 Document 返回
	 * @param file File
	 * @param setFlag boolean
	 * @return Document
	 */
	public Document getDoc(File file, boolean setFlag) {
		// A null result from a failed parse is still cached, but the != null check below makes the
		// next call try again.
		if (file == null) {
			return null;
		}
		if (!file.exists()) {
			Debug.println("file:" + file.getPath() + " is not exists");
			return null;
		}
		if (XMLUtil.configHash.get(file.getPath()) != null) {
			// 在运行模式下全部放入内存防止多次读
			if (BosConstants.runTimeMode) {
				return (Document) XMLUtil.configHash.get(file.getPath());
			}
			if (!docIsChanged(file)) {
				return (Document) XMLUtil.configHash.get(file.getPath());
			}
		}

		Debug.println("加载" + file.getPath() + "配置");
		Document doc = null;
		try {
			String fileStr = this.readFile(file);
			
			if(!ENDECharge(file.getPath())){
				fileStr = doDecodeStr(fileStr);
			}
			doc=buildDoc(fileStr);
			if (doc != null) {// 去掉ETM标志
				reMoveFlag(doc);
				doc.getRootElement().removeAttribute(XMLUtil.attRootIdValue);
			}
			// With setFlag each element gets a fresh ETM number after the old markers were
			// removed, so numbering always starts over on reload.
			if (setFlag) {
				setFlag(doc);
			}
			XMLUtil.configHash.remove(file.getPath());
			XMLUtil.configHash.put(file.getPath(), doc);
			XMLUtil.modifyHash.remove(file.getPath());
			XMLUtil.modifyHash.put(file.getPath(), "" + file.lastModified());
			return doc;
		} catch (Exception je) {
			new SysException(je).log();
			return doc;
		}
	}

	/**
	 * Shares configHash with getDoc but keeps the file's attributes unchanged and does not
	 * renumber, so whichever method loads a path first decides which form later calls get from the
	 * cache.
	 */
	public Document getDocWithETM(File file) {
		if (file == null) {
			return null;
		}
		if (!file.exists()) {
			return null;
		}
		if (XMLUtil.configHash.get(file.getPath()) != null) {
			// 在运行模式下全部放入内存防止多次读
			if (BosConstants.runTimeMode) {
				return (Document) XMLUtil.configHash.get(file.getPath());
			}
			if (!docIsChanged(file)) {
				return (Document) XMLUtil.configHash.get(file.getPath());
			}
		}

		Document doc = null;
		try {
			String fileStr = this.readFile(file);
			if(!ENDECharge(file.getPath())){
				fileStr = doDecodeStr(fileStr);
			}
			doc=buildDoc(fileStr);
			XMLUtil.configHash.put(file.getPath(), doc);
			XMLUtil.modifyHash.put(file.getPath(), "" + file.lastModified());
		} catch (Exception je) {
			new SysException(je).log();
		}
		return doc;
	}

	/**
	 * 去掉文档中的标记
	 * @param doc Document
	 */
	private void reMoveFlag(Document doc) {
		if (doc == null) {
			return ;
		}
		doc.getRootElement().removeAttribute(XMLUtil.attRootIdValue);
		this.reMoveFlag(doc.getRootElement());
	}

	/**
	 * 标记文档
	 * @param doc Document
	 * @throws Exception
	 */
	public void setFlag(Document doc) throws Exception {
		// The root always gets EID_0 and the counter is incremented once for it; each unmarked
		// non-root element then increments the counter before using it, so numbers follow document
		// order and idValue equals the last value reached.
		if (doc == null) {
			return ;
		}
		com.galvivan.framework.base.model.IntObj counter = new com.galvivan.framework.base.model.IntObj();
		doc.getRootElement().setAttribute(XMLUtil.attStr, XMLUtil.attIDStr + 0);
		counter.valInc();
		setFlag(doc.getRootElement(), counter);
		Debug.println("--------------初始化一共" + counter.getInt() + "个元素-----------------");
		doc.getRootElement().setAttribute(XMLUtil.attRootIdValue,
				(counter.getInt() + ""));
	}

	/**
	 * Removes the ETM attribute from this element and all its descendants, children first.
	 */
	public void reMoveFlag(Element e) {
		java.util.List list = e.getChildren();
		if (list == null) {
			e.removeAttribute(XMLUtil.attStr);
		} else if (list.size() <= 0) {
			e.removeAttribute(XMLUtil.attStr);
		} else {
			for (int i = 0; i < list.size(); i++) {
				Element sub = (Element) list.get(i);
				reMoveFlag(sub);
			}
			e.removeAttribute(XMLUtil.attStr);
		}
	}

	private void reMoveHelpFlag(Element e) {
		java.util.List list = e.getChildren();
		if (list == null) {
			e.removeAttribute(XMLUtil.helpAtt);
		} else if (list.size() <= 0) {
			e.removeAttribute(XMLUtil.helpAtt);
		} else {
			for (int i = 0; i < list.size(); i++) {
				Element sub = (Element) list.get(i);
				reMoveFlag(sub);
			}
			e.removeAttribute(XMLUtil.helpAtt);
		}
	}

	public void setFlag(Element e, com.galvivan.framework.base.model.IntObj counter) throws Exception {
		// Elements that already carry ETM keep their number, so a second call numbers only
		// elements added since.
		if (!e.isRootElement() && e.getAttribute(XMLUtil.attStr) == null) {
			counter.valInc();
			e.setAttribute(XMLUtil.attStr, XMLUtil.attIDStr + counter.getInt());
		}
		java.util.List list = e.getChildren();
		if (list == null) {

		} else if (list.size() <= 0) {

		} else {
			for (int i = 0; i < list.size(); i++) {
				Element sub = (Element) list.get(i);
				setFlag(sub, counter);
			}
		}
	}

	public Document getDoc(String fileName) {
		File file = new File(fileName);
		return getDoc(file);

	}

	public Document getDocWithETM(String fileName) {
		File file = new File(fileName);
		return getDocWithETM(file);

	}

	/**
	 * Prints the serialized form of one file, for manual checks.
	 */
	public static void main(String[] args) {
		try {
			XMLUtil util = new XMLUtil();
			System.out.println(util.getDocString(new File("c:\\bosInit.xml")));
		} catch (Exception e) {
			new SysException(e).log();
		}
	}

	private static void removeFlag(Element e) throws Exception {

		e.removeAttribute(XMLUtil.attStr);
		java.util.List list = e.getChildren();
		if (list == null) {

		} else if (list.size() <= 0) {

		} else {
			for (int i = 0; i < list.size(); i++) {
				Element sub = (Element) list.get(i);
				removeFlag(sub);
			}
		}
	}

	/**
	 * Returns the argument unchanged; deCodeFile below does the same.
	 */
	public File enCodeFile(File file) {
		return file;
	}

	public File deCodeFile(File file) {
		return file;
	}

	/**
	 * 获取文档大小
	 * @param doc
	 * @return
	 */
	public int getDocLen(Document doc) {
		try {
			XMLOutputter xmlOut = new XMLOutputter();
			Format format = xmlOut.getFormat();
			format.setEncoding(SysConstants.LOCAL_CODE);
			xmlOut.setFormat(format);

			StringWriter sw = new StringWriter();
			xmlOut.output(doc, sw);
			sw.close();
			String line = sw.getBuffer().toString();
			int len = line.getBytes().length;
			return len;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 写文件
	 * @param fileName String
	 * @param docStr String
	 */
	public void writeToFile(String fileName, String docStr) {
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			out.write(docStr.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写文件
	 * @param file File
	 * @param docStr String
	 */
	public void writeToFile(File file, String docStr) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(docStr.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取文件
	 * @param fileName String
	 * @return String
	 */
	public String readFile(String fileName) {
		String content = null;
		try {
			InputStream in = new FileInputStream(new File(fileName));
			byte[] buff = new byte[in.available()];
			in.read(buff);
			in.close();
			content = new String(buff);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return content;
	}

	/**
	 * 读取文件
	 * @param file File
	 * @return String
	 */
	public String readFile(File file) {
		String content = null;
		try {
			InputStream in = new FileInputStream(file);
			byte[] buff = new byte[in.available()];
			in.read(buff);
			in.close();
			content = new String(buff, localEncoding);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return content;
	}

	/**
	 * Base64 wrapper used by writeDoc; returns null if encoding throws, and doDecodeStr below does
	 * the same for reading.
	 */
	public String doEncodeStr(String value) {
		String result = null;
		try {
			Base64 base64 = new Base64();
			result = base64.BASE64Encode(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String doDecodeStr(String value) {
		String result = null;
		try {
			Base64 base64 = new Base64();
			result = base64.BASE64Decode(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
