/*
 * Keeps an enabled flag in its own preferences. While the flag is set, each location passed to
 * logLocation is appended as one CSV line to a file in the app's internal files directory, and
 * getLogFile returns that file.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A debug aid: while enabled, every raw location fix is appended to record_harness.csv in the
 * app's files (provider, time, latitude, longitude, accuracy, speed).
 */
@Singleton
public class RecordHarness {

    public static final String FILE_NAME = "record_harness.csv";
    private static final String PREFS_NAME = "record_harness";
    private static final String ENABLED = "enabled";

    private final Context context;

    @Inject
    public RecordHarness(@ForApplication Context context) {
        this.context = context;
    }

    /**
     * Read on each call, so enable or disable takes effect from the next location logged.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs().getBoolean(ENABLED, false);
    }

    public void enable() {
        prefs().edit().putBoolean(ENABLED, true).apply();
    }

    public void disable() {
        prefs().edit().putBoolean(ENABLED, false).apply();
    }

    public File getLogFile() {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * Synchronized so lines written from different threads do not interleave.
     */
    public synchronized void logLocation(String provider, Location location) {
        if (!isEnabled()) {
            return;
        }
        try (FileWriter writer = new FileWriter(getLogFile(), true)) {
            // Locale.US keeps the decimal point a period, so numbers never add commas to the line.
            // A line looks like gps,123456,12.3456789,-45.6789012,5.0,1.25.
            writer.write(String.format(Locale.US, "%s,%d,%.7f,%.7f,%.1f,%.2f%n", provider, location.getTime(),
                    location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getSpeed()));
        } catch (IOException e) {
            // A failed write is logged and that location is dropped.
            MmfLogger.error("RecordHarness could not write a location", e);
        }
    }
}
