/*
 * Once a week, even without a signed-in user, takes the best location from LocationManager and
 * reverse-geocodes it with Geocoder. It stores the first address returned in UserLocationStore. A
 * missing location or an empty result leaves the store unchanged, and all exceptions are caught
 * and logged.
 */
package com.velvadex.android.checker;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.user.UserLocationStore;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The class looks up the device's address once a week and stores it in
 * UserLocationStore.
 *
 */
public class UserLocationChecker extends Checker {
    private static final String PREF_NAME = "deviceLocationChecker";
    /**
     * 7 days is 7 × 86,400,000 = 604,800,000 ms.
     */
    private static final long RECHECK_DURATION_MS = TimeUnit.DAYS.toMillis(7);

    @Inject
    UserLocationStore userLocationStore;

    @Inject
    LocationManager locationManager;

    @Override
    protected boolean isUserAuthenticationRequired() {
        // Returning false means this check does not require user authentication, unlike the other
        // checkers here.
        return false;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        // get location and check to see what country or area the user is in
        try {
            Location bestLocation = locationManager.getBestLocation();
            if(bestLocation != null) {
                double lat = bestLocation.getLatitude();
                double lng = bestLocation.getLongitude();
                // Locale.US makes address fields such as country names come back in English,
                // whatever the device locale.
                Geocoder geocoder = new Geocoder(context, Locale.US);
                // Only one result is requested; the lookup can block and throws IOException when
                // the geocoding service is unreachable.
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

                // A null or empty list stores nothing.
                if (addresses != null && addresses.size() >= 1) {
                    Address address = addresses.get(0);
                    if (address != null) {
                        userLocationStore.updateAddress(address);
                    }
                }
            }
        } catch (IOException e) {
            // IOException is caught before the general Exception, so geocoder I/O failures get
            // their own message without the exception attached.
            MmfLogger.warn("DeviceLocationChecker Geocoder failed to update location. IOException.");
        } catch (Exception e){
            MmfLogger.warn("DeviceLocationChecker failed to update location.", e);
        }
    }
}
