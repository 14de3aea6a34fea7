/*
 * Runs the database middleware's socket server. main prints the working directory, loads
 * DB_MW_CONFIG.xml from it through ConfigInit, and then constructs DBServer. The constructor binds
 * BosConstants.DB_SOCKET_SERVER_PORT and accepts connections in a loop. Each connection is wrapped
 * in the framework Socket model, given a sequence number and handed to its own DBThread. paramHash
 * is a static map shared by every connection thread.
 */
package com.galvivan.dbmw.socket.server;

import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DBServer extends ServerSocket {
    /**
     * Counts accepted connections and serves as each connection's id. The first socket gets 0
     * because setNum runs before the increment.
     */
    private static int num = 0;

    /**
     * A ConcurrentHashMap, because several DBThreads may put and get entries at once through their
     * SETMEM and GETMEM requests.
     */
    private static ConcurrentHashMap<String, String> paramHash = new ConcurrentHashMap<String, String>();

    private static Vector<DBThread> pool = new Vector<DBThread>();

    public static ConcurrentHashMap<String, String> getParamHash() {
        return paramHash;
    }

    /**
     * Never returns while accept succeeds. The loop ends only when accept throws an IOException,
     * which is printed.
     */
    public DBServer() throws IOException {
        super(BosConstants.DB_SOCKET_SERVER_PORT);
        Debug.println("*******DBServer start*****");
        try {
            while (true) {
                Socket socket = accept();
                com.galvivan.framework.net.socket.model.Socket s = new com.galvivan.framework.net.socket.model.Socket(socket);
                Debug.println("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
                Debug.println("******************************************************************");
                Debug.println("accept 第" + num + "个 SOCKET");

                s.setNum(num);
                // The DBThread constructor starts its own thread, so no start call follows here.
                new DBThread(s);
                num++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] arg) {
        try {
            BosConstants.LOCAL_CODE = "GB2312";
            String path = System.getProperty("user.dir");
            System.out.println(path);//既获得项目的路径

            System.out.println("PATH=" + path);
            new ConfigInit();
            // Configuration is initialised before the server is constructed, so the constructor's
            // port lookup runs after the config file has been read.
            ConfigInit.init(path + File.separator + "DB_MW_CONFIG.xml");
            System.out.println("*****************初始化结束*******************");
            new DBServer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
