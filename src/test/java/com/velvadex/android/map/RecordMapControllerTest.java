package com.velvadex.android.map;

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
import android.os.SystemClock;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.route.routegenius.RouteGeniusFragmentTest;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesBuilder;
import com.velvadex.android.map.plugin.PoiPlugin;
import com.velvadex.android.map.view.google.GoogleMapView;
import com.velvadex.android.stats.record.StatsViewChangeStartedEvent;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.workout.WorkoutPositionEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The record screen's full map (MapController.setMapView on a GoogleMapView with every plugin but route trim), built
 * on the record screen's activity as the controller's injection says, since the record screen itself is a placeholder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordMapControllerTest.CountryGeocoder.class)
public class RecordMapControllerTest {

    /** Robolectric's Geocoder knowing one country by its German name. */
    @Implements(Geocoder.class)
    public static class CountryGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            if (!"Deutschland".equals(name)) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.GERMANY);
            address.setLatitude(51.16);
            address.setLongitude(10.45);
            return Collections.singletonList(address);
        }
    }

    private AppDriver app;
    private RecordFragment screen;
    private GoogleMapView view;
    private MapController controller;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "map" + System.nanoTime() + "@example.com";
        app.createUser(email, "secret1", "Ann", "Lee");
        app.signIn(email, "secret1");
        HostActivity activity = app.show(RecordFragment.class, RecordFragment.createArgs());
        ViewGroup content = activity.findViewById(android.R.id.content);
        view = (GoogleMapView) LayoutInflater.from(activity).inflate(R.layout.fragment_route_detail, content, false);
        content.addView(view);
        screen = AppDriver.fragment(activity, RecordFragment.class);
        controller = MapTestModule.get(screen, MapController.class);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.unregister();
        }
        app.stop();
    }

    private GoogleMap start(MapController withView) {
        withView.onCreate(null).register();
        AppDriver.idle();
        return RouteGeniusFragmentTest.map(view);
    }

    private static Location fix(double lat, double lng, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static Marker markerAt(GoogleMap map, LatLng at) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().equals(at)) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + at + " among " + map.getMarkers().size());
    }

    private static boolean blurred(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getBackground() instanceof BitmapDrawable) {
                return true;
            }
        }
        return false;
    }

    private static View findMe(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ImageButton) {
                return view.getChildAt(i);
            }
        }
        throw new AssertionError("no find-me button");
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void withoutPermissionCentresOnTheCountryThenFollowsFixesWithTheAccuracyCircleAndFindMe() {
        GoogleMap map = start(controller.setMapView(view));
        assertEquals(new LatLng(51.16, 10.45), map.getCameraPosition().target);
        assertEquals(5f, map.getCameraPosition().zoom, 0.01f);

        // Two fixes in quick succession: the first snaps the camera, the second (a short move) animates it.
        controller.locationProvider.update(fix(40.0, -105.0, 12f));
        controller.locationProvider.update(fix(40.001, -105.0, 12f));
        LatLng here = new LatLng(40.001, -105.0);
        assertEquals(here, map.getCameraPosition().target);
        assertEquals(17f, map.getCameraPosition().zoom, 0.01f);
        markerAt(map, here);
        Circle circle = map.getCircles().get(0);
        assertEquals(here, circle.getCenter());
        assertEquals(12.0, circle.getRadius(), 0.01);
        assertTrue(circle.isVisible());

        // Once the average accuracy of the last three fixes is 3 m or better, the circle hides.
        for (int i = 0; i < 3; i++) {
            controller.locationProvider.update(fix(40.001, -105.0, 2f));
        }
        assertFalse(circle.isVisible());

        // Find-me brings a panned camera back to the last fix.
        controller.setCameraLocation(fix(41.0, -106.0, 5f), 12f, false);
        AppDriver.idle();
        findMe(view).performClick();
        assertEquals(here, map.getCameraPosition().target);
    }

    @Test
    public void withPermissionStartsOnTheBestFixDrawsFriendsTrackedBeforeTheMapWasReadyTheHeatmapAndTheBlur() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(47.6, -122.3, 30f));
        final List<WorkoutPositionEntry> path = new ArrayList<>(Arrays.asList(new WorkoutPositionEntry(0, 47.61, -122.33, null),
                new WorkoutPositionEntry(60, 47.62, -122.34, null)));
        List<LiveTracking> friends = Collections.<LiveTracking>singletonList(new LiveTracking() {
            @Override
            public UserRef getUserRef() {
                return new UserRef("404404", UserRef.PATH + "404404/");
            }

            @Override
            public List<WorkoutPositionEntry> getTimeSeries() {
                return path;
            }
        });
        // Held trackings reach the map as register() starts, before the map is ready.
        controller.recordLiveTrackingManager.onLiveTrackingsFetched(friends);

        GoogleMap map = start(controller.setMapView(view));
        assertEquals(new LatLng(47.6, -122.3), map.getCameraPosition().target);
        assertEquals(17f, map.getCameraPosition().zoom, 0.01f);

        controller.recordLiveTrackingManager.onLiveTrackingsFetched(friends);
        markerAt(map, new LatLng(47.61, -122.33));
        markerAt(map, new LatLng(47.62, -122.34));
        assertEquals(Arrays.asList(new LatLng(47.61, -122.33), new LatLng(47.62, -122.34)),
                map.getPolylines().get(0).getPoints());

        controller.setRoutes(Arrays.asList(fix(47.61, -122.33, 5f), fix(47.62, -122.34, 5f)));
        assertEquals(1, map.getTileOverlays().size());

        // Expanding the record stats blurs the map under a snapshot and hides the find-me button.
        controller.eventBus.post(new StatsViewChangeStartedEvent(true));
        AppDriver.idle();
        assertTrue(blurred(view));
        assertEquals(View.GONE, findMe(view).getVisibility());
        controller.eventBus.post(new StatsViewChangeStartedEvent(false));
        assertFalse(blurred(view));
    }

    @Test
    public void routeTrimDrawsTheRouteInTheCameraAndCutsItBetweenTheMovedMarkers() {
        GoogleMap map = start(controller.setMapViewForRouteTrim(view));
        List<Location> route = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            route.add(fix(40.0 + i * 0.01, -105.0 - i * 0.01, 5f));
            points.add(new LatLng(40.0 + i * 0.01, -105.0 - i * 0.01));
        }

        controller.drawRouteForTrim(route);
        assertEquals(points, map.getPolylines().get(0).getPoints());
        markerAt(map, points.get(0));
        markerAt(map, points.get(4));
        assertTrue(new LatLngBounds(new LatLng(40.0, -105.04), new LatLng(40.04, -105.0)).contains(map.getCameraPosition().target));
        assertTrue(map.getCameraPosition().zoom > 10f);

        // The screen first hands the ends back to lay the grey lines, then moves the markers along the route.
        controller.updateStartMarker(points.get(0));
        controller.updateFinishMarker(points.get(4));
        controller.updateStartMarker(points.get(1));
        controller.updateFinishMarker(points.get(3));
        assertEquals(points.subList(1, 4), map.getPolylines().get(0).getPoints());
        assertEquals(points.subList(0, 2), map.getPolylines().get(1).getPoints());
        assertEquals(points.subList(3, 5), map.getPolylines().get(2).getPoints());
        markerAt(map, points.get(1));
        markerAt(map, points.get(3));
    }

    @Test
    public void dropPinShowsPoisFromZoom15FetchesMoreAfterAKilometreAndOpensATappedPoi() {
        GoogleMap map = start(controller.setMapViewForDropPin(view));
        final int[] fetches = {0};
        Gson gson = new Gson();
        controller.setPois(Arrays.asList(
                gson.fromJson("{'id':'1','user_id':'9','type':'water','name':'Fountain','latitude':40.0005,'longitude':-105.0}", Poi.class),
                gson.fromJson("{'id':'2','user_id':'9','type':'hazard','name':'Hole','latitude':40.0,'longitude':-105.0005,'flagged':true}", Poi.class)),
                new PoiPlugin.PoiPluginCallback() {
                    @Override
                    public void onMarkerClicked(Poi poi) {
                    }

                    @Override
                    public void onFetchPois() {
                        fetches[0]++;
                    }
                });
        Marker poi = markerAt(map, new LatLng(40.0005, -105.0));
        assertEquals(1, map.getMarkers().size());
        assertFalse(poi.isVisible());

        controller.locationProvider.update(fix(40.0, -105.0, 5f));
        Marker pin = null;
        for (Marker marker : map.getMarkers()) {
            pin = marker.getZIndex() == 999f ? marker : pin;
        }
        assertEquals(new LatLng(40.0, -105.0), pin.getPosition());
        assertEquals(0f, pin.getAlpha(), 0);
        controller.setPoiType(PoiType.WATER);
        assertEquals(0.5f, pin.getAlpha(), 0);
        controller.setCameraLocation(fix(40.0, -105.0, 5f), 16f, false);
        assertTrue(poi.isVisible());

        controller.locationProvider.update(fix(40.0, -105.006, 5f));
        assertEquals(0, fetches[0]);
        controller.locationProvider.update(fix(40.0, -105.015, 5f));
        assertEquals(1, fetches[0]);

        controller.setCameraLocation(fix(40.0, -105.0, 5f), 16f, false);
        AppDriver.idle();
        android.graphics.Point at = map.getProjection().toScreenLocation(poi.getPosition());
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
        assertTrue(poi.isInfoWindowShown());
    }

    @Test
    public void recordedPathLoadedBeforeTheMapIsReadyIsDrawnAheadOfTheFixesRecordedNext() throws Exception {
        WorkoutInfo info = new WorkoutInfo();
        info.setLocalId(PendingWorkoutManager.getRecordLocalId());
        List<TimeSeries> samples = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            samples.add(new TimeSeriesBuilder().setLocalId(info.getLocalId()).setTimeOffset(i * 60)
                    .setTimestamp(System.currentTimeMillis()).setLocation(40.0 + i * 0.001, -105.0, null).build());
        }
        info.setTimeSeries(samples);
        PendingWorkoutManager pending = MapTestModule.get(screen, PendingWorkoutManager.class);
        pending.savePendingWorkoutInDatabaseSynchronous(pending.createPendingWorkoutFromWorkoutInfo(info,
                PendingWorkoutSource.MANUAL), info);
        // The stored path arrives while the map is still loading.
        controller.setMapView(view).register();
        AppDriver.idle();
        controller.onCreate(null);
        AppDriver.idle();
        GoogleMap map = RouteGeniusFragmentTest.map(view);

        controller.setRecordingLocationUpdates(true);
        controller.locationProvider.update(fix(40.002, -105.0, 5f));
        assertEquals(Arrays.asList(new LatLng(40.0, -105.0), new LatLng(40.001, -105.0), new LatLng(40.002, -105.0)),
                map.getPolylines().get(0).getPoints());
    }
}
