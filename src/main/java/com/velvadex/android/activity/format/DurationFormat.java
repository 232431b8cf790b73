/*
 * Turns a count of seconds, or milliseconds in two methods, into display strings. It splits the
 * count into days, hours, minutes and seconds with integer division and modulo, pads the parts
 * with String.format in the default locale, and fills them into string resources read through res
 * from BaseFormat. Most methods catch any exception, log it through MmfLogger and return a
 * zero-time resource or a literal zero string instead. Several methods take hours modulo 24 and
 * show no days, so 90000 seconds (25 hours) shows as 1 hour.
 */
package com.velvadex.android.activity.format;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;

import java.util.Locale;

import javax.inject.Inject;

public class DurationFormat extends BaseFormat
{
	@Inject
	public DurationFormat()
	{
	}
	
	/**
	 * @param seconds - Duration in seconds
	 * @return Formatted Duration from seconds
	 */
	public String format(int seconds)
	{
		String duration;
		try
		{
			// Example: 3725 s gives sec 5, min 62 % 60 = 2 and hour 1, so the padded parts are
			// "1", "02" and "05".
			int sec = seconds % 60;
			int min = seconds / 60 % 60;
			int hour = seconds / 3600 % 24;
			String sSec = String.format(Locale.getDefault(), "%02d", sec);
			String sMin = String.format(Locale.getDefault(), "%02d", min);
			String sHour = String.format(Locale.getDefault(), "%01d", hour);
			// The three parts fill the timeDisplay format arguments in hour, minute, second order.
			duration = String.format(res.getString(R.string.timeDisplay), sHour, sMin, sSec);
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			duration = res.getString(R.string.zeroTime);
		}
		return duration;
	}

	/**
	 * @param seconds - Duration in seconds
	 * @param roundHours - Whether we should round the hours on 24 hours
	 * @return Formatted hours and minutes
	 */
	public String formatHourMinute(int seconds, boolean roundHours)
	{
		String duration;
		try
		{
			int min = seconds / 60 % 60;
			// If roundHours is set, we round the hour if it exceeds 24 hours.
			int hour;
			if(roundHours)
			{
				hour = seconds / 3600 % 24;
			}
			else
			{
				// Without rounding, hours keep counting past 24: 93600 s gives 26 rather than 2.
				hour = seconds / 3600;
			}
			String sMin = String.format(Locale.getDefault(), "%02d", min);
			String sHour = String.format(Locale.getDefault(), "%01d", hour);
			duration = String.format(res.getString(R.string.timeDisplayShort), sHour, sMin);
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			duration = res.getString(R.string.zeroTime);
		}
		return duration;
	}
	
	public String formatText(int seconds)
	{
		String duration;
		try
		{
			int sec = seconds % 60;
			int min = seconds / 60 % 60;
			int hour = seconds / 3600 % 24;
			// Days appear only from 86400 s up; below that the hours-minutes-seconds resource is
			// used. Example: 90061 s gives day 1, hour 1, min "01", sec "01".
			int day = seconds / 86400;
			if (day < 1)
			{
				// The hr, min and sec resource words alternate with the numbers as separate format
				// arguments.
				duration = String.format(res.getString(R.string.timeTextDisplayHMS),
						String.format(Locale.getDefault(), "%d", hour),
						res.getString(R.string.hr),
						String.format(Locale.getDefault(), "%02d", min),
						res.getString(R.string.min),
						String.format(Locale.getDefault(), "%02d", sec), res.getString(R.string.sec));
				
			}
			else
			{
				duration = String.format(res.getString(R.string.timeTextDisplay),
						String.format(Locale.getDefault(), "%d", day),
						res.getString(R.string.day),
						String.format(Locale.getDefault(), "%d", hour),
						res.getString(R.string.hr),
						String.format(Locale.getDefault(), "%02d", min),
						res.getString(R.string.min),
						String.format(Locale.getDefault(), "%02d", sec), res.getString(R.string.sec));
			}
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			duration = res.getString(R.string.zeroTimeText);
		}
		return duration;
	}
	
	public String formatTextShort(int seconds)
	{
		String duration;
		try
		{
			int sec = seconds % 60;
			int min = seconds / 60 % 60;
			int hour = seconds / 3600 % 24;
			// With no hours and no minutes, only seconds show. Each unit label is cut to its first
			// character, so 45 s gives "45" followed by the first letter of the sec resource.
			if (hour == 0 && min == 0)
			{
				duration = String.format(res.getString(R.string.timeDisplaySeconds),
						String.format("%02d" + res.getString(R.string.sec).substring(0, 1), sec));
			}
			else if (hour == 0)
			{
				// The timeDisplayShort resource is reused here with minute and second parts.
				duration = String.format(res.getString(R.string.timeDisplayShort),
						String.format("%02d" + res.getString(R.string.min).substring(0, 1), min),
						String.format("%02d" + res.getString(R.string.sec).substring(0, 1), sec));
			}
			else
			{
				duration = String.format(res.getString(R.string.timeDisplay),
						String.format("%d" + res.getString(R.string.hr).substring(0, 1), hour),
						String.format("%02d" + res.getString(R.string.min).substring(0, 1), min),
						String.format("%02d" + res.getString(R.string.sec).substring(0, 1), sec));
			}
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			duration = res.getString(R.string.zeroTimeText);
		}
		return duration;
	}
	
	public String formatShort(int seconds)
	{
		String duration;
		try
		{
			int sec = seconds % 60;
			int min = seconds / 60 % 60;
			int hour = seconds / 3600 % 24;
			// Below one hour the minutes are not zero-padded: 125 s gives "2" and "05".
			if (hour > 0)
			{
				String sSec = String.format(Locale.getDefault(), "%02d", sec);
				String sMin = String.format(Locale.getDefault(), "%02d", min);
				String sHour = String.format(Locale.getDefault(), "%01d", hour);
				duration = String.format(res.getString(R.string.timeDisplay), sHour, sMin, sSec);
			}
			else
			{
				String sSec = String.format(Locale.getDefault(), "%02d", sec);
				String sMin = String.format(Locale.getDefault(), "%01d", min);
				duration = String.format(res.getString(R.string.timeDisplayShort), sMin, sSec);
			}
		}
		catch (Exception e) 
		{
			MmfLogger.error("", e);
			duration = res.getString(R.string.zeroTime);
		}
		return duration;
	}
	
	/**
	 * Formats duration as hours with one decimal, optionally followed by the hours unit.
	 * @param seconds - Duration in seconds
	 * @param withUnits - Whether to append the hours unit
	 * @return Formatted hours
	 */
	public String formatHours(int seconds, boolean withUnits)
	{
		String duration;
		// Float division keeps the fraction: 5400 s gives 1.5, printed with one decimal. This
		// method has no catch.
		float hours = seconds / 3600f;
		
		if(withUnits)
		{
			duration = String.format(Locale.getDefault(), "%.1f %s", hours, res.getString(R.string.strHours).toUpperCase());
		}
		else
		{
			duration = String.format(Locale.getDefault(), "%.1f", hours);
		}
		
		return duration;
	}

	public String formatShortMinutes(int seconds)
	{
		String duration;
		try
		{
			int min = seconds / 60 % 60;
			int hour = seconds / 3600 % 24;
			if (hour > 0)
			{
				String sMin = String.format(Locale.getDefault(), "%02d", min);
				// %2d pads with a space, not a zero, so 7500 s gives " 2:05". Under an hour only
				// the space-padded minutes show, and seconds are never shown.
				String sHour = String.format(Locale.getDefault(), "%2d", hour);
				duration = String.format("%1$s:%2$s", sHour, sMin);
			}
			else
			{
				String sMin = String.format(Locale.getDefault(), "%2d", min);
				duration = String.format("%1$s", sMin);
			}
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			duration = res.getString(R.string.zeroTime);
		}
		return duration;
	}

    public String formatDayHourMin(long seconds)
    {
        String duration;
        try
        {
            long min = seconds / 60 % 60;
            long hour = seconds / 60 / 60 % 24;
            // Takes a long and fills timeDisplay with day, hour and minute rather than hour,
            // minute and second: 90060 s gives "1", "01", "01".
            long day = seconds / 60 / 60 / 24;
            String sMin = String.format(Locale.getDefault(), "%02d", min);
            String sHour = String.format(Locale.getDefault(), "%02d", hour);
            String sDay = String.format(Locale.getDefault(), "%d", day);
            
            duration = String.format(res.getString(R.string.timeDisplay), sDay, sHour, sMin);
        }
        catch (Exception e)
        {
            MmfLogger.error("", e);
            // The fallback here is the literal "00:00" rather than a resource.
            duration = String.format(Locale.getDefault(), "%02d:%02d", 0, 0);
        }
        return duration;
    }
    
    public String formatHourMin(long millisec)
    {
        String duration;
        try
        {
            long min = millisec / 1000 / 60 % 60;
            // The input is in milliseconds and hours are not wrapped at 24: 5400000 ms gives
            // "01:30".
            long hour = millisec / 1000 / 60 / 60;
            duration = String.format(Locale.getDefault(), "%02d:%02d", hour, min);
        }
        catch (Exception e)
        {
            MmfLogger.error("", e);
            duration = String.format(Locale.getDefault(), "%02d:%02d", 0, 0);
        }
        return duration;
    }
    
    public String formatHourMinWithUnits(long millisec, Context context)
    {
    	String duration;
    	try
    	{
    		long min = (millisec / 1000 / 60) % 60;
    		long hour = (millisec / 1000 / 60 / 60);
    		// The unit abbreviations come from the Context passed in, not from res. Example:
    		// 5400000 ms gives 01, the hour abbreviation, a colon, 30 and the minute abbreviation.
    		duration = String.format(Locale.getDefault(), "%02d%s:%02d%s", hour, context.getString(R.string.hourAbbreviation), min, context.getString(R.string.minuteAbbreviation));
    	}
    	catch (Exception e)
    	{
    		MmfLogger.error("", e);
    		duration = String.format(Locale.getDefault(), "%02d%s:%02d%s", 0, context.getString(R.string.hourAbbreviation), 0, context.getString(R.string.minuteAbbreviation));
    	}
    	return duration;
    }
}
