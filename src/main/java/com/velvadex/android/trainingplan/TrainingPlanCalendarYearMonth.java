/*
 * An immutable year and month pair with value equality, so it can serve as a map key, for example
 * in TrainingPlanManager's session cache. The neighbouring months wrap across the year boundary.
 */
package com.velvadex.android.trainingplan;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A month of the training calendar. The month is zero-based, as in java.util.Calendar.
 */
public class TrainingPlanCalendarYearMonth implements Serializable {

    private final int year;
    private final int month;

    /**
     * The current month.
     */
    public TrainingPlanCalendarYearMonth() {
        // Uses the default time zone and locale of Calendar.
        Calendar now = Calendar.getInstance();
        this.year = now.get(Calendar.YEAR);
        this.month = now.get(Calendar.MONTH);
    }

    /**
     * The month is stored as given, with no range check.
     */
    public TrainingPlanCalendarYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public TrainingPlanCalendarYearMonth getPrevYearMonth() {
        // January steps back to December of the previous year; every other month drops by one.
        return month == Calendar.JANUARY ? new TrainingPlanCalendarYearMonth(year - 1, Calendar.DECEMBER)
                : new TrainingPlanCalendarYearMonth(year, month - 1);
    }

    public TrainingPlanCalendarYearMonth getNextYearMonth() {
        // December steps on to January of the next year.
        return month == Calendar.DECEMBER ? new TrainingPlanCalendarYearMonth(year + 1, Calendar.JANUARY)
                : new TrainingPlanCalendarYearMonth(year, month + 1);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TrainingPlanCalendarYearMonth)) {
            return false;
        }
        TrainingPlanCalendarYearMonth other = (TrainingPlanCalendarYearMonth) o;
        return year == other.year && month == other.month;
    }

    @Override
    public int hashCode() {
        // Consistent with equals; within 0 to 11 each month gets its own value, for example year
        // 10 month 11 gives 131 and year 11 month 0 gives 132.
        return year * 12 + month;
    }
}
