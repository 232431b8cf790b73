/*
 * Between connect and disconnect, requests platform GPS fixes on the main looper. Each fix goes to
 * the record harness, then the location file log, then the LocationProvider, in that order. All
 * four collaborators are field-injected, so injection must happen before connect.
 */
package com.velvadex.android.sensor.gps.client;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.sensor.gps.LocationLogger;

import javax.inject.Inject;

/**
 * Fixes from the platform's GPS provider, once a second.
 */
public class AndroidLocationClient implements LocationClient {

    public static final long UPDATE_INTERVAL_MS = 1000L;

    @Inject
    android.location.LocationManager androidLocationManager;
    @Inject
    LocationProvider locationProvider;
    @Inject
    RecordHarness recordHarness;
    @Inject
    LocationLogger locationLogger;

    @Inject
    public AndroidLocationClient() {
    }

    @Override
    public void connect() {
        try {
            // The minimum distance is 0, so a fix arrives about every second even when standing
            // still. Without location permission only an error is logged and no fixes arrive.
            androidLocationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER,
                    UPDATE_INTERVAL_MS, 0f, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            MmfLogger.error("AndroidLocationClient has no location permission", e);
        }
    }

    @Override
    public void disconnect() {
        // Removing the listener ends the flow of fixes to the harness, the log and the provider.
        androidLocationManager.removeUpdates(listener);
    }

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            recordHarness.logLocation(location.getProvider(), location);
            locationLogger.log(location);
            locationProvider.update(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            // A disabled provider is only logged; the update request stays in place.
            MmfLogger.warn("AndroidLocationClient provider disabled: " + provider);
        }
    };
}
