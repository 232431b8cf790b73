/*
 * Checks when GPS location updates run. The first test feeds permission results to a route map
 * host and counts the shadow LocationManager's listeners. It expects none after a refusal, none
 * after a grant while the GPS provider is off, and one once the provider is on. The second test
 * takes the GoogleLocationClient from the test object graph. It checks that fixes reach its
 * LocationProvider between connect and disconnect, and not after.
 */
package com.velvadex.android.sensor.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.dal.ServerRequestTest;
import com.velvadex.android.map.MapControllerTest;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.sensor.gps.client.GoogleLocationClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class LocationManagerTest {

    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void grantingLocationOnAMapStartsGpsUpdatesOnlyWithTheProviderOn() {
        LocationManager gps = (LocationManager)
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
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        map.onRequestPermissionsResult(0, permissions, granted);
        AppDriver.idle();
        assertEquals(0, shadowOf(gps).getLocationUpdateListeners().size());

        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        map.onRequestPermissionsResult(0, permissions, granted);
        AppDriver.idle();
        // The count moves from zero to exactly one, so repeating the grant with the provider on
        // adds a single registration.
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
    }

    /**
     * Builds a GPS fix at the given latitude with fixed longitude -105.0 and 5 m accuracy. It is
     * stamped with the current wall-clock time and elapsed realtime.
     */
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
        LocationProvider provider = ReflectionHelpers.getField(client, "locationProvider");

        // Idling after connect lets the client's setup finish before the first fix is simulated.
        client.connect();
        AppDriver.idle();
        shadowOf(gps).simulateLocation(fix(40.0));
        AppDriver.idle();
        // A delta of 0 demands exactly the latitude of the simulated fix.
        assertEquals(40.0, provider.currentLocation().getLatitude(), 0);

        // After disconnect a fix at 41.0 is simulated, and the provider still holds 40.0. So no
        // update reached it once the client was disconnected.
        client.disconnect();
        shadowOf(gps).simulateLocation(fix(41.0));
        AppDriver.idle();
        assertEquals(40.0, provider.currentLocation().getLatitude(), 0);
    }
}
