package com.ua.jalriro.api.common;

/**
 * Log entry point of the API clients. The app hands in an adapter that routes the messages to its
 * own logger; until then messages go to android.util.Log.
 */
public class Logger {

    private static final String TAG = "ServerApi";

    public interface LogAdapter {
        void warn(String message, Throwable throwable);
    }

    private static volatile LogAdapter logger;

    public static void setLogger(LogAdapter adapter) {
        logger = adapter;
    }

    public static void warn(String message, Throwable throwable) {
        LogAdapter adapter = logger;
        if (adapter != null) {
            adapter.warn(message, throwable);
        } else {
            android.util.Log.w(TAG, message, throwable);
        }
    }
}
