/*
 * Pairs a display file name with a File on disk, logging each pairing. The extension comes from
 * the display name, and the on-disk name from the real path.
 */
package com.galvivan.framework.io;

import com.galvivan.framework.util.Debug;

import java.io.File;

public class FileVO {
	private String fileName;

	private File realFile;

	public FileVO(String fileName, String realPath) {
		Debug.println("\n------加入真实文件名:" + fileName
				+ "----实际文件:" + realPath);
		this.fileName = fileName;
		this.realFile = new File(realPath);
	}

	public FileVO(String fileName, File realFile) {
		Debug.println("\n-----加入真实文件名:" + fileName
				+ "----实际文件:" + realFile.getPath());
		this.fileName = fileName;
		this.realFile = realFile;
	}

	public String getFileName() {
		return fileName;
	}

	public String getRealPath() {
		return realFile.getPath();
	}

	public File getRealFile() {
		return realFile;
	}

	/**
	 * Returns the part from the last dot onward, dot included, so "report.tar.gz" gives ".gz"; a
	 * null name or one without a dot gives "".
	 */
	public String getExtendName() {
		if (fileName == null)
			return "";
		if (fileName.indexOf(".") == -1)
			return "";

		return fileName.substring(fileName.lastIndexOf("."), fileName.length());
	}

	/**
	 * Returns the text after the last platform separator of the real path, but only if the file
	 * exists; otherwise it returns "".
	 */
	public String getRealFileName() {
		String ret = "";
		Debug.println("真实的文件路径=" + realFile.getPath());
		if (realFile.exists()) {
			ret = realFile.getPath().substring(
					realFile.getPath().lastIndexOf(File.separatorChar) + 1,
					realFile.getPath().length());
		} else {
			Debug.println("文件不存在！");
		}
		Debug.println("文件的真实名称=" + ret);
		return ret;
	}
}
