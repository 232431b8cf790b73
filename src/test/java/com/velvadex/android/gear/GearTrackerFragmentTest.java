package com.velvadex.android.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GearTrackerFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A user of these units and gender, with a sign-in account; gives the user's id. */
    static String user(AppDriver app, String email, String units) {
        String id = app.createUser(email, "secret1", "Ann", "Lee");
        app.backend.put("/v7.2/user/" + id + "/", "{\"id\":\"" + id + "\",\"email\":\"" + email + "\",\"username\":\"" + email
                + "\",\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"gender\":\"F\",\"display_measurement_system\":\"" + units + "\"}");
        return id;
    }

    /** A piece of the user's gear on the backend (distances in meters); gives its id. */
    static String gear(AppDriver app, String userId, String name, boolean retired, boolean dataSource) {
        return app.backend.seed("/v7.2/user_gear/", "{\"name\":\"" + name + "\",\"gear\":{\"brand\":\"Nike\",\"model\":\"Pegasus\",\"sku\":\"123\"},"
                + "\"purchase_date\":\"2026-03-01\",\"current_distance\":120000,\"target_distance\":800000,\"retired\":" + retired
                + ",\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}]" + (dataSource ? ",\"data_source\":[{\"id\":\"7\"}]" : "") + "}}")
                .get("id").getAsString();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void drawerShowsGearPageByPageAndReactivatesRetiredGear() throws Exception {
        String userId = user(app, "gear1@example.com", "metric");
        String retiredId = gear(app, userId, "Old pair", true, false);
        for (int i = 0; i < 23; i++) {
            gear(app, userId, "Pair " + i, false, false);
        }
        Activity home = app.signIn("gear1@example.com", "secret1");
        app.openDrawerRow(home, "Gear Tracker");
        assertNotNull(AppDriver.fragment(home, GearTrackerFragment.class));
        String texts = AppDriver.texts(home.findViewById(R.id.gearTrackerList));
        assertTrue(texts, texts.startsWith("Connected Shoes\n"));
        assertTrue(texts, texts.contains("Nike\nPegasus\n\"Pair 0\"\n680\nKilometers left\nof 800\nKilometers\n"));

        // Scrolling down the list loads the second page (the backend pages by 20).
        ListView list = (ListView) home.findViewById(R.id.gearTrackerList);
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            AppDriver.idle();
        }
        assertEquals(25, list.getCount());

        // The retired pair sorts last; the shop button opens the shop page.
        View last = list.getChildAt(list.getChildCount() - 1);
        last.findViewById(R.id.shopZapposButton).performClick();
        assertEquals("https://shop.velvadex.example/shoes", shadowOf(home).getNextStartedActivity().getDataString());
        last.findViewById(R.id.gearTrackerReactivate).performClick();
        AppDriver.idle();
        assertFalse(app.read("/v7.2/user_gear/" + retiredId + "/").get("retired").getAsBoolean());
        Activity edit = app.follow();
        assertNotNull(AppDriver.fragment(edit, GearEditFragment.class));
        assertTrue(AppDriver.texts(edit.getWindow().getDecorView()).contains("Old pair"));
    }

    @Test
    public void gearWithoutATargetDistanceShowsNoneLeft() {
        String userId = user(app, "gear3@example.com", "imperial");
        app.backend.seed("/v7.2/user_gear/", "{\"name\":\"Pegasus\",\"gear\":{\"brand\":\"Nike\",\"model\":\"Pegasus\",\"sku\":\"123\"},"
                + "\"purchase_date\":\"2026-03-01\",\"current_distance\":120000,\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}]}}");
        Activity home = app.signIn("gear3@example.com", "secret1");
        app.openDrawerRow(home, "Gear Tracker");
        String texts = AppDriver.texts(home.findViewById(R.id.gearTrackerList));
        assertTrue(texts, texts.contains("Nike\nPegasus\n0\nMiles left\nof 0\nMiles\n"));
    }

    @Test
    public void withoutHandTrackedGearTheWelcomeScreenLeadsToTheBrandSearch() {
        String userId = user(app, "gear2@example.com", "metric");
        app.backend.seed("/v7.2/gear_brand/", "{\"brand_name\":\"Nike\",\"popular\":true,\"gear_type\":\"footwear\"}");
        Activity tracker = app.signIn("gear2@example.com", "secret1");
        app.openDrawerRow(tracker, "Gear Tracker");
        assertNotNull(AppDriver.fragment(tracker, GearWelcomeFragment.class));

        gear(app, userId, "Connected pair", false, true);
        app.openDrawerRow(tracker, "Gear Tracker");
        assertNotNull(AppDriver.fragment(tracker, GearWelcomeFragment.class));
        tracker.findViewById(R.id.gearWelcomeBtn).performClick();
        assertNotNull(AppDriver.fragment(app.follow(), GearSearchBrandFragment.class));
    }
}
