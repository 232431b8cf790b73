package com.velvadex.android.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's shop row opens the gear page of the user's gender. */
@RunWith(RobolectricTestRunner.class)
public class ShopNavigationHelperTest {
    private AppDriver app;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "web." + System.nanoTime() + "@example.com";
        app.backend.seed("/v7.2/user/", "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"first_name\":\"Ann\","
                + "\"last_name\":\"Lee\",\"gender\":\"F\"}");
        home = app.signIn(email, "secret1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void drawerShopRowOpensTheWomensGearPage() {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppDriver.idle();
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.navigationMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (AppDriver.texts(menu.getChildAt(i)).startsWith("Shop")) {
                menu.getChildAt(i).findViewById(R.id.menu_item_layout).performClick();
            }
        }
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(true, shop.getDataString().endsWith("|Nav|Womens"));
    }
}
