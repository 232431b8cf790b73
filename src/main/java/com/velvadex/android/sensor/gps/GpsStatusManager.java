/*
 * Registers a GNSS status callback on the main looper between start and stop calls, and keeps the
 * latest counts of satellites in view and satellites used in the fix. The running flag, guarded by
 * the synchronized start and stop methods, makes a repeated start or stop harmless. clearGpsCache
 * works apart from the callback: it sends extra commands straight to the platform GPS provider.
 */
package com.velvadex.android.sensor.gps;

import android.location.GnssStatus;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the GPS receiver's satellite status while location updates run, and can clear the
 * receiver's assistance data for debugging.
 */
@Singleton
public class GpsStatusManager {

    private final android.location.LocationManager androidLocationManager;
    /**
     * The callback writes these counts on the main thread. They are volatile so each write is
     * visible to any thread that reads them.
     */
    private volatile int satellitesInView;
    private volatile int satellitesUsedInFix;
    private boolean running;

    @Inject
    public GpsStatusManager(android.location.LocationManager androidLocationManager) {
        this.androidLocationManager = androidLocationManager;
    }

    public synchronized void startGpsStatusUpdates() {
        if (running) {
            return;
        }
        try {
            androidLocationManager.registerGnssStatusCallback(gnssCallback, new Handler(Looper.getMainLooper()));
            // running is set only after registration succeeds. A missing permission therefore
            // leaves it false, and a later start tries again.
            running = true;
        } catch (SecurityException e) {
            MmfLogger.error("GpsStatusManager has no location permission", e);
        }
    }

    public synchronized void stopGpsStatusUpdates() {
        if (running) {
            // Unregisters only while running, so a stop without a successful start does nothing.
            androidLocationManager.unregisterGnssStatusCallback(gnssCallback);
            running = false;
        }
    }

    /**
     * With deleteAll the receiver drops all its assistance data (a cold start); otherwise it only
     * fetches fresh time and orbit data.
     */
    public void clearGpsCache(boolean deleteAll) {
        String provider = android.location.LocationManager.GPS_PROVIDER;
        if (deleteAll) {
            androidLocationManager.sendExtraCommand(provider, "delete_aiding_data", null);
        } else {
            Bundle bundle = new Bundle();
            // Both commands receive the same empty Bundle as extras.
            androidLocationManager.sendExtraCommand(provider, "force_time_injection", bundle);
            androidLocationManager.sendExtraCommand(provider, "force_xtra_injection", bundle);
        }
        MmfLogger.info("GPS cache cleared, all data: " + deleteAll);
    }

    private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            int used = 0;
            // Counts the satellites the receiver used in the fix. For example, 12 satellites
            // reported with 7 flagged give 12 in view and 7 used.
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) {
                    used++;
                }
            }
            satellitesInView = status.getSatelliteCount();
            satellitesUsedInFix = used;
        }
    };
}
