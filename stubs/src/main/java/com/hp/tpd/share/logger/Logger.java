package com.hp.tpd.share.logger;

import java.util.logging.Level;

/**
 * Stand-in for the console server's logger, over java.util.logging.
 */
public class Logger {

    private final java.util.logging.Logger logger;

    private Logger(java.util.logging.Logger logger) {
        this.logger = logger;
    }

    public static Logger getLogger(Class<?> cls) {
        return new Logger(java.util.logging.Logger.getLogger(cls.getName()));
    }

    public void warn(int code, String message, Throwable t) {
        logger.log(Level.WARNING, code + ": " + message, t);
    }

    public void error(String message) {
        logger.severe(message);
    }

    public boolean isDebugEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    public void debug(String message) {
        logger.fine(message);
    }
}
