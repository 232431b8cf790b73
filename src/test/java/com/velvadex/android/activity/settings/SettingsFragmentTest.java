package com.velvadex.android.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.NotificationSettingsFragment;
import com.velvadex.android.activity.PendingWorkouts;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.debug.DebugSettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SettingsFragmentTest {

    private AppDriver app;
    private String userId;
    private Activity home;
    private final String email = "ann" + System.nanoTime() + "@example.com";

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        userId = app.createUser(email, "secret1", "Ann", "Lee");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The drawer's Settings row; Settings takes the place of the home screen in its activity. */
    private HostActivity openSettings() {
        app.openDrawerRow(home, "Settings");
        return (HostActivity) home;
    }

    /** The fragment class of the screen that the activity started last, or null. */
    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS);
    }

    private static String tap(Activity settings, int id) {
        settings.findViewById(id).performClick();
        AppDriver.idle();
        return opened(settings);
    }

    @Test
    public void rowsShowTheirValuesAndOpenTheirScreens() {
        home = app.signIn(email, "secret1");
        HostActivity settings = openSettings();
        String texts = AppDriver.texts(settings.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Voice Feedback\nOn\nRecord Countdown\nOff\nUnits\nMetric\n"));
        assertTrue(texts, texts.contains("Unsynced Workouts\nNone\n"));

        assertEquals(VoiceFeedbackFragment.class.getName(), tap(settings, R.id.voiceFeedback));
        assertEquals(DelayTimerSettingFragment.class.getName(), tap(settings, R.id.recordCountdown));
        assertEquals(ConnectionFragment.class.getName(), tap(settings, R.id.sensor));
        assertEquals(PrivacySettingsFragment.class.getName(), tap(settings, R.id.privacy));
        assertEquals(NotificationSettingsFragment.class.getName(), tap(settings, R.id.pushNotification));
        assertEquals(PendingWorkouts.class.getName(), tap(settings, R.id.unsyncedWorkouts));
    }

    @Test
    public void changingUnitsUpdatesTheUserOnTheBackend() throws Exception {
        home = app.signIn(email, "secret1");
        HostActivity settings = openSettings();
        ((Spinner) settings.findViewById(R.id.UnitsItem)).setSelection(0);
        AppDriver.idle();
        assertEquals("imperial", app.read("/v7.2/user/" + userId + "/").get("display_measurement_system").getAsString());
    }

    @Test
    public void switchesAreKeptAndReadBack() {
        home = app.signIn(email, "secret1");
        int[] switches = {R.id.speedOverride, R.id.autoPause, R.id.screenOn, R.id.googleFit, R.id.poiToggle};
        HostActivity settings = openSettings();
        boolean[] before = new boolean[switches.length];
        for (int i = 0; i < switches.length; i++) {
            SettingSwitchItem item = settings.findViewById(switches[i]);
            before[i] = item.isChecked();
            item.performClick();
            AppDriver.idle();
        }
        HostActivity again = openSettings();
        for (int i = 0; i < switches.length; i++) {
            assertEquals("switch " + i, !before[i], ((SettingSwitchItem) again.findViewById(switches[i])).isChecked());
        }
    }

    @Test
    public void flippingASwitchBeforeTheLoadShowsCannotUpdateSettings() {
        home = app.signIn(email, "secret1");
        SettingsFragment first = AppDriver.fragment(openSettings(), SettingsFragment.class);
        HostActivity settings;
        synchronized (first.voiceSettingsDao) {
            // the screen's loader waits on the settings while the user flips the switch
            settings = openSettings();
            SettingSwitchItem screenOn = settings.findViewById(R.id.screenOn);
            boolean before = screenOn.isChecked();
            screenOn.performClick();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cannotUpdateSettings), ShadowToast.getTextOfLatestToast());
            assertEquals(before, screenOn.isChecked());
        }
    }

    @Test
    public void heartRateZonesOpenForPremiumAndOfferTheUpgradeOtherwise() {
        home = app.signIn(email, "secret1");
        HostActivity settings = openSettings();
        assertNull(tap(settings, R.id.hrZonesSettingItem));
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("PremiumUpgradeDialog"));

        // a paid user (set by the test)
        RuntimeEnvironment.getApplication().getSharedPreferences("premiumStatus_" + userId, Context.MODE_PRIVATE)
                .edit().putBoolean("serverPremiumStatus", true).commit();
        assertEquals(HrZonesSettingFragment.class.getName(), tap(openSettings(), R.id.hrZonesSettingItem));
    }

    @Test
    public void developerOptionsFollowTheRollout() {
        RuntimeEnvironment.getApplication().getSharedPreferences("UacfVariants", Context.MODE_PRIVATE).edit()
                .putString("mmf_dev_menu_access_by_user_id", "{\"rolloutName\":\"mmf_dev_menu_access_by_user_id\",\"variantName\":\"granted\"}")
                .commit();
        home = app.signIn(email, "secret1");
        HostActivity settings = openSettings();
        assertEquals(DebugSettingsFragment.class.getName(), tap(settings, R.id.developerOptions));
    }

    @Test
    public void developerOptionsHiddenWithoutTheRolloutAndNineQuickTapsOpenDebugSettings() {
        home = app.signIn(email, "secret1");
        HostActivity settings = openSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.developerOptions).getVisibility());
        View version = settings.findViewById(R.id.settingsBuildVersion);
        for (int i = 0; i < 8; i++) {
            version.performClick();
        }
        assertNull(opened(settings));
        version.performClick();
        assertEquals(DebugSettingsFragment.class.getName(), opened(settings));
    }
}
