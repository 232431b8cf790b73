// Stand-in for the Crashlytics crash-reporting kit: keeps the keys and user it is given while
// started, and writes each non-fatal report to the log. Before Fabric has started it, calls
// are dropped, as the kit does.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
    private static final String TAG = "Crashlytics";

    private final Map<String, String> keys = new LinkedHashMap<>();
    private String userIdentifier;

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    @Override
    protected void onStart(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "Crash on " + thread.getName() + " keys=" + keysSnapshot(), throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static void setBool(String key, boolean value) {
        setString(key, Boolean.toString(value));
    }

    public static void setString(String key, String value) {
        Crashlytics kit = getInstance();
        if (kit != null) {
            synchronized (kit) {
                kit.keys.put(key, value);
            }
        }
    }

    /**
     * The name is dropped here; the real kit attaches it to crash reports.
     */
    public static void setUserName(String name) {
    }

    public static void setUserIdentifier(String identifier) {
        Crashlytics kit = getInstance();
        if (kit != null) {
            synchronized (kit) {
                kit.userIdentifier = identifier;
            }
        }
    }

    /**
     * Here the report is only written to the log; the real kit queues it as a non-fatal report for
     * upload.
     */
    public static void logException(Throwable throwable) {
        Crashlytics kit = getInstance();
        if (kit != null) {
            Log.w(TAG, "Non-fatal for user " + kit.userIdentifier + " keys=" + kit.keysSnapshot(), throwable);
        }
    }

    public synchronized Map<String, String> keysSnapshot() {
        return new LinkedHashMap<>(keys);
    }

}
