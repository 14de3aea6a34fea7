/*
 * Error-log record for BOS_T_EXCEPTION; its two-argument constructor derives the subject and
 * content from a caught exception.
 */
package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;

/**
 * This simple name shadows java.lang.Exception inside the class, so the JDK type must be written
 * in full.
 */
public class Exception extends PObject {
    public static final String TABLE="BOS_T_EXCEPTION";
    protected Long logId;
    protected String subject;
    protected String content;
    protected Long code;
    
    public Long getCode () {
        return code;
    }
    
    public void setCode (Long value) {
        this.code = value;
    }
    public Exception(){}
    
    /**
     * 系统错误信息记录类，功能：记录所有Exception的e信息到Exception数据表中
     * @param subject String 错误信息抬头
     * @param e Exception 所有的错误信息都可用Exception来捕获,如果有要得到更详细的信息要使用自定义的Exception,并在构造函数中调用super(subject,e)方法
     */
    public Exception(String subject,java.lang.Exception e){
        if(!BosConstants.runTimeMode)e.printStackTrace();
        // The subject falls back to the exception message and then to an empty string, so it is
        // never null below; a blank subject such as "  " is replaced too.
        if(subject==null||subject.trim().equals(""))subject=e.getMessage();
        if(subject==null||subject.trim().equals(""))subject="";
        // Keeps only the first 128 characters, so a 200-character message is stored as its first
        // 128.
        if(subject.length()>128)subject=subject.substring(0,128);
        this.subject=subject;
        String msg="";
        // Each frame is echoed to BDebug and appended with a newline; a trace with no frames
        // leaves content as an empty string.
        StackTraceElement[] traceList=e.getStackTrace();
        if(traceList!=null){
          if(traceList.length>0){
            for (int j=0;j<traceList.length;j++){
                    com.galvivan.java.lang.BDebug.println(traceList[j].toString());
                    msg+=traceList[j].toString() + "\n";
            }
          }
        }
        this.content=msg;
    }
    
    
    public Long getLogId () {
        return logId;
    }
    
    public void setLogId (Long value) {
        this.logId = value;
    }
    
    public String getSubject () {
        return subject;
    }
    
    public void setSubject (String value) {
        this.subject = value;
    }
    
    public String getContent () {
        return content;
    }
    
    public void setContent (String value) {
        this.content = value;
    }
}
