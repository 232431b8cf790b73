package com.velvadex.android.sensor.gps.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.velvadex.android.AppDriver;
import com.velvadex.android.dal.ServerRequestTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fused-location client (which nothing in the program creates yet), taken from the app's graph. */
@RunWith(RobolectricTestRunner.class)
public class GoogleLocationClientTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static Location fix(double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(-105.0);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void forwardsFusedFixesToTheLocationProviderFromConnectUntilDisconnect() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GoogleLocationClient client = ServerRequestTest.Graph.get(GoogleLocationClient.class);

        client.connect();
        AppDriver.idle();
        shadowOf(gps).simulateLocation(fix(40.0));
        AppDriver.idle();
        assertEquals(40.0, client.locationProvider.currentLocation().getLatitude(), 0);

        client.disconnect();
        shadowOf(gps).simulateLocation(fix(41.0));
        AppDriver.idle();
        assertEquals(40.0, client.locationProvider.currentLocation().getLatitude(), 0);
    }
}
