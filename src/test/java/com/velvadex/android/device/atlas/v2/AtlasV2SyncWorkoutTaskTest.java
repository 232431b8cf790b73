package com.velvadex.android.device.atlas.v2;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.dalnelia.sim.SimulatedAtlasShoe.Row;
import com.ua.qualevel.ui.shoehome.AtlasShoeHomeActivity;
import com.velvadex.android.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The shoe's workouts: read over BLE when it connects, uploaded, and listed on its home. */
@RunWith(RobolectricTestRunner.class)
public class AtlasV2SyncWorkoutTaskTest {

    @Rule
    public final AppDriver app = new AppDriver();

    private static JsonObject workouts(AppDriver app) throws Exception {
        AppDriver.idle();
        AppDriver.idle();
        return app.read("/v7.2/workout/");
    }

    @Test
    public void connectingTheShoeImportsItsWorkoutsAndUploadsThem() throws Exception {
        String gearId = app.backend.seed("/v7.2/user_gear/", "{\"serial_number\":\"SN9\"}").get("id").getAsString();
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");
        // The third row's ground contact (50 ms) is out of range: no point of its own, but its distance counts.
        shoe.addWorkout(1500000000L, 25, true, true, new Row(250, 7, 700, 1200), new Row(260, 7, 720, 1210),
                new Row(50, 7, 700, 1200), new Row(240, 8, 690, 1220), new Row(250, 3, 700, 1200));
        // Started by hand, not by the shoe: not imported.
        shoe.addWorkout(1500100000L, 10, false, true, new Row(250, 7, 700, 1200));
        ShoeDriver.pair(shoe, "SN9", gearId);
        ShoeDriver.signIn(app);
        ShoeDriver.connect(shoe);

        JsonObject list = workouts(app);
        assertEquals(1, list.get("total_count").getAsInt());
        JsonObject workout = list.getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("2017-07-14T02:40:00.000Z", workout.get("start_datetime").getAsString());
        JsonObject totals = workout.getAsJsonObject("aggregates");
        assertEquals("38.63 25.0 64", totals.get("distance_total") + " " + totals.get("active_time_total") + " " + totals.get("steps_total"));
        StringBuilder offsets = new StringBuilder();
        for (JsonElement point : workout.getAsJsonObject("time_series").getAsJsonArray("distance")) {
            offsets.append(point.getAsJsonObject().get("offset")).append(' ');
        }
        assertEquals("5.0 10.0 20.0 25.0 ", offsets.toString());
        JsonObject links = workout.getAsJsonObject("_links");
        assertEquals("16 " + gearId, links.getAsJsonArray("activity_type").get(0).getAsJsonObject().get("id").getAsString() + " "
                + links.getAsJsonArray("user_gear").get(0).getAsJsonObject().get("id").getAsString());

        // The next connection reads only what the shoe recorded since: nothing new.
        ShoeDriver.disconnect(shoe);
        ShoeDriver.connect(shoe);
        assertEquals(1, workouts(app).get("total_count").getAsInt());
    }

    @Test
    public void whenBluetoothComesOnTheRememberedShoeReconnectsAndItsWorkoutIsImported() throws Exception {
        String gearId = app.backend.seed("/v7.2/user_gear/", "{\"serial_number\":\"SN9\"}").get("id").getAsString();
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");
        shoe.addWorkout(1500000000L, 25, true, true, new Row(250, 7, 700, 1200));
        ShoeDriver.pair(shoe, "SN9", gearId);
        ShoeDriver.signIn(app);
        AppDriver.idle();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        AppDriver.idle();
        ShoeDriver.attach(shoe);
        AppDriver.idle();
        AppDriver.idle();
        assertEquals(1, app.read("/v7.2/workout/").get("total_count").getAsInt());
    }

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
        String gearId = app.backend.seed("/v7.2/user_gear/", "{\"serial_number\":\"SN9\",\"name\":\"My shoes\"}").get("id").getAsString();
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");
        shoe.setLifeStats(12345, 67000, 5000);
        shoe.addWorkout(1500000000L, 25, true, true, new Row(250, 7, 700, 1200));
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
    }

    @Test
    public void aWorkoutImportedWhenTheShoeHomeOpensIsListedOnce() throws Exception {
        String gearId = app.backend.seed("/v7.2/user_gear/", "{\"serial_number\":\"SN9\",\"name\":\"My shoes\"}").get("id").getAsString();
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");
        ShoeDriver.pair(shoe, "SN9", gearId);
        ShoeDriver.signIn(app);
        ShoeDriver.connect(shoe);
        AppDriver.idle();

        // A run the shoe holds when its home opens: the home reads it, the upload runs beside the home's
        // list, and the list shows it once whether it finds it pending, uploaded or both.
        shoe.addWorkout(1500000000L, 25, true, true, new Row(250, 7, 700, 1200));
        String texts = shoeHome(gearId);
        assertEquals(texts, 1, Collections.frequency(Arrays.asList(texts.split("\n")), "0.01 km"));
    }
}
