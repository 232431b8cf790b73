/*
 * After connect, a main-looper runnable reposts itself every second. Each time it builds a fix
 * from the previous one held in last and passes it to the record harness and the LocationProvider.
 * disconnect removes the pending tick, which ends the chain.
 */
package com.velvadex.android.sensor.gps.client;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.record.hotness.LocationProvider;

import javax.inject.Inject;

/**
 * For testing without GPS: once a second it moves 3 m north-east of the previous fix, starting at
 * the last known location (or the middle of the US), and feeds the fix on like a real client.
 */
public class MockLocationClient implements LocationClient {

    public static final String PROVIDER = "mock";
    private static final double METERS_PER_SECOND = 3.0;
    private static final double METERS_PER_DEGREE = 111_320.0;

    private static volatile boolean mockLocationEnabled;

    @Inject
    LocationProvider locationProvider;
    @Inject
    RecordHarness recordHarness;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Location last;

    @Inject
    public MockLocationClient() {
    }

    public static boolean isMockLocationEnabled() {
        return mockLocationEnabled;
    }

    @Override
    public void connect() {
        Location start = locationProvider.currentLocation();
        last = new Location(PROVIDER);
        // Starts from the provider's current location; when there is none, the fixed default
        // coordinates are used.
        last.setLatitude(start != null ? start.getLatitude() : 39.8333);
        last.setLongitude(start != null ? start.getLongitude() : -98.5833);
        handler.post(tick);
    }

    @Override
    public void disconnect() {
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Splits 3 m evenly between north and east, about 2.12 m each, which is about 1.906e-5
            // degrees of latitude.
            double step = METERS_PER_SECOND / Math.sqrt(2) / METERS_PER_DEGREE;
            Location next = new Location(PROVIDER);
            next.setLatitude(last.getLatitude() + step);
            // A degree of longitude shrinks with cos(latitude), so the eastward step in degrees is
            // widened. At 60 degrees cos is 0.5 and the longitude step doubles.
            next.setLongitude(last.getLongitude() + step / Math.cos(Math.toRadians(last.getLatitude())));
            next.setAccuracy(5f);
            next.setSpeed((float) METERS_PER_SECOND);
            next.setBearing(45f);
            // Stamps the fix with the wall-clock time and the boot-relative time of this tick.
            next.setTime(System.currentTimeMillis());
            next.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            last = next;
            recordHarness.logLocation(PROVIDER, next);
            locationProvider.update(next);
            // Reposts itself, so ticks continue until disconnect removes the pending one.
            handler.postDelayed(this, 1000L);
        }
    };
}
