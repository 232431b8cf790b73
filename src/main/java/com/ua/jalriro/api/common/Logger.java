package com.ua.jalriro.api.common;

/**
 * Log entry point of the API clients. The app hands in an adapter that routes the messages to its
 * own logger; until then messages go to android.util.Log.
 */
public class Logger {

    private static final String TAG = "ServerApi";

    public interface LogAdapter {
        void debug(String message);
        void info(String message);
        void warn(String message, Throwable throwable);
        void error(String message, Throwable throwable);
    }

    private static volatile LogAdapter logger;

    public static void setLogger(LogAdapter adapter) {
        logger = adapter;
    }

    public static void debug(String message) {
        LogAdapter adapter = logger;
        if (adapter != null) {
            adapter.debug(message);
        } else {
            android.util.Log.d(TAG, message);
        }
    }

    public static void info(String message) {
        LogAdapter adapter = logger;
        if (adapter != null) {
            adapter.info(message);
        } else {
            android.util.Log.i(TAG, message);
        }
    }

    public static void warn(String message, Throwable throwable) {
        LogAdapter adapter = logger;
        if (adapter != null) {
            adapter.warn(message, throwable);
        } else {
            android.util.Log.w(TAG, message, throwable);
        }
    }

    public static void error(String message, Throwable throwable) {
        LogAdapter adapter = logger;
        if (adapter != null) {
            adapter.error(message, throwable);
        } else {
            android.util.Log.e(TAG, message, throwable);
        }
    }
}
