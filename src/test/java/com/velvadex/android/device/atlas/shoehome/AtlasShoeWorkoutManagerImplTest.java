package com.velvadex.android.device.atlas.shoehome;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.qualevel.ui.shoehome.AtlasShoeHomeActivity;
import com.velvadex.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AtlasShoeWorkoutManagerImplTest {

    /** The shoe's home, as a workout's detail opens it for its gear; gives its texts. */
    private static String shoeHome(String gearId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtlasShoeHomeActivity.class)
                .putExtra(AtlasShoeHomeActivity.ENTRY_POINT, "workout_detail")
                .putExtra(AtlasShoeHomeActivity.SELECTED_SHOE_USER_GEAR_ID, gearId);
        AtlasShoeHomeActivity home = Robolectric.buildActivity(AtlasShoeHomeActivity.class, intent).setup().get();
        for (int i = 0; i < 3; i++) {
            AppDriver.idle();
        }
        return AppDriver.texts(home.getWindow().getDecorView());
    }

    @Test
    public void shoeHomeShowsTheShoesWorkoutsNewestFirstAndItsStats() throws Exception {
        AppDriver app = AppDriver.start();
        String gearId = app.backend.seed("/v7.2/user_gear/", "{\"serial_number\":\"SN9\",\"name\":\"My shoes\"}").get("id").getAsString();
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");
        shoe.setLifeStats(12345, 67000, 5000);
        shoe.addWorkout(1500000000L, 25, true, true, new SimulatedAtlasShoe.Row(250, 7, 700, 1200));
        ShoeDriver.pair(shoe, "SN9", gearId);
        String userId = ShoeDriver.signIn(app);
        app.backend.seed("/v7.2/workout/", "{\"name\":\"Evening run\",\"start_datetime\":\"2017-08-01T18:00:00.000Z\","
                + "\"aggregates\":{\"distance_total\":5000.0,\"active_time_total\":1500.0},"
                + "\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}],\"user_gear\":[{\"id\":\"" + gearId + "\"}],"
                + "\"activity_type\":[{\"id\":\"16\"}]}}");
        app.backend.seed("/v7.2/workout/", "{\"name\":\"Other shoes\",\"start_datetime\":\"2017-08-02T18:00:00.000Z\","
                + "\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}],\"user_gear\":[{\"id\":\"999\"}]}}");

        // The shoe was connected before: its workout was read and uploaded.
        ShoeDriver.connect(shoe);
        for (int i = 0; i < 3; i++) {
            AppDriver.idle();
        }

        // The shoe's life stats; its workouts newest first: the one on the backend, then the one read
        // from the shoe (8.4 m); not the workout with other gear.
        assertEquals("UA Footpod 0A1B2C\n67.0 km, 12345 steps\nEvening run - 5.00 km\n0.01 km\n"
                + "Report a problem\nGet help\nShop\n", shoeHome(gearId));
        app.stop();
    }

    @Test
    public void aWorkoutImportedWhenTheShoeHomeOpensIsListedOnce() throws Exception {
        AppDriver app = AppDriver.start();
        String gearId = app.backend.seed("/v7.2/user_gear/", "{\"serial_number\":\"SN9\",\"name\":\"My shoes\"}").get("id").getAsString();
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");
        ShoeDriver.pair(shoe, "SN9", gearId);
        ShoeDriver.signIn(app);
        ShoeDriver.connect(shoe);
        AppDriver.idle();

        // A run the shoe holds when its home opens: the home reads it, the upload runs beside the home's
        // list, and the list shows it once whether it finds it pending, uploaded or both.
        shoe.addWorkout(1500000000L, 25, true, true, new SimulatedAtlasShoe.Row(250, 7, 700, 1200));
        String texts = shoeHome(gearId);
        assertEquals(texts, 1, Collections.frequency(Arrays.asList(texts.split("\n")), "0.01 km"));
        app.stop();
    }
}
