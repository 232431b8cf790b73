package com.velvadex.android.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.ua.zenvenix.gear.brand.GearBrand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GearSearchBrandFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void brand(String name, boolean popular, String type) {
        app.backend.seed("/v7.2/gear_brand/", "{\"brand_name\":\"" + name + "\",\"popular\":" + popular + ",\"gear_type\":\"" + type + "\"}");
    }

    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            out.append(row instanceof GearBrand ? ((GearBrand) row).getBrandName() : row instanceof String ? row : "[connected]").append(',');
        }
        return out.toString();
    }

    @Test
    public void addShoesListsFootwearBrandsPopularFirstFiltersAndOpensABrand() {
        String userId = GearTrackerFragmentTest.user(app, "brand1@example.com", "metric");
        GearTrackerFragmentTest.gear(app, userId, "Pair", false, false);
        brand("Nike", true, "footwear");
        brand("Asics", true, "footwear");
        brand("Trek", false, "bike");
        for (int i = 0; i < 25; i++) {
            brand("Brand" + i, false, "footwear");
        }
        Activity tracker = app.signIn("brand1@example.com", "secret1");
        app.openDrawerRow(tracker, "Gear Tracker");
        tracker.findViewById(R.id.gearTrackerAddBtn).performClick();
        Intent search = shadowOf(tracker).getNextStartedActivity();
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class, search).setup();
        AppDriver.idle();
        HostActivity activity = controller.get();

        // Two pages of brands: the connected-shoe row, then the popular ones, then all others; no bikes.
        StringBuilder expected = new StringBuilder("[connected],Popular,Nike,Asics,All Brands,");
        for (int i = 0; i < 25; i++) {
            expected.append("Brand").append(i).append(',');
        }
        assertEquals(expected.toString(), rows((ListView) activity.findViewById(R.id.gearSearchList)));
        assertTrue(AppDriver.texts(activity.findViewById(R.id.gearSearchList)).startsWith("Connected Shoes\nAdd\nPopular\nNike\n"));

        // The list comes back after the screen is recreated.
        controller.recreate();
        AppDriver.idle();
        activity = controller.get();
        assertEquals(expected.toString(), rows((ListView) activity.findViewById(R.id.gearSearchList)));

        ((TextView) activity.findViewById(R.id.gearSearch)).setText("ND2");
        ListView matches = (ListView) activity.findViewById(R.id.gearSubSearchList);
        assertEquals(View.GONE, activity.findViewById(R.id.gearSearchList).getVisibility());
        assertEquals("Brand2,Brand20,Brand21,Brand22,Brand23,Brand24,", rows(matches));
        matches.performItemClick(matches.getChildAt(0), 0, 0);
        Activity shoes = app.launch(shadowOf(activity).getNextStartedActivity());
        assertNotNull(AppDriver.fragment(shoes, GearSearchShoeFragment.class));
        assertTrue(AppDriver.texts(shoes.getWindow().getDecorView()).contains("Brand2"));
    }
}
