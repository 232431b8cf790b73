/*
 * Starts a timeout, then listens on whichever of the GPS and network providers are enabled, on the
 * main looper. The first fix whose reported accuracy is within the limit wins. finish() is the
 * single exit: it marks completion, cancels the timeout and removes the listener. It returns true
 * only the first time, so the callback fires at most once, whether the fix, the timeout or cancel
 * comes first.
 */
package com.velvadex.android.sensor.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseApplication;

/**
 * Asks the GPS and network providers for one fix at least as accurate as given; the callback gets
 * the first, or a failure at the timeout. Starts at once; cancel stops it without a callback.
 */
public class SingleLocationUpdateRequest {

    public interface SingleLocationUpdateCallback {
        void onSingleLocationUpdate(Location location);
        void onSingleLocationFailed();
    }

    private final SingleLocationUpdateCallback callback;
    private final float accuracyMeters;
    private final android.location.LocationManager androidLocationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first finish call. The timeout and the listener both run on the main looper, so
     * they see this flag in order.
     */
    private boolean finished;

    public SingleLocationUpdateRequest(SingleLocationUpdateCallback callback, float accuracyMeters, long timeoutMillis) {
        this.callback = callback;
        this.accuracyMeters = accuracyMeters;
        this.androidLocationManager = (android.location.LocationManager)
                BaseApplication.context.getSystemService(Context.LOCATION_SERVICE);
        // Posted before the provider requests, so if no provider is enabled the timeout still ends
        // the request with a failure.
        handler.postDelayed(timeout, timeoutMillis);
        try {
            for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER,
                    android.location.LocationManager.NETWORK_PROVIDER}) {
                if (androidLocationManager.isProviderEnabled(provider)) {
                    // Uses a one-second interval and zero minimum distance, so each provider
                    // reports as often as it can until finish removes the listener.
                    androidLocationManager.requestLocationUpdates(provider, 1000L, 0f, listener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            MmfLogger.error("SingleLocationUpdateRequest has no location permission", e);
            // The failure is reposted to run right away, but on a later turn of the main loop
            // rather than inside the constructor.
            handler.removeCallbacks(timeout);
            handler.post(timeout);
        }
    }

    public void cancel() {
        finish();
    }

    private boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        handler.removeCallbacks(timeout);
        androidLocationManager.removeUpdates(listener);
        return true;
    }

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (finish()) {
                callback.onSingleLocationFailed();
            }
        }
    };

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Ignores fixes that have no accuracy or a larger radius. For example, with a 50 m
            // limit a 30 m fix finishes the request and a 65 m fix is skipped. finish is checked
            // last so a rejected fix does not end the request.
            if (location.hasAccuracy() && location.getAccuracy() <= accuracyMeters && finish()) {
                callback.onSingleLocationUpdate(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
}
