package com.velvadex.android.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GearSearchShoeFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void shoe(String brand, String model) {
        app.backend.seed("/v7.2/gear/", "{\"brand\":\"" + brand + "\",\"model\":\"" + model + "\",\"sku\":\"" + model.hashCode() + "\"}");
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aBrandListsItsShoesAndTheChosenOneBecomesTheUsersGearOnce() throws Exception {
        app.backend.seed("/v7.2/gear_brand/", "{\"brand_name\":\"Nike\",\"popular\":true,\"gear_type\":\"footwear\"}");
        shoe("Nike", "Pegasus 40");
        shoe("Nike", "Vomero 17");
        shoe("Asics", "Nimbus 25");
        Activity tracker = app.openDrawerRow(app.signInNewUser("Ann", "Lee"), "Gear Tracker");
        tracker.findViewById(R.id.gearWelcomeBtn).performClick();
        Activity brands = app.follow();
        ListView brandList = brands.findViewById(R.id.gearSearchList);
        brandList.performItemClick(brandList.getChildAt(2), 2, 2);
        Activity shoes = app.follow();
        ListView shoeList = shoes.findViewById(R.id.gearShoeList);
        assertEquals("Pegasus 40\nVomero 17\n", AppDriver.texts(shoeList));

        shoeList.performItemClick(shoeList.getChildAt(1), 1, 1);
        shoeList.performItemClick(shoeList.getChildAt(1), 1, 1);
        AppDriver.idle();
        JsonObject page = app.read("/v7.2/user_gear/?user=" + app.userId);
        assertEquals(1, page.get("total_count").getAsInt());
        JsonObject gear = page.getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("gear");
        assertEquals("Vomero 17", gear.get("model").getAsString());

        String texts = AppDriver.texts(app.follow().findViewById(R.id.gearTrackerList));
        assertTrue(texts, texts.contains("Nike\nVomero 17"));
    }
}
