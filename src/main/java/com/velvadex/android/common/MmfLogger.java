/*
 * A single static entry point for logging. Each call prints to Logcat with the tag MMF. Once init
 * has created the instance, it also appends a timestamped line with a level letter and any stack
 * trace to logs/mmf_log.txt under the app's files directory. That file is deleted and started
 * again when it passes 1 MiB, and it can be copied out for e-mail. Nested adapters route other
 * libraries' loggers and uncaught exceptions into the same path, and reportError also forwards to
 * Crashlytics.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.getkeepsafe.relinker.ReLinker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: every line goes to Logcat and to a log file in the app's files directory, which
 * the debug screen can export.
 */
public class MmfLogger {
    private static final String TAG = "MMF";
    private static final String LOG_DIR = "logs";
    private static final String LOG_FILE = "mmf_log.txt";
    private static final String EXPORT_FILE = "mmf_log_export.txt";
    /**
     * Checked before each write; the file is not rotated, so once it passes this size the earlier
     * lines are lost.
     */
    private static final long MAX_LOG_SIZE = 1024 * 1024;

    /**
     * Stays null until init runs, and until then log lines reach only Logcat.
     */
    private static MmfLogger instance;

    private final File logDir;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private MmfLogger(Context context) {
        logDir = new File(context.getFilesDir(), LOG_DIR);
        logDir.mkdirs();
    }

    public static synchronized void init(Context context) {
        // Only the first call creates the logger; later calls keep it, even when given another
        // context.
        if (instance == null) {
            instance = new MmfLogger(context);
        }
    }

    public static MmfLogger getInstance() {
        return instance;
    }

    public String getLogDir() {
        return logDir.getAbsolutePath();
    }

    /**
     * Copies the current log into a file that can be attached to an e-mail.
     */
    public synchronized String exportLogForEmail() {
        // Holds the instance lock, the same one write takes, so the copy never sees a half-written
        // line.
        File source = new File(logDir, LOG_FILE);
        File export = new File(logDir, EXPORT_FILE);
        try {
            org.apache.commons.io.FileUtils.copyFile(source, export);
        } catch (IOException e) {
            Log.e(TAG, "Log export failed.", e);
            return null;
        }
        return export.getAbsolutePath();
    }

    public static void debug(String message) {
        log(Log.DEBUG, message, null);
    }

    public static void info(String message) {
        log(Log.INFO, message, null);
    }

    public static void warn(String message) {
        log(Log.WARN, message, null);
    }

    public static void warn(String message, Throwable t) {
        log(Log.WARN, message, t);
    }

    public static void error(String message) {
        log(Log.ERROR, message, null);
    }

    public static void error(String message, Throwable t) {
        log(Log.ERROR, message, t);
    }

    /**
     * Logs an error and hands it to the crash reporter as a non-fatal.
     */
    public static void reportError(String message, Throwable t) {
        log(Log.ERROR, message, t);
        try {
            // The wrapper carries the message into the report, with the original throwable as its
            // cause. Any failure of the reporter goes only to Logcat.
            Crashlytics.logException(new RuntimeException(message, t));
        } catch (Exception e) {
            Log.e(TAG, "Could not report error.", e);
        }
    }

    private static void log(int priority, String message, Throwable t) {
        if (t != null) {
            // With a throwable, the stack trace is appended to the Logcat message. Without one,
            // String.valueOf turns a null message into the text "null".
            Log.println(priority, TAG, message + "\n" + Log.getStackTraceString(t));
        } else {
            Log.println(priority, TAG, String.valueOf(message));
        }
        MmfLogger logger = instance;
        if (logger != null) {
            logger.write(priority, message, t);
        }
    }

    private synchronized void write(int priority, String message, Throwable t) {
        File file = new File(logDir, LOG_FILE);
        // Example: at 1,048,577 bytes the file is deleted, and this line starts a fresh file,
        // because FileWriter in append mode creates it.
        if (file.length() > MAX_LOG_SIZE) {
            file.delete();
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(dateFormat.format(new Date()) + " " + levelName(priority) + " " + message + "\n");
            if (t != null) {
                StringWriter trace = new StringWriter();
                t.printStackTrace(new PrintWriter(trace));
                writer.write(trace.toString());
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not write log file.", e);
        }
    }

    private static String levelName(int priority) {
        switch (priority) {
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            default:
                // Any other priority, such as VERBOSE or ASSERT passed through SsoSdkLogAdapter,
                // is written as E.
                return "E";
        }
    }

    /**
     * Logs uncaught exceptions before handing them to the previous handler.
     */
    public static class MmfLoggerUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        private MmfLoggerUncaughtExceptionHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        public static void install() {
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            // Installs nothing when the default is already this handler, so repeated calls never
            // chain it to itself.
            if (!(current instanceof MmfLoggerUncaughtExceptionHandler)) {
                Thread.setDefaultUncaughtExceptionHandler(new MmfLoggerUncaughtExceptionHandler(current));
            }
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            error("Uncaught exception in thread " + thread.getName(), ex);
            if (previous != null) {
                // Delegating after logging lets the earlier handler, such as the platform's crash
                // handling, still run.
                previous.uncaughtException(thread, ex);
            }
        }
    }

    /**
     * Routes the SDK's, the device libraries' and the API clients' log lines here.
     */
    public static class UasdkLogAdapter implements com.ua.zenvenix.UaLogger, com.ua.dalnelia.DeviceLog.Logger,
            com.ua.jalriro.api.common.Logger.LogAdapter {
        @Override
        public void debug(String message) {
            MmfLogger.debug(message);
        }

        @Override
        public void info(String message) {
            MmfLogger.info(message);
        }

        @Override
        public void warn(String message, Throwable throwable) {
            MmfLogger.warn(message, throwable);
        }

        @Override
        public void error(String message, Throwable throwable) {
            MmfLogger.error(message, throwable);
        }
    }

    /**
     * Adds nothing to its parent; the separate type only gives each client its own adapter class.
     */
    public static class UasdkDevicesLogAdapter extends UasdkLogAdapter {
    }

    public static class ServerApiLogAdapter extends UasdkLogAdapter {
    }

    public static class SsoSdkLogAdapter implements com.fennora.core.util.Ln.Printer {
        @Override
        public void println(int priority, String message) {
            // The priority goes through unchanged, so the level letter in the file comes from
            // levelName.
            log(priority, message, null);
        }
    }

    public static class RelinkerLogAdapter implements ReLinker.Logger {
        @Override
        public void log(String message) {
            // Sent at debug level with a prefix that marks where the line came from.
            debug("ReLinker " + message);
        }
    }
}
