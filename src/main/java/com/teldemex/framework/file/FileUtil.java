/*
 * File helpers: an instance reads or deletes the file at the path given to its constructor, while
 * static methods move a file by copying and then deleting it, and create directories. file2String
 * and deleteFile need the path-taking constructor, because with the no-argument one fileName stays
 * null. file2String and move record failures through DBThreadService.addLogException.
 */
package com.teldemex.framework.file;

import com.teldemex.framework.exception.FileWriteException;
import com.galvivan.framework.database.service.DBThreadService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import java.util.Base64;

public class FileUtil {
	private String fileName;

	private String fileContent;

	private File file;

	private InputStream in;

	private Base64.Encoder encoder = Base64.getMimeEncoder();

	// Constructor method
	public FileUtil(String fileName) {
		this.fileName = fileName;
	}

	public FileUtil() {

	}

	public String file2String() {
		try {
			file = new File(fileName);
			in = new FileInputStream(file);
			// Sizes the buffer from available(), which for a FileInputStream is the number of
			// bytes left to read, then reads into it once.
			byte[] bytes = new byte[in.available()];

			in.read(bytes);
			in.close();
			// The MIME Base64 encoder breaks its output into lines of 76 characters joined by
			// CRLF. Any exception above makes the method return null instead.
			return encoder.encodeToString(bytes);
		} catch (Exception e) {
		    DBThreadService.addLogException(null, this.getClass().getName() + ".file2String exception", e);
			return null;
		}
	}

	/**
	 * 
	 * 移动文件,即拷贝文件,并删除oldfile
	 * 
	 * @param oldfile
	 *            原始文件
	 * @param newfile
	 *            新文件
	 * @return 成功时为true
	 */
	public static boolean move(File oldfile, String newfile)
			throws FileWriteException {
		try {
			byte[] buffer = new byte[1024];
			File file = new File(newfile);
			// Copies in 1024-byte chunks; try-with-resources closes both streams before the source
			// is deleted below.
			try (BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(oldfile));
					BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file))) {
				int read;
				while ((read = bis.read(buffer)) != -1) {
					bos.write(buffer, 0, read);
				}
			}
			// The copy stays in place even when the delete fails; the result is then false rather
			// than an exception.
			return oldfile.delete();
		} catch (Exception e) {
			DBThreadService.addLogException(null, e.getMessage(), e);
			// The new exception carries the original message text but no cause; the full exception
			// reaches only the log call above.
			throw new FileWriteException("move file error:" + e.getMessage());
		}
	}

	public void deleteFile() {
		file = new File(fileName);
		file.delete();
	}

	public static boolean setupDirectory(String FileFullPath) {
		File file = new File(FileFullPath);
		boolean createStatus = true;
		if ((file.exists()) == false) {
			try {
				// mkdirs returns false if the directory appeared in the meantime, so isDirectory
				// confirms it. A path that already exists, even a plain file, returns true.
				createStatus = file.mkdirs() || file.isDirectory();
			} catch (Exception e) {
				createStatus = false;
			}
		}
		return createStatus;
	}

	public String getFileName(File file) {
		String fileName = file.getPath();
		// Returns the text after the last separator; with '/' as separator, "docs/cv.pdf" gives
		// "cv.pdf". A path with no separator gives index -1 + 1 = 0, so the whole path comes back.
		return fileName.substring(fileName.lastIndexOf(File.separator) + 1,
				fileName.length());
	}

}
