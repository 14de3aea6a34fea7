/*
 * Copies files through buffered streams, optionally encrypting them with Crypt, and deletes the
 * source afterward when asked, so move with delete set acts as a real move. copys applies move to
 * the regular files directly inside one directory.
 */
package com.galvivan.framework.io;

import com.galvivan.framework.security.crypt.Crypt;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.lang.BDebug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MoveFile {
	private final static String CLASSPATH = "com.galvivan.framework.io.MoveFile";

	private final static String designer = "designer";

	public static void main(String args[]) {
		File file = new File("c:\\drvrtmp\\test.txt");
		BDebug.println(file.getPath());
	}

	/**
	 * Returns false when oldPath cannot be listed or any move throws. Subdirectories are skipped,
	 * and the first failure stops the loop after being logged.
	 */
	public boolean copys(String oldPath, String newPath, boolean delete) {
		try {
			File path = new File(oldPath);
			File[] list = path.listFiles();
			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					if (!list[i].isDirectory())
						move(list[i].getPath(), new File(newPath, list[i].getName()).getPath(), delete, false);
				}
				return true;
			}
		} catch (Exception e) {
			new SysException(e).log();
		}
		return false;
	}

	/**
	 * With enc set, the content is encrypted while copied. The source is deleted only after the
	 * copy and both closes finish without an exception. The method returns true or throws.
	 */
	public boolean move(String oldfile, String newfile, boolean delete, boolean enc)
			throws IOException {

		byte[] buffer = new byte[1024];
		BDebug.println("old file location : " + oldfile);
		BDebug.println("new file location :" + newfile);

		// source file
		File of = new File(oldfile);
		if (of == null)
			BDebug.println("Old File is Null");

		// inputstream
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
		if (!enc)
			bis = new BufferedInputStream(new FileInputStream(of));
		else
			bis = bis = new BufferedInputStream(new Crypt().encrypt(
					new FileInputStream(of), null));
		// target file
		File nf = new File(newfile);
		if (nf == null)
			BDebug.println("New File is Null");

		File parent = nf.getParentFile();
		// The parent is null when newfile has no directory part, so nothing needs creating then.
		if (parent != null && !parent.exists())
			parent.mkdirs();

		// outputstream

		bos = new BufferedOutputStream(new FileOutputStream(nf));
		for (int v; (v = bis.read(buffer)) != -1;) {
			bos.write(buffer, 0, v);
		}
		} finally {
			// The nested finally still closes the output when closing the input throws.
			try {
				if (bis != null)
					bis.close();
			} finally {
				if (bos != null)
					bos.close();
			}
		}
		if (delete)
			of.delete();
		return true;
	}
}
