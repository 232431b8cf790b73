/*
 * Exercises the gear tracker through its real UI against the AppDriver backend stub. The tests
 * cover listing a user's shoes page by page with the distance left in the user's units,
 * reactivating retired gear, browsing footwear brands and their shoes to add gear, and setting a
 * lifespan. Each test first seeds users, gear, brands and shoes as JSON through small helpers. It
 * then signs in, opens the drawer row and follows each started activity with app.follow or
 * app.launch. Assertions read either the flattened view texts or the backend records that the
 * screens wrote.
 */
package com.velvadex.android.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ua.zenvenix.gear.brand.GearBrand;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GearTrackerFragmentTest {

    /**
     * A fresh harness per test method, with its own backend stub, so records seeded in one test
     * never reach another.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    private String user(String email, String units) {
        // Creates the account with password secret1, which each test's signIn reuses.
        String id = app.createUser(email, "secret1", "Ann", "Lee");
        // Overwrites the user record so that display_measurement_system carries the requested
        // units; distances on the tracker follow it.
        app.backend.put("/v7.2/user/" + id + "/", "{\"id\":\"" + id + "\",\"email\":\"" + email + "\",\"username\":\"" + email
                + "\",\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"gender\":\"F\",\"display_measurement_system\":\"" + units + "\"}");
        return id;
    }

    /**
     * Seeds one user_gear record linked to userId, with 120000 m used and an 800000 m target, and
     * returns the id the backend assigned. dataSource adds a data_source link, which the welcome
     * test treats as device-tracked gear.
     */
    private String gear(String userId, String name, boolean retired, boolean dataSource) {
        return app.backend.seed("/v7.2/user_gear/", "{\"name\":\"" + name + "\",\"gear\":{\"brand\":\"Nike\",\"model\":\"Pegasus\",\"sku\":\"123\"},"
                + "\"purchase_date\":\"2026-03-01\",\"current_distance\":120000,\"target_distance\":800000,\"retired\":" + retired
                + ",\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}]" + (dataSource ? ",\"data_source\":[{\"id\":\"7\"}]" : "") + "}}")
                .get("id").getAsString();
    }

    @Test
    public void drawerShowsGearPageByPageAndReactivatesRetiredGear() throws Exception {
        String userId = user("gear1@example.com", "metric");
        String retiredId = gear(userId, "Old pair", true, false);
        // These 23 active pairs plus the retired one make 24 records; with the Connected Shoes
        // header row, that gives the 25 rows asserted once every page has loaded.
        for (int i = 0; i < 23; i++) {
            gear(userId, "Pair " + i, false, false);
        }
        Activity home = app.signIn("gear1@example.com", "secret1");
        app.openDrawerRow(home, "Gear Tracker");
        assertNotNull(AppDriver.fragment(home, GearTrackerFragment.class));
        String texts = AppDriver.texts(home.findViewById(R.id.gearTrackerList));
        assertTrue(texts, texts.startsWith("Connected Shoes\n"));
        // In metric, 120000 m used of an 800000 m target shows as 800 km in total and 800 - 120 =
        // 680 km left.
        assertTrue(texts, texts.contains("Nike\nPegasus\n\"Pair 0\"\n680\nKilometers left\nof 800\nKilometers\n"));

        // scrolling down loads the second page
        ListView list = (ListView) home.findViewById(R.id.gearTrackerList);
        // Selecting each row in turn scrolls to the end; list.getCount() is read again on every
        // pass, so rows added by the next page are visited too.
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            AppDriver.idle();
        }
        assertEquals(25, list.getCount());

        // The retired pair sorts last; the shop button opens the shop page.
        View last = list.getChildAt(list.getChildCount() - 1);
        // The retired pair sorts last, so the last visible child is its row; its shop button
        // starts a view intent whose data string is checked.
        last.findViewById(R.id.shopZapposButton).performClick();
        assertEquals("https://shop.velvadex.example/shoes", shadowOf(home).getNextStartedActivity().getDataString());
        // Reactivating writes retired false to the backend and then opens the edit screen for that
        // gear, which app.follow picks up.
        last.findViewById(R.id.gearTrackerReactivate).performClick();
        AppDriver.idle();
        assertFalse(app.read("/v7.2/user_gear/" + retiredId + "/").get("retired").getAsBoolean());
        Activity edit = app.follow();
        assertNotNull(AppDriver.fragment(edit, GearEditFragment.class));
        assertTrue(AppDriver.texts(edit.getWindow().getDecorView()).contains("Old pair"));
    }

    @Test
    public void gearWithoutATargetDistanceShowsNoneLeft() {
        String userId = user("gear3@example.com", "imperial");
        // No target_distance: both the distance left and the total show 0.
        app.backend.seed("/v7.2/user_gear/", "{\"name\":\"Pegasus\",\"gear\":{\"brand\":\"Nike\",\"model\":\"Pegasus\",\"sku\":\"123\"},"
                + "\"purchase_date\":\"2026-03-01\",\"current_distance\":120000,\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}]}}");
        // 804672 m is 500 miles at 1609.344 m per mile; with nothing used, all 500 miles are left.
        app.backend.seed("/v7.2/user_gear/", "{\"name\":\"Unknown\",\"purchase_date\":\"2026-03-01\",\"current_distance\":0,"
                + "\"target_distance\":804672,\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}]}}");
        Activity home = app.signIn("gear3@example.com", "secret1");
        app.openDrawerRow(home, "Gear Tracker");
        String texts = AppDriver.texts(home.findViewById(R.id.gearTrackerList));
        assertTrue(texts, texts.contains("Nike\nPegasus\n0\nMiles left\nof 0\nMiles\n"));
        assertTrue(texts, texts.contains("\n500\nMiles left\nof 500\nMiles\n"));
    }

    private void brand(String name, boolean popular, String type) {
        // Seeds one gear_brand record; the popular flag and gear_type decide its section and
        // whether the shoe search lists it.
        app.backend.seed("/v7.2/gear_brand/", "{\"brand_name\":\"" + name + "\",\"popular\":" + popular + ",\"gear_type\":\"" + type + "\"}");
    }

    /**
     * Writes one comma-terminated entry per adapter item: brands by name, String items such as
     * section headers as themselves, and anything else as [connected], so the order of every row
     * type is checked.
     */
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
        String userId = user("brand1@example.com", "metric");
        gear(userId, "Pair", false, false);
        brand("Nike", true, "footwear");
        brand("Asics", true, "footwear");
        brand("Trek", false, "bike");
        // Twenty-five plain footwear brands beside the two popular ones give the two pages the
        // check below expects; the bike brand must not appear.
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

        // recreate destroys and rebuilds the activity; the rows must come back the same, with no
        // page dropped or duplicated.
        controller.recreate();
        AppDriver.idle();
        activity = controller.get();
        assertEquals(expected.toString(), rows((ListView) activity.findViewById(R.id.gearSearchList)));

        ((TextView) activity.findViewById(R.id.gearSearch)).setText("ND2");
        ListView matches = (ListView) activity.findViewById(R.id.gearSubSearchList);
        assertEquals(View.GONE, activity.findViewById(R.id.gearSearchList).getVisibility());
        assertEquals("Brand2,Brand20,Brand21,Brand22,Brand23,Brand24,", rows(matches));
        // Clicking the first match launches the shoe list for that brand.
        matches.performItemClick(matches.getChildAt(0), 0, 0);
        Activity shoes = app.launch(shadowOf(activity).getNextStartedActivity());
        assertNotNull(AppDriver.fragment(shoes, GearSearchShoeFragment.class));
        assertTrue(AppDriver.texts(shoes.getWindow().getDecorView()).contains("Brand2"));
    }

    private void shoe(String brand, String model) {
        // The sku is derived from the model's hashCode, so each seeded shoe gets one without a
        // counter.
        app.backend.seed("/v7.2/gear/", "{\"brand\":\"" + brand + "\",\"model\":\"" + model + "\",\"sku\":\"" + model.hashCode() + "\"}");
    }

    @Test
    public void welcomeLeadsToABrandsShoesAndTheChosenOneBecomesTheUsersGearOnce() throws Exception {
        brand("Nike", true, "footwear");
        shoe("Nike", "Pegasus 40");
        shoe("Nike", "Vomero 17");
        shoe("Asics", "Nimbus 25");
        Activity home = app.signInNewUser("Ann", "Lee");
        // gear that a device tracks is not hand-tracked: the tracker still welcomes the user
        gear(app.userId, "Connected pair", false, true);
        Activity tracker = app.openDrawerRow(home, "Gear Tracker");
        assertNotNull(AppDriver.fragment(tracker, GearWelcomeFragment.class));
        tracker.findViewById(R.id.gearWelcomeBtn).performClick();
        Activity brands = app.follow();
        ListView brandList = brands.findViewById(R.id.gearSearchList);
        // Position 2 is the first popular brand: row 0 is the connected-shoe row and row 1 is the
        // Popular header.
        brandList.performItemClick(brandList.getChildAt(2), 2, 2);
        Activity shoes = app.follow();
        ListView shoeList = shoes.findViewById(R.id.gearShoeList);
        // Only the chosen brand's shoes are listed; the third seeded shoe, of another brand, is
        // left out.
        assertEquals("Pegasus 40\nVomero 17\n", AppDriver.texts(shoeList));

        // Two clicks on the same row must create only one record. Together with the device-tracked
        // pair already stored, the total is 2.
        shoeList.performItemClick(shoeList.getChildAt(1), 1, 1);
        shoeList.performItemClick(shoeList.getChildAt(1), 1, 1);
        AppDriver.idle();
        assertEquals(2, app.read("/v7.2/user_gear/?user=" + app.userId).get("total_count").getAsInt());

        String texts = AppDriver.texts(app.follow().findViewById(R.id.gearTrackerList));
        assertTrue(texts, texts.contains("Nike\nVomero 17"));
    }

    @Test
    public void imperialUserSeesTheMileRangeAndOkSavesTheTypedLifespan() throws Exception {
        String userId = user("life1@example.com", "imperial");
        String gearId = gear(userId, "Pair", false, false);
        Activity tracker = app.signIn("life1@example.com", "secret1");
        app.openDrawerRow(tracker, "Gear Tracker");
        ((ListView) tracker.findViewById(R.id.gearTrackerList)).getChildAt(1).findViewById(R.id.gearLayout).performClick();
        AppDriver.find(app.follow().getWindow().getDecorView(), "Set Lifespan").performClick();
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Most shoes last between 300 and 500 miles.", ((TextView) dialog.findViewById(R.id.lifespanText)).getText().toString());
        // The default is the 800000 m target in miles: 800000 / 1609.344 ≈ 497.1, shown as 497.
        assertEquals("497", ((TextView) dialog.findViewById(R.id.lifespanDistance)).getText().toString());
        ((TextView) dialog.findViewById(R.id.lifespanDistance)).setText("450");
        // OK converts the typed miles to meters: 450 × 1609.344 = 724204.8, which the assertion
        // compares with zero tolerance.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(724204.8, app.read("/v7.2/user_gear/" + gearId + "/").get("target_distance").getAsDouble(), 0);
    }
}
