package com.fennora.sync.engine;

/**
 * The end of a schedule. The status code is the number of ops that failed (0 when all succeeded);
 * the last error is the exception of the last failed op, or null.
 */
public class UacfScheduleFinishedInfo<T> extends UacfScheduleInfo<T> {

    private final int statusCode;
    private final String statusMessage;
    private final Exception lastError;

    UacfScheduleFinishedInfo(String scheduleId, T scheduleGroup, int statusCode, String statusMessage, Exception lastError) {
        super(scheduleId, scheduleGroup);
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.lastError = lastError;
    }

    public T getScheduleGroup() {
        return group();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Exception getLastError() {
        return lastError;
    }
}
