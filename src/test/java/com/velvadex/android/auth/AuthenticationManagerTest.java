/*
 * Checks logging out from Settings, both when it is allowed and when a recording is running. Setup
 * follows the signed-in user's started activities until the record screen shows. A successful
 * logout must lead to the login intro, and a fresh launcher start must lead there as well. During
 * a recording, logout must show a toast and start nothing.
 */
package com.velvadex.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.login.LoginIntroFragment;
import com.velvadex.android.activity.record.RecordFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a screen tall enough for every drawer row
public class AuthenticationManagerTest {

    /**
     * This constructor form supplies a signed-in user whose current activity is held in app.home.
     */
    @Rule
    public final AppDriver app = new AppDriver("Hal", "Lee");

    @Before
    public void setUp() throws Exception {
        // Follows started activities until the record fragment shows, at most 20 times, so a
        // screen that never appears ends the loop instead of hanging it.
        for (int i = 0; i < 20 && AppDriver.fragment(app.home, RecordFragment.class) == null; i++) {
            AppDriver.idle();
            app.home = app.follow();
        }
    }

    @Test
    public void logoutFromSettingsOpensTheLoginIntroAndSignsOut() {
        Activity settings = app.openDrawerRow(app.home, "Settings");
        settings.findViewById(R.id.logoutButton).performClick();
        AppDriver.idle();
        Activity intro = app.follow();
        assertNotNull(AppDriver.fragment(intro, LoginIntroFragment.class));

        // signed out, the launcher leads to the login intro again
        Application application = RuntimeEnvironment.getApplication();
        // Launches the app the way the launcher would, then idles up to 20 times until it starts
        // its next activity.
        Activity start = app.launch(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        for (int i = 0; i < 20 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            AppDriver.idle();
        }
        assertEquals(LoginIntroFragment.class.getName(),
                shadowOf(start).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
    }

    @Test
    public void aRecordingInProgressBlocksLogout() {
        // Starts a recording first; Settings must then refuse to log out.
        app.home.findViewById(R.id.record_start).performClick();
        AppDriver.idle();
        Activity settings = app.openDrawerRow(app.home, "Settings");

        settings.findViewById(R.id.logoutButton).performClick();
        AppDriver.idle();
        // The toast text must be the stop-workout-to-logout string, and no activity may be
        // started.
        assertEquals(settings.getString(R.string.stop_workout_to_logout), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
