package com.velvadex.android.device;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.velvadex.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerWrapperTest {

    @Test
    public void whenBluetoothComesOnTheRememberedShoeReconnectsAndItsWorkoutIsImported() throws Exception {
        AppDriver app = AppDriver.start();
        String gearId = app.backend.seed("/v7.2/user_gear/", "{\"serial_number\":\"SN9\"}").get("id").getAsString();
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");
        shoe.addWorkout(1500000000L, 25, true, true, new SimulatedAtlasShoe.Row(250, 7, 700, 1200));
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
        app.stop();
    }
}
