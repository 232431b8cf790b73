package com.ua.qualevel.ui;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Switch;

import com.ua.belrefen.common.AtlasV2Device;
import com.ua.belrefen.common.AtlasV2Module;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.Provider;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.qualevel.control.jumptest.AtlasJumpTestControllerImpl;
import com.ua.qualevel.core.debugtool.AtlasDebugPersistence;
import com.ua.qualevel.ui.debugtool.AtlasDebugToolActivity;
import com.ua.qualevel.ui.jumptest.AtlasJumpTestInProgressActivity;
import com.ua.qualevel.ui.jumptest.AtlasJumpTestResultsActivity;
import com.ua.qualevel.ui.jumptest.AtlasRateFatigueActivity;
import com.ua.qualevel.ui.jumptest.carousel.AtlasJumpTestCarouselActivity;
import com.ua.qualevel.ui.oobe.AtlasDeviceReconnectActivity;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shoe screens on their own (a plain Application, no app graph): the debug tool's list, the
 * jump-test carousel, the jump test and the reconnect screen against the simulated pod.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AtlasScreensTest {

    @Test
    public void debugToolLoadsAndSavesTheFilterList() {
        Application app = RuntimeEnvironment.getApplication();
        AtlasDebugPersistence.setContext(app);
        SharedPreferences prefs = app.getSharedPreferences("atlas_debug_shared_prefs_name", Context.MODE_PRIVATE);
        prefs.edit().putString("debug_devices_blob", "00:11:22:33:44:55;true").commit();

        ActivityController<AtlasDebugToolActivity> controller = Robolectric.buildActivity(AtlasDebugToolActivity.class).setup();
        AtlasDebugToolActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.shoeFilterList);
        // The stored entry plus the blank row for a new one.
        assertEquals(2, list.getAdapter().getItemCount());
        ((Switch) activity.findViewById(R.id.filterAll)).setChecked(true);
        controller.pause();

        assertEquals("00:11:22:33:44:55;true", prefs.getString("debug_devices_blob", null));
        assertTrue(prefs.getBoolean("should_filter_all_shoes", false));
    }

    @Test
    public void carouselShowsContinueOnTheLastSlide() {
        AtlasJumpTestCarouselActivity activity = Robolectric.buildActivity(AtlasJumpTestCarouselActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.atlas_jump_test_carousel_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        View continueButton = activity.findViewById(R.id.atlas_jump_test_carousel_action_button);
        assertEquals(View.VISIBLE, continueButton.getVisibility());
        continueButton.performClick();
        assertTrue(activity.isFinishing());
    }

    private static SimulatedAtlasShoe attach(BluetoothManager bluetoothManager, SimulatedAtlasShoe shoe) {
        BluetoothGatt gatt = shadowOf(bluetoothManager.getAdapter().getRemoteDevice(shoe.getAddress())).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        for (BluetoothGattService service : shoe.getServices()) {
            shadowGatt.addDiscoverableService(service);
        }
        shadowGatt.setGattCallback(shoe.wrap(gatt, shadowGatt.getGattCallback()));
        shadowGatt.notifyConnection(shoe.getAddress());
        return shoe;
    }

    private static ViewGroup body(android.app.Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(R.id.atlas_body);
        return (ViewGroup) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void jumpTestRunsFromFatigueRatingToResults() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetoothManager.getAdapter()).setEnabled(true);
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:33:44:55", "SN9", "1.1.10");
        DeviceManager deviceManager = new DeviceManager(app, new Provider.MainThreadExecutor());
        deviceManager.addModule(new AtlasV2Module());
        deviceManager.connect(new AtlasV2Device(shoe.getName(), shoe.getAddress()), false, new DeviceCallback() {
            @Override
            public void onStatusChanged(DeviceConnection connection, int statusCode, DeviceCallbackException e) {
                if (statusCode == DeviceConnection.STATUS_CONNECTED) {
                    connection.discoverFeatures();
                }
            }

            @Override
            public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException e) {
            }
        });
        attach(bluetoothManager, shoe);
        ShadowLooper.idleMainLooper();
        AtlasUiManager.setJumpTestController(new AtlasJumpTestControllerImpl(deviceManager, new Provider.MainThreadExecutor()));

        AtlasRateFatigueActivity rate = Robolectric.buildActivity(AtlasRateFatigueActivity.class).setup().get();
        // The rating buttons follow the question: rate 3.
        body(rate).getChildAt(3).performClick();
        Intent inProgressIntent = shadowOf(rate).getNextStartedActivity();
        AtlasJumpTestInProgressActivity inProgress = Robolectric.buildActivity(AtlasJumpTestInProgressActivity.class, inProgressIntent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(3, shoe.getWorkoutState());

        shoe.sendJump(430);
        shoe.sendJump(470);
        shoe.sendJump(-1);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        Intent resultsIntent = shadowOf(inProgress).getNextStartedActivity();
        assertEquals(AtlasJumpTestResultsActivity.class.getName(), resultsIntent.getComponent().getClassName());

        AtlasJumpTestResultsActivity results = Robolectric.buildActivity(AtlasJumpTestResultsActivity.class, resultsIntent).setup().get();
        assertEquals("450", ((TextView) body(results).getChildAt(0)).getText().toString());
        assertEquals("2 jumps", ((TextView) body(results).getChildAt(1)).getText().toString());
    }

    @Test
    public void reconnectReadsTheShoeAndReturnsItsFirmware() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetoothManager.getAdapter()).setEnabled(true);
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:33:44:55", "SN9", "1.1.10");
        shoe.setLifeStats(777, 10, 5);
        DeviceManager deviceManager = new DeviceManager(app, new Provider.MainThreadExecutor());
        deviceManager.addModule(new AtlasV2Module());
        AtlasUiManager.setDeviceManager(deviceManager);

        Intent intent = new Intent(app, AtlasDeviceReconnectActivity.class);
        intent.putExtra(AtlasDeviceReconnectActivity.DEVICE, new AtlasV2Device(shoe.getName(), shoe.getAddress()));
        intent.putExtra(AtlasDeviceReconnectActivity.IS_NEW_DEVICE, false);
        AtlasDeviceReconnectActivity activity = Robolectric.buildActivity(AtlasDeviceReconnectActivity.class, intent).setup().get();

        attach(bluetoothManager, shoe);
        // The activity waits for the shoe's answers on a background task.
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        ShadowActivity shadowActivity = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowActivity.getResultCode());
        assertEquals("1.1.10", shadowActivity.getResultIntent().getStringExtra(AtlasDeviceReconnectActivity.FIRMWARE_UPDATE));
        assertEquals("SN9", AtlasOobePairingCache.getSerialNumber());
        assertEquals(777, AtlasOobePairingCache.getLifeTimeSteps());
        assertTrue(shoe.getClockSeconds() > 0);
    }
}
