package com.velvadex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.record.RecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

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
    public void emailLoginOpensTheHomeScreen() {
        app.createUser("ann@example.com", "secret1", "Ann", "Lee");
        Activity home = app.signIn("ann@example.com", "secret1");
        assertNotNull(AppDriver.fragment(home, RecordFragment.class));
    }
}
