/*
 * Exercises the map on the record screen through its GoogleMap and the fragment's MapController,
 * read out by reflection. A Geocoder shadow knows only the country "Deutschland", so without a
 * location permission a German-locale device starts on that country's centre at zoom 5. After that
 * the tests feed GPS fixes, friends' live tracks, routes and stats-panel events, and check the
 * camera, the markers, the accuracy circle, the heatmap overlay, the blur and the find-me button.
 * The helpers build fixes, find markers by exact position and detect the blur snapshot.
 */
package com.velvadex.android.map;

import static com.velvadex.android.activity.route.routegenius.RouteGeniusFragmentTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.record.RecordFragmentTest;
import com.velvadex.android.activity.route.routegenius.RouteGeniusFragmentTest;
import com.velvadex.android.map.view.google.GoogleMapView;
import com.velvadex.android.stats.record.StatsViewChangeStartedEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The record screen's map, as a signed-in user sees it on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordMapControllerTest.CountryGeocoder.class)
public class RecordMapControllerTest {

    /** Robolectric's Geocoder knowing one country by its German name, and no address. */
    @Implements(Geocoder.class)
    public static class CountryGeocoder {
        /**
         * Reverse lookups always come back empty, so no test can get an address from a coordinate.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.emptyList();
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // Only the German name of Germany resolves; any other name, including its English one,
            // yields no address.
            if (!"Deutschland".equals(name)) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.GERMANY);
            // These coordinates are the camera target the German-locale test expects before any
            // permission is granted.
            address.setLatitude(51.16);
            address.setLongitude(10.45);
            return Collections.singletonList(address);
        }
    }

    @Rule
    public final AppDriver app = new AppDriver();
    private HostActivity home;
    private View view;
    private MapController controller;

    /** Signs in; the home is the record screen, whose map and controller are taken. */
    private GoogleMap home() throws Exception {
        // The chained assignment keeps the activity in the home field, which the first test needs
        // to deliver the permission result.
        HostActivity activity = home = (HostActivity) RecordFragmentTest.home(app);
        view = activity.findViewById(R.id.record_map);
        // mapController is a field of RecordFragment, read by reflection so the tests can call the
        // controller and its event bus directly.
        controller = ReflectionHelpers.getField(AppDriver.fragment(activity, RecordFragment.class), "mapController");
        return RouteGeniusFragmentTest.map(view);
    }

    /**
     * Grants fine and coarse location together, for code that may check either one.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Builds a GPS fix stamped with the current wall time; accuracy is the radius in metres that
     * the circle later takes.
     */
    private static Location fix(double lat, double lng, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Matches on exact LatLng equality, so a marker must sit at the very coordinates given; the
     * error reports how many markers there were.
     */
    private static Marker markerAt(GoogleMap map, LatLng at) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().equals(at)) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + at + " among " + map.getMarkers().size());
    }

    /**
     * Treats any visible direct child with a BitmapDrawable background as the blur snapshot;
     * deeper views are not searched.
     */
    private static boolean blurred(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getBackground() instanceof BitmapDrawable) {
                return true;
            }
        }
        return false;
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void withoutPermissionCentresOnTheCountryThenFollowsFixesWithTheAccuracyCircleAndFindMe() throws Exception {
        GoogleMap map = home();
        // A German locale with no permission makes the app look up "Deutschland", and the shadow
        // answers 51.16, 10.45.
        assertEquals(new LatLng(51.16, 10.45), map.getCameraPosition().target);
        assertEquals(5f, map.getCameraPosition().zoom, 0.01f);

        // Once granted, GPS fixes reach the map: the first snaps the camera, the second (a short move) animates it.
        grant();
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A grant result of 0 equals PackageManager.PERMISSION_GRANTED, which tells the activity
        // that fine location was allowed.
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        AppDriver.idle();
        // The second fix lies 0.001° of latitude (about 111 m) north of the first, so the camera
        // ends on it.
        for (Location location : Arrays.asList(fix(40.0, -105.0, 12f), fix(40.001, -105.0, 12f))) {
            // Each fix also gets the current elapsed-realtime stamp, so both of its clocks read
            // now when it is delivered.
            location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(location);
            AppDriver.idle();
        }
        LatLng here = new LatLng(40.001, -105.0);
        assertEquals(here, map.getCameraPosition().target);
        // Following a fix zooms to street level (17), in contrast with the country view at 5.
        assertEquals(17f, map.getCameraPosition().zoom, 0.01f);
        markerAt(map, here);
        Circle circle = map.getCircles().get(0);
        assertEquals(here, circle.getCenter());
        // The circle's radius is the fix's accuracy, 12 m.
        assertEquals(12.0, circle.getRadius(), 0.01);
        assertTrue(circle.isVisible());

        // Once the average accuracy of the last three fixes is 3 m or better, the circle hides.
        for (int i = 0; i < 3; i++) {
            // These fixes go straight to the controller's location provider, not through the
            // LocationManager; three 2 m fixes make the mean of the last three 2 m.
            controller.locationProvider.update(fix(40.001, -105.0, 2f));
        }
        assertFalse(circle.isVisible());

        // Find-me brings a panned camera back to the last fix.
        controller.setCameraLocation(fix(41.0, -106.0, 5f), 12f, false);
        AppDriver.idle();
        // The first ImageButton inside the map view is taken as the find-me button.
        views(view, ImageButton.class).get(0).performClick();
        assertEquals(here, map.getCameraPosition().target);
    }

    @Test
    public void withPermissionStartsOnTheBestFixDrawsFriendsTheHeatmapAndTheBlur() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        grant();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(47.6, -122.3, 30f));
        GoogleMap map = home();
        assertEquals(new LatLng(47.6, -122.3), map.getCameraPosition().target);
        assertEquals(17f, map.getCameraPosition().zoom, 0.01f);

        // Two friends share their live workouts; the next fetch draws them: their tracks, each point marked.
        String[] friends = {app.newUser("Bob", "Ray"), app.newUser("Cy", "Moe")};
        for (int i = 0; i < friends.length; i++) {
            // For i = 0 the strings give points at 47.60 and 47.605, and for i = 1 at 47.61 and
            // 47.615, each linked from the friend to the signed-in user.
            app.backend.seed("/v7.2/live_tracking/", "{'time_series':[{'offset':0,'lat':47.6" + i + ",'lng':-122.33},{'offset':60,'lat':47.6"
                    + i + "5,'lng':-122.34}],'_links':{'user':[{'id':'" + friends[i] + "'}],'friend':[{'id':'" + app.userId + "'}]}}");
        }
        // Advancing the main looper by 30 seconds lets the timed fetch of live tracks run.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        AppDriver.idle();
        // One polyline per friend, and every point of both tracks gets a marker.
        assertEquals(2, map.getPolylines().size());
        for (LatLng point : Arrays.asList(new LatLng(47.60, -122.33), new LatLng(47.605, -122.34), new LatLng(47.61, -122.33),
                new LatLng(47.615, -122.34))) {
            markerAt(map, point);
        }

        controller.setRoutes(Arrays.asList(fix(47.61, -122.33, 5f), fix(47.62, -122.34, 5f)));
        // Two route fixes produce a single tile overlay, the heatmap.
        assertEquals(1, map.getTileOverlays().size());

        // Expanding the record stats blurs the map under a snapshot and hides the find-me button.
        controller.eventBus.post(new StatsViewChangeStartedEvent(true));
        AppDriver.idle();
        assertTrue(blurred((ViewGroup) view));
        assertEquals(View.GONE, views(view, ImageButton.class).get(0).getVisibility());
        // Posting false takes the snapshot away again; the find-me button's visibility is not
        // checked afterwards.
        controller.eventBus.post(new StatsViewChangeStartedEvent(false));
        assertFalse(blurred((ViewGroup) view));
    }
}
