package com.velvadex.android.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.ShoeGuideWebFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gait-coaching card, opened from the coaching bar of a foot-pod run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class GaitCoachingFragmentTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void cadenceInsightShowsStepsPerMinuteAgainstTheTargetAndOpensTheShoeGuide() throws Exception {
        app = AppDriver.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("UacfVariants", Context.MODE_PRIVATE).edit()
                .putString("mmf-android-gait-coaching-18-1", "{\"rolloutName\":\"mmf-android-gait-coaching-18-1\",\"variantName\":\"enabled-v1\"}")
                .commit();
        String email = "ann" + System.nanoTime() + "@example.com";
        String uid = app.createUser(email, "secret1", "Ann", "Lee");
        app.backend.put("/v7.2/user/" + uid + "/", "{'id':'" + uid + "','first_name':'Ann','birthdate':'1990-05-01','gender':'F',"
                + "'height':1.7,'display_measurement_system':'metric'}");
        app.signIn(email, "secret1");
        app.backend.seed("/v7.2/activity_type/", "{'id':'16','name':'Run','location_aware':true}");
        // workout 2001 falls to the cadence insight; its 85 strides a minute are 170 steps
        HostActivity detail = WorkoutDetailFragmentTest.open(app,
                WorkoutDetailFragmentTest.seedRun(app, uid, WorkoutDetailFragmentTest.AGGREGATES, "'id':'2001',"));
        RecyclerView list = detail.findViewById(R.id.workout_detail_recycler);
        assertEquals(2, list.getAdapter().getItemViewType(1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.idle();
        Activity card = app.follow();

        String texts = AppDriver.texts(card.findViewById(R.id.card_title).getRootView());
        assertTrue(texts, texts.contains("Ann, your cadence is on target"));
        assertTrue(texts, texts.contains("170"));
        assertTrue(texts, texts.contains("164 - 174"));

        card.findViewById(R.id.target_value_pill).performClick();
        Intent guide = shadowOf(card).getNextStartedActivity();
        assertEquals(ShoeGuideWebFragment.class.getName(), guide.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
    }
}
