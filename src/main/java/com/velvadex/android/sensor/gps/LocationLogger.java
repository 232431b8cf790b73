/*
 * Appends one text line per location to a file in the app's files directory. The writer is opened
 * lazily on the first log and kept until close. Both methods are synchronized because they share
 * the writer.
 */
package com.velvadex.android.sensor.gps;

import android.content.Context;
import android.location.Location;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Writes the fixes of one location session to location_log.txt in the app's files.
 */
public class LocationLogger {

    public static final String FILE_NAME = "location_log.txt";

    private final Context context;
    private Writer writer;

    @Inject
    public LocationLogger(@ForApplication Context context) {
        this.context = context;
    }

    public synchronized void log(Location location) {
        try {
            if (writer == null) {
                // Opens in append mode, so a log after close reopens the same file and adds to it.
                // If opening fails, writer stays null and the next call retries.
                writer = new FileWriter(new File(context.getFilesDir(), FILE_NAME), true);
            }
            // Locale.US keeps a dot as the decimal separator. Each line holds the time in ms,
            // latitude and longitude to 7 decimals, and accuracy to 1 decimal, for example "1000
            // 10.0000000 20.0000000 5.0".
            writer.write(String.format(Locale.US, "%d %.7f %.7f %.1f%n", location.getTime(),
                    location.getLatitude(), location.getLongitude(), location.getAccuracy()));
            // Flushes after every fix so each line reaches the file even if close is never called.
            writer.flush();
        } catch (IOException e) {
            MmfLogger.error("LocationLogger could not write", e);
        }
    }

    public synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                MmfLogger.error("LocationLogger could not close", e);
            }
            // Cleared even when close fails, so the next log opens a fresh writer.
            writer = null;
        }
    }
}
