/*
 * Serves one client connection on its own thread. run repeatedly receives a length-prefixed XML
 * request, using the current timeout. dbAction dispatches the request by its root "type" attribute
 * to open, commit, roll back, close, free or run SQL on a DBConnection held per thread. The reply
 * is a "config" document holding "response", "query" and "result" children, sent back
 * length-prefixed. dbc persists across requests on the same socket, so a client opens the
 * connection before sending SQL and ends with commit or rollback. A "free" request or any
 * exception in the loop ends it, and then any open transaction is rolled back and the connection
 * and socket are closed.
 */
package com.galvivan.dbmw.socket.server;

import com.galvivan.dbmw.util.Constants;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.base.DBTable;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.net.socket.XMLRecieve;
import com.galvivan.framework.net.socket.XMLSend;
import com.galvivan.framework.net.socket.model.Socket;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysMessage;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.padp.biz.AjaxParamToReh;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class DBThread extends Thread {
    private Socket socket;

    private BufferedReader in;

    private PrintWriter out;

    /**
     * Null until an openDB request. closeDB closes it but keeps the reference; only free and
     * thread exit set it back to null.
     */
    private DBConnection dbc;

    /**
     * 服务开始时间
     */
    private long start = System.currentTimeMillis();

    /**
     * 超时时间
     */
    private int overTime = BosConstants.DB_SOCKET_OVERTIME;

    private XMLSend send;

    private ServletHttpReqRes reh = new ServletHttpReqRes();

    /**
     * The loop condition of run. It is set by a free request or by any exception caught in the
     * loop.
     */
    private boolean isOver = false;

    /**
     * send is created before start() so the new thread can use it on its first reply.
     */
    public DBThread(Socket s) {
        socket = s;
        Debug.println("****DBThread start*****");
        send = new XMLSend(s.getSocket());
        start();
    }

    /**
     * 获得超时时间
     *
     * @param root
     * @throws Exception
     */
    private void setOverTime(Element root) throws Exception {
        // A blank or non-numeric overTime attribute leaves the previous timeout in place. For
        // example, "3000" sets 3000 and "abc" is ignored. The value also persists for every later
        // receive on this socket.
        String ot = root.getAttributeValueReplaceNull("overTime");
        if (!ot.trim().equals("")) {
            try {
                overTime = Integer.parseInt(ot);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 执行DB操作
     *
     * @param root XML<request>
     * @param ret 返回的XML文档
     * @return 执行的结果信息，如果不是“成功”就是异常信息
     */
    private String dbAction(Element root, Document ret) {
        // response and query are attached before dispatch, so they appear in the reply even when
        // the command fails. The returned text becomes the result element. An unrecognised type
        // falls through to the final success return with an empty response.
        try {
            Element response = new Element("response");
            Element query = new Element("query");

            ret.getRoot().addChild(response);
            ret.getRoot().addChild(query);

            String type = root.getAttributeValueReplaceNull("type").trim();
            ret.getRoot().setAtt("type", type);

            // Commit calls endTran on the open connection. With no connection it reports success
            // without doing anything.
            if (type.equals(Constants.DB_COMMIT)) {
                try {
                    if (dbc != null) {
                        dbc.endTran();
                    }
                    return "成功";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "提交事务失败";
                }
            } else if (type.equals(Constants.DB_ROLLBACK)) {
                try {
                    if (dbc != null) {
                        dbc.rollBack();
                    }
                    return "成功";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "数据库回滚失败";
                }
            } else if (type.equals(Constants.DB_OPEN)) {
                // Opening takes a connection from the factory, connects it and begins a
                // transaction. Later SQL then runs inside that transaction until commit or
                // rollback.
                try {
                    //获取一个数据库连接
                    dbc = new DBConnectionFactory().getConnection();
                    boolean ic = dbc.doConn();
                    if (!ic) {
                        return "数据库连接异常";
                    }
                    dbc.beginTran();
                    return "成功";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "数据库连接异常";
                }
            } else if (type.equals(Constants.DB_CLOSE)) {
                if (dbc != null) {
                    dbc.closeConn();
                }
                return "成功";
            } else if (type.equals(Constants.SOCKET_SETFREE)) {
                //释放连接
                isOver = true;
                // free sets isOver, so run sends this reply and then leaves its loop. An
                // uncommitted transaction is rolled back before the connection is closed.
                if (dbc != null) {
                    if (dbc.isTransation()) {
                        dbc.rollBack();
                    }
                    dbc.closeConn();
                    dbc = null;
                }
                return "成功";
            } else if (type.equals(Constants.DB_SQL)) {
                try {
                    // Children are handled in document order. A "request" child rebuilds reh from
                    // its contents. SETMEM stores its text under the trimmed key in the
                    // server-wide map, visible to every connection. GETMEM fills its text from
                    // that map and is copied into response.
                    List<Element> list = root.getChildren();
                    for (int i = 0; i < list.size(); i++) {
                        Element sub = list.get(i);
                        if (sub.getName().equalsIgnoreCase("request")) {
                            //如果请求数据 可以省略
                            reh = new ServletHttpReqRes();
                            new AjaxParamToReh().setReh(reh, sub);
                        } else if (sub.getName().equals("SETMEM")) {
                            //如果是设置值
                            String key = sub.getAttributeValueReplaceNull("key").trim();
                            if (!key.equals("")) {
                                DBServer.getParamHash().put(key, sub.getText());
                            }
                        } else if (sub.getName().equals("GETMEM")) {
                            //如果获取值
                            String key = sub.getAttributeValueReplaceNull("key").trim();
                            // A blank key skips the lookup, but the element is still added to the
                            // response with its text unchanged.
                            if (!key.equals("")) {
                                sub.setText(CheckData.replaceNull(DBServer.getParamHash().get(key)));
                            }
                            response.addChild(sub);
                        } else if (sub.getName().equals("SQL")) {
                            //如果查询SQL
                            String sqlComm = sub.getAttributeValueReplaceNull("SQLCOMM");
                            // If no openDB came first, dbc is null and this call throws. The catch
                            // below then returns the database failure text.
                            if (sqlComm.equals("select")) {
                                String[][] arr = dbc.getArr(sub.getText());
                                setQueryData(query, arr);
                            } else if (sqlComm.equals("fetch")) {
                                // currentPage and pageSize are parsed from attributes. A missing
                                // or non-numeric value throws NumberFormatException and the
                                // request reports failure. The page information returned by the
                                // table is copied onto the query element.
                                DBTable table = dbc.getDBJDBCRes(sub.getText(), Long.parseLong(sub.getAttributeValueReplaceNull("currentPage")),
                                        Integer.parseInt(sub.getAttributeValueReplaceNull("pageSize"))).getDBTable();
                                query.setAtt("currentPage", table.getPageInfo().getCurrentPage() + "");
                                query.setAtt("maxPage", table.getPageInfo().getMaxPage() + "");
                                query.setAtt("startRecord", table.getPageInfo().getStartRecord() + "");
                                query.setAtt("endRecord", table.getPageInfo().getEndRecord() + "");
                                query.setAtt("maxRecord", table.getPageInfo().getMaxRecord() + "");
                                String[][] arr = table.getResult();
                                setQueryData(query, arr);
                            } else if (sqlComm.equals("insert")) {
                                dbc.insertDB(sub.getText());
                            } else if (sqlComm.equals("update")) {
                                dbc.updateDB(sub.getText());
                            } else if (sqlComm.equals("delete")) {
                                dbc.deleteDB(sub.getText());
                            } else {
                                // Returns at once, so later children are skipped. Statements from
                                // earlier children have already run on the connection.
                                return "不明确的SQL请求";
                            }
                        }
                    }
                    return "成功";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "数据库操作失败";
                }
            }
            return "成功";
        } catch (Exception e) {
            e.printStackTrace();
            return "操作异常";
        }

    }

    /**
     * Each row becomes a "list" element with children C0 to Cn-1, where n is the length of row 0.
     * For example, 2 rows of 3 columns give two list elements, each holding C0, C1 and C2. A null
     * or empty array adds nothing.
     */
    private void setQueryData(Element query, String[][] data) throws Exception {
        if (data == null || data.length < 1) {
            return;
        }
        int col = data[0].length;

        for (int i = 0; i < data.length; i++) {
            Element dl = new Element("list");
            for (int j = 0; j < col; j++) {
                Element sub = new Element("C" + j);
                sub.setText(data[i][j]);
                dl.addChild(sub);
            }
            query.addChild(dl);
        }
    }

    /**
     * Marks return="true" when msg is null, blank or exactly 成功, and "false" otherwise. For
     * example, 数据库连接异常 yields return="false" with that text as the element's text.
     */
    private void setReturn(Element root, String msg) throws Exception {
        Debug.println("setReturn:" + msg);
        boolean flag = false;
        if (msg == null) {
            msg = "";
        }
        if (msg.trim().equals("") || msg.equals("成功")) {
            flag = true;
        }
        Element result = new Element("result");
        result.setAtt("return", flag + "");
        result.setText(msg);

        root.addChild(result);
    }

    @Override
    public void run() {
        // The message object is reused across requests and its result is reset to false before
        // each receive.
        SysMessage message = new SysMessage();
        while (!isOver) {
            try {

                message.setResult(false);
                Debug.println("@@@@@@@@@@@@@@@@socket(" + socket.getNum() + ")@@@@@@@"
                        + "isEnd=" + isOver);
                // A new receiver is built each iteration, so a timeout changed by the previous
                // request takes effect here.
                XMLRecieve rec = new com.galvivan.framework.net.socket.XMLRecieve(socket
                        .getSocket(), message, overTime);

                // A null document leads to a short sleep and another receive attempt.
                Document doc = rec.recieveXMLWithLength();

                if (doc != null) {
                    //进行超时时间设定
                    setOverTime(doc.getRoot());
                    Document ret = new Document();
                    ret.setRoot(new Element("config"));

                    String msg = "成功";
                    try {
                        msg = dbAction(doc.getRoot(), ret);
                    } catch (Exception e) {
                        // An exception escaping dbAction is logged with no connection argument,
                        // and msg keeps its initial value.
                        DBThreadService.addLogException(null, e.getMessage(), e);
                    }

                    setReturn(ret.getRoot(), msg);
                    // The reply is sent before the loop condition is checked again, so a free
                    // request still gets its answer.
                    send.sendXMLWithLength(ret);

                } else {
                    Debug.println("*****doc is null***socket(" + socket.getNum() + ")***sleep "+Constants.THEAD_NO_TASK_SLEEP+"******");
                    sleep(Constants.THEAD_NO_TASK_SLEEP);
                }

                //如果退出，必须看事务是不是都关闭了
                if (isOver) {
                    Debug.println("********接收任务结束***socket(" + socket.getNum() + ")***sleep "+Constants.THEAD_OVER_TASK_SLEEP);
                    // This rolls back only a transaction still open at exit. free has already
                    // rolled back its own in dbAction.
                    if (dbc != null && dbc.isTransation()) {
                        //事务没有关闭,关闭事务
                        dbc.rollBack();
                        System.out.println("\n\n*****重大错误:DB_WM DBTHREAD DBTRANSATION IS NOT COMMIT****\n\n");
                    }
                }
            } catch (Exception e) {
                // Any failure in receiving, sending or sleeping ends the loop, so a broken
                // connection ends this thread.
                e.printStackTrace();
                isOver = true;
            }
        }

        // Cleanup after the loop. A rollback error is printed but does not stop the connection and
        // socket from being closed.
        if (dbc != null) {
            try {
                if (dbc.isTransation()) {
                    dbc.rollBack();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dbc.closeConn();
            dbc = null;
        }
        try {
            socket.getSocket().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one fixed local XML file with XMLUtil and does not start a server or thread.
     */
    public static void main(String[] args) throws IOException {
        XMLUtil xml = new XMLUtil();
        java.io.File file_temp = new java.io.File("E:\\workspace\\PowerBOS平台2.5\\文档\\dmw\\test.xml");
        Document doc_temp = xml.getDoc(file_temp);
    }
}
