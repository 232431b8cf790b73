package com.velvadex.android.rollout;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManagerTest;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import io.uacf.rollouts.sdk.UacfVariantSdkFactory;

/** The variants the rollouts service assigns switch features on: the community feed tab here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RolloutManagerTest {
    private AppDriver app;
    private android.app.Activity home;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        home = app.signInNewUser("Ann", "Lee");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static void assign(String rollout, String variant, int index) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UacfVariants", Context.MODE_PRIVATE).edit()
                .putString(rollout, "{\"rolloutName\":\"" + rollout + "\",\"rolloutVersion\":1,\"variantName\":\"" + variant
                        + "\",\"variantIndex\":" + index + "}").commit();
        new UacfVariantSdkFactory().newSdkInstance().fetchVariants();
    }

    @Test
    public void communityFeedVariantAddsTheFeedTabAndReportsTheExperiment() {
        HostActivity feed = (HostActivity) app.openDrawerRow(home, "Activity Feed");
        assertEquals(2, feed.getTabLayout().getTabCount());

        assign(RolloutVariantKeys.COMMUNITY_FEED, RolloutVariantKeys.COMMUNITY_FEED_ENABLED, 1);
        feed = (HostActivity) app.openDrawerRow(home, "Activity Feed");
        assertEquals(3, feed.getTabLayout().getTabCount());
        JsonObject started = AnalyticsManagerTest.lastEvent("experiment_start").getAsJsonObject("payload");
        assertEquals("mmr-run-comm-feed-v1", started.get("experiment_name").getAsString());
        assertEquals("chronological_feed", started.get("variant_name").getAsString());
    }

    @Test
    public void otherVariantsAndEmptyNamesDoNotMatch() throws Exception {
        RolloutManager rollouts = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "applicationLifecycle"), "rolloutManager");
        assign(RolloutVariantKeys.STICKY_FEED_ROLLOUT, "control", 0);
        assertFalse(rollouts.shouldHaveStickyFeedTab());
        assign(RolloutVariantKeys.STICKY_FEED_ROLLOUT, RolloutVariantKeys.STICKY_FEED_VARIANT, 1);
        assertTrue(rollouts.shouldHaveStickyFeedTab());
        try {
            rollouts.variantNameEquals(RolloutVariantKeys.STICKY_FEED_ROLLOUT, "");
            fail();
        } catch (IllegalArgumentException expected) {
            // a variant name is required
        }
    }
}
