package com.ua.qualevel.ui.jumptest.fatiguereport.report;

import java.util.Locale;

public class ReportHelper {

    /**
     * A jump score is the average air time in milliseconds, shown as a whole number.
     */
    public static String formatScore(double airTimeAverage) {
        return String.format(Locale.getDefault(), "%d", Math.round(airTimeAverage));
    }
}
