package com.velvadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.ua.zenvenix.workout.WorkoutAggregatesImpl;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.workout.GaitCoachingFragment;
import com.velvadex.android.workout.GaitCoachingModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ShoeGuideWebFragmentTest {

    @Rule
    public final AppDriver app = new AppDriver();
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        locale = Locale.getDefault();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void learnMoreOnTheCoachingCardLoadsTheLocalizedCadenceGuide() {
        String id = app.createUser("guide@example.com", "secret1", "Ann", "Lee");
        app.backend.put("/v7.2/user/" + id + "/", "{\"id\":\"" + id + "\",\"email\":\"guide@example.com\",\"first_name\":\"Ann\","
                + "\"gender\":\"F\",\"birthdate\":\"1990-05-01\",\"height\":1.7,\"display_measurement_system\":\"metric\"}");
        app.signIn("guide@example.com", "secret1");
        Locale.setDefault(Locale.FRANCE);
        GaitCoachingModel model = new GaitCoachingModel().setWorkoutDate(new Date()).setWorkoutTitle("Run").setWorkoutId("1")
                .setWorkoutAggregates(new Gson().fromJson("{\"speed_avg\":3.0,\"cadence_avg\":170,\"stride_length_avg\":1.1}", WorkoutAggregatesImpl.class));
        Activity card = app.launch(HostActivity.createHostActivityIntent(RuntimeEnvironment.getApplication(),
                GaitCoachingFragment.class, GaitCoachingFragment.createArgs(model), false));
        card.findViewById(R.id.learn_more_button).performClick();
        Activity guide = app.follow();
        assertNotNull(AppDriver.fragment(guide, ShoeGuideWebFragment.class));
        WebView web = (WebView) guide.findViewById(R.id.web_view_main);
        assertEquals(ShoeGuideWebFragment.SHOE_GUIDE_BASE_URL + "fr/wkoGuide.html#cadence", shadowOf(web).getLastLoadedUrl());
        // A language the site lacks falls back to English; the stride anchor goes on the end.
        assertEquals(ShoeGuideWebFragment.SHOE_GUIDE_BASE_URL + "en/wkoGuide.html#stride",
                ShoeGuideWebFragment.getLocalizedUrl(new Locale("sv"), ShoeGuideWebFragment.ContentAnchorType.STRIDE));
    }
}
