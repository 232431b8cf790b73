/*
 * Checks two ways features get switched on for a signed-in user. The rollout manager, held by the
 * home activity's application lifecycle, compares a rollout's assigned variant against a name. The
 * feature checker fetches backend features when a host is ready, then refetches only once its
 * saved last-check time is more than eight hours old. Both objects are read by reflection from the
 * running activities, so the assertions see the instances the app itself uses.
 */
package com.velvadex.android.rollout;

import static org.junit.Assert.*;

import android.content.Context;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.checker.FeatureChecker;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

/** The variants the rollouts service assigns, and the features the backend offers, switch features on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RolloutManagerTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void otherVariantsAndEmptyNamesDoNotMatch() throws Exception {
        android.app.Activity home = app.signInNewUser("Ann", "Lee");
        // The manager is reached through two private fields in turn, the activity's
        // applicationLifecycle and then that object's rolloutManager.
        RolloutManager rollouts = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "applicationLifecycle"), "rolloutManager");
        // A variant other than the sticky-feed one must leave the tab off. The next line assigns
        // the matching variant, which shows the answer follows the current assignment.
        AppDriver.variant(RolloutVariantKeys.STICKY_FEED_ROLLOUT, "control");
        assertFalse(rollouts.shouldHaveStickyFeedTab());
        AppDriver.variant(RolloutVariantKeys.STICKY_FEED_ROLLOUT, RolloutVariantKeys.STICKY_FEED_VARIANT);
        assertTrue(rollouts.shouldHaveStickyFeedTab());
        try {
            // An empty variant name is rejected with IllegalArgumentException rather than
            // compared, so reaching fail() means it was accepted.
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

        // The feature is made unavailable on the backend. But check() right after the startup
        // fetch must keep the cached true value, since less than eight hours have passed.
        app.backend.put("/api/0.1/feature/" + color + "/", "{\"name\":\"premium_color_menu_B\",\"available\":false}");
        checker.check();
        AppDriver.idle();
        assertTrue(checker.hasPremiumMenuUpgradeColorFeature());

        // Backdating lastCheckTime by 8 × 3600 × 1000 = 28,800,000 ms, plus another 1,000 ms, puts
        // the last check one second past the limit. The next check() therefore refetches and sees
        // the flag now false.
        RuntimeEnvironment.getApplication().getSharedPreferences("featureChecker", Context.MODE_PRIVATE).edit()
                .putLong("lastCheckTime", System.currentTimeMillis() - 8 * 3600 * 1000L - 1000).commit();
        checker.check();
        AppDriver.idle();
        assertFalse(checker.hasPremiumMenuUpgradeColorFeature());
    }
}
