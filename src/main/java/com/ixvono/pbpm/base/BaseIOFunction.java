package com.ixvono.pbpm.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens files of the workflow module for reading. A missing file fails with an unchecked
 * exception that names it, since the callers read definition and script files they expect.
 */
public class BaseIOFunction {

	public static InputStream getInputStreamInstance(File file) {
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw new RuntimeException("file not found: " + file.getPath(), e);
		}
	}

	public static InputStream getInputStreamInstance(String path) {
		return getInputStreamInstance(new File(path));
	}
}
