package com.velvadex.android.device.atlas.shoehome;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.qualevel.ui.shoehome.AtlasShoeHomeActivity;
import com.velvadex.android.AppDriver;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AtlasFetchWorkoutsTaskTest {

    @Test
    public void aWorkoutUploadedWhileStillPendingIsListedOnce() throws Exception {
        AppDriver app = AppDriver.start();
        String gearId = app.backend.seed("/v7.2/user_gear/", "{\"serial_number\":\"SN9\",\"name\":\"My shoes\"}").get("id").getAsString();
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");
        shoe.setLifeStats(12345, 67000, 5000);
        shoe.addWorkout(1500000000L, 25, true, true, new SimulatedAtlasShoe.Row(250, 7, 700, 1200));
        ShoeDriver.pair(shoe, "SN9", gearId);
        String userId = ShoeDriver.signIn(app);

        // the import's upload is refused for now: the workout waits in the pending queue
        app.backend.fail("/v7.2/workout/", 503, 1);
        ShoeDriver.connect(shoe);
        for (int i = 0; i < 3; i++) {
            AppDriver.idle();
        }
        PendingWorkoutManager pending = (PendingWorkoutManager) com.ua.jalriro.api.AuthenticatedRetrofitClientTest.field(
                com.ua.jalriro.api.AuthenticatedRetrofitClientTest.field(RuntimeEnvironment.getApplication(), BaseApplication.class,
                        "applicationLifecycle"), com.velvadex.android.config.ApplicationLifecycle.class, "pendingWorkoutManager");
        PendingWorkout waiting = pending.getReadyPendingWorkout().get(0);
        // meanwhile the workout reached the backend, as an upload that ends while the list is read
        app.backend.seed("/v7.2/workout/", "{\"name\":\"Shoe run\",\"start_datetime\":\"2017-07-14T02:40:00.000Z\",\"reference_key\":\""
                + waiting.getWorkoutInfo().getLocalId() + "\",\"aggregates\":{\"distance_total\":8.4},"
                + "\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}],\"user_gear\":[{\"id\":\"" + gearId + "\"}]}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtlasShoeHomeActivity.class)
                .putExtra(AtlasShoeHomeActivity.ENTRY_POINT, "workout_detail")
                .putExtra(AtlasShoeHomeActivity.SELECTED_SHOE_USER_GEAR_ID, gearId);
        AtlasShoeHomeActivity home = Robolectric.buildActivity(AtlasShoeHomeActivity.class, intent).setup().get();
        for (int i = 0; i < 3; i++) {
            AppDriver.idle();
        }
        String texts = AppDriver.texts(home.getWindow().getDecorView());
        assertEquals(texts, 1, texts.split("0.01 km").length - 1);
        app.stop();
    }
}
