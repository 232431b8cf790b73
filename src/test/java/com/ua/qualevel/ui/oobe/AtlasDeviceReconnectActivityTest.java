package com.ua.qualevel.ui.oobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearActivity;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.RecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AtlasDeviceReconnectActivityTest {

    @Test
    public void shoeThatNeedsNewFirmwareIsReconnectedAfterItsUpdateReadAndAddedToGear() throws Exception {
        AppDriver app = AppDriver.start();
        Activity home = app.signInNewUser("Ann", "Lee");
        app.backend.seed("/v7.2/user_gear/", "{\"name\":\"My shoes\",\"serial_number\":\"SN9\",\"gear\":{\"brand\":\"UA\",\"model\":\"HOVR\"},"
                + "\"purchase_date\":\"2026-03-01\",\"current_distance\":0,\"target_distance\":800000,\"retired\":false,\"_links\":{\"user\":[{\"id\":\"" + app.userId + "\"}]}}");
        HostActivity gearTracker = (HostActivity) app.openDrawerRow(home, "Gear Tracker");
        ListView list = (ListView) gearTracker.findViewById(com.velvadex.android.R.id.gearTrackerList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();

        // Pairing finds a shoe with firmware older than the app carries: it asks for the update.
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.0.0");
        shoe.setLifeStats(777, 10, 5);
        ShoeDriver.deviceManager();
        ShadowActivity.IntentForResult pairing = shadowOf(gearTracker).getNextStartedActivityForResult();
        Activity scan = Robolectric.buildActivity(AtlasOobeActivity.class, pairing.intent).setup().get();
        ShoeDriver.advertise(shoe);
        ((ListView) ((ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1))
                .performItemClick(null, 0, 0);
        ShoeDriver.attach(shoe);
        assertEquals(AtlasOobeActivity.RESULT_FIRMWARE_UPDATE_REQUIRED, shadowOf(scan).getResultCode());
        // The shoe restarts with its update: Gear reconnects it.
        ShoeDriver.disconnect(shoe);
        shadowOf(gearTracker).receiveResult(pairing.intent, shadowOf(scan).getResultCode(), null);
        ShadowActivity.IntentForResult reconnecting = shadowOf(gearTracker).getNextStartedActivityForResult();
        AtlasDeviceReconnectActivity activity = Robolectric.buildActivity(AtlasDeviceReconnectActivity.class, reconnecting.intent).setup().get();

        // The shoe is away: "not found" with retry after the timeout.
        View retry = activity.findViewById(R.id.atlas_oobe_fw_reconnect_bottom_button);
        assertEquals(View.GONE, retry.getVisibility());
        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        ShoeDriver.attach(shoe);
        // The screen waits for the shoe's answers on a background task, then adds the new shoe to the gear.
        ShadowActivity.IntentForResult gearStep = null;
        for (int i = 0; i < 40 && (gearStep = shadowOf(activity).getNextStartedActivityForResult()) == null; i++) {
            AppDriver.idle();
        }
        Activity gear = Robolectric.buildActivity(AtlasOobeGearActivity.class, gearStep.intent).setup().get();
        for (int i = 0; i < 10 && !gear.isFinishing(); i++) {
            AppDriver.idle();
        }
        shadowOf(activity).receiveResult(gearStep.intent, shadowOf(gear).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("SN9", AtlasOobePairingCache.getSerialNumber());
        assertEquals(777, AtlasOobePairingCache.getLifeTimeSteps());
        assertTrue(shoe.getClockSeconds() > 0);

        // Gear ends the pairing on the home screen.
        shadowOf(gearTracker).receiveResult(reconnecting.intent, shadowOf(activity).getResultCode(), null);
        assertEquals(RecordFragment.class.getName(), shadowOf(gearTracker).getNextStartedActivity()
                .getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        app.stop();
    }
}
