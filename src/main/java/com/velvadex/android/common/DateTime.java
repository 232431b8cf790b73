package com.velvadex.android.common;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.ua.zenvenix.LocalDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time with the display forms the screens use.
 */
public class DateTime {
    private static final String SERVER_DISPLAY_DATE_FORMAT = "MM/dd/yyyy";

    private final Calendar calendar;

    public DateTime(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
    }

    public DateTime(long timeMillis) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
    }

    public DateTime(LocalDate localDate) {
        calendar = localDate.toCalendar();
    }

    public Date getTime() {
        return calendar.getTime();
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @return the zero-based month, as in Calendar
     */
    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return the date in the device's short date format
     */
    public String getLocaleDisplayDate(Context context) {
        return DateFormat.getDateFormat(context).format(calendar.getTime());
    }

    /**
     * @return the time of day in the device's 12/24-hour format
     */
    public String getLocaleTime(Context context) {
        return DateFormat.getTimeFormat(context).format(calendar.getTime());
    }

    /**
     * @return the date as MM/dd/yyyy, the form the server's birthdates use
     */
    public String getServerDisplayDate(Context context) {
        return new SimpleDateFormat(SERVER_DISPLAY_DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * @return how long ago this was, e.g. "5 minutes ago"
     */
    public String howLongAgo(Context context) {
        return DateUtils.getRelativeTimeSpanString(calendar.getTimeInMillis(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * @return the number of whole days between this time and now
     */
    public int daysAgo() {
        return (int) ((System.currentTimeMillis() - calendar.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS);
    }
}
