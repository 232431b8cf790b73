/*
 * Launches the app signed out and checks that the splash leads to the login intro screen, whose
 * fragment has a view.
 */
package com.velvadex.android.activity.core;

import static org.junit.Assert.assertNotNull;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.login.LoginIntroFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void signedOutLaunchGoesFromTheSplashToTheLoginIntro() throws Exception {
        // Here the driver comes from start() rather than a rule, so the test stops it itself.
        AppDriver app = AppDriver.start();
        assertNotNull(AppDriver.fragment(app.loginIntro(), LoginIntroFragment.class).getView());
        app.stop();
    }
}
