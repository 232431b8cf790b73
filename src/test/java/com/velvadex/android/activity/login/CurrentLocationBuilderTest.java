/*
 * Checks that signing in and opening a drawer row rewrite the user's profile location and the
 * device address store from the device's last GPS fix when the locality is "San Bruno", and leave
 * a locality such as "Portland" alone. setUp grants both location permissions and plants a fix at
 * 47.6, -122.3, and FixedGeocoder answers every reverse lookup with one address.
 * signInWithLocality seeds a backend user with the given locality, signs in, opens a row and reads
 * the saved location back.
 */
package com.velvadex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device's fix and its address reach the user's profile (UserChecker through CurrentLocationBuilder) and the
 * device address store (UserLocationChecker) when the app loads for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = CurrentLocationBuilderTest.FixedGeocoder.class) // the drawer shows all its rows
public class CurrentLocationBuilderTest {

    /** Robolectric's Geocoder answering every lookup with one Seattle address. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Latitude, longitude and maxResults are ignored, so any fix resolves to this address. Its
         * coordinates (47.61, -122.33) differ from the fix's (47.6, -122.3), which lets the test
         * tell that the stored latitude came from the address and not from the raw fix.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setCountryCode("US");
            address.setAdminArea("WA");
            address.setLocality("Seattle");
            address.setPostalCode("98101");
            address.setLatitude(47.61);
            address.setLongitude(-122.33);
            return Collections.singletonList(address);
        }
    }

    @Rule
    public final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        // The permissions are granted before any test body runs, so the app may read the last
        // known location as soon as the signed-in user loads.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.6);
        fix.setLongitude(-122.3);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private JsonObject signInWithLocality(String locality) throws Exception {
        // The nanosecond suffix gives each call a new email, so the second call in one test seeds
        // a separate user instead of clashing with the first.
        String email = "place." + System.nanoTime() + "@example.com";
        String id = app.backend.seed("/v7.2/user/", "{\"email\":\"" + email + "\",\"password\":\"secret8\",\"first_name\":\"Jo\","
                + "\"last_name\":\"Lee\",\"location\":{\"country\":\"US\",\"locality\":\"" + locality + "\"}}").get("id").getAsString();
        // the ready-host checks run as a drawer row opens a screen
        app.openDrawerRow(app.signIn(email, "secret8"), "Record Workout");
        AppDriver.idle();
        // Only the location object of the user's stored record is returned, read after the idle
        // step has let the app's work settle.
        return app.read("/v7.2/user/" + id + "/").getAsJsonObject("location");
    }

    @Test
    public void aPlaceholderLocalityIsReplacedByTheDevicesAddressAndARealOneKept() throws Exception {
        JsonObject location = signInWithLocality("San Bruno");
        assertEquals("Seattle", location.get("locality").getAsString());
        assertEquals("WA", location.get("region").getAsString());
        assertEquals("98101", location.get("postal_code").getAsString());
        assertEquals(47.61, location.get("latitude").getAsDouble(), 1e-9);
        // The device address store is the private preferences file "userLocationStore", and its
        // city key must hold the geocoded locality as well.
        assertEquals("Seattle", RuntimeEnvironment.getApplication().getSharedPreferences("userLocationStore", Context.MODE_PRIVATE)
                .getString("city", null));
        // a real locality is kept
        assertEquals("Portland", signInWithLocality("Portland").get("locality").getAsString());
    }
}
