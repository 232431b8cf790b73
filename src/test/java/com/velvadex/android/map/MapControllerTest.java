package com.velvadex.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.route.routegenius.RouteGeniusFragmentTest;
import com.velvadex.android.workout.MapDetailsFragment;
import com.ua.zenvenix.route.RouteRef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapControllerTest {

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
    public void fullScreenRouteMapDrawsTheRouteFitsTheCameraAndSwitchesMapType() {
        app.createUser("map1@example.com", "secret1", "Ann", "Lee");
        app.signIn("map1@example.com", "secret1");
        String id = app.backend.seed("/v7.2/route/", "{\"name\":\"Loop\",\"points\":[{\"lat\":40.0,\"lng\":-105.0},"
                + "{\"lat\":40.01,\"lng\":-105.02},{\"lat\":40.02,\"lng\":-105.0}]}").get("id").getAsString();
        HostActivity activity = app.show(MapDetailsFragment.class,
                MapDetailsFragment.createArgs(null, new RouteRef(id, "/v7.2/route/" + id + "/"), false));
        GoogleMap map = RouteGeniusFragmentTest.map(activity.getWindow().getDecorView());

        assertEquals(Arrays.asList(new LatLng(40.0, -105.0), new LatLng(40.01, -105.02), new LatLng(40.02, -105.0)),
                map.getPolylines().get(0).getPoints());
        assertEquals(2, map.getMarkers().size());
        assertEquals(new LatLng(40.0, -105.0), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(40.02, -105.0), map.getMarkers().get(1).getPosition());
        LatLng target = map.getCameraPosition().target;
        assertTrue(String.valueOf(target), new LatLngBounds(new LatLng(40.0, -105.02), new LatLng(40.02, -105.0)).contains(target));

        shadowOf(activity).clickMenuItem(R.id.menu_satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
    }
}
