package com.velvadex.android.activity.login;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.location.LocationImpl;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * This class provides access to the users physical location. The user address is 
 * built based on the last known location. It can be built using the build method.
 * If more than one Geo location is available the best is used.
 */
public class CurrentLocationBuilder {
	
	private LocationManager locationManager;
	private Geocoder geocoder;
	private Context context;
	
	public CurrentLocationBuilder(Context context) {
		this.context = context;
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Geocoder results are requested in the US locale whatever the device locale is.
		this.geocoder = new Geocoder(context, Locale.US);
	}
	/**
	 * Builds and returns a location
	 * 
	 * @return The location we were able to determine.
	 */
	public Location build() {
		// Stays null when no provider has a last known fix, when the geocoder returns no address,
		// or when the lookup throws IOException.
		Location answer = null;
		try {
			android.location.Location location = getBestLocation();
			if (location != null) {
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				// Asks for at most one address for the fix.
				List<Address> list = geocoder.getFromLocation(lat, lng, 1);
				if (list != null && list.size() >= 1) {
					Address addr = list.get(0);
					if (addr != null) {
						answer = new LocationImpl();
						answer.setCountry(addr.getCountryCode());
						answer.setRegion(addr.getAdminArea());
						answer.setLocality(addr.getLocality());
						// These coordinates come from the geocoded address, not from the device
						// fix.
						answer.setLatitude(addr.getLatitude());
						answer.setLongitude(addr.getLongitude());
						answer.setPostalCode(addr.getPostalCode());
					}
				}
			}
		} catch (IOException e) {
			MmfLogger.error("Error in geocoder", e);
		}
		return answer;
	}
	/**
	 * The best physical location is chosen based off of the time of the requested location. 
	 * The most recent geo-location is returned.
	 * @return The most recent location, based on time.
	 */
	private android.location.Location getBestLocation() {
		android.location.Location bestResult = null;
		// Fix times are milliseconds since the epoch. Starting at 0 lets any fix win. Because of
		// >=, the provider listed later wins when two fixes have equal times.
		long bestTime = 0;
		List<String> matchingProviders = locationManager.getAllProviders();
		for (String provider : matchingProviders) {
			android.location.Location location = locationManager
					.getLastKnownLocation(provider);
			if (location != null) {
				long locTime = location.getTime();
				if (locTime >= bestTime) {
					bestResult = location;
					bestTime = location.getTime();
				}
			}
		}
		return bestResult;
	}
}
