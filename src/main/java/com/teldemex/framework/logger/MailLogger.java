/*
 * Log4j-backed BosLogger whose instances come from the two getLogger factories. Each factory first
 * checks that the log4j Logger class can be loaded, and if it cannot, builds the wrapper with a
 * null logger. Every construction reloads /conf/maillogger.properties and applies it through
 * PropertyConfigurator, which reconfigures log4j as a whole, not just this logger. The logX
 * methods map to the log4j levels DEBUG, ERROR, FATAL, WARN and INFO and delegate to the inherited
 * log method.
 */
package com.teldemex.framework.logger;

import com.galvivan.framework.util.BosLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class MailLogger extends BosLogger {

    private static final String PROPERTY_FILE = "/conf/maillogger.properties";

    /**
     * 加载log4j日志配置
     */
    private synchronized void init() {
        Properties prop = new Properties();
        InputStream in = null;
        try {
            in = this.getClass().getResourceAsStream(PROPERTY_FILE);
            // The Properties object is only local; log4j is configured from the resource URL
            // below. If the resource is missing, in is null, so load throws and configure is
            // skipped.
            prop.load(in);
            PropertyConfigurator.configure(this.getClass().getResource(PROPERTY_FILE));
        } catch (Exception e) {
            // The error is printed to stderr and swallowed, so construction still succeeds and the
            // log4j setup stays as it was.
            System.err.println("Unable to load log configuration " + PROPERTY_FILE + ": " + e);
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private MailLogger(Logger logger) {
        // Runs before the logger is stored, and on every construction, so each getLogger call
        // parses the properties file again.
        init();
        this.logger = logger;
    }

    public static MailLogger getLogger(Class clazz) {
        try {
            // Probes for log4j by class name, so a missing library gives a wrapper with a null
            // logger rather than an error from Logger.getLogger.
            java.lang.Class.forName("org.apache.log4j.Logger");
        } catch (ClassNotFoundException ex) {
            return new MailLogger(null);
        }
        // log4j hands back the same Logger for the same name, so wrappers made for one class share
        // it.
        Logger logger = Logger.getLogger(clazz);
        return new MailLogger(logger);
    }

    public static MailLogger getLogger(String name) {
        try {
            java.lang.Class.forName("org.apache.log4j.Logger");
        } catch (ClassNotFoundException ex) {
            return new MailLogger(null);
        }
        Logger logger = Logger.getLogger(name);
        return new MailLogger(logger);
    }

    public void logDebug(Object message) {
        log(Level.DEBUG, message);
    }

    public void logDebug(Object message, Throwable t) {
        log(Level.DEBUG, message, t);
    }

    public void logError(Object message) {
        log(Level.ERROR, message);
    }

    public void logError(Object message, Throwable t) {
        log(Level.ERROR, message, t);
    }

    public void logFatal(Object message) {
        log(Level.FATAL, message);
    }

    public void logFatal(Object message, Throwable t) {
        log(Level.FATAL, message, t);
    }

    public void logWarning(Object message) {
        log(Level.WARN, message);
    }

    public void logWarning(Object message, Throwable t) {
        log(Level.WARN, message, t);
    }

    public void logInfo(Object message) {
        log(Level.INFO, message);
    }

    public void logInfo(Object message, Throwable t) {
        log(Level.INFO, message, t);
    }

}
