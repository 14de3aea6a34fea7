package com.ixtaRel.developer.client;

import static org.junit.Assert.assertTrue;

import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.net.socket.XMLRecieve;
import com.galvivan.framework.net.socket.XMLSend;
import com.galvivan.framework.thread.vo.ParamVO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysMessage;
import com.galvivan.runtime.RuntimeTestSupport;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * X1: the socket login server, started the way ThreadBO starts a thread.xml entry (setParam with the
 * port, startRun with the BOS config), answers a length-headed login request with its login document.
 */
public class SocketServerTest {

	@Test
	public void loginRequestIsAnswered() throws Exception {
		RuntimeTestSupport.start();
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		SocketServer server = new SocketServer();
		ParamVO param = new ParamVO();
		param.setPort(port);
		server.setParam(param);
		server.startRun(new ConfigInit().getConfig("BOS"), "CLIENT_SOCKET");
		try (Socket socket = new Socket("127.0.0.1", port)) {
			new XMLSend(socket).sendByteWithLength("<CONFIG><REQUEST code=\"login\"><PARAM loginName=\"admin\" passWord=\"111111\"/></REQUEST></CONFIG>"
					.getBytes(BosConstants.LOCAL_CODE));
			byte[] reply = new XMLRecieve(socket, new SysMessage(), 15).recieveByteWithLength();
			String xml = reply == null ? "" : new String(reply, BosConstants.LOCAL_CODE);
			assertTrue(xml, xml.contains("<RESPONSE code=\"login\" success=\"true\">"));
			assertTrue(xml, xml.contains("<MESSAGE><![CDATA[成功]]></MESSAGE>"));
		}
	}
}
