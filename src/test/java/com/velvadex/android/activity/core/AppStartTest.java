package com.velvadex.android.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.velvadex.android.activity.login.LoginIntroFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void signedOutLaunchGoesFromTheSplashToTheLoginIntro() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HostActivity splash = Robolectric.buildActivity(HostActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginIntroFragment.class.getName(), next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));

        HostActivity intro = Robolectric.buildActivity(HostActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : intro.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginIntroFragment) {
                shown = f;
            }
        }
        assertNotNull(shown);
        assertNotNull(shown.getView());
    }
}
