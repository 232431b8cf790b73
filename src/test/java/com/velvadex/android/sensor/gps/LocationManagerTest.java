package com.velvadex.android.sensor.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.map.MapControllerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class LocationManagerTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void grantingLocationOnAMapStartsGpsUpdatesOnlyWithTheProviderOn() {
        android.location.LocationManager gps = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        HostActivity map = MapControllerTest.openRouteMap(app, "gps@example.com");
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

        // Refused: nothing starts.
        map.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppDriver.idle();
        assertEquals(0, shadowOf(gps).getLocationUpdateListeners().size());

        // Granted with the GPS provider off: still nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        map.onRequestPermissionsResult(0, permissions, granted);
        AppDriver.idle();
        assertEquals(0, shadowOf(gps).getLocationUpdateListeners().size());

        shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        map.onRequestPermissionsResult(0, permissions, granted);
        AppDriver.idle();
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
    }
}
