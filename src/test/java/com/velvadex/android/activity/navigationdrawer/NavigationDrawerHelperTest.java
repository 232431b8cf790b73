package com.velvadex.android.activity.navigationdrawer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.feed.ActivityFeedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerHelperTest {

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
    public void drawerShowsTheUserAndOpensARow() {
        Activity home = app.signInNewUser("Dan", "Ford");
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        AppDriver.idle();
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.navigationMenu);
        assertTrue(AppDriver.texts(menu).contains("Dan Ford"));

        app.openDrawerRow(home, "Activity Feed");
        // A root host swaps its content for the row's screen.
        assertNotNull(AppDriver.fragment(home, ActivityFeedFragment.class));
        // and the drawer has closed over it
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }
}
