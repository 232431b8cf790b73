package com.ua.zenvenix;

/**
 * Where the SDK's log lines go; set with UaLog.setLogger.
 */
public interface UaLogger {
    void debug(String message);

    void info(String message);

    void warn(String message, Throwable throwable);

    void error(String message, Throwable throwable);
}
