package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.ua.zenvenix.util.Convert;

import javax.inject.Inject;

public class HeightFormat extends BaseFormat
{
	@Inject
	public HeightFormat()
	{
	}
	
	/**
	 * @param value The height in meters
	 * @param showUnits Whether to append the units
	 * @return The formatted string height
	 */
	public String format(double value, boolean showUnits)
	{
		String height;
		// The height and its units are joined with a single space.
		final String HEIGHT_FORMAT = "%1$s %2$s";
		if(showUnits)
		{
			height = String.format(HEIGHT_FORMAT, getHeight(value), getUnits());
		}
		else
		{
			height = getHeight(value);
		}
		return height;
	}
	
	/**
	 * Gets the height
	 * @param value The height in meters
	 * @return The formatted height without units
	 */
	private String getHeight(double value)
	{
		String height;
		
		if (useImperialForDistance())
		{
			// Rounds to whole inches before splitting into feet and inches. For example, 1.80 m is
			// about 70.87 in, which rounds to 71 and shows as 5' 11".
			long inches = Math.round(Convert.meterToInch(value));
			height = String.format("%1$d' %2$d\"", inches / 12, inches % 12);
		}
		else
		{
			// Metric heights show two decimals with a grouping separator, in the default locale.
			height = String.format("%1$,.2f", value);
		}
		return height;
	}
	
	/**
	 * Gets the units of height
	 * @return The units
	 */
	private String getUnits()
	{
		String units;
		if (useImperialForDistance())
		{
			units = res.getString(R.string.feet);
		}
		else
		{
			units = res.getString(R.string.meter);
		}
		return units;
	}
}
