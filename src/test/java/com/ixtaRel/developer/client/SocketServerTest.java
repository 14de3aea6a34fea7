package com.ixtaRel.developer.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvivan.application.bos.model.User;
import com.galvivan.application.support.dao.UserDao;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.net.socket.XMLRecieve;
import com.galvivan.framework.net.socket.XMLSend;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.thread.vo.ParamVO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysMessage;
import com.galvivan.runtime.RuntimeTestSupport;
import com.ixtaRel.basesys.permission.bo.Permission;

import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;

import org.jdom.Element;
import org.junit.Test;

/**
 * The socket login server, started the way ThreadBO starts a thread.xml entry (setParam with the
 * port, startRun with the BOS config), answers a length-headed login request with the user the
 * platform's login check finds, or with its refusal; startStop releases the port.
 */
public class SocketServerTest {

	private static String login(int port, String name, String pwd) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			new XMLSend(socket).sendByteWithLength(("<CONFIG><REQUEST code=\"login\"><PARAM loginName=\"" + name + "\" passWord=\"" + pwd + "\"/></REQUEST></CONFIG>")
					.getBytes(BosConstants.LOCAL_CODE));
			byte[] reply = new XMLRecieve(socket, new SysMessage(), 15).recieveByteWithLength();
			return reply == null ? "" : new String(reply, BosConstants.LOCAL_CODE);
		}
	}

	@Test
	public void loginAnswersTheUserOrTheRefusal() throws Exception {
		RuntimeTestSupport.start();
		String name = "sock" + System.nanoTime();
		User user = new User();
		user.setLoginName(name);
		user.setUserName("socket user");
		user.setLoginPwd(new MD5Encrypt().MD5Encode("right"));
		user.setCompanyId(1L);
		user.setState(1L);
		DBConnection dbc = new DBConnectionFactory().getConnection();
		UserDao dao = new UserDao();
		dao.setConnection(dbc);
		dao.add(user);
		String userId = dbc.getList0("select user_id from BOS_T_USER where login_name='" + name + "'");
		dbc.closeConn();
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		SocketServer server = new SocketServer();
		ParamVO param = new ParamVO();
		param.setPort(port);
		server.setParam(param);
		server.startRun(new ConfigInit().getConfig("BOS"), "CLIENT_SOCKET");

		String xml = login(port, name, "right");
		assertTrue(xml, xml.contains("<RESPONSE code=\"login\" success=\"true\">") && xml.contains("userID=\"" + userId + "\""));
		xml = login(port, name, "wrong");
		assertTrue(xml, xml.contains("<RESPONSE code=\"login\" success=\"false\"") && xml.contains("用户名或密码不正确"));

		server.startStop();
		Thread.sleep(500);
		new ServerSocket(port).close();
	}

	/** a request that meets no database connection is answered with the error */
	@Test
	public void requestWithoutDatabaseGetsTheErrorReply() throws Exception {
		RuntimeTestSupport.start();
		try (ServerSocket ss = new ServerSocket(0)) {
			new Thread(() -> {
				try {
					SocketThead thread = new SocketThead();
					thread.init(ss.accept(), new DBConnection((Connection) null));
					thread.start();
				} catch (Exception e) {
				}
			}).start();
			String xml = login(ss.getLocalPort(), "admin", "111111");
			assertTrue(xml, xml.contains("<SUCESS>false</SUCESS>"));
		}
	}

	/** without a logged-in user, an element that needs a permission is refused */
	@Test
	public void elementNeedingAPermissionIsRefusedWithoutLogin() throws Exception {
		RuntimeTestSupport.start();
		Element button = new Element("button");
		button.setAttribute("permission", "DEMO_NOTES");
		assertFalse(new Permission(RuntimeTestSupport.reh(RuntimeTestSupport.params(), null)).judgeElementByPer(button));
	}
}
