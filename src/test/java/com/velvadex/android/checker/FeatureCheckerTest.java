package com.velvadex.android.checker;

import static org.junit.Assert.*;

import android.content.Context;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

/** The features the backend offers are fetched when the app shows its first screen, kept, and fetched again after 8 hours. */
@RunWith(RobolectricTestRunner.class)
public class FeatureCheckerTest {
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
