/*
 * Drives a workout from sign-in to its full-screen map and checks what that map draws.
 * openRouteMap seeds a user, a three-point route, the Run activity type, a workout linked to both
 * and a feed story, then opens the workout's detail screen and hands it to tapMap. tapMap sends a
 * tap to the detail screen's small MapView and returns whatever activity that tap started. One
 * test reads the route's polyline, markers, camera and map-type menu; the other reads a
 * time-series track from a run seeded by the detail test's helper.
 */
package com.velvadex.android.map;

import static com.velvadex.android.activity.route.routegenius.RouteGeniusFragmentTest.map;
import static com.velvadex.android.activity.route.routegenius.RouteGeniusFragmentTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.workout.MapDetailsFragment;
import com.velvadex.android.workout.WorkoutDetailFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The full-screen map of a workout, opened by a tap on the map of its detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class MapControllerTest {

    @Rule
    public final AppDriver app = new AppDriver();

    /** Signs in a new user with a run on a route of three points (no time series), and opens the run's full-screen map. */
    public static HostActivity openRouteMap(AppDriver app, String email) {
        // The returned user id becomes the workout's user link and the story's actor, so every
        // seeded record points at this signed-in user.
        String uid = app.createUser(email, "secret1", "Ann", "Lee");
        app.signIn(email, "secret1");
        // The route's three points are the ones the first test later expects on the polyline, in
        // this order, and its seeded id becomes the workout's route link.
        String rid = app.backend.seed("/v7.2/route/", "{\"name\":\"Loop\",\"points\":[{\"lat\":40.0,\"lng\":-105.0},"
                + "{\"lat\":40.01,\"lng\":-105.02},{\"lat\":40.02,\"lng\":-105.0}]}").get("id").getAsString();
        // Activity type 16 is marked location-aware, and the workout links to it by that same id.
        app.backend.seed("/v7.2/activity_type/", "{'id':'16','name':'Run','location_aware':true}");
        // The workout links to the user, to type 16 and to the route, and its id is read back from
        // the seed's response for the story and for the detail screen.
        String wid = app.backend.seed("/v7.2/workout/", "{'name':'Loop run','start_datetime':'2026-12-01T07:30:00','privacy':1,'aggregates':{},"
                + "'_links':{'user':[{'id':'" + uid + "'}],'activity_type':[{'id':'16'}],'route':[{'id':'" + rid + "'}]}}")
                .get("id").getAsString();
        // The story carries the workout id twice, as its object and as its workout link, and is
        // published under the same user.
        app.backend.seed("/v7.2/activity_story/", "{'verb':'run','feed_type':'friends','user_id':'" + uid + "',"
                + "'published':'2026-12-01T08:00:00.000Z','actor':{'type':'user','id':'" + uid + "','title':'Ann Lee'},"
                + "'object':{'type':'workout','id':'" + wid + "'},'_links':{'workout':[{'id':'" + wid + "'}]}}");
        return tapMap(app, WorkoutDetailFragmentTest.open(app, wid));
    }

    /**
     * Taps the first MapView in the detail screen's recycler and returns the activity that the tap
     * opens, cast to HostActivity.
     */
    private static HostActivity tapMap(AppDriver app, Activity detail) {
        MapView small = views(detail.findViewById(R.id.workout_detail_recycler), MapView.class).get(0);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart make a short tap, not a drag or a long press.
        small.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        small.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling first lets the tap's work run before follow looks for the started activity.
        AppDriver.idle();
        return (HostActivity) app.follow();
    }

    @Test
    public void fullScreenRouteMapDrawsTheRouteFitsTheCameraAndSwitchesMapType() {
        HostActivity activity = openRouteMap(app, "map1@example.com");
        GoogleMap map = map(activity.getWindow().getDecorView());

        // The polyline must hold the route's points exactly and in order.
        assertEquals(Arrays.asList(new LatLng(40.0, -105.0), new LatLng(40.01, -105.02), new LatLng(40.02, -105.0)),
                map.getPolylines().get(0).getPoints());
        assertEquals(2, map.getMarkers().size());
        // The two markers sit on the route's first and last points.
        assertEquals(new LatLng(40.0, -105.0), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(40.02, -105.0), map.getMarkers().get(1).getPosition());
        LatLng target = map.getCameraPosition().target;
        // The bounds run from the lowest latitude and longitude of the three points (40.0,
        // -105.02) to the highest (40.02, -105.0), so a camera fitted to the route must land
        // inside them.
        assertTrue(String.valueOf(target), new LatLngBounds(new LatLng(40.0, -105.02), new LatLng(40.02, -105.0)).contains(target));

        shadowOf(activity).clickMenuItem(R.id.menu_satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
    }

    @Test
    public void aRunsFullScreenMapDrawsItsTimeSeriesTrack() {
        app.signInNewUser("Ann", "Lee");
        app.backend.seed("/v7.2/activity_type/", "{'id':'16','name':'Run','location_aware':true}");
        // seedRun supplies the run's id, and the detail screen opened for it is tapped just as in
        // openRouteMap.
        HostActivity full = tapMap(app, WorkoutDetailFragmentTest.open(app, WorkoutDetailFragmentTest.seedRun(app, app.userId)));
        assertNotNull(AppDriver.fragment(full, MapDetailsFragment.class));
        // This map is found by its view id inside the activity, not by searching the whole window.
        GoogleMap map = map(full.findViewById(R.id.map_view));
        assertEquals(1, map.getPolylines().size());
        // One track of three points is expected, drawn from the run's time series.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
    }
}
