package com.velvadex.android.sensor.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.workout.MapDetailsFragment;
import com.ua.zenvenix.route.RouteRef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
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
        app.createUser("gps@example.com", "secret1", "Ann", "Lee");
        app.signIn("gps@example.com", "secret1");
        android.location.LocationManager gps = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        String id = app.backend.seed("/v7.2/route/", "{\"name\":\"Loop\",\"points\":[{\"lat\":40.0,\"lng\":-105.0}]}").get("id").getAsString();
        HostActivity map = app.show(MapDetailsFragment.class,
                MapDetailsFragment.createArgs(null, new RouteRef(id, "/v7.2/route/" + id + "/"), false));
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
