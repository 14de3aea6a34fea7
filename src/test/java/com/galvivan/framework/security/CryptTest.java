package com.galvivan.framework.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.io.DownloadFile;
import com.galvivan.framework.io.MoveFile;
import com.galvivan.framework.security.crypt.DigitalSign;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.security.http.SecureCookie;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Password hash, cookie cipher and the stored-file cipher as their callers use them.
 */
public class CryptTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The seeded admin password (InitTool) is the MD5 of "111111", as hex. */
	@Test
	public void md5OfSeedPassword() {
		assertEquals("96e79218965eb72c92a549dd5a330112", new MD5Encrypt().MD5Encode("111111"));
	}

	@Test
	public void secureCookieRoundTrip() throws Exception {
		SecureCookie sc = new SecureCookie();
		String enc = sc.enCode("admin;管理员");
		assertFalse(enc.contains("admin"));
		assertEquals("admin;管理员", sc.deCode(enc));
	}

	/** A file moved with encryption (MoveFile) is sent back in clear by DownloadFile. */
	@Test
	public void encryptedFileIsDownloadedInClear() throws Exception {
		byte[] data = "附件内容 0123456789".getBytes("UTF-8");
		File src = tmp.newFile("a.txt");
		Files.write(src.toPath(), data);
		File stored = new File(tmp.getRoot(), "store/a.bin");
		new MoveFile().move(src.getPath(), stored.getPath(), false, true);
		assertFalse(Arrays.equals(data, Files.readAllBytes(stored.toPath())));

		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		final ServletOutputStream sos = new ServletOutputStream() {
			public void write(int b) {
				body.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(javax.servlet.WriteListener l) {
			}
		};
		HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletResponse.class }, (p, m, a) -> m.getName().equals("getOutputStream") ? sos : null);
		ServletHttpReqRes reh = new ServletHttpReqRes();
		reh.setRes(res);
		new DownloadFile(reh).download(stored.getPath(), "a.txt", true);
		assertArrayEquals(data, body.toByteArray());
	}

	/** A key pair cannot be rebuilt from its seed; a pair still signs and verifies. */
	@Test
	public void keyPairIsNotFixedBySeed() throws Exception {
		DigitalSign ds = new DigitalSign();
		byte[][] a = ds.keyPair("seed");
		assertFalse(Arrays.equals(a[0], ds.keyPair("seed")[0]));
		byte[] data = "合同".getBytes("UTF-8");
		byte[] sig = ds.getbytes(ds.sign(new ByteArrayInputStream(data), a[0]));
		assertTrue(ds.verifyFile(new ByteArrayInputStream(data), new ByteArrayInputStream(sig), a[1]));
	}
}
