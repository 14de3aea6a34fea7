package com.galvivan.framework.net.telnet;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The telnet client logs in to a telnet server on this machine (Debian's inetutils telnetd under
 * inetutils-inetd on a free loopback port; the login program it runs asks for name and password)
 * and gets a command's output back up to the next prompt.
 */
public class UTClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loginAndRunCommand() throws Exception {
		assumeTrue("inetutils-telnetd and inetutils-inetd installed",
				new File("/usr/sbin/telnetd").exists() && new File("/usr/sbin/inetutils-inetd").exists());
		File login = tmp.newFile("login.sh");
		Files.write(login.toPath(), ("#!/bin/sh\nprintf 'login: '; read u\nprintf 'Password: '; read p\n"
				+ "[ \"$u\" = tester ] && [ \"$p\" = secret ] || exit 1\nPS1='$ ' exec /bin/sh -i\n")
				.getBytes(StandardCharsets.US_ASCII));
		login.setExecutable(true);
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File conf = tmp.newFile("inetd.conf");
		Files.write(conf.toPath(), ("127.0.0.1:" + port + " stream tcp nowait root /usr/sbin/telnetd telnetd -h -E "
				+ login.getPath() + "\n").getBytes(StandardCharsets.US_ASCII));
		Process inetd = new ProcessBuilder("/usr/sbin/inetutils-inetd", "-d", "-p",
				new File(tmp.getRoot(), "inetd.pid").getPath(), conf.getPath()).redirectErrorStream(true)
				.redirectOutput(new File(tmp.getRoot(), "inetd.log")).start();
		try {
			for (int i = 0; i < 50; i++) {
				try (Socket probe = new Socket("127.0.0.1", port)) {
					break;
				} catch (Exception e) {
					Thread.sleep(100);
				}
			}
			UTClient client = new UTClient("127.0.0.1", String.valueOf(port), "tester", "secret");
			assertTrue(client.connect());
			String out = client.sendCommand("echo sum=$((6*7))");
			client.disconnect();
			assertTrue(out, out.contains("sum=42") && out.endsWith("$ "));
		} finally {
			inetd.destroy();
			inetd.waitFor();
		}
	}
}
