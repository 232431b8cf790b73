package com.ua.qualevel.ui.jumptest.fatiguereport.report;

import java.util.Locale;

public class ReportHelper {

    /**
     * A jump score is the average air time, given in seconds and shown in whole milliseconds.
     */
    public static String formatScore(double airTimeAverageSeconds) {
        return String.format(Locale.getDefault(), "%d", Math.round(airTimeAverageSeconds * 1000));
    }
}
