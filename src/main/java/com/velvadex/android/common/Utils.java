/*
 * Stateless static helpers for unit conversion, text, locale dates, screen sizes, thread checks
 * and e-mail intents. Distances are kept in meters and speeds as a pace in seconds per meter, and
 * the converters turn them into display units.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.TypedValue;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small helpers: unit conversions, text, dates, screen sizes and e-mail.
 */
public class Utils {
    public static final double METERS_PER_MILE = 1609.344;
    public static final double METERS_PER_KM = 1000.0;
    public static final double METERS_PER_FOOT = 0.3048;

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String capitalize(String text) {
        if (isEmpty(text)) {
            return text;
        }
        // Upper-cases only the first character with the default locale's rules and keeps the rest
        // as is, so "run fast" becomes "Run fast"; null and "" come back unchanged.
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static double metersToMiles(double meters) {
        // Example: 5000 m / 1609.344 gives about 3.107 miles.
        return meters / METERS_PER_MILE;
    }

    public static double metersToKM(double meters) {
        return meters / METERS_PER_KM;
    }

    public static double milesToMeters(double miles) {
        return miles * METERS_PER_MILE;
    }

    public static double kmToMeters(double km) {
        return km * METERS_PER_KM;
    }

    public static double ftToMeters(double feet) {
        return feet * METERS_PER_FOOT;
    }

    public static double metersPerSecondToSecondsPerMeter(double metersPerSecond) {
        // Turns a speed into a pace; a speed of 0 gives a pace of 0 rather than a division by
        // zero. Example: 3 m/s gives about 0.3333 s/m.
        return metersPerSecond == 0 ? 0 : 1.0 / metersPerSecond;
    }

    public static double secondsPerMeterToMilesPerHour(double secondsPerMeter) {
        // Inverts the pace: seconds per mile is secondsPerMeter times 1609.344, and 3600 divided
        // by that is miles per hour. Example: 0.3333 s/m is 536.4 s per mile, about 6.71 mph.
        return 3600.0 / (secondsPerMeter * METERS_PER_MILE);
    }

    public static double secondsPerMeterToKilometersPerHour(double secondsPerMeter) {
        return 3600.0 / (secondsPerMeter * METERS_PER_KM);
    }

    public static double secondsPerMeterToMinutesPerMile(double secondsPerMeter) {
        return secondsPerMeter * METERS_PER_MILE / 60.0;
    }

    public static double secondsPerMeterToMinutesPerKilometer(double secondsPerMeter) {
        return secondsPerMeter * METERS_PER_KM / 60.0;
    }

    /**
     * @return the number of pixels of the given size in dp on this screen
     */
    public static int calculateDpiPixels(Context context, float dp) {
        // The cast truncates, so 10.5 dp at density 1.5 (15.75 px) becomes 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * @return the best date pattern of the device locale for the given skeleton, e.g. "MMMM d"
     */
    public static String getLocalizedDateFormat(String skeleton) {
        return DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
    }

    public static boolean isMondayFirstDayOfWeek() {
        return Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek() == Calendar.MONDAY;
    }

    public static void assertBackgroundThread() {
        // Looper.myLooper() is null on a plain thread without a looper, and such a thread also
        // passes the check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("This must not run on the main thread.");
        }
    }

    /**
     * Opens the e-mail chooser with the file at the given path attached (shared through the app's file
     * provider).
     */
    public static void sendEmailWithAttachment(Context context, String fileProviderKey, String subject, String body,
                                               String to, String cc, String bcc, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!isEmpty(to)) {
            // Each address field takes one recipient, wrapped in a single-element array as the
            // intent extras expect; empty or null fields are left out.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
        }
        if (!isEmpty(cc)) {
            intent.putExtra(Intent.EXTRA_CC, new String[] { cc });
        }
        if (!isEmpty(bcc)) {
            intent.putExtra(Intent.EXTRA_BCC, new String[] { bcc });
        }
        if (!isEmpty(filePath)) {
            // The authority passed as fileProviderKey must match a FileProvider declared in the
            // manifest, and the file must lie under one of its configured paths, or getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, fileProviderKey, new File(filePath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app picked in the chooser read the content URI without holding the app's
            // own file permissions.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
