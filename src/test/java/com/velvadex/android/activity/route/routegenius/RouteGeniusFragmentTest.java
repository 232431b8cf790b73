/*
 * Opens Route Genius from the Routes screen of a new user. It checks the generated route on the
 * map, the route's save into the record screen, the location-permission path and the error
 * messages. The public helpers views and map walk a view tree and get the GoogleMap from it, and
 * other test classes reuse them. grant seeds the permissions and the fix at 40,-105 that the
 * generated routes are expected to start from.
 */
package com.velvadex.android.activity.route.routegenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.RecordFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteGeniusFragmentTest {

    @Rule
    public final AppDriver app = new AppDriver();

    /** Location granted, with a GPS fix at 40,-105. */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location("gps");
        here.setLatitude(40.0);
        here.setLongitude(-105.0);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled("gps", true);
        // Both the enabled provider and the last known fix are set, so a location is available at
        // once.
        shadowOf(locations).setLastKnownLocation("gps", here);
    }

    /** Signs in and opens Route Genius from the Routes screen. */
    private HostActivity routeGenius() {
        // Follows the screen that the Route Genius button starts; the cast relies on it being a
        // HostActivity.
        Activity routes = app.openDrawerRow(app.signInNewUser("Ann", "Lee"), "Routes");
        routes.findViewById(R.id.routes_route_genius).performClick();
        return (HostActivity) app.follow();
    }

    /** Every view of the type in the tree, in order. */
    public static <T> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Pre-order: a view comes before its children, so ancestors always precede their
        // descendants in the list.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // The loop condition keeps a non-group view from being cast; such a view adds only itself.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The map of the first MapView in the tree. */
    public static GoogleMap map(View view) {
        // A one-element array holds the map because the lambda cannot assign a local variable.
        // Idling lets the async callback run, and the result stays null if the callback never ran.
        GoogleMap[] map = new GoogleMap[1];
        views(view, MapView.class).get(0).getMapAsync(m -> map[0] = m);
        AppDriver.idle();
        return map[0];
    }

    /**
     * Reads the in-layout banner with id toast, not a system toast.
     */
    private String banner(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toast)).getText().toString();
    }

    @Test
    public void generatesALoopFromHereDrawsItAndSavesItForRecording() throws Exception {
        grant();
        HostActivity activity = routeGenius();
        // The default distance before any change.
        assertEquals("8.00", ((TextView) activity.findViewById(R.id.distance)).getText().toString());
        assertTrue(banner(activity), banner(activity).matches("Your [0-9.]+ km route is ready\\."));
        List<LatLng> drawn = map(activity.getWindow().getDecorView()).getPolylines().get(0).getPoints();
        assertEquals(new LatLng(40.0, -105.0), drawn.get(0));
        // A loop: the first and last points are both the seeded position.
        assertEquals(new LatLng(40.0, -105.0), drawn.get(drawn.size() - 1));
        // The current location's marker follows the next fix.
        Location moved = new Location("gps");
        moved.setLatitude(40.01);
        moved.setLongitude(-105.0);
        moved.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
        AppDriver.idle();
        List<LatLng> markers = new ArrayList<>();
        for (com.google.android.gms.maps.model.Marker marker : map(activity.getWindow().getDecorView()).getMarkers()) {
            markers.add(marker.getPosition());
        }
        assertTrue(markers.toString(), markers.contains(new LatLng(40.01, -105.0)));

        // A new direction is kept and fetches another route.
        ((Spinner) activity.findViewById(R.id.direction_spinner)).setSelection(1);
        AppDriver.idle();
        // The chosen position is stored under directional in the routeGeniusFragment preferences.
        assertEquals(1, activity.getSharedPreferences("routeGeniusFragment", Context.MODE_PRIVATE).getInt("directional", -1));

        // Points taken before saving, to compare with what the record map later draws.
        List<LatLng> saved = map(activity.getWindow().getDecorView()).getPolylines().get(0).getPoints();
        shadowOf(activity).clickMenuItem(R.id.save);
        AppDriver.idle();
        String routes = app.read("/v7.2/route/").toString();
        assertTrue(routes, routes.contains("Route Genius Route"));
        // The saved route is drawn on the record map.
        Activity record = app.follow();
        assertNotNull(AppDriver.fragment(record, RecordFragment.class));
        AppDriver.idle();
        assertEquals(saved, map(record.findViewById(R.id.record_map)).getPolylines().get(0).getPoints());
    }

    @Test
    public void withoutLocationItAsksAndGeneratesFromHereOnceGranted() {
        HostActivity activity = routeGenius();
        grant();
        // Delivers the permission result by hand with 0, the granted code, after grant has made
        // the permission real.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        AppDriver.idle();
        shadowOf(activity).clickMenuItem(R.id.refresh);
        AppDriver.idle();
        assertTrue(banner(activity), banner(activity).matches("Your [0-9.]+ km route is ready\\."));
        assertEquals(new LatLng(40.0, -105.0), map(activity.getWindow().getDecorView()).getPolylines().get(0).getPoints().get(0));
    }

    @Test
    public void anEmptyResultAndAFailedFetchShowTheirMessages() {
        grant();
        HostActivity activity = routeGenius();
        // A ZERO_RESULTS reply shows its banner and leaves the route polyline empty.
        app.backend.put("/api/0.1/route_genius/", "{\"status\":\"ZERO_RESULTS\",\"routes\":[]}");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        AppDriver.idle();
        assertEquals("A route could not be generated.", banner(activity));
        assertTrue(map(activity.getWindow().getDecorView()).getPolylines().get(0).getPoints().isEmpty());

        // Stopping the backend makes the next fetch fail, which shows a toast instead of the
        // banner.
        app.backend.stop();
        shadowOf(activity).clickMenuItem(R.id.refresh);
        AppDriver.idle();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }
}
