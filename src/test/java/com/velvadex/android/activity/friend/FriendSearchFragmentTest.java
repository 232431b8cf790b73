package com.velvadex.android.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FriendSearchFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        FriendOptionDialogTest.signIn(app, "Ann", "Lee");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theFriendsScreenOpensTheFinderWithTwoTabsAndItKeepsTheChosenTab() {
        HostActivity friends = FriendOptionDialogTest.openFriends(app);
        ScrollView root = (ScrollView) AppDriver.fragment(friends, FriendListFragment.class).getView();
        ((LinearLayout) root.getChildAt(0)).getChildAt(0).performClick();
        Intent open = shadowOf(friends).getNextStartedActivity();
        assertEquals(FriendSearchFragment.class.getName(), open.getStringExtra("fragmentClass"));

        ActivityController<HostActivity> finder = Robolectric.buildActivity(HostActivity.class, open).setup();
        AppDriver.idle();
        TabLayout tabs = finder.get().getTabLayout();
        assertEquals(2, tabs.getTabCount());
        assertEquals("Suggested", tabs.getTabAt(0).getText().toString());
        assertEquals("Invite", tabs.getTabAt(1).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());

        tabs.getTabAt(1).select();
        finder.recreate();
        AppDriver.idle();

        assertEquals(1, ((ViewPager) finder.get().findViewById(R.id.pager)).getCurrentItem());
        assertEquals(1, finder.get().getTabLayout().getSelectedTabPosition());
    }
}
