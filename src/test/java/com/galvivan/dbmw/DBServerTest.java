package com.galvivan.dbmw;

import static org.junit.Assert.assertEquals;

import com.galvivan.dbmw.socket.client.DBClient;
import com.galvivan.dbmw.socket.server.DBServer;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;

/**
 * The DB middleware server runs client SQL on the configured database (select, and fetch
 * with the page the client asks for).
 */
public class DBServerTest {

	@Test
	public void clientQueriesThroughServer() throws Exception {
		ConfigInit.init("src/main/webapp/SYSTEM/CONFIG/config.xml");
		ServerSocket s = new ServerSocket(0);
		BosConstants.DB_SOCKET_SERVER_PORT = s.getLocalPort();
		s.close();
		Thread server = new Thread() {
			public void run() {
				try {
					new DBServer();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		server.setDaemon(true);
		server.start();
		Thread.sleep(500);

		DBClient c = new DBClient();
		c.openDB();
		c._initDoc();
		c._addSQL("select", "select 'one' a, 'two' b");
		Element query = c._sendDoc().getRoot().getChild("query");
		Element row = (Element) query.getChildren("list").get(0);
		assertEquals("two", row.getChildTextRN("C1"));

		c._initDoc();
		c._addFetch("select v from (select 'a' v union all select 'b' union all select 'c') t order by v", "2", "1");
		Document ret = c._sendDoc();
		query = ret.getRoot().getChild("query");
		assertEquals("成功", ret.getRoot().getChildTextRN("result"));
		assertEquals("3", query.getAttributeValueReplaceNull("maxRecord"));
		List rows = query.getChildren("list");
		assertEquals(1, rows.size());
		assertEquals("b", ((Element) rows.get(0)).getChildTextRN("C0"));
		c.commitDB();
		c.setFree();
	}
}
