/*
 * Listens on a TCP port, 1024 unless setParam gives another, and hands each accepted socket to its
 * own started SocketThead, together with a new database connection built from the config. startRun
 * creates a second instance carrying the config and port, and runs it on a new thread named by the
 * code. startStop interrupts that thread and closes the listener's ServerSocket, which ends its
 * accept loop. main runs the loop on the calling thread without a config.
 */
package com.ixtaRel.developer.client;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.thread.vo.ParamVO;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysThread;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

//************************************************
//概述:服务端口进程
//************************************************
@Deprecated
public class SocketServer extends SysThread{
    private Thread socketServer;
    /**
     * The listening instance: its ss is the open port, and startStop closes it.
     */
    private SocketServer sever;
    /**
     * Set after the listener thread starts and cleared by startStop, so a repeated startRun or
     * startStop does nothing.
     */
    private boolean start=false;
    private SysConfig config;
    public HashMap sockethash;
    public ServerSocket ss;
    public int serverport=1024;
    public SocketServer() {
    	this.socketServer=null;
    }

    /**
     * Runs the loop on the main thread; config stays null here, so getConnection receives null.
     */
    public static void main(String[] args) {
        SocketServer cs = new SocketServer();
        cs.run();
    }
    public void run(){
        try {
            ss=new ServerSocket(serverport);
            Debug.println("------------------启动监听服务："+serverport+"------------------------");
            // A failure while handling one connection is logged and the loop goes on accepting until
            // startStop closes the port. Only a failure to open the port reaches the outer catch.
            while (!ss.isClosed()) {
                Socket socket=null;
                try{
                    // Blocks until a client connects. Once startStop closes ss, accept throws, the
                    // error is logged, and the loop test then sees the port closed.
                    socket=ss.accept();
                    String ip = socket.getInetAddress().getHostAddress();
                    Debug.println("---收到请求:"+ip);
                    SocketThead tmpThead = new SocketThead();
                    // From here the SocketThead holds this connection and the socket, and its kill
                    // closes both.
                    DBConnection dbc = new DBConnectionFactory().getConnection(config);
                    tmpThead.init(socket,dbc);
                    tmpThead.start();
                }catch(Exception e){
                    if(socket!=null){
                        try{
                            socket.close();
                        }catch(Exception ce){
                        }
                    }
                    SysException ex = new SysException(e);
                    ex.log();
                }
            }
        }catch(Exception ex){
            SysException sysE = new SysException(ex);
            sysE.log();
        }
    }

    public boolean getStatus(){  //返回系统线程启动状况
        return this.start;
    }

    public void setParam(ParamVO vo){
        // A port of -1 leaves the current port in place.
        if(vo.getPort()!=-1){
            this.serverport = vo.getPort();
        }
    }

    public void startRun(SysConfig config,String code){//启动进程
        try{
            if(!start){
                Debug.println("***************启动客户端基础通讯服务*************");
                // The listener runs in a new instance that carries the given config and port and holds
                // the port. This instance keeps it, the thread and the start flag.
                sever = new SocketServer();
                sever.config=config;
                sever.serverport=serverport;
                // A Thread can be started only once, so a new one is made unless the held one has
                // not been started yet.
                if(socketServer==null||socketServer.getState()!=Thread.State.NEW){
                    socketServer= new Thread(sever,code);
                }
                socketServer.start();
                start=true;
                // The caller is held for ten seconds after the listener thread starts.
                Thread.sleep(10000);
            }
        }catch(Exception e){
            SysException sysE = new SysException(e);
            sysE.log();
        }
    }
    public void startStop(){     //停止进程
        try{
            if(start){
                Debug.println("***************停止客户端基础通讯服务*************");
                // Interrupting does not unblock accept; closing the socket below is what ends the
                // loop. start is cleared first, so it stays false even if close fails.
                socketServer.interrupt();
                start=false;
                sever.ss.close();
            }
        }catch(Exception e){
            SysException sysE = new SysException(e);
            sysE.log();
        }
    }
}
