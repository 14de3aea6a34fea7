package com.galvivan.framework.util;

import java.io.InputStream;

/**
 * 调试信息输出工具.
 * 继承自 <code>com.galvivan.java.lang.BDebug</code>
 */
public final class Debug extends com.galvivan.java.lang.BDebug{

    /**
     * 打印调试信息
     * @param inString 调试信息
     */
    public static void println(String inString) {
        // Every overload ends in BDebug.printMsg, which decides where the output goes.
        printMsg(inString);
    }

    /**
     * 打印调试信息
     * @param ln 调试信息(boolean)
     */
    public static void println(boolean ln) {
        // The boolean is converted to text so that the String overload handles it.
        println(ln + "");
    }

    /**
     * 打印调试信息
     * @param ln 调试信息(int)
     */
    public static void println(int ln) {
        println(ln + "");
    }

    /**
     * 打印调试信息
     * @param inString 调试信息(InputStream)
     */
    public static void println(InputStream inString) {
        // The stream object is passed through as is. print(InputStream) passes its toString text
        // instead, so the two may print differently.
        printMsg(inString);
    }

    /**
     * 打印调试信息
     * @param inString 调试信息(Object)
     */
    public static void println(Object inString) {
        printMsg(inString) ;
    }

    /**
     * 打印调试信息
     * @param inString 调试信息(Object)
     */
    public static void printError(Object inString) {
        // Uses the same printMsg as println; this method has no separate error channel.
        printMsg(inString) ;
    }

    /**
     * 打印调试信息
     * @param inString 调试信息
     */
    public static void print(String inString) {
        printMsg(inString) ;
    }

    /**
     * 打印调试信息
     * @param b 调试信息
     */
    public static void print(boolean b) {
        printMsg(b + "") ;
    }

    /**
     * 打印调试信息
     * @param inString 调试信息(int)
     */
    public static void print(int inString) {
        printMsg(inString + "") ;
    }

    /**
     * 打印调试信息
     * @param inString 调试信息(InputStream)
     */
    public static void print(InputStream inString) {
        printMsg(inString + "") ;
    }

    /**
     * 打印调试信息
     */
    public static void print(Object inString) {
        printMsg(inString) ;
    }

    /**
     * 打印调试信息,附加显示开发者
     * @param inString 调试信息
     */
    public static void println(String designer,String inString) {
        // For example, designer "dev" and text "x" print as "dev: x".
        String messageo = designer + ": "+ inString;
        printMsg(messageo) ;
    }

    /**
     * 打印方法开始/结束信息,附加显示开发者
     * @param designer 开发者
     * @param start 是否为开始
     * @param classpath 类路径
     * @param method 方法名
     */
    public static void methodPrint(String designer,boolean start,String classpath,String method) {
        String tmp = null;
        if (start) {
            tmp = "Start";
        }
        else {
            tmp = "End";
        }
        // For example, ("dev", true, "a.B", "run") prints "****dev:Start a.B.run".
        String message = "****" + designer + ":" + tmp + " " + classpath +
            "." + method;
        printMsg(message) ;
    }

    /**
     * 打印方法开始/结束信息
     * @param start 是否为开始
     * @param classpath 类路径
     * @param method 方法名
     */
    public static void methodPrint(boolean start,String classpath,String method) {
        String tmp = null;
        if (start) {
            tmp = "Start";
        }
        else {
            tmp = "End";
        }
        // Uses the fixed word "designer" where the four-argument form puts a name.
        String message = "**** designer:" + tmp + " " + classpath +
            "." + method;
        printMsg(message) ;
    }
}
