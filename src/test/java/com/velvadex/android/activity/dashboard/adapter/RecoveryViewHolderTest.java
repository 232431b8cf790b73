package com.velvadex.android.activity.dashboard.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.qualevel.ui.jumptest.carousel.AtlasJumpTestCarouselActivity;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

/** The recovery card on the dashboard's Workouts tab, from the user's shoes and jump tests. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryViewHolderTest {

    @Rule
    public final AppDriver app = new AppDriver();
    private int daysBetweenTests = 1;
    private final int[] card = {R.id.jumpScoreValue, R.id.jumpScoreText, R.id.moduleWarningText, R.id.moduleText, R.id.recoveryActionButton};

    /** A jump test the user took days ago, stored as the jump-test screens store it. */
    private static void jumped(long daysAgo, float airTime, int performance) {
        Date end = new Date(System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000);
        AtlasJumpTestManager.getInstance().saveJumpTest(new JumpTest(new Date(end.getTime() - 60000), end, airTime, performance));
        AppDriver.idle();
    }

    /** The texts of these views, those shown, joined by '|'. */
    private static String texts(Activity dashboard, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            TextView view = (TextView) dashboard.findViewById(id);
            out.append(view.isShown() && view.isEnabled() ? view.getText() : "-").append('|');
        }
        return out.toString();
    }

    /** Signs in with a connected shoe, opens the Workouts tab, takes these jump tests and comes back to the tab. */
    private Activity workoutsWithJumps(float... airTimes) {
        // The jump-test screens score each test after the baseline: the last here is above it.
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");
        ShoeDriver.pair(shoe, "SN9", "77");
        Activity home = app.signInNewUser("Ann", "Lee");
        ShoeDriver.connect(shoe);
        Activity dashboard = app.openDrawerRow(home, "Workouts");
        assertEquals("-|Readiness|-|Take three jump tests to set your baseline.|Take Jump Test|", texts(dashboard, card));
        for (int i = 0; i < airTimes.length; i++) {
            jumped((airTimes.length - i) * daysBetweenTests, airTimes[i], i < 3 ? 0 : 1);
        }
        // Back on the tab, the card shows the tests.
        android.support.design.widget.TabLayout tabs = ((com.velvadex.android.activity.core.HostActivity) dashboard).getTabLayout();
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        AppDriver.idle();
        return dashboard;
    }

    @Test
    public void twoTestsOfTheBaselineAskForTheThirdAndItsButtonStartsTheJumpTest() {
        Activity dashboard = workoutsWithJumps(0.41f, 0.43f);
        assertEquals("430|Second Test Down|-|Two tests down. Take one more within 5 days to set your baseline.|Take Jump Test|",
                texts(dashboard, card));
        dashboard.findViewById(R.id.recoveryActionButton).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AtlasJumpTestCarouselActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(AtlasJumpTestCarouselActivity.RUN_JUMP_TEST, false));
        // its first slide lists the steps, each numbered
        TextView third = org.robolectric.Robolectric.buildActivity(AtlasJumpTestCarouselActivity.class, started).setup().get()
                .findViewById(com.ua.qualevel.ui.R.id.atlas_carousel_how_listItem3);
        assertEquals("3. Jump five times as high as you can.", third.getText().toString());
    }

    @Test
    public void afterTheBaselineTheLatestTestIsScoredAgainstIt() {
        // Baseline average 420 ms: steady within 5 %, so 452 ms is a push day.
        Activity dashboard = workoutsWithJumps(0.40f, 0.42f, 0.44f, 0.452f);
        assertEquals("452|Push|-|You are ready. Push hard today.|Take Jump Test|",
                texts(dashboard, card));
        assertEquals("210 - 399|399 - 441|441 - 630|", texts(dashboard, R.id.easyScoreRange, R.id.steadyScoreRange, R.id.pushScoreRange));
    }

    @Test
    public void aBaselineSetOverAMonthAgoHasExpired() {
        daysBetweenTests = 20;
        Activity dashboard = workoutsWithJumps(0.40f, 0.42f, 0.44f, 0.39f);
        assertEquals("390|Time to Reset Your Baseline|It is time to reset your baseline.|"
                + "Your baseline has expired. Take three jump tests to set a new one.|Take Jump Test|", texts(dashboard, card));
    }

    @Test
    public void threeTestsAMonthAfterTheExpiredBaselineSetANewOne() {
        daysBetweenTests = 20;
        Activity dashboard = workoutsWithJumps(0.40f, 0.42f, 0.44f, 0.39f, 0.50f, 0.52f, 0.54f);
        assertEquals("540|A jump test is due.|-|Your baseline expires soon.|Take Jump Test|", texts(dashboard, card));
        assertEquals("260 - 494|494 - 546|546 - 780|", texts(dashboard, R.id.easyScoreRange, R.id.steadyScoreRange, R.id.pushScoreRange));
    }
}
