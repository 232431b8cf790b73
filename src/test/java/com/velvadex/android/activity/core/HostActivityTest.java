package com.velvadex.android.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.login.LoginIntroFragment;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.event.type.LogoutEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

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
    public void hostsAFragmentAndReturnsToTheLoginIntroOnLogout() {
        app.createUser("fay@example.com", "secret1", "Fay", "Moss");
        app.signIn("fay@example.com", "secret1");

        HostActivity host = app.show(SettingsFragment.class, new Bundle());
        assertNotNull(AppDriver.fragment(host, SettingsFragment.class));

        host.eventBus.post(new LogoutEvent());
        AppDriver.idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginIntroFragment.class.getName(), next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
    }
}
