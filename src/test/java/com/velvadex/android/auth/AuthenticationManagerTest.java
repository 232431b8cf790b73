package com.velvadex.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.login.LoginIntroFragment;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.common.RecordTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationManagerTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "logout." + System.nanoTime() + "@example.com";
        app.createUser(email, "secret1", "Hal", "Lee");
        app.signIn(email, "secret1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void logoutFromSettingsOpensTheLoginIntroAndSignsOut() {
        HostActivity settings = app.show(SettingsFragment.class, SettingsFragment.createArgs());
        settings.findViewById(R.id.logoutButton).performClick();
        AppDriver.idle();
        Activity intro = app.follow();
        assertNotNull(AppDriver.fragment(intro, LoginIntroFragment.class));

        // A screen that needs a signed-in user now sends the user to the login intro again.
        HostActivity record = app.show(RecordFragment.class, RecordFragment.createArgs());
        assertEquals(LoginIntroFragment.class.getName(),
                shadowOf(record).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
    }

    @Test
    public void aRecordingInProgressBlocksLogout() throws Exception {
        HostActivity settings = app.show(SettingsFragment.class, SettingsFragment.createArgs());
        Field timer = SettingsFragment.class.getDeclaredField("recordTimer");
        timer.setAccessible(true);
        ((RecordTimer) timer.get(AppDriver.fragment(settings, SettingsFragment.class))).startRecording();

        settings.findViewById(R.id.logoutButton).performClick();
        AppDriver.idle();
        assertEquals(settings.getString(R.string.stop_workout_to_logout), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
