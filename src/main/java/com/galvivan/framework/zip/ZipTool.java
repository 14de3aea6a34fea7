package com.galvivan.framework.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串压缩: gzip后Base64编码成文本, unZip还原
 */
public class ZipTool {

	public static String zip(String str) throws IOException {
		if (str == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes("UTF-8"));
		gzip.close();
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	public static String unZip(String str) throws IOException {
		if (str == null)
			return null;
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(str)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		int n;
		while ((n = gzip.read(buff)) > 0) {
			out.write(buff, 0, n);
		}
		gzip.close();
		return new String(out.toByteArray(), "UTF-8");
	}
}
