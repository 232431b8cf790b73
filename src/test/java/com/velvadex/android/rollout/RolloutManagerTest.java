package com.velvadex.android.rollout;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManagerTest;
import com.velvadex.android.checker.FeatureChecker;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import io.uacf.rollouts.sdk.UacfVariantSdkFactory;

/** The variants the rollouts service assigns, and the features the backend offers, switch features on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RolloutManagerTest {
    @Rule
    public final AppDriver app = new AppDriver();
    private android.app.Activity home;

    private static void assign(String rollout, String variant, int index) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UacfVariants", Context.MODE_PRIVATE).edit()
                .putString(rollout, "{\"rolloutName\":\"" + rollout + "\",\"rolloutVersion\":1,\"variantName\":\"" + variant
                        + "\",\"variantIndex\":" + index + "}").commit();
        new UacfVariantSdkFactory().newSdkInstance().fetchVariants();
    }

    @Test
    public void communityFeedVariantAddsTheFeedTabAndReportsTheExperiment() {
        home = app.signInNewUser("Ann", "Lee");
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
        home = app.signInNewUser("Ann", "Lee");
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

    @Test
    public void featuresAreFetchedAtStartAndAgainOnlyAfterEightHours() throws Exception {
        String color = app.backend.seed("/api/0.1/feature/", "{\"name\":\"premium_color_menu_B\",\"available\":true}").get("id").getAsString();
        app.backend.seed("/api/0.1/feature/", "{\"name\":\"android_notification_inbox_v1\",\"available\":false}");
        // The checks of a ready host (ApplicationLifecycle.onHostFragmentReady) run when a screen is hosted on a started
        // host: after sign-in, as the user opens a drawer row.
        HostActivity home = (HostActivity) app.openDrawerRow(app.signInNewUser("Ann", "Lee"), "Record Workout");
        FeatureChecker checker = ReflectionHelpers.getField(home, "featureChecker");
        assertTrue(checker.hasPremiumMenuUpgradeColorFeature());
        assertFalse(checker.hasNotificationInboxFeature());

        app.backend.put("/api/0.1/feature/" + color + "/", "{\"name\":\"premium_color_menu_B\",\"available\":false}");
        checker.check();
        AppDriver.idle();
        assertTrue(checker.hasPremiumMenuUpgradeColorFeature());

        RuntimeEnvironment.getApplication().getSharedPreferences("featureChecker", Context.MODE_PRIVATE).edit()
                .putLong("lastCheckTime", System.currentTimeMillis() - 8 * 3600 * 1000L - 1000).commit();
        checker.check();
        AppDriver.idle();
        assertFalse(checker.hasPremiumMenuUpgradeColorFeature());
    }
}
