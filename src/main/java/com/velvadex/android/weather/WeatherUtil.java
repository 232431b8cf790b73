/*
 * Helpers that turn weather data into UI output and actions. One helper maps a WeatherCondition to
 * a localized label and an icon and writes both into the given views. Another turns a wind bearing
 * in degrees into the string resource ID for one of 16 compass points. A third builds a forecast
 * page URL from a location's coordinates and opens it with an ACTION_VIEW intent. The methods are
 * static, hold no state, and are independent of each other.
 */
package com.velvadex.android.weather;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.ua.zenvenix.internal.weather.WeatherCondition;
import com.ua.zenvenix.internal.weather.WeatherLocation;

import java.util.Locale;

public class WeatherUtil
{

	/**
	 * The formatted "latitude,longitude" pair is appended directly after this prefix, so the
	 * prefix must keep its trailing slash.
	 */
	private static final String TWC_BASE_URL = "https://weather.com/weather/today/l/";


	/**
	 * Sets the label and icon together in one switch, so the two views always describe the same
	 * condition; both views must be non-null because every branch writes to both.
	 */
	public static void setWeatherConditionTextAndImage( Context context, WeatherCondition type, TextView tv, ImageView img)
	{
		// A null condition makes the enum switch throw a NullPointerException before any view is
		// changed.
		switch (type) {
			case BLOWING_DRIFTING_SNOW:
				tv.setText(context.getString(R.string.weather_type_blowing_drifting_snow));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.driftingsnow));
				break;
			case BLOWING_DUST_SANDSTORM:
				tv.setText(context.getString(R.string.weather_type_blowing_dust_sandstorm));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fog));
				break;
			case BLOWING_SPRAY_WINDY:
				tv.setText(context.getString(R.string.weather_type_blowing_spray_windy));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.windy));
				break;
			// The night variant reuses the generic clear label but gets its own night icon; in the
			// same way, several conditions share one icon, so an icon alone does not identify the
			// condition.
			case CLEAR_NIGHT:
				tv.setText(context.getString(R.string.weather_type_clear));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.clearnight));
				break;
			case CLOUDY:
				tv.setText(context.getString(R.string.weather_type_cloudy));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cloudy));
				break;
			case DRIZZLE:
				tv.setText(context.getString(R.string.weather_type_drizzle));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rain));
				break;
			case FAIR_MOSTLY_CLEAR_NIGHT:
				tv.setText(context.getString(R.string.weather_type_fair_mostly_clear));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.partlycloudynight));
				break;
			case FAIR_MOSTLY_SUNNY_DAY:
				tv.setText(context.getString(R.string.weather_type_fair_mostly_sunny));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.clear));
				break;
			case FOGGY:
				tv.setText(context.getString(R.string.weather_type_foggy));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fog));
				break;
			case FREEZING_DRIZZLE:
				tv.setText(context.getString(R.string.weather_type_freezing_drizzle));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sleet));
				break;
			case FREEZING_RAIN:
				tv.setText(context.getString(R.string.weather_type_freezing_rain));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sleet));
				break;
			case FRIGID_ICE_CRYSTALS:
				tv.setText(context.getString(R.string.weather_type_frigid_ice_crystals));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.driftingsnow));
				break;
			case HAIL:
				tv.setText(context.getString(R.string.weather_type_hail));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rain));
				break;
			case HAZE_WINDY:
				tv.setText(context.getString(R.string.weather_type_haze_windy));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.hazy));
				break;
			case HEAVY_RAIN:
				tv.setText(context.getString(R.string.weather_type_heavy_rain));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rain));
				break;
			case HEAVY_SNOW:
				tv.setText(context.getString(R.string.weather_type_heavy_snow));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.snow));
				break;
			case LIGHT_RAIN:
				tv.setText(context.getString(R.string.weather_type_light_rain));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rain));
				break;
			case LIGHT_SNOW:
				tv.setText(context.getString(R.string.weather_type_light_snow));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.snow));
				break;
			// Grouped cases share one label and icon; a new enum constant placed here needs no
			// extra code.
			case MOSTLY_CLOUDY:
			case MOSTLY_CLOUDY_DAY:
				tv.setText(context.getString(R.string.weather_type_mostly_cloudy));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cloudy));
				break;
			case PARTLY_CLOUDY_NIGHT:
			case PARTLY_CLOUDY_DAY:
				tv.setText(context.getString(R.string.weather_type_partly_cloudy));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.partlycloudy));
				break;
			case RAIN:
				tv.setText(context.getString(R.string.weather_type_rain));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rain));
				break;
			case RAIN_SLEET:
				tv.setText(context.getString(R.string.weather_type_rain_sleet));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sleet));
				break;
			case RAIN_TO_SNOW_SHOWERS:
				tv.setText(context.getString(R.string.weather_type_rain_to_snow_showers));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sleet));
				break;
			case SCATTERED_FLURRIES:
				tv.setText(context.getString(R.string.weather_type_scattered_flurries));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.snow));
				break;
			case SCATTERED_THUNDERSTORMS:
				tv.setText(context.getString(R.string.weather_type_scattered_thunderstorms));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tstorms));
				break;
			case SLEET:
				tv.setText(context.getString(R.string.weather_type_sleet));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sleet));
				break;
			case SNOW:
				tv.setText(context.getString(R.string.weather_type_snow));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.snow));
				break;
			case SUNNY_DAY:
				tv.setText(context.getString(R.string.weather_type_sunny));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.clear));
				break;
			case THUNDER_AND_HAIL:
				tv.setText(context.getString(R.string.weather_type_thunder_and_hail));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tstorms));
				break;
			case THUNDERSTORMS:
				tv.setText(context.getString(R.string.weather_type_thunderstorms));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tstorms));
				break;
			case TORNADO:
				tv.setText(context.getString(R.string.weather_type_tornado));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tropicalstorm));
				break;
			case TROPICAL_STORM:
				tv.setText(context.getString(R.string.weather_type_tropical_storm));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tropicalstorm));
				break;
			case WINTRY_MIX_SNOW_SLEET:
				tv.setText(context.getString(R.string.weather_type_wintry_mix_snow_sleet));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sleet));
				break;
			case HURRICANE:
				tv.setText(context.getString(R.string.weather_type_hurricane));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tropicalstorm));
				break;
			case STRONG_STORMS:
				tv.setText(context.getString(R.string.weather_type_strong_storms));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.windy));
				break;
			case SMOKE_WINDY:
				tv.setText(context.getString(R.string.weather_type_smoke_windy));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.windy));
				break;
			case BREEZY:
				tv.setText(context.getString(R.string.weather_type_breezy));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.windy));
				break;
			case MIXED_RAIN_HAIL_DAY:
				tv.setText(context.getString(R.string.weather_type_mixed_rain_hail));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rain));
				break;
			case HOT_DAY:
				tv.setText(context.getString(R.string.weather_type_hot_day));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.clear));
				break;
			case ISOLATED_THUNDERSTORMS_DAY:
				tv.setText(context.getString(R.string.weather_type_isolated_thunderstorms));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tstorms));
				break;
			case SCATTERED_SHOWERS_DAY:
				tv.setText(context.getString(R.string.weather_type_scattered_showers));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rain));
				break;
			case SCATTERED_SNOW_SHOWERS_DAY:
				tv.setText(context.getString(R.string.weather_type_scattered_snow_showers));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.snow));
				break;
			case BLIZZARD:
				tv.setText(context.getString(R.string.weather_type_blizzard));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.snow));
				break;
			case SCATTERED_SHOWERS_NIGHT:
				tv.setText(context.getString(R.string.weather_type_scattered_showers));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rain));
				break;
			case SCATTERED_SNOW_SHOWERS_NIGHT:
				tv.setText(context.getString(R.string.weather_type_scattered_snow_showers));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.snow));
				break;
			// Any constant not listed, including ones added to WeatherCondition later, shows the
			// unknown label and icon instead of throwing.
			default:
				tv.setText(context.getString(R.string.weather_type_unknown));
				img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.unknown));
				break;
		}

	}


	/**
	 * Returns a string resource ID for the caller to resolve with getString. Bearings are measured
	 * clockwise from north, and only the range [0, 360) is accepted.
	 */
	public static int getWindDirection(double windDeg)
	{

		//error check
		if ( windDeg >= 360 || windDeg < 0 )
		{
			// Negative or 360-and-above bearings are rejected rather than wrapped, so -10 returns
			// -1; callers must check for -1 before resolving. NaN fails both comparisons, so it
			// passes this check.
			return -1;
		}

		//account for the middle of the segment
		windDeg += 11.25;

		//divide into 16 segments
		double temp = ((windDeg) % 360.0) / 22.5;
		// Adding half a segment (11.25) centers each 22.5-degree sector on its compass point. For
		// example, 350 becomes 361.25, then 1.25 after the modulo, then 0.055, which gives index 0
		// (N). 100 becomes 111.25, then 4.94, which gives index 4 (E). 348.7 becomes 359.95, then
		// 15.99, which gives index 15 (NNW). NaN turns into index 0 when cast to int.
		int windDirIndex = (int)Math.floor(temp); //correct down to ints

		// The entries are in clockwise order, 22.5 degrees apart, starting at north; the index
		// computed above relies on this order.
		int windDirs[] =
				{
						R.string.wind_direction_n,
						R.string.wind_direction_nne,
						R.string.wind_direction_ne,
						R.string.wind_direction_ene,
						R.string.wind_direction_e,
						R.string.wind_direction_ese,
						R.string.wind_direction_se,
						R.string.wind_direction_sse,
						R.string.wind_direction_s,
						R.string.wind_direction_ssw,
						R.string.wind_direction_sw,
						R.string.wind_direction_wsw,
						R.string.wind_direction_w,
						R.string.wind_direction_wnw,
						R.string.wind_direction_nw,
						R.string.wind_direction_nnw,
						R.string.wind_direction_n// repeats north; the modulo keeps the index below 16
				};

		// After the range check, the index lies in 0..15, so this lookup cannot go out of bounds.
		return windDirs[windDirIndex];

	}

    /**
     * Formats both coordinates with Locale.US and exactly two decimals, so the separator is always
     * a dot. For example, 40.7128 and -74.006 become "40.71,-74.01". A device locale that writes
     * decimal commas would otherwise clash with the comma between the two values.
     */
    public static void openTwcUrl(WeatherLocation location, Context context){
        //use format here that always wants two decimal places
        String locationString = "" + String.format(Locale.US, "%1$.2f",location.getLatitude()) + "," + String.format(Locale.US, "%1$.2f",location.getLongitude());
        String fullUrl = TWC_BASE_URL + locationString;
        // Leaves the choice of handler to the platform, usually a browser. If no app can view the
        // URL, startActivity throws ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Required when the given context is not an Activity, such as an application context,
        // because Android refuses to start an activity from such a context without a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(fullUrl));
        // Returns as soon as the intent is dispatched; the method gives no result and makes no
        // callback.
        context.startActivity(i);
    }
}
