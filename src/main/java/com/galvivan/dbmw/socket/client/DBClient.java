/*
 * Talks to a database middleware server over one socket per instance, using length-prefixed XML
 * documents whose root element config carries a type attribute naming the command. The constructor
 * connects to DB_SOCKET_SERVER_IP and DB_SOCKET_SERVER_PORT. openDB, commitDB and rollBackDB each
 * send one command and check the reply, while SQL and memory-cache requests are batched into doc
 * with _initDoc and the _add methods and then sent by _sendDoc. setFree sends free without waiting
 * for a reply and closes the socket. main shows the order: open, batch, commit, free.
 */
package com.galvivan.dbmw.socket.client;

import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.net.socket.XMLRecieve;
import com.galvivan.framework.net.socket.XMLSend;
import com.galvivan.framework.net.socket.model.Socket;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysMessage;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

public class DBClient {
	private XMLSend send;
	private static boolean init = false;
	private Socket client;
	private boolean needDB = true;
	/**
	 * This is the pending batch, so _initDoc must run before any _add method. Each _add method
	 * sets the root type to sql and appends one child.
	 */
	private Document doc;

	public void _initDoc() {
		doc = new Document();
		doc.setRoot(new Element("config"));
	}

	public void openDB() throws Exception {
		Document doc = new Document();
		Element root = new Element("config");
		root.setAtt("type", "openDB");
		doc.setRoot(root);
		getReturnMsg(send(doc));
		needDB = true;
	}

	private void close() throws Exception {
		Document doc = new Document();
		Element root = new Element("config");
		root.setAtt("type", "free");
		doc.setRoot(root);
		send(doc, false);
	}

	public void rollBackDB() throws Exception {
		Document doc = new Document();
		Element root = new Element("config");
		root.setAtt("type", "rollbackDB");
		doc.setRoot(root);
		getReturnMsg(send(doc));
	}

	public void commitDB() throws Exception {
		Document doc = new Document();
		Element root = new Element("config");
		root.setAtt("type", "commitDB");
		doc.setRoot(root);
		getReturnMsg(send(doc));
	}

	public void _addSQL(String sqlComm, String sql) throws Exception {
		doc.getRoot().setAtt("type", "sql");
		Element e = new Element("SQL");
		e.setAtt("SQLCOMM", sqlComm);
		e.setText(sql);
		doc.getRoot().addChild(e);
	}

	public void _addFetch(String sql, String currentPage, String pageSize) {
		doc.getRoot().setAtt("type", "sql");
		Element e = new Element("SQL");
		e.setAtt("SQLCOMM", "fetch");
		e.setAtt("currentPage", currentPage);
		e.setAtt("pageSize", pageSize);
		e.setText(sql);
		doc.getRoot().addChild(e);
	}

	public void _addSetMem(String key, String value) throws Exception {
		doc.getRoot().setAtt("type", "sql");
		Element e = new Element("SETMEM");
		e.setText(value);
		e.setAtt("key", key);
		doc.getRoot().addChild(e);
	}

	public void _addgetMem(String key) throws Exception {
		doc.getRoot().setAtt("type", "sql");
		Element e = new Element("GETMEM");
		e.setAtt("key", key);
		doc.getRoot().addChild(e);
	}

	public DBClient() {
		try {
			if (client == null) {
				client = new Socket(BosConstants.DB_SOCKET_SERVER_IP,
						BosConstants.DB_SOCKET_SERVER_PORT);
			}
			client.setBusy(true);
			send = new XMLSend(client.getSocket());
		} catch (Exception e) {
			// A connection failure is logged here rather than thrown, so the constructor still
			// returns an object.
			DBThreadService.addLogException(null, e.getMessage(), e);
		}

	}

	/**
	 * Does nothing without a socket. Otherwise it marks the socket not busy, sends "free", then
	 * closes the socket.
	 */
	public void setFree() throws Exception {
		if (client == null) {
			return;
		}
		try {
			client.setBusy(false);
			close();
		} catch (Exception e) {
			throw e;
		} finally {
			// The close sits in finally, so the socket is closed even when sending free fails, and
			// that exception is rethrown.
			client.getSocket().close();
		}
	}

	public Document _sendDoc() throws Exception {
		return send(doc);
	}

	private Document send(Document sendDoc) throws Exception {
		return send(sendDoc, true);
	}

	/**
	 * A failed send throws with the sender's message. With needBack false it returns null at once.
	 * Otherwise it blocks reading one reply, with DB_SOCKET_OVERTIME as the timeout.
	 */
	private Document send(Document sendDoc, boolean needBack) throws Exception {
		SysMessage message = send.sendXMLWithLength(sendDoc);
		if (!message.getResult()) {
			throw new Exception(message.getSysMessage());
		}
		if (!needBack) {
			return null;
		}
		message = new SysMessage();
		return new XMLRecieve(client.getSocket(), message,
				BosConstants.DB_SOCKET_OVERTIME).recieveXMLWithLength();
	}

	public static void main(String[] args) {
		try {
			Debug.isPrint = false;
			BosConstants.LOCAL_CODE = "GB2312";
			Debug.println("*******DBClient start*****");
			BosConstants.DB_SOCKET_OVERTIME = 30;
			// Runs 100 rounds, each on a fresh connection, and prints the elapsed milliseconds for
			// each round.
			for (int i = 0; i < 100; i++) {
				DBClient c = new DBClient();
				long s = System.currentTimeMillis();
				Debug.println("***********start***************");
				c.openDB();
				{

					c._initDoc();
					c._addSQL("select",
							"select user_id,login_name,user_name from bos_t_user");
					Document ret = c._sendDoc();
					c.getReturnMsg(ret);
				}

				c.commitDB();
				c.setFree();
				Debug.println("***********end***************");
				System.out.println("$$$$$$$$$$$$$$$$$$$$$$耗时:"
						+ (System.currentTimeMillis() - s) + "豪秒$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			}

		} catch (Exception e) {
			System.out
					.println("#########################################################");
			e.printStackTrace();
		}
	}

	/**
	 * A reply passes only when the text of its root's result child is exactly "成功". Any other text
	 * becomes the exception message, and a null reply means nothing was received.
	 */
	private void getReturnMsg(Document ret) throws Exception {
		// 接受数据库连接失败
		if (ret == null) {
			throw new Exception("接受信息异常");
		}
		String msg = ret.getRoot().getChildTextRN("result");
		if (msg.equals("成功")) {
			return;
		}
		throw new Exception(msg);

	}
}
