/*
 * Parses a multipart servlet request into a map of string arrays keyed by field name. Ordinary
 * fields are URL-parameter-encoded and collected per name. Each non-empty uploaded file is written
 * under a time-based name in the upload temp directory, optionally watermarked, and described by
 * companion _tmp, _size and _exists arrays. A last pass lets a file field keep a previous upload
 * from its _OLD and _CHECK fields when no new file was chosen, marking those slots in _RP.
 */
package com.galvivan.framework.http;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.media.image.WaterMark;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.lang.BDebug;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * 上传辅导类
 */
public class Upload
{
	private HttpServletRequest req;
	private CheckData check = new CheckData();

	public Upload(HttpServletRequest req)
	{
		this.req = req;
	}

	/**
	 * 得到提交上来的属性
	 */
	public HashMap getHash(ArrayList fileKeyV)
	{
		// fileKeyV receives a file field's name once per file item and drives the final pass. Any
		// exception is logged, and the map built so far is returned.
		HashMap hash = new HashMap();
		try
		{
			// Items up to 1024000 bytes stay in memory and larger ones spill into a tmp folder
			// under the working directory. Each file may be at most UPLOAD_FILE_SIZE times 1000
			// bytes.
			DiskFileItemFactory factory = new DiskFileItemFactory(1024000,
					new File(System.getProperty("user.dir") + File.separator
							+ "tmp"));
			ServletFileUpload upload = new ServletFileUpload(factory);
			upload.setHeaderEncoding(SysConstants.LOCAL_CODE);// 上传文件名所用的编码
			upload.setFileSizeMax(BosConstants.UPLOAD_FILE_SIZE * 1000);

			HashMap tmpHash = new HashMap();
			List items = upload.parseRequest(req);
			Debug.println("ServletFileUpload size=" + items.size());

			Iterator iter = items.iterator();
			while (iter.hasNext())
			{
				FileItem item = (FileItem) iter.next();
				Debug
						.println("ServletFileUpload name="
								+ item.getFieldName());
				if (item.isFormField())// 普通类型标签的处理
				{
					String name = item.getFieldName();
					String value = item.getString();
					ArrayList v = new ArrayList();
					// Repeated names accumulate in one list, so a field sent several times keeps
					// every value.
					if (tmpHash.containsKey(name))
					{
						v = (ArrayList) tmpHash.get(name);
						tmpHash.remove(name);
					}
					BDebug.println("普通  " + name + "=" + value + "    "
							+ CheckData.URLParameterEncode(value,SysConstants.ENCODE_MUL_FIELD));
					v.add(CheckData.URLParameterEncode(value,SysConstants.ENCODE_MUL_FIELD));
					tmpHash.put(name, v);
				}
				else
				// 文件标签的处理
				{
					String fieldName = item.getFieldName();
					String tmpStr = CheckData.URLParameterEncode(item.getName(),SysConstants.ENCODE_MUL_FILE);
					BDebug.println("文件  " + fieldName + "=" + item.getName() + "    "
							+ CheckData.URLParameterEncode(item.getName(),SysConstants.ENCODE_MUL_FILE));
					// Reduces the browser-supplied name to the part after its last path separator.
					String fileName = getFileName(tmpStr);
					String newFileName = "";
					fileKeyV.add(fieldName);
					String isExist = "0";
					String fileSize = "0";
					if (!fileName.equals(""))
					{
						isExist = "1";
						item.getContentType();
						item.isInMemory();
						item.getSize();
						String added = "";
						if (fileName.indexOf(".") != -1)
						{
							int p = fileName.lastIndexOf(".");
							added = fileName.substring(p, fileName.length());
						}
						// The stored name is the current millisecond time, followed by a CheckData
						// check number and the original extension with its dot, so a.jpg becomes
						// <millis><check>.jpg.
						String radom = new CheckData().getCheckNum(4) + "";
						newFileName = (new Date().getTime()) + radom + added;
						Debug.println("fieldName=" + fieldName
								+ "   fileName=" + fileName
								+ "   newFileName=" + newFileName);
						processDoWith(item,SysConstants.UPLOAD_TEMP_FILE_PATH
								+ File.separator + newFileName);
						File tmpFile = new File(
								SysConstants.UPLOAD_TEMP_FILE_PATH
										+ File.separator + newFileName);
						if (tmpFile.exists())
						{
							fileSize = tmpFile.length() + "";
						}
					}
					// Entry layout read by the second pass: original name, stored name, size in
					// bytes, and 1 or 0 for whether a file was sent.
					String[] arr = new String[4];
					arr[0] = fileName;
					arr[1] = newFileName;
					arr[2] = fileSize;
					arr[3] = isExist;
					ArrayList v = new ArrayList();
					if (tmpHash.get(fieldName) != null)
					{
						v = (ArrayList) tmpHash.get(fieldName);
						tmpHash.remove(fieldName);
						Debug.println(fieldName + ":已经含有" + v.size() + "个对象");
					}
					v.add(arr);
					tmpHash.put(fieldName, v);

				}

			}
			if (tmpHash.size() > 0)
			{
				Object[] keyArray = tmpHash.keySet().toArray();
				for (int i = 0; i < keyArray.length; i++)
				{
					ArrayList v = (ArrayList) tmpHash.get(keyArray[i]);
					String[] valueArr = new String[v.size()];
					String[] tmpArr = new String[v.size()];
					String[] sizeArr = new String[v.size()];
					String[] existArr = new String[v.size()];
					Debug.println("字段" + keyArray[i] + "的长度为" + v.size());
					// flag stays true only when no element of the field is a plain String, so only
					// pure file fields gain the _tmp, _size and _exists arrays.
					boolean flag = true;
					for (int j = 0; j < v.size(); j++)
					{
						Object tmpObj = v.get(j);
						if (tmpObj instanceof String)
						{
							String tmp = (String) tmpObj;
							valueArr[j] = tmp;
							flag = false;
						}
						else if (tmpObj instanceof String[])
						{
							String[] tmp = (String[]) tmpObj;
							valueArr[j] = tmp[0];
							tmpArr[j] = tmp[1];
							sizeArr[j] = tmp[2];
							existArr[j] = tmp[3];
						}
					}
					hash.put(keyArray[i], valueArr);
					if (flag)
					{
						hash.put(keyArray[i] + "_tmp", tmpArr);
						hash.put(keyArray[i] + "_size", sizeArr);
						hash.put(keyArray[i] + "_exists", existArr);
					}
				}
			}
			for (int i = 0; i < fileKeyV.size(); i++)
			{
				String key = (String) fileKeyV.get(i);
				if (hash.containsKey(key))
				{
					String[] f = (String[]) hash.get(key);
					String[] replace = new String[f.length];
					replace = CheckData.replaceNull(replace);
					String[] fTmp = (String[]) hash.get(key + "_tmp");
					String[] fOld = (String[]) hash.get(key + "_" + "OLD");
					String[] fCheck = (String[]) hash.get(key + "_CHECK");
					Debug.println(key + "有" + f.length + "个值");
					// Restoring needs an _OLD array of the same length. Otherwise _RP still gets
					// the array CheckData.replaceNull returns for a fresh array of that length.
					if (fOld != null && f.length == fOld.length)
					{
						for (int j = 0; j < f.length; j++)
						{
							replace[j] = "0";
							// A slot keeps its old file only when no new file was chosen, the old
							// value is non-empty and _CHECK is not 1. For example, old
							// a.txt|123.txt restores value a.txt and tmp 123.txt, while old b.txt
							// sets both to b.txt.
							if (f[j].equals("") && fOld[j] != null
									&& !fOld[j].equals("")&&!fOld[j].equals("")
									&& !fCheck[j].equals("1"))
							{
								replace[j] = "1";
								if(fOld[j].indexOf("|") != -1 && !fOld[j].equals("|"))
								{
									String[] arr=MyString.split(fOld[j],"|");
									f[j] = arr[0];
									fTmp[j] = arr[1];
								}else{
									f[j] = fOld[j];
									fTmp[j] = fOld[j];
								}
								

								Debug.println("第" + j + "个" + key
										+ "上传文件原值:" + fOld[j] + "替换 value="
										+ f[j] + "  tmp=" + fTmp[j]);
							}
						}
						hash.put(key, f);
						hash.put(key + "_tmp", fTmp);
						hash.put(key + "_RP", replace);
					}
					else
					{
						hash.put(key + "_RP", replace);
					}
				}
			}
		}
		catch (Exception e)
		{
			new SysException(e).log();
		}
		return hash;
	}

	/**
	 * Writes the item to the given path. When SysConstants.waterMark is set, files ending in .jpg
	 * or .gif, ignoring case, then get a text watermark.
	 */
	private void processDoWith(FileItem item, String writeToFileName)
			throws Exception
	{
		// Process a file upload
		boolean writeToFile = true;
		if (writeToFile)
		{
			Debug.println("writeToFileName=" + (writeToFileName));
			File uploadedFile = new File(writeToFileName);
			item.write(uploadedFile);
			// 图片加水印
			if (SysConstants.waterMark)
				if (uploadedFile.getName().toLowerCase().endsWith(".jpg")
						|| uploadedFile.getName().toLowerCase()
								.endsWith(".gif"))
				{
					WaterMark mark = new WaterMark(uploadedFile.getPath());
					mark.strMark("示例水印");
				}
		}
		else
		{
			InputStream uploadedStream = item.getInputStream();
			uploadedStream.close();
		}

	}

	/**
	 * Takes the text after the last forward slash, or after the last backslash when there is no
	 * forward slash. With neither, the whole string is returned; for example, C:\docs\a.txt gives
	 * a.txt.
	 */
	public static String getFileName(String path)
	{
		String sep = "/";
		if (path.indexOf("/") != -1)
			sep = "/";
		else if (path.indexOf("\\") != -1)
			sep = "\\";
		int tmp = path.lastIndexOf(sep);
		String fileName = path.substring(tmp + 1, path.length());
		return fileName;
	}
	/**
	 * Splits a sample name|stored pair the same way the _OLD restore does and prints both halves.
	 */
	public static void main(String[] args)
	{
		String str="新建 文本文档.txt|11730651983436627.txt";
		String[] arr=MyString.split(str,"|");
		Debug.println(arr[0]);
		Debug.println(arr[1]);
	}

}
