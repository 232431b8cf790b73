package com.velvadex.android.activity.dashboard.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;
import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardModelManager.Recovery;
import com.velvadex.android.activity.dashboard.event.AtlasDetailEvent;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.storage.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

@RunWith(RobolectricTestRunner.class)
public class RecoveryViewHolderTest {

    private RecoveryViewHolder holder;
    private String posted;
    private AppDriver app;
    private Activity host;
    private ModuleViewHolderHelper helper;
    private final int[] card = {R.id.jumpScoreValue, R.id.jumpScoreText, R.id.moduleWarningText, R.id.moduleText, R.id.recoveryActionButton};

    @Subscribe
    public void onDeadEvent(DeadEvent event) {
        posted = event.event.getClass().getSimpleName();
    }

    @Subscribe
    public void onAtlasDetail(AtlasDetailEvent event) {
        posted = "AtlasDetailEvent " + event.getUserGearId();
    }

    private static JumpTest jump(long daysAgo, float airTime, int performance) {
        Date end = new Date(System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000);
        return new JumpTest(new Date(end.getTime() - 60000), end, airTime, performance);
    }

    private static Recovery model(Recovery.ViewState state, boolean connected, JumpTest last) {
        Recovery recovery = new Recovery();
        recovery.setViewState(state);
        if (connected) {
            recovery.setAtlasDevice(ShoeDriver.wrapper().getRememberedAtlasDevices().get(0));
        }
        recovery.setLastValidJumpTest(last);
        recovery.setBandLimits(400, 440);
        recovery.setScoreBand(300, 600);
        return recovery;
    }

    /** The texts of these views, those shown, joined by '|'. */
    private String texts(int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            TextView view = (TextView) holder.itemView.findViewById(id);
            boolean shown = view.isEnabled();
            for (View v = view; shown && v != holder.itemView; v = (View) v.getParent()) {
                shown = v.getVisibility() == View.VISIBLE;
            }
            out.append(shown ? view.getText() : "-").append('|');
        }
        return out.toString();
    }

    private String click(int id) {
        posted = null;
        holder.itemView.findViewById(id).performClick();
        AppDriver.idle();
        return posted;
    }

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        ShoeDriver.pair(new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10"), "SN9", "77");
        ShoeDriver.signIn(app);
        host = app.follow();
        EventBus bus = ShoeDriver.field(host, "eventBus");
        bus.register(this);
        helper = new ModuleViewHolderHelper(bus, ShoeDriver.field(host, "analyticsManager"));
        holder = new RecoveryViewHolder(new FrameLayout(host), helper);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void upsellAndFirmwareUpdateAskForTheShoes() {
        holder.bind(model(Recovery.ViewState.UPSELL, false, null));
        assertEquals("Readiness\nConnect your shoes to measure your readiness with a jump test.\n", AppDriver.texts(holder.itemView));
        assertEquals("AddAtlasFootwearClickEvent", click(R.id.footerAction));

        holder.bind(model(Recovery.ViewState.FIRMWARE_UPDATE, true, null));
        assertEquals("-|Update Your Shoes|-|Update your shoes to take a jump test.|Update Shoes|", texts(card));
        assertEquals("AtlasDetailEvent 77", click(R.id.recoveryActionButton));

        // With the shoe debug tool allowed in the debug settings, the card offers it too.
        UserInfo.setAccessAtlasDebugTool(true);
        holder = new RecoveryViewHolder(new FrameLayout(host), helper);
        assertEquals("StartAtlasDebugToolEvent", click(R.id.debug_button));
    }

    @Test
    public void initialAndBaselineStatesAskForJumpTests() {
        // No shoe connected: the test can't be taken.
        holder.bind(model(Recovery.ViewState.INITIAL, false, null));
        assertEquals("-|Readiness|-|Take three jump tests to set your baseline.|-|", texts(card));

        // Two of three baseline tests, bound twice as a list re-binds: still two check marks.
        Recovery baselining = model(Recovery.ViewState.FIRST_BASELINE, true, null);
        baselining.setJumpsForBaseline(Arrays.asList(jump(2, 0.41f, 0), jump(1, 0.43f, 0)));
        baselining.setDaysRemainingInBaseline(5);
        holder.bind(baselining);
        holder.bind(baselining);
        assertEquals("430|Second Test Down|-|Two tests down. Take one more within 5 days to set your baseline.|Take Jump Test|",
                texts(card));
        assertEquals("|", texts(R.id.baseline_3_date));
        assertNotEquals("|", texts(R.id.baseline_2_date));
        assertEquals("StartJumpTestEvent", click(R.id.recoveryActionButton));
    }

    @Test
    public void activeAndExpiredBaselinesShowTheScore() {
        Recovery active = model(Recovery.ViewState.ACTIVE_BASELINE, true, jump(0, 0.452f, 1));
        active.setDaysRemainingInBaseline(10);
        holder.bind(active);
        assertEquals("452|Push|-|You are ready. Push hard today.|Take Jump Test|300 - 400|400 - 440|440 - 600|",
                texts(card) + texts(R.id.easyScoreRange, R.id.steadyScoreRange, R.id.pushScoreRange));
        assertEquals("LearnMoreEvent ShowInfoEvent ViewFatigueReportEvent",
                click(R.id.learnMoreBtn) + " " + click(R.id.header_title) + " " + click(R.id.footerAction));
        // The baseline expires within three days, one test to go.
        active.setDaysRemainingInBaseline(3);
        active.setJumpsUntilNextBaseline(1);
        holder.bind(active);
        assertEquals("Take your last jump test within 3 days.|", texts(R.id.moduleWarningText));

        holder.bind(model(Recovery.ViewState.BASELINE_EXPIRED, true, jump(20, 0.39f, -1)));
        assertEquals("390|Time to Reset Your Baseline|It is time to reset your baseline.|"
                + "Your baseline has expired. Take three jump tests to set a new one.|Take Jump Test|", texts(card));
    }
}
