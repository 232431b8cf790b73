/*
 * Holds a day as year, zero-based month and day. It converts to and from Calendar, and to and from
 * the "yyyy-MM-dd" text that UaApiClient's adapter uses.
 */
package com.ua.zenvenix;

import java.util.Calendar;

/**
 * A calendar day without a time. The month is zero-based, as in java.util.Calendar; the JSON form
 * is "yyyy-MM-dd".
 */
public class LocalDate {

    private final int year;
    private final int month;
    private final int dayOfMonth;

    public LocalDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public static LocalDate fromCalendar(Calendar calendar) {
        return new LocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Parses "yyyy-MM-dd".
     */
    public static LocalDate parse(String text) {
        // Only the first ten characters are read, so a timestamp such as "yyyy-MM-ddThh:mm:ss"
        // gives its date part. The text month 03 becomes 2.
        String[] parts = text.substring(0, Math.min(10, text.length())).split("-");
        return new LocalDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight of that day in the default
        // time zone.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocalDate)) {
            return false;
        }
        LocalDate other = (LocalDate) o;
        return year == other.year && month == other.month && dayOfMonth == other.dayOfMonth;
    }

    @Override
    public int hashCode() {
        // Year y, month m and day d give (12y+m)*31+d. Because days run from 1 to 31, different
        // valid days never share a value.
        return (year * 12 + month) * 31 + dayOfMonth;
    }

    @Override
    public String toString() {
        // The stored month is zero-based, so it is shifted up by one and zero-padded. Locale.US
        // keeps the digits ASCII.
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }
}
