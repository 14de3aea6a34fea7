/*
 * Streams a file on disk to the HTTP response as an attachment, optionally decrypting it through
 * Crypt on the way. When an input check fails, a message goes into the request's parameter map
 * under HASH_ALERT_MESSAGE and nothing is written to the response. The download name defaults to
 * the source file's name. Copy errors are logged through SysException and not thrown, and both
 * streams are closed in finally.
 */
package com.galvivan.framework.io;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.security.crypt.Crypt;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.lang.BDebug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;

public final class DownloadFile {
	private final static String CLASSPATH = "com.ixtaRel.framework.file.DownloadFile";

	private final static String designer = "gif";

	private final static int PASSWORD_TYPE_NO = 0;

	private final static int PASSWORD_TYPE_CUSTOMER = 1;

	private final static int PASSWORD_TYPE_SYSTEM = 2;

	public final static String PASSWORD_TYPE_STRING_CUSTOMER = "customer";

	public final static String PASSWORD_TYPE_STRING_SYSTEM = "system";

	private ServletHttpReqRes reh;

	public DownloadFile(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	/**
	 * A null message is replaced with a fixed default text before it is stored.
	 */
	private void setReturnMsg(String msg) {
		if (msg == null)
			msg = "\u6210\u529f";
		reh.getParamHash().put("HASH_ALERT_MESSAGE", msg);
	}

	public void download(String srcFileFullPath, String downloadName, boolean enc) {
		if (srcFileFullPath == null) {
			setReturnMsg("\u5bf9\u4e0d\u8d77,\u6e90\u6587\u4ef6\u4e3a\u7a7a");
			return;
		}

		// A blank path returns silently, without the message that a null path gets.
		if (srcFileFullPath.trim().equals(""))
			return;

		File src = new File(srcFileFullPath);
		if (src == null) {
			setReturnMsg("\u5bf9\u4e0d\u8d77,\u6e90\u6587\u4ef6\u4e3a\u7a7a");
			return;
		}
		if (!src.exists()) {
			setReturnMsg("\u5bf9\u4e0d\u8d77,\u6e90\u6587\u4ef6\u4e0d\u5b58\u5728");
			return;
		}
		if (src.isDirectory()) {
			setReturnMsg("\u5bf9\u4e0d\u8d77,\u6307\u5b9a\u4e0b\u8f7d\u7684\u6e90\u6587\u4ef6\u662f\u76ee\u5f55\uff0c\u4e0d\u80fd\u8fdb\u884c\u4e0b\u8f7d");
			return;
		}

		if (downloadName == null || downloadName.equals("")) {
			downloadName = src.getName();
		}

		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			BDebug.println("filename:" + srcFileFullPath);

			reh.getRes().setContentType("application/x-msdownload");
			// The name is encoded as GB2312 and the bytes are read back as ISO-8859-1, so the
			// header carries each raw GB2312 byte as one character.
			reh
					.getRes().setHeader(
							"Content-disposition",
							"attachment; filename="
									+ new String(downloadName.getBytes("gb2312"), "iso8859-1"));

			// With enc set, the file is decrypted while it is read, so the client receives the
			// plain content.
			if (enc) {
				bis = new BufferedInputStream(new Crypt().decrypt(new FileInputStream(src), null));
			} else {
				bis = new BufferedInputStream(new FileInputStream(src));
			}
			bos = new BufferedOutputStream(reh.getRes().getOutputStream());

			byte[] buff = new byte[2048];
			int bytesRead;
			// Copies in 2048-byte chunks until read returns -1. On a mid-copy error, part of the
			// file may already have gone to the client.
			while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
				bos.write(buff, 0, bytesRead);
			}

		} catch (Exception ex) {
			new SysException(ex).log();
		} finally {
			// The two streams are closed in separate try blocks, so a failure closing the input
			// still lets the output close.
			try {
				if (bis != null)
					bis.close();
			} catch (Exception e) {
				new SysException(e).log();
			}
			try {
				if (bos != null)
					bos.close();
			} catch (Exception e) {
				new SysException(e).log();
			}

		}
	}

	public static void downloadEnc() throws IOException, ServletException, SQLException {
	}
}
