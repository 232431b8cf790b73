package com.ua.zenvenix;

/**
 * Where the SDK's log lines go; set with UaLog.setLogger.
 */
public interface UaLogger {
    void debug(String message);

    void error(String message, Throwable throwable);
}
