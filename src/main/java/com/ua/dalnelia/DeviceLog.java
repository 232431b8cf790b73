/*
 * Sends library log messages through one replaceable static Logger; the default writes to
 * Android's Log under a single tag. The static methods format their arguments, then pass the
 * result to whichever logger is set at call time.
 */
package com.ua.dalnelia;

import android.util.Log;

/**
 * Logging for the device libraries. The app hands in its own logger through setLogger; until then
 * messages go to logcat.
 */
public class DeviceLog {

    private static final String TAG = "DeviceLog";

    public interface Logger {
        void debug(String message);
        void info(String message);
        void error(String message, Throwable throwable);
    }

    private static Logger logger = new Logger() {
        @Override
        public void debug(String message) {
            Log.d(TAG, message);
        }

        @Override
        public void info(String message) {
            Log.i(TAG, message);
        }

        @Override
        public void error(String message, Throwable throwable) {
            Log.e(TAG, message, throwable);
        }
    };

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    private static String format(String message, Object... args) {
        // With no arguments the message is used verbatim, so a message containing % never goes
        // through String.format.
        return (args == null || args.length == 0) ? message : String.format(message, args);
    }

    public static void debug(String message, Object... args) {
        logger.debug(format(message, args));
    }

    public static void info(String message, Object... args) {
        logger.info(format(message, args));
    }

    public static void error(String message, Object... args) {
        logger.error(format(message, args), null);
    }

    /**
     * A call with exactly one Throwable after the message binds to this overload, not the varargs
     * one, so the throwable reaches the logger instead of being formatted.
     */
    public static void error(String message, Throwable throwable) {
        logger.error(message, throwable);
    }
}
