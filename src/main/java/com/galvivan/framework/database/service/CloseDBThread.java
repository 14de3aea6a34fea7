/*
 * Runs a background loop that calls DBConnectionFactory.closeIdlePool and then sleeps a
 * configurable number of seconds. startRun builds a new CloseDBThread as the runnable, wraps it in
 * a Thread named by the code argument, starts it and sets a shared running flag; startStop
 * interrupts that thread and clears the flag. The interval, running flag, config and DBUtil are
 * static and shared by every instance, but the Thread reference is kept on the instance that
 * called startRun, so startStop has to be called on that same instance.
 */
package com.galvivan.framework.database.service;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.thread.vo.ParamVO;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysThread;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.module.biz.Dbtable;

public class CloseDBThread extends SysThread {
    private Thread thread;

    /**
     * Seconds between sweeps. It is static and read at every sleep, so setParam on any instance
     * changes the interval of the loop already running; for example, 30 gives a 30000 ms pause.
     */
    private static int sleep = 30;

    private static SysConfig dbConfig;

    /**
     * Shared by all instances. While it is true, startRun starts nothing, so only one sweep thread
     * runs per class.
     */
    private static boolean start = false;

    private static DBUtil util;

    private Dbtable dbTable = new Dbtable();

    public void destroy() {
    }

    public CloseDBThread() {
        thread = null;
    }

    public void run() {
        try {
            // There is no exit condition. An interrupt during the sleep ends the loop after
            // printing the stack trace; an exception from closeIdlePool is printed and the
            // sweeps go on.
            while (true) {
                try {
                    DBConnectionFactory.closeIdlePool();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Thread.sleep(sleep * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getStatus() {
        return start;
    }

    public void startRun(SysConfig config, String code) {
        try {
            if (start == false) {
                debug("***************开始数据库连接池处理线程*************");
                // The runnable is a separate instance, so the sweep thread's own thread field
                // stays null; only this caller's field holds the Thread.
                CloseDBThread sever = new CloseDBThread();
                dbConfig = config;
                util = new DBUtil(config);
                if (thread == null) {
                    thread = new Thread(sever, code);
                }
                thread.start();
                start = true;
                // Blocks the caller for one second after the thread starts, before startRun
                // returns.
                Thread.sleep(1 * 1000); // sleep for 1 second
            }

        } catch (Exception e) {
            new SysException(e).log();
        }

    }

    public void setParam(ParamVO param) {
        sleep = param.getSleepSecond();
    }

    public void startStop() {
        try {
            if (start == true) {
                debug("***************停止竞价中心跨期竞价服务*************");
                // The interrupt hits the sleep in run, and the resulting InterruptedException is
                // caught outside the loop, which ends the thread.
                thread.interrupt();
                thread = null;
                start = false;
            }

        } catch (Exception e) {
            new SysException(e).log();
        }
    }

    public static void main(String[] args) {
        String sysdate = "2008-12-12 12:31:30";
        System.out.println(sysdate.substring(11, 13));
    }

    public void debug(String msg) {
        BDebug.printMsg(msg);
    }
}
