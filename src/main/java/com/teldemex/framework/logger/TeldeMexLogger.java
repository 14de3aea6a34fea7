/*
 * Log4j-backed BosLogger with the same shape as MailLogger, but configured from /log4j.properties.
 * Both getLogger factories probe for the log4j Logger class and use a null logger when it is
 * missing. Every construction runs init, which reapplies the file globally through
 * PropertyConfigurator. The logX methods map to log4j levels. logException additionally records
 * the exception through DBThreadService before writing its message at ERROR.
 */
package com.teldemex.framework.logger;

import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.util.BosLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * 用log4j记录
 * 
 *
 */
public class TeldeMexLogger extends BosLogger {

    private static final String PROPERTY_FILE = "/log4j.properties";

    private synchronized void init() {
        Properties prop = new Properties();
        try {
            // try-with-resources closes the stream even when load throws.
            try (InputStream in = this.getClass().getResourceAsStream(PROPERTY_FILE)) {
                prop.load(in);
            }
            // Only IOException is caught around this block; any other exception from loading or
            // configure propagates out of the constructor and getLogger.
            PropertyConfigurator.configure(this.getClass().getResource(PROPERTY_FILE));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private TeldeMexLogger(Logger logger) {
        // init runs on every construction, so each factory call reconfigures log4j before the
        // logger is stored.
        init();
        this.logger = logger;
    }

    public static TeldeMexLogger getLogger(Class clazz) {
        try {
            // A missing log4j class yields a wrapper around a null logger instead of a failure at
            // Logger.getLogger.
            java.lang.Class.forName("org.apache.log4j.Logger");
        } catch (ClassNotFoundException ex) {
            return new TeldeMexLogger(null);
        }
        Logger logger = Logger.getLogger(clazz);
        return new TeldeMexLogger(logger);
    }

    public static TeldeMexLogger getLogger(String name) {
        try {
            java.lang.Class.forName("org.apache.log4j.Logger");
        } catch (ClassNotFoundException ex) {
            return new TeldeMexLogger(null);
        }
        Logger logger = Logger.getLogger(name);
        return new TeldeMexLogger(logger);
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

    public void logException(Exception e) {
        // The full exception, stack trace included, goes to DBThreadService first.
        DBThreadService.addLogException(null, e.getMessage(), e);
        // Only the message text reaches log4j here, without the throwable.
        log(Level.ERROR, e.getMessage());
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
