/*
 * Writes process-definition text into fixed file names inside a given folder, and reads a file
 * back into a String. The three save methods each append "/" plus a fixed name to the folder path
 * and delegate to saveFile. fileToString does the reverse.
 */
package com.ixvono.pbpm.util;

import com.ixvono.pbpm.base.BaseFunction;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流程定义XML文件的读写
 * 
 */
public class XmlWriter {
	/**
	 * 保存processdefinition.xml流程定义文件
	 * @param path 路径
	 * @param pdContent
	 * @throws IOException
	 */
	public void saveProcessDefinitionXmlFile(String path,String pdContent) throws IOException{
		// The folder path is expected without a trailing slash, since "/" is added here.
		saveFile(path + "/processdefinition.xml", pdContent);
	}
	/**
	 * 保存gpd.xml流程定义文件
	 * @param path
	 * @param gpdContent
	 * @throws IOException
	 */
	@SuppressWarnings("unused")
	public void saveGisProcessDefinitionXmlFile(String path,String gpdContent) throws IOException{
		saveFile(path + "/gpd.xml", gpdContent);
	}
	/**
	 * 保存transitioncondition.xml流程定义文件
	 * @param path
	 * @param transitionCondition
	 * @throws IOException
	 */
	@SuppressWarnings("unused")
	public void saveTransitionConditionXmlFile(String path,String transitionCondition) throws IOException{
		saveFile(path + "/transitioncondition.xml", transitionCondition);
	}
	/**
	 * 生成XML文件公共方法
	 * @param path
	 * @param content
	 * @throws IOException
	 */
	public void saveFile(String path,String content) throws IOException{
		// No folders are created, so the target folder must already exist. FileOutputStream
		// replaces any existing file's contents.
		File file = new File(path);
		// 保存在文件
		BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
		// getBytes() uses the JVM default charset, so the bytes written depend on the platform.
		os.write(content.getBytes());
		os.flush();
        os.close();
	}
	/**
	 * 从file 读取processdefinition.xml 输出成String
	 * @param file
	 * @return
	 */
	@SuppressWarnings("unused")
	public static String fileToString(File file){		
		if (BaseFunction.checkObjectNull(file))
			return null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from available() and filled by a single read.
			byte[] buf = new byte[in.available()];
			in.read(buf);

			// Decoded with the default charset, the same one saveFile encodes with.
			return new String(buf);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached for a null file or after a printed I/O error, so callers get null in both cases.
		return null;
	}	
}
