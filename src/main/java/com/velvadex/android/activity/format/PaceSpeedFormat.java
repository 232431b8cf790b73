package com.velvadex.android.activity.format;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velvadex.android.R;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * Input values are seconds per meter. Speed is used instead of pace when the activity is a bike or
 * the speed override setting is on. That rule is repeated in several methods below and must change
 * in all of them together.
 */
public class PaceSpeedFormat extends BaseFormat
{
	@Inject
	ActivityTypeManagerHelper activityTypeManagerHelper;
	@Inject
	RecordSettingsStorage recordSettingsStorage;
	
	public String format(double value, ActivityType activityType)
	{
		return format(value, activityType, false);
	}
	
	public String format(double value, String tag)
	{
		return format(value, tag, false);
	}
	
	public String format(double value, ActivityType activityType, boolean isnewAPI, boolean showUnits)
	{
		String formattedValue;
		// Zero or negative input shows an en dash, which keeps 0 s/m from reaching the speed
		// conversion.
		if (value <= 0)
		{
			formattedValue = getString(R.string.enDash);
		}
		else
		{
			// Graphs pass showUnits false so they get the bare number.
			if(showUnits == true)
			{
				formattedValue = String.format("%s %s", getPaceOrSpeed(value, activityType, isnewAPI), getPaceOrSpeedUnits(activityType));
			}
			else
			{
				// If we don't want to show units, graphs ask for no units
				formattedValue = getPaceOrSpeed(value, activityType, isnewAPI);
			}
		}
		
		return formattedValue;
	}
	
	public String format(double value, ActivityType activityType, boolean isnewAPI)
	{
		String formattedValue;
		if (value <= 0)
		{
			formattedValue = getString(R.string.enDash);
		}
		else
		{
			formattedValue = String.format("%s %s", getPaceOrSpeed(value, activityType, isnewAPI), 
					getPaceOrSpeedUnits(activityType));
		}
		
		return formattedValue;
	}
	
	public String format(double value, String activityTag, boolean isnewAPI)
	{
		String formattedValue;
		if (value <= 0)
		{
			formattedValue = getString(R.string.enDash);
		}
		else
		{
			formattedValue = String.format("%s %s", getPaceOrSpeed(value, activityTag, isnewAPI),
					getPaceOrSpeedUnits(activityTag));
		}

		return formattedValue;
	}
		
	public String formatPace(double value, boolean isnewAPI)
	{
		return formatPace(value, isnewAPI, false);
	}
	
	public String formatPace(double value, boolean isnewAPI, boolean noUnits)
	{
		String formattedValue;
		if (value <= 0)
		{
			formattedValue = getString(R.string.enDash);
		}
		else
		{
			if(noUnits)
			{
				// If we don't want to show units, graphs ask for no units
				formattedValue = getPace(value, isnewAPI);
			}
			else
			{
				formattedValue = String.format("%1$s %2$s", getPace(value, isnewAPI), getPaceUnits());
			}
		}
		return formattedValue;
	}
	
	public String formatSpeed(double value)
	{
		String formattedValue;
		if (value <= 0)
		{
			formattedValue = getString(R.string.enDash);
		}
		else
		{
			// Units are concatenated with no space, unlike format(), which inserts one.
			formattedValue = getSpeed(value) + getSpeedUnits();
		}
		return formattedValue;
	}
	
	public String formatSpeed(double value, boolean noUnits)
	{
		String formattedValue;
		if (value <= 0)
		{
			formattedValue = getString(R.string.enDash);
		}
		else
		{
			if(noUnits)
			{
				formattedValue = getSpeed(value);
			}
			else
			{
				formattedValue = getSpeed(value) + getSpeedUnits();
			}
		}
		return formattedValue;
	}
	
	public String getPaceOrSpeedLabel(Context context, ActivityType activityType, boolean showUnits)
	{
		String label;
		// We check if we have forced the Speed on the bike setting for whatever reason
		if((activityType != null && activityTypeManagerHelper.isBike(activityType)) ||
				recordSettingsStorage.isSpeedOverride())
		{
			if(showUnits)
			{
				label = context.getString(R.string.speedWithUnit, getSpeedUnits());
			}
			else
			{
				label = context.getString(R.string.speed);
			}
		}
		else
		{
			if(showUnits)
			{
				label = context.getString(R.string.paceWithUnit, getPaceUnits());
			}
			else
			{
				label = context.getString(R.string.pace);
			}
		}
		return label;
	}
	
	/** 
	 * Utility function to get the Avg Pace or Speed label based on pace/bike and pass the boolean forward to the proper method.
	 * @param context
	 * @param activityType
	 * @param showUnits
	 * @param isLocatedInSingleLine
	 * @return
	 */
	public String getAvgPaceOrSpeedLabel(Context context, ActivityType activityType, boolean showUnits, boolean isLocatedInSingleLine)
	{
		String label;
		// We check if we have forced the Speed on the bike setting for whatever reason
		if((activityType != null && activityTypeManagerHelper.isBike(activityType)) ||
				recordSettingsStorage.isSpeedOverride())
		{
			label = getSpeedLabel(context, showUnits, isLocatedInSingleLine);
		}
		else
		{
			label = getPaceLabel(context, showUnits, isLocatedInSingleLine);
		}
		return label;
	}
	
	/**
	 * Gets the pace label regardless of bike
	 * @param context
	 * @param showUnits
	 * @param isLocatedInSingleLine
	 * @return
	 */
	@NonNull
	public String getPaceLabel(Context context, boolean showUnits, boolean isLocatedInSingleLine)
	{
		String label;
		if(showUnits)
		{
			if(isLocatedInSingleLine)
			{
				// Each WithUnit resource takes the unit string as its format argument.
				label = context.getString(R.string.avgPaceWithUnitNewLine, getPaceUnits());
			}
			else
			{
				label = context.getString(R.string.avgPaceWithUnit, getPaceUnits());
			}
		}
		else
		{
			label = context.getString(R.string.avgPace);
		}
		return label;
	}
	

	/**
	 * Gets the speed label regardless of bike
	 * @param context
	 * @param showUnits
	 * @param isLocatedInSingleLine
	 * @return
	 */
	@NonNull
	public String getSpeedLabel(Context context, boolean showUnits, boolean isLocatedInSingleLine)
	{
		String label;
		if(showUnits)
		{
			if(isLocatedInSingleLine)
			{
				label = context.getString(R.string.avgSpeedWithUnitNewLine, getSpeedUnits());
			}
			else
			{
				label = context.getString(R.string.avgSpeedWithUnit, getSpeedUnits());
			}
		}
		else
		{
			label = context.getString(R.string.averageSpeed);
		}
		return label;
	}
	
	public String getMaxPaceOrSpeedLabel(Context context, ActivityType activityType, boolean showUnits, boolean isLocatedInSingleLine)
	{
		String label;
		// We check if we have forced the Speed on the bike setting for whatever reason
		if((activityType != null && activityTypeManagerHelper.isBike(activityType)) ||
				recordSettingsStorage.isSpeedOverride())
		{
			if(showUnits)
			{
				if(isLocatedInSingleLine)
				{
					label = context.getString(R.string.maxSpeedWithUnitNewLine, getSpeedUnits());
				}
				else
				{
					label = context.getString(R.string.maxSpeedWithUnit, getSpeedUnits());
				}
			}
			else
			{
				label = context.getString(R.string.maxSpeed);
			}
		}
		else
		{
			if(showUnits)
			{
				if(isLocatedInSingleLine)
				{
					label = context.getString(R.string.maxPaceWithUnitNewLine, getPaceUnits());
				}
				else
				{
					label = context.getString(R.string.maxPaceWithUnit, getPaceUnits());
				}
			}
			else
			{
				label = context.getString(R.string.maxPace);
			}
		}
		return label;
	}
	
	/**
	 * Utility function to get 'pace' or 'speed' resource id based on type of activity
	 * @param activityType
	 * @return
	 */
	public int getPaceOrSpeedLabelResId(ActivityType activityType)
	{
		int resId;
		// We check if we have forced the Speed on the bike setting for whatever reason
		if((activityType != null && activityTypeManagerHelper.isBike(activityType)) ||
				recordSettingsStorage.isSpeedOverride())
		{
			resId = R.string.speed;
		}
		else
		{
			resId = R.string.pace;
		}
		return resId;
	}
	
	/** 
	 * Utility function to get the Pace or Speed label based on activity tag.
	 * @param context
	 * @param activityTag
	 * @return
	 */
	public String getPaceOrSpeedLabel(Context context, String activityTag)
	{
		String label;
		// We check if we have forced the Speed on the bike setting for whatever reason
		if((activityTag != null && activityTag.equals("sport.cycling")) ||
				recordSettingsStorage.isSpeedOverride())
		{
			label = context.getString(R.string.speed);
		}
		else
		{
			label = context.getString(R.string.pace);
		}
		return label;
	}
	
	public String getPaceOrSpeed(double value, ActivityType activityType, boolean isnewAPI)
	{
		String formattedValue;
		// We check if we have forced the Speed on the bike setting for whatever reason
		if((activityType != null && activityTypeManagerHelper.isBike(activityType)) ||
				recordSettingsStorage.isSpeedOverride())
		{
			formattedValue = getSpeed(value);
		}
		else
		{
			formattedValue = getPace(value, isnewAPI);
		}
		return formattedValue;
	}
	
	/** 
	 * Utility function to get the Pace or Speed depending upon bike and pass the boolean forward to the proper method.
	 * @param value
	 * @param activityTag
	 * @param isnewAPI
	 * @return
	 */
	public String getPaceOrSpeed(double value, String activityTag, boolean isnewAPI)
	{
		String formattedValue;
		// We check if we have forced the Speed on the bike setting for whatever reason
		if((activityTag != null && activityTag.equals("sport.cycling")) ||
				recordSettingsStorage.isSpeedOverride())
		{
			formattedValue = getSpeed(value);
		}
		else
		{
			formattedValue = getPace(value, isnewAPI);
		}
		return formattedValue;
	}
	
	public String getSpeed(double value)
	{
		double speed;
		if (useImperialForDistance())
		{
			speed = Utils.secondsPerMeterToMilesPerHour(value);
		}
		else
		{
			speed = Utils.secondsPerMeterToKilometersPerHour(value);
		}
		String formattedSpeed;
		// getSpeed is public and unguarded. An input of 0 s/m converts to infinity, so the result
		// is forced to "0.0".
		if (Double.isInfinite(speed) || Double.isNaN(speed))
		{
			formattedSpeed = String.format("%1$.1f", 0.0d);
		}
		else
		{
			formattedSpeed = String.format("%1$.1f", speed);
		}
		return formattedSpeed;
	}

	public String getPace(double value, boolean isnewAPI)
	{
		double pace;
		if (useImperialForDistance())
		{
			pace = Utils.secondsPerMeterToMinutesPerMile(value);
		}
		else
		{
			pace = Utils.secondsPerMeterToMinutesPerKilometer(value);
		}

		String formattedPace;
		// Paces slower than 60 minutes per mile or kilometre show an en dash.
		if (pace > 60.0)
		{
			formattedPace = getString(R.string.enDash);
		}
		else
		{
			// Rounding to whole seconds before splitting avoids a ":60" seconds part. For example,
			// 5.999 min becomes 360 s, which shows as 6:00.
			int totalSeconds = (int) Math.round(pace * 60.0);
			int	minutesPart		= totalSeconds / 60;
			int secondsPart 	= totalSeconds % 60;
			String minutePrefix = "";
			// Only the older format zero-pads minutes. For example, 5.5 min shows as "05:30" there
			// and "5:30" when isnewAPI is true.
			if ( minutesPart < 10 && !isnewAPI)
			{
				minutePrefix = "0";
			}
			formattedPace =  minutePrefix + minutesPart + ":" + String.format("%02d", secondsPart);
		}
		return formattedPace;
	}
	
	public String getPaceOrSpeedUnits(ActivityType activityType)
	{
		String units;
		// We check if we have forced the Speed on the bike setting for whatever reason
		if((activityType != null && activityTypeManagerHelper.isBike(activityType)) ||
				recordSettingsStorage.isSpeedOverride())
		{
			units = getSpeedUnits();
		}
		else
		{
			units = getPaceUnits();
		}
		return units;
	}
	
	/**
	 * Gets the appropriate pace or speed units depending upon bike and imperial/metric
	 * @param activityTag 
	 * @return
	 */
	public String getPaceOrSpeedUnits(String activityTag)
	{
		String units;
		// We check if we have forced the Speed on the bike setting for whatever reason
		if((activityTag != null && activityTag.equals("sport.cycling")) ||
				recordSettingsStorage.isSpeedOverride())
		{
			units = getSpeedUnits();
		}
		else
		{
			units = getPaceUnits();
		}
		return units;
	}
	
	public String getPaceUnits()
	{
		String units;
		if (useImperialForDistance())
		{
			units = getString(R.string.workoutPaceMi);
		}
		else
		{
			units = getString(R.string.workoutPaceKm);
		}
		return units;
	}
	
	public String getSpeedUnits()
	{
		String units;
		if (useImperialForDistance())
		{
			units = getString(R.string.milePerHour);
		}
		else
		{
			units = getString(R.string.kmPerHour);
		}
		return units;
	}
		
	public String getSpeedUnitsUpperCase()
	{
		String units;
		if (useImperialForDistance())
		{
			units = getString(R.string.milePerHourUpperCase);
		}
		else
		{
			units = getString(R.string.kmPerHourUpperCase);
		}
		return units;
	}

}
