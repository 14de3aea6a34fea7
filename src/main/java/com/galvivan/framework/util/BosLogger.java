package com.galvivan.framework.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * log4j 日志基类; 没有 log4j 时 logger 为 null, 不输出
 */
public class BosLogger {
	protected Logger logger;

	protected void log(Level level, Object message) {
		if (logger != null) {
			logger.log(level, message);
		}
	}

	protected void log(Level level, Object message, Throwable t) {
		if (logger != null) {
			logger.log(level, message, t);
		}
	}
}
