/*
 * A static facade that queues database work on DBExecuteThread rather than running SQL on the
 * caller's thread. Each wrapper passes DBExecuteThread.addPObject a fixed int code (0 for add, 1
 * for update by key, 2 for delete, 3 for deleteValid), while updatePObject uses the overload that
 * also takes search criteria. The log methods first take an id from IndentityService.next for
 * their table. The SysLog, BusiLog and string-based exception paths drop the record when that id
 * is negative, which happens while the sequences are unloaded or the table has none.
 */
package com.galvivan.framework.database.service;

import com.galvivan.application.bos.model.BusiLog;
import com.galvivan.application.bos.model.SysLog;
import com.galvivan.framework.database.thread.DBExecuteThread;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;

public class DBThreadService {
    public static void addPObject(PObject obj, String tableName) {
        DBExecuteThread.addPObject(obj, tableName, 0);
    }

    public static void updateByKeyPObject(PObject obj, String tableName) {
        DBExecuteThread.addPObject(obj, tableName, 1);
    }

    public static void updatePObject(PObject search, PObject obj, String tableName) {
        DBExecuteThread.addPObject(search, obj, tableName);
    }

    public static void deletePObject(PObject obj, String tableName) {
        DBExecuteThread.addPObject(obj, tableName, 2);
    }

    public static void deleteValidPObject(PObject obj, String tableName) {
        DBExecuteThread.addPObject(obj, tableName, 3);
    }

    public static void addSQLLog(SysLog log) {
        if (log.getLogId() == null)
            log.setLogId(IndentityService.next("BOS_T_SYS_LOG"));
        // next returns -2 before the sequences are loaded and -1 when the table has none. In
        // either case the log is dropped instead of queued.
        if (log.getLogId() < 0) {
            return;
        }
        DBExecuteThread.addPObject(log, "BOS_T_SYS_LOG", 0);
    }

    public static void addLogException(com.galvivan.application.bos.model.Exception ex) {
        if (ex == null)
            return;
        if (ex.getLogId() == null)
            ex.setLogId(IndentityService.next("BOS_T_EXCEPTION"));
        // A missing code defaults to 0, the same default the three-argument overload applies.
        if (ex.getCode() == null)
            ex.setCode(0L);
        DBExecuteThread.addPObject(ex, "BOS_T_EXCEPTION", 0);
    }

    public static void addLogException(String subject, java.lang.Exception e) {
        addLogException(null, subject, e);
    }

    public static void addLogException(Long code, String subject, java.lang.Exception e) {
        // The stack trace is printed only outside runtime mode, but the subject line below is
        // printed in both modes.
        if (!BosConstants.runTimeMode) {
            e.printStackTrace();
        }
        if (subject == null)
            subject = e.getMessage();
        System.out.println("addLogException:" + subject);
        com.galvivan.application.bos.model.Exception ex = new com.galvivan.application.bos.model.Exception(subject,
                e);
        // A new id is always drawn here, since the record is built fresh from the subject and
        // exception.
        ex.setLogId(IndentityService.next("BOS_T_EXCEPTION"));
        if (ex.getLogId() < 0) {
            return;
        }
        // The code is defaulted only after the id check, so a dropped record never gets one.
        if (code == null)
            code = 0L;
        ex.setCode(code);
        DBExecuteThread.addPObject(ex, "BOS_T_EXCEPTION", 0);
    }

    public static void addBusiLog(BusiLog log) {
        if (log == null)
            return;
        if (log.getLogId() == null)
            log.setLogId(IndentityService.next("BOS_T_BUSI_LOG"));
        if (log.getLogId() < 0) {
            return;
        }
        DBExecuteThread.addPObject(log, "BOS_T_BUSI_LOG", 0);
    }
}
