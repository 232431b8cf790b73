/*
 * Static front for the SDK's logging: every call goes to one shared UaLogger, which writes to
 * Android's Log under the tag UaSdk until setLogger replaces it.
 */
package com.ua.zenvenix;

import android.util.Log;

public final class UaLog {

    private static final String TAG = "UaSdk";

    private static UaLogger logger = new UaLogger() {
        @Override
        public void debug(String message) {
            Log.d(TAG, message);
        }

        @Override
        public void error(String message, Throwable throwable) {
            Log.e(TAG, message, throwable);
        }
    };

    /**
     * Replaces the logger for every later call in the process.
     */
    public static void setLogger(UaLogger newLogger) {
        logger = newLogger;
    }

    public static void debug(String message) {
        logger.debug(message);
    }

    public static void error(String message, Throwable throwable) {
        logger.error(message, throwable);
    }
}
