package com.velvadex.android.workout;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A run's detail screen: its map row's track and the analysis that its "Show All Data" opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkoutAnalysisFragmentTest {

    private AppDriver app;
    private HostActivity detail;

    @Before
    public void setUp() {
        try {
            app = AppDriver.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        app.signInNewUser("Ann", "Lee");
        app.backend.seed("/v7.2/activity_type/", "{\"id\":\"16\",\"name\":\"Run\",\"location_aware\":true}");
        detail = WorkoutDetailFragmentTest.open(app, WorkoutDetailFragmentTest.seedRun(app, app.userId, WorkoutDetailFragmentTest.AGGREGATES));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void cadenceShowsInStepsPerMinuteAsOnTheDetail() {
        detail.findViewById(R.id.show_all_data_button).performClick();
        AppDriver.idle();
        Activity analysis = app.follow();
        String texts = AppDriver.texts(analysis.findViewById(R.id.analysis_graphs));
        assertTrue(texts, texts.contains("Cadence\nMin 170 steps/min Avg 170 steps/min Max 170 steps/min\n"));
    }

    @Test
    public void theMapRowDrawsTheTrack() {
        View map = find(detail.findViewById(R.id.workout_detail_recycler), com.google.android.gms.maps.MapView.class);
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        int red = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                red += Color.red(c) > 180 && Color.green(c) < 90 && Color.blue(c) < 90 ? 1 : 0;
            }
        }
        assertTrue("red pixels: " + red, red > 50);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
