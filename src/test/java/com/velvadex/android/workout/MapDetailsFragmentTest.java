package com.velvadex.android.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The full-screen map of a workout, opened by a tap on the detail screen's map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class MapDetailsFragmentTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    static MapView mapView(View view) {
        MapView found = view instanceof MapView ? (MapView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = mapView(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    static GoogleMap map(MapView view) {
        final GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        AppDriver.idle();
        return map[0];
    }

    @Test
    public void mapTapShowsTheTrackFullScreenAndTheMenuSwitchesTheMapType() throws Exception {
        app = AppDriver.start();
        String email = "ann" + System.nanoTime() + "@example.com";
        String uid = app.createUser(email, "secret1", "Ann", "Lee");
        app.signIn(email, "secret1");
        app.backend.seed("/v7.2/activity_type/", "{'id':'16','name':'Run','location_aware':true}");
        Activity detail = WorkoutDetailFragmentTest.open(app,
                WorkoutDetailFragmentTest.seedRun(app, uid, WorkoutDetailFragmentTest.AGGREGATES));
        RecyclerView list = detail.findViewById(R.id.workout_detail_recycler);
        assertEquals(3, list.getAdapter().getItemViewType(1));
        MapView small = mapView(list.findViewHolderForAdapterPosition(1).itemView);
        long now = SystemClock.uptimeMillis();
        small.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        small.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppDriver.idle();
        Activity full = app.follow();
        assertNotNull(AppDriver.fragment(full, MapDetailsFragment.class));

        GoogleMap map = map(mapView(full.findViewById(R.id.map_view)));
        assertEquals(1, map.getPolylines().size());
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        shadowOf(full).clickMenuItem(R.id.menu_satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
    }
}
