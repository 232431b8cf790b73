/*
 * Starts and stops GPS location updates, picks a last known fix, geocodes the device locale or a
 * position, and counts steps during a recording. startLocationUpdates checks the running flag,
 * location permission and the GPS provider. It then connects either a mock or an Android location
 * client, starts GPS status updates and, where steps are supported, registers a step detector
 * listener. stopLocationUpdates undoes these steps under the same isRunning flag. The step
 * listener is an inner class so it can reach the injected timer, storage and event bus.
 */
package com.velvadex.android.sensor.gps;

import android.app.AlarmManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.PowerManager;

import com.google.android.gms.maps.model.LatLng;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RunStepsEvent;
import com.velvadex.android.sensor.gps.client.AndroidLocationClient;
import com.velvadex.android.sensor.gps.client.LocationClient;
import com.velvadex.android.sensor.gps.client.MockLocationClient;
import com.velvadex.android.time.NtpSystemTime;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class LocationManager {
    private static final String TAG = "LocationManager";

    /**
     * This is half of AlarmManager.INTERVAL_HOUR, that is 1,800,000 ms or 30 minutes;
     * getBestLocation treats fixes older than this as stale.
     */
    public static final long MAX_COARSE_LOCATION_AGE = AlarmManager.INTERVAL_HOUR / 2;

    //Dependencies
    @ForApplication @Inject Context context;
    @Inject EventBus eventBus;
    @Inject android.location.LocationManager androidLocationManager;
    @Inject GpsStatusManager gpsStatusManager;
    @Inject SystemSettings systemSettings;
    @Inject PermissionsManager permissionsManager;
    @Inject PowerManager powerManager;
    @Inject FeatureChecker featureChecker;
    @Inject AnalyticsManager analyticsManager;
    @Inject NtpSystemTime ntpSystemTime;
    @Inject RecordTimer recordTimer;
    @Inject SensorManager androidSensorManager;
    @Inject Provider<MockLocationClient> mockLocationClientProvider;
    @Inject Provider<AndroidLocationClient> androidLocationClientProvider;
    @Inject SystemFeatures systemFeatures;
    @Inject RecordStatsStorage recordStatsStorage;
    @Inject LocationLogger locationLogger;

    //Fields
    private MyStepListener myStepListener;
    /**
     * Set true only at the end of a start that passed every check, so a repeated start does not
     * connect a second client, and a stop without a start does nothing.
     */
    private boolean isRunning = false;
    private LocationClient locationClient;

    public void startLocationUpdates() {
        MmfLogger.info(TAG + " start location updates...");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (powerManager.isPowerSaveMode()) {
                MmfLogger.warn(TAG + " user is in power save mode");
            }
        }

        if (isRunning) {
            MmfLogger.info(TAG + " location updates have already started. ignoring");
        } else if (!permissionsManager.areLocationPermissionsGranted()) {
            MmfLogger.info(TAG + " user has not granted location services. aborting");
        } else if (!androidLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            MmfLogger.info(TAG + " user has disabled location updates for default gps provider. aborting");
        } else {
            // Any client still held is disconnected before a new one is chosen, so at most one
            // client is connected at a time.
            if (locationClient != null) {
                locationClient.disconnect();
                locationClient = null;
            }
            if (MockLocationClient.isMockLocationEnabled()) {
                locationClient = mockLocationClientProvider.get();
            } else {
                locationClient = androidLocationClientProvider.get();
            }

            locationClient.connect();

            gpsStatusManager.startGpsStatusUpdates();

            //Only do this if the sensor is available on this device.
            if(systemFeatures.hasStepSupport()) {
                startStepUpdates();
            }

            isRunning = true;
        }
    }

    public void stopLocationUpdates() {
        MmfLogger.info(TAG + " stop location updates...");
        if (!permissionsManager.areLocationPermissionsGranted()) {
            MmfLogger.info(TAG + " user has not granted location services. aborting");
        } else if (!isRunning) {
            MmfLogger.info(TAG + " location updates haven't started. aborting");
        } else {
            gpsStatusManager.stopGpsStatusUpdates();

            if (locationClient != null) {
                locationClient.disconnect();
                locationClient = null;
            }

            // The logger is closed and the field cleared. Only injection assigns this field, so
            // after the first stop it stays null for the life of the singleton.
            if (locationLogger != null) {
                locationLogger.close();
                locationLogger = null;
            }

            stopStepUpdates();
            isRunning = false;
        }
    }

    public Location getLocationFromLocale() {
        Location loc = new Location(LocationManager.class.getName());
        // Set default values to north america
        loc.setLatitude(39.8333);
        loc.setLongitude(-98.5833);

        // Now atempt to get a proper location from the location name...
        try {
            // The display name of the default locale's country is geocoded as a place name, and
            // only the first match is used. When nothing matches, or an IOException is caught, the
            // default coordinates set above are returned.
            String locString = Locale.getDefault().getDisplayCountry();
            Geocoder geoCoder = new Geocoder(context);
            List<Address> addressList = geoCoder.getFromLocationName(locString, 1);

            if (addressList != null && !addressList.isEmpty()) {
                Address add = addressList.get(0);

                loc.setLatitude(add.getLatitude());
                loc.setLongitude(add.getLongitude());
            }
        } catch (IOException e) {
            MmfLogger.error("Geocoder error.", e);
        }

        return loc;
    }

    public Location getBestLocation() {
        Location bestResult = null;

        if (permissionsManager.areLocationPermissionsGranted()) {
            float bestAccuracy = Float.MAX_VALUE;
            long bestTime = 0;
            // Worked example: with the NTP clock at 10:00:00 and a 30-minute maximum age,
            // bestRecent is 09:30:00, and only fixes newer than that count as recent.
            long bestRecent = ntpSystemTime.currentTimeMillis() - MAX_COARSE_LOCATION_AGE;

            List<String> matchingProviders = androidLocationManager.getAllProviders();
            for (String provider : matchingProviders) {
                Location location = androidLocationManager.getLastKnownLocation(provider);

                if (location != null) {
                    float accuracy = location.getAccuracy();
                    long time = location.getTime();

                    // Only use recent locations...
                    if (time > bestRecent && accuracy < bestAccuracy) {
                        bestResult = location;
                        bestAccuracy = accuracy;
                        bestTime = time;
                    }
                    // If we have nothing "recent" then at least use the most recent
                    else if (time < bestRecent && bestAccuracy == Float.MAX_VALUE && time > bestTime) {
                        bestResult = location;
                        bestTime = time;
                    }
                }
            }
        }

        return bestResult;
    }

    public LatLng getLatLngFromLocale() {
        try {
            String locString = Locale.getDefault().getDisplayCountry();
            Geocoder geoCoder = new Geocoder(context);
            List<Address> addressList = geoCoder.getFromLocationName(locString, 1);

            if (addressList != null && !addressList.isEmpty()) {
                Address add = addressList.get(0);

                return new LatLng(add.getLatitude(), add.getLongitude());
            }
        } catch (IOException e) {
            MmfLogger.error("Geocoder error.", e);
        }

        // Fallback
        return new LatLng(39.8333, -98.5833);
    }

    /**
     * Reverse-geocodes loc using the caller's context rather than the injected one. Every
     * exception is caught and logged, including the one thrown when loc is null, so the result is
     * null on any failure or when no address is found.
     */
    public Address getAddressForLocation(Context context, Location loc) {
        Address result = null;

        try {
            Geocoder geoCoder = new Geocoder(context);

            List<Address> addresses = geoCoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);

            if (addresses != null && addresses.size() >= 1){
                result = addresses.get(0);
            }
        } catch (Exception e) {
            MmfLogger.error("Geocoder error.", e);
        }

        return result;
    }

    /*
     * STEP LISTENER STUFF
     */
    private void startStepUpdates() {
        // A non-null listener marks step updates as active. The listener is created only when a
        // step detector sensor exists; without one it stays null and stopStepUpdates has nothing
        // to unregister.
        if(myStepListener == null) {
            MmfLogger.info(TAG + "Event listener for step counter sensor registered");

            Sensor sensor = androidSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);

            if (sensor != null) {
                myStepListener = new MyStepListener();

                androidSensorManager.registerListener(myStepListener, sensor, SensorManager.SENSOR_DELAY_NORMAL, 0);
            }
        } else {
            MmfLogger.debug("Trying to start step updates with a listener already registered.");
        }
    }

    private void stopStepUpdates() {
        // Unregisters through a SensorManager fetched from the context instead of the injected
        // one. Clearing the listener lets a later start register a fresh one.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null && myStepListener != null) {
            sensorManager.unregisterListener(myStepListener);
            myStepListener = null;
        }
    }

    private class MyStepListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // A step detector event carries 1.0 in values[0] for each detected step, so each call
            // normally adds one step.
            int totalSteps = (int) sensorEvent.values[0];
            updateStepsState(totalSteps);
        }

        private void updateStepsState(int newStepValue) {
            // While the record timer is paused, steps are dropped entirely and no event is posted.
            if (!recordTimer.isPaused()) {
                // Add the new steps to the stored total
                try {
                    // Worked example: a stored total of 120 plus one new step stores 121. If
                    // reading the stored total throws NumberFormatException, the sum is skipped
                    // and the event's own value is stored, restarting the total from it.
                    newStepValue = newStepValue + recordStatsStorage.getTotalSteps();
                }
                catch (NumberFormatException e) {
                    // Do nothing
                }
                recordStatsStorage.setTotalSteps(newStepValue);
                eventBus.post(new RunStepsEvent());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            MmfLogger.info("Step accuracy changed: " + accuracy);
        }
    }
}
