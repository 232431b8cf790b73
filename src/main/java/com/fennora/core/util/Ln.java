package com.fennora.core.util;

import android.util.Log;

/**
 * Library logging. Messages go to the printer set with setPrinter, or to Logcat.
 */
public final class Ln {

    private static final String TAG = "Fennora";

    public interface Printer {
        void println(int priority, String message);
    }

    private static volatile Printer printer;

    public static void setPrinter(Printer newPrinter) {
        printer = newPrinter;
    }

    /**
     * Debug message; with args the message is a String.format pattern.
     */
    public static void d(String message, Object... args) {
        String text = args.length > 0 ? String.format(message, args) : message;
        Printer current = printer;
        if (current != null) {
            current.println(Log.DEBUG, text);
        } else {
            Log.d(TAG, text);
        }
    }
}
