package com.ua.qualevel.ui.oobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ua.belrefen.common.AtlasV2Device;
import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.velvadex.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AtlasDeviceReconnectActivityTest {

    @Test
    public void notFoundThenRetryReadsTheShoeSetsItsClockAndReturnsItsFirmware() {
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");
        shoe.setLifeStats(777, 10, 5);
        AtlasUiManager.setDeviceManager(ShoeDriver.deviceManager());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtlasDeviceReconnectActivity.class)
                .putExtra(AtlasDeviceReconnectActivity.DEVICE, new AtlasV2Device(shoe.getName(), shoe.getAddress()))
                .putExtra(AtlasDeviceReconnectActivity.IS_NEW_DEVICE, false);
        AtlasDeviceReconnectActivity activity = Robolectric.buildActivity(AtlasDeviceReconnectActivity.class, intent).setup().get();

        // The shoe is away: "not found" with retry after the timeout, and again after a retry.
        View retry = activity.findViewById(R.id.atlas_oobe_fw_reconnect_bottom_button);
        for (int i = 0; i < 2; i++) {
            assertEquals(View.GONE, retry.getVisibility());
            ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, retry.getVisibility());
            retry.performClick();
        }
        ShoeDriver.attach(shoe);
        // The screen waits for the shoe's answers on a background task.
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            AppDriver.idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1.1.10", shadowOf(activity).getResultIntent().getStringExtra(AtlasDeviceReconnectActivity.FIRMWARE_UPDATE));
        assertEquals("SN9", AtlasOobePairingCache.getSerialNumber());
        assertEquals(777, AtlasOobePairingCache.getLifeTimeSteps());
        assertTrue(shoe.getClockSeconds() > 0);
    }
}
