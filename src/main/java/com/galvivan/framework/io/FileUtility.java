/*
 * Helpers for reading, writing, copying, creating and deleting files and directory trees. Most
 * methods catch exceptions, log them via SysException and return null or nothing; the InputStream
 * overload of writeFile and copy rethrow instead. String content uses SysConstants.LOCAL_CODE
 * unless an encoding is given.
 */
package com.galvivan.framework.io;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtility {

	public FileUtility() {
	}

	/**
	 * The array is sized from available(), which for a local file is its remaining length, then
	 * filled one byte at a time. On any error the result is null.
	 */
	public byte[] getFileByte(File file) {
		try {
			InputStream in = new FileInputStream(file);
			DataInputStream din = new DataInputStream(in);
			int len = din.available();
			byte[] b = new byte[len];
			for (int i = 0; i < len; i++) {
				b[i] = din.readByte();
			}
			in.close();
			din.close();
			return b;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	/**
	 * A null from getFileByte makes the String constructor throw, which is caught here, so
	 * unreadable files also give null.
	 */
	public String getFileStr(File file,String enCode) {
		try {
			byte[] b = getFileByte(file);
			return new String(b,enCode);
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}
	
	public String getFileStr(File file) {
		return getFileStr(file,SysConstants.LOCAL_CODE);
	}

	/**
	 * Creates missing parent directories, deletes any existing target, then copies in 1 KB chunks.
	 * A bare file name has no parent, so the getParentFile call fails and null is returned.
	 */
	public File writeFile(byte[] bin, File nf) {
		if (bin == null) {
			return null;
		}
		try {
			ByteArrayInputStream bina = null;
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			bina = new ByteArrayInputStream(bin);
			bis = new BufferedInputStream(bina);
			byte[] buffer = new byte[1024];
			if (!nf.getParentFile().exists())
				nf.getParentFile().mkdirs();
			if (nf.exists())
				nf.delete();
			bos = new BufferedOutputStream(new FileOutputStream(nf));
			for (int v; (v = bis.read(buffer)) != -1;) {
				bos.write(buffer, 0, v);
			}
			bina.close();
			bis.close();
			bos.close();
			return nf;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	public File writeFile(String fileStr, File nf) throws Exception {
		byte[] bin = fileStr.getBytes(SysConstants.LOCAL_CODE);
		return writeFile(bin, nf);
	}
	
	public File WriteFile(String fileStr, String fileName) throws Exception {
		File nf = new File(fileName);
		return writeFile(fileStr,nf);
	}
	
	/**
	 * Returns the text after the last separator, for example "c.txt" from "a/b/c.txt" on a "/"
	 * system. With no separator, lastIndexOf gives -1, so the whole path is returned.
	 */
	public String getFileName(File file) {
		String fileName = file.getPath();
		return fileName.substring(fileName
				.lastIndexOf(File.separator) + 1,
				fileName.length());
	}

	/**
	 * Closes the caller's stream in finally, even on success, and rethrows any failure unchanged.
	 */
	public File writeFile(InputStream bis,
			String newfile) throws Exception {
		BufferedOutputStream bos = null;
		try {

			byte[] buffer = new byte[1024];
			File nf = new File(newfile);
			if (!nf.getParentFile().exists())
				nf.getParentFile().mkdirs();
			nf.delete();
			bos = new BufferedOutputStream(new FileOutputStream(
					newfile));
			for (int v; (v = bis.read(buffer)) != -1;) {
				bos.write(buffer, 0, v);
			}
			bos.close();

			return nf;
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (bis != null)
					bis.close();
			} catch (Exception e) {
			}
			try {
				if (bos != null)
					bos.close();
			} catch (Exception e) {
			}
		}
	}

	public void deleteFile(String fileName) {
		File file = new File(fileName);
		deleteFile(file);
	}
	
	public void copy(File src,File des) throws Exception {
		 FileInputStream fin = null;
		    FileOutputStream fout = null;
		    // flag records whether des was absent beforehand, so the rollback deletes the target
		    // only when this call created it.
		    boolean flag =false;
		    if(!des.exists())
		    	flag = true;
		    try {
		      fin = new FileInputStream(src);
		      fout = new FileOutputStream(des);
		      byte[] buf = new byte[4096];
		      int bytesRead;
		      while ((bytesRead = fin.read(buf)) != -1) {
		        fout.write(buf, 0, bytesRead);
		      }
		      fout.flush();
		      return;
		    } catch (Exception e) { //rollback if exception thrown
		    	if(flag){
		    		des.delete();
		    	}
		      throw e;
		    } finally {
		      try {
		        if (fout != null) {
		          fout.close();
		        }
		      }catch (Exception ignored1) {
		      }
		      try {
		        if (fin != null) {
		          fin.close();
		        }
		      }catch (Exception ignored2) {
		      }
		    }
	}

	/**
	 * Children are deleted first because File.delete removes only empty directories.
	 */
	public void deleteFile(File file) {
		if (!file.exists())
			return;
		if (!file.isDirectory()) {
			file.delete();
			return;
		}
		File[] fileList = file.listFiles();
		if (fileList != null) {
			for (int i = 0; i < fileList.length; i++) {
				deleteFile(fileList[i]);
			}
		}
		file.delete();
	}

	/**
	 * The recursion creates missing ancestors from the top down before making this directory.
	 */
	public void createDirs(File file) {
		if (file.exists())
			return;
		if (!file.getParentFile().exists()) {
			createDirs(file.getParentFile());
			file.mkdir();
		} else {
			if (!file.exists()) {
				file.mkdir();
			}

		}
	}

	public void createDirs(String dirName) {
		File file = new File(dirName);
		createDirs(file);
	}
	
	/**
	 * An empty byte array yields a zero-length file.
	 */
	public void newFile(String fileName) {
		createFile("".getBytes(),fileName);
	}
	
	/**
	 * A null buffer returns without creating anything. Opening the FileOutputStream empties an
	 * existing file before the bytes are copied in.
	 */
	public void createFile(byte[] buffer, String fileName) {
		if(buffer==null)
			return;
		try {
			File file = new File(fileName);
			if (!file.getParentFile().exists()) {
				createDirs(file.getParentFile());
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			BufferedInputStream bis = new BufferedInputStream(
					new ByteArrayInputStream(buffer));
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			for (int v; (v = bis.read(buffer)) != -1;) {
				bos.write(buffer, 0, v);
			}
			bis.close();
			bos.close();
		} catch (Exception e) {
			new SysException(e).log();
			return;
		}
	}
	/**
	 * Deletes every file in the tree but keeps the directories themselves.
	 */
	public void clearFile(File path){
		if(!path.exists())
			return;
		if(!path.isDirectory())
			return;
		File[] fs = path.listFiles();
		for(int i=0;i<fs.length;i++){
			if(fs[i].isDirectory()){
				clearFile(fs[i]);
			}else{
				fs[i].delete();
			}
		}
		
	}

	public static void main(String args[]) {
		FileUtility fu = new FileUtility();
		File file = new File("c:\\b.pdf");
		Debug.println(fu.getFileStr(file));
	}

}
