/*
 * Formats dates with SimpleDateFormat in the default locale. Workout dates use a 12- or 24-hour
 * pattern from resources, chosen from the device clock setting read through the injected
 * application Context. LocalDate values use a pattern the caller supplies.
 */
package com.velvadex.android.activity.format;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.LocalDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class DateTimeFormat extends BaseFormat
{
	@ForApplication
	@Inject
	Context context;
	
	@Inject
	public DateTimeFormat()
	{
	}

	public String formatWorkoutDate(Date date)
	{
        SimpleDateFormat formatter;
        // is24HourFormat reads the user's clock preference, so context must already be injected
        // when this runs.
        if (DateFormat.is24HourFormat(context)) {
            formatter = new SimpleDateFormat(getString(R.string.workout_date_format_24_hour), Locale.getDefault());
        } else {
            formatter = new SimpleDateFormat(getString(R.string.workout_date_format), Locale.getDefault());
        }
		return formatter.format(date);
	}

	public String formatSimpleDate(LocalDate localDate, String dateFormat)
	{
		Calendar cal = Calendar.getInstance(); 
		// Only year, month and day are set, so the time of day stays at the current time from
		// getInstance. The month goes straight into Calendar, where January is 0.
		cal.set(localDate.getYear(), localDate.getMonth(), localDate.getDayOfMonth());
		String startTime = "";
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
			startTime = formatter.format(cal.getTime());
		}
		catch (IllegalArgumentException e)
		{
			// A bad pattern makes the SimpleDateFormat constructor throw IllegalArgumentException;
			// the method then logs it and returns the empty string.
			Log.e("DateTimeFormat", "formatSimpleDate formatting error");
		}
		return startTime;
	}
}
