/*
 * File-system helpers for recursive file removal, stream copy and a tmp-folder backup and restore.
 * moveTmp copies a file into a tmp folder beside its parent folder; rollBack copies each tmp file
 * back into the given path under a cleaned name and then removes tmp, while removeTmpFile just
 * discards tmp.
 */
package com.ixvono.pbpm.base;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

public class FileFunction {

	static Logger log = Logger.getLogger(FileFunction.class);

	/**
	 * delete the content of the folder
	 * 
	 * @param String
	 *            contentPath
	 */
	public static void deleteContent(String contentPath) {
		File file = new File(contentPath);
		deleteContent(file);
	}

	/**
	 * delete the content of the folder
	 * 
	 * @param File
	 *            file
	 */
	public static void deleteContent(File file) {
		if (BaseFunction.checkObjectNull(file)) {
			return;
		}
		if (!file.exists()) {
			return;
		}
		if (!file.isDirectory()) {
			return;
		}
		File[] child = file.listFiles();
		if (!BaseFunction.checkObjectNull(child)) {
			if (child.length > 0) {
				// Only files are deleted; subfolders are emptied recursively but kept, and the
				// given folder itself stays.
				for (File tmp : child) {
					if (tmp.isFile()) {
						tmp.delete();
					} else if (tmp.isDirectory()) {
						deleteContent(tmp);
					}
				}
			}
		}
	}

	public static void copy(File src, File dst) throws Exception {
		InputStream in = null;
		OutputStream out = null;

		try {
			in = new BufferedInputStream(new FileInputStream(src));
			out = new BufferedOutputStream(new FileOutputStream(dst));

			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			// Logs only the cause, which may be null, then rethrows the original exception.
			log.debug("复制文件异常：", e.getCause());
			throw e;
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}
	
	/**
	 * 将加工的文件拷贝到tmp下
	 * @param file
	 * @throws Exception
	 */
	public static void moveTmp(File file) throws Exception {
		if(file!=null&&file.exists()){
			// tmp sits beside the file's parent folder: for /a/b/x.xml the folder is /a/tmp and
			// the copy is /a/tmp/x.xml.
			File bakFile = new File(file.getParentFile().getParent(),"tmp");
			if(!bakFile.exists()){
				bakFile.mkdir();
			}
			File bak = new File(bakFile.getPath(),file.getName());
			copy(file,bak);	
		}
	}
	
	/**
	 * 回滚
	 * @param path
	 * @throws Exception
	 */
	public static void rollBack(String path) throws Exception{
		File tmpFile = new File(path,"tmp");
    	File bakFile = new File(path,"bak") ;
    	if(tmpFile.exists()&&tmpFile.isDirectory()){   		
    		// Each file is copied back with all digits and every ".bak" stripped from its name, so
    		// flow12.xml.bak becomes flow.xml.
    		for(File tmp : tmpFile.listFiles()){
    			// 强制改名
    			copy(tmp,new File(path,tmp.getName().replaceAll("\\d", "").replaceAll("\\.bak", "")));
    			
    			// The same-named entry in bak is deleted along with the tmp copy.
    			File bak = new File(bakFile.getPath(),tmp.getName());
    			tmp.delete();
    			bak.delete();
    		}
    		tmpFile.delete();
    		// bak is removed only when it is a listable folder that is now empty.
    		if(bakFile.listFiles()!=null&&bakFile.listFiles().length==0){
    			bakFile.delete();
    		}
    	}   			   		
	}

	/**
	 * 删除tmp下的文件
	 * @param path
	 * @throws Exception
	 */
	public static void removeTmpFile(String path) throws Exception {
		File tmpFile = new File(path,"tmp");
    	if(tmpFile.exists()&&tmpFile.isDirectory()){   		
    		for(File tmp : tmpFile.listFiles()){    			
    			tmp.delete();
    		}
    		tmpFile.delete();
    	}   		
		
	}

	/**
	 * Also true for folders; a relative name resolves against the working directory.
	 */
	public static boolean isExsitFile(String fileName){
		File file = new File(fileName);
		return file.exists();
	}
}
