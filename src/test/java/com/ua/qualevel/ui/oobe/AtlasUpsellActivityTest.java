/*
 * Robolectric tests of the upsell that the dashboard's readiness card opens for a user with no
 * shoes, and of what it leads to: the Bluetooth prompt, shoe pairing, a hidden debug tool, and the
 * firmware-update path where a shoe is reconnected and added to gear. setUp signs in through the
 * rule, opens the Workouts tab and keeps the intent the card starts. open() builds a new upsell
 * from that same intent, so each case starts clean. Results are passed back by hand with
 * receiveResult, from the pairing screen to the upsell and then to the dashboard or Gear Tracker,
 * to check how each caller reacts to each code.
 */
package com.ua.qualevel.ui.oobe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.debugtool.AtlasDebugToolActivity;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearActivity;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.RecordFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A 360 by 2000 dp screen for every test here, tall enough for long screens to lay out views
 * further down without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AtlasUpsellActivityTest {

    /**
     * Given a first and last name, the rule signs a new user in before each test and sets the home
     * and userId fields used below.
     */
    @Rule
    public final AppDriver app = new AppDriver("Ann", "Lee");
    /**
     * The Workouts tab and the intent its card started; the firmware tests pass results back to
     * them.
     */
    private Activity dashboard;
    private Intent fromDashboard;

    /** The upsell as the recovery card on the dashboard's Workouts tab starts it for a user without shoes. */
    @Before
    public void setUp() throws Exception {
        dashboard = app.openDrawerRow(app.home, "Workouts");
        // The exact card text shows that the user has no shoes yet.
        assertEquals("Readiness\nConnect your shoes to measure your readiness with a jump test.\n",
                AppDriver.texts(dashboard.findViewById(com.velvadex.android.R.id.dashboard_tab_container)));
        dashboard.findViewById(com.velvadex.android.R.id.footerAction).performClick();
        // getNextStartedActivity consumes the intent, so it is kept here and reused by every
        // open().
        fromDashboard = shadowOf(dashboard).getNextStartedActivity();
    }

    private AtlasUpsellActivity open() {
        return Robolectric.buildActivity(AtlasUpsellActivity.class, fromDashboard).setup().get();
    }

    @Test
    public void bluetoothOffPromptsOnStartsPairingAndEachExitGivesItsResult() {
        // With the shadow adapter off, the bottom button asks to turn Bluetooth on instead of
        // starting pairing.
        shadowOf(ShoeDriver.adapter()).setEnabled(false);
        AtlasUpsellActivity upsell = open();
        ShadowActivity shadow = shadowOf(upsell);
        upsell.findViewById(R.id.bottom_button).performClick();
        ShadowActivity.IntentForResult prompt = shadow.getNextStartedActivityForResult();
        // Action and request code are compared as one string, so a mismatch shows both.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE + " 3030", prompt.intent.getAction() + " " + prompt.requestCode);
        // The prompt's answer leaves the upsell open.
        shadow.receiveResult(prompt.intent, Activity.RESULT_OK, null);
        assertFalse(upsell.isFinishing());

        // Now that the adapter is enabled, the same button starts pairing for a result with
        // request code 1020.
        shadowOf(ShoeDriver.adapter()).setEnabled(true);
        upsell.findViewById(R.id.bottom_button).performClick();
        ShadowActivity.IntentForResult pairing = shadow.getNextStartedActivityForResult();
        assertEquals(AtlasOobeActivity.class.getName() + " 1020", pairing.intent.getComponent().getClassName() + " " + pairing.requestCode);
        // Pairing cancelled: the upsell closes with the same code.
        shadow.receiveResult(pairing.intent, Activity.RESULT_CANCELED, null);
        assertTrue(upsell.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());

        // Each remaining exit uses a new upsell, since each one finishes the upsell it ran on.
        upsell = open();
        upsell.findViewById(R.id.learn_more).performClick();
        // Learn more sets the activity's own LEARN_MORE code, which a caller can tell apart from a
        // cancel.
        assertEquals(AtlasUpsellActivity.LEARN_MORE, shadowOf(upsell).getResultCode());
        upsell = open();
        upsell.onBackPressed();
        // Back sets code 86, not RESULT_CANCELED as the cancel button below does.
        assertEquals(86, shadowOf(upsell).getResultCode());
        upsell = open();
        upsell.findViewById(R.id.cancel_button).performClick();
        assertTrue(upsell.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(upsell).getResultCode());
    }

    /**
     * Fills one row of the debug tool's list: every EditText in the row gets the identifier and
     * every Switch gets the enabled flag.
     */
    private static void enter(RecyclerView list, int row, String identifier, boolean enabled) {
        // A RecyclerView makes its row views only when laid out, so the list is measured and laid
        // out at 1000 by 2000 pixels first; findViewByPosition gives null for a row that was not
        // laid out, and the loop then fails on it.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ViewGroup item = (ViewGroup) list.getLayoutManager().findViewByPosition(row);
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof EditText) {
                ((EditText) item.getChildAt(i)).setText(identifier);
            } else if (item.getChildAt(i) instanceof Switch) {
                ((Switch) item.getChildAt(i)).setChecked(enabled);
            }
        }
    }

    @Test
    public void hiddenDebugToolKeepsAddressesAndPodNamesAndDropsInvalidOnes() {
        AtlasUpsellActivity upsell = open();
        assertEquals(View.INVISIBLE, upsell.findViewById(R.id.shoe_home_debug).getVisibility());
        // Five taps on the debug button make the hidden debug entry visible.
        for (int i = 0; i < 5; i++) {
            upsell.findViewById(R.id.shoe_debug_button).performClick();
        }
        assertEquals(View.VISIBLE, upsell.findViewById(R.id.shoe_home_debug).getVisibility());
        upsell.findViewById(R.id.shoe_home_debug).performClick();
        Intent started = shadowOf(upsell).getNextStartedActivity();
        assertEquals(AtlasDebugToolActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<AtlasDebugToolActivity> tool = Robolectric.buildActivity(AtlasDebugToolActivity.class, started).setup();
        RecyclerView list = (RecyclerView) tool.get().findViewById(R.id.shoeFilterList);
        // Rows 0 and 1 hold valid entries, a Bluetooth address and a pod name; row 2 holds text
        // that is neither.
        enter(list, 0, "00:11:22:AA:BB:CC", true);
        enter(list, 1, "UA Footpod 0A1B2C", false);
        enter(list, 2, "not an address", true);
        Switch hideAll = (Switch) tool.get().findViewById(R.id.filterAll);
        assertEquals("Hide all shoes", hideAll.getText().toString());
        hideAll.setChecked(true);
        // The preferences are read only after the tool is paused, by which point its entries have
        // been saved.
        tool.pause();

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("atlas_debug_shared_prefs_name", Context.MODE_PRIVATE);
        // Each kept entry is written as identifier;enabled and the entries are joined by commas.
        // The two valid rows therefore give 00:11:22:AA:BB:CC;true,UA Footpod 0A1B2C;false, and
        // row 2 is dropped.
        assertEquals("00:11:22:AA:BB:CC;true,UA Footpod 0A1B2C;false", prefs.getString("debug_devices_blob", null));
        assertTrue(prefs.getBoolean("should_filter_all_shoes", false));
    }

    /** Pairing finds a shoe with firmware older than the app carries: it asks for the update, and the shoe restarts. */
    private static int pairOld(Intent pairing, SimulatedAtlasShoe shoe) {
        ShoeDriver.deviceManager();
        // The scan screen is built from the pairing intent that the caller started for a result.
        Activity scan = Robolectric.buildActivity(AtlasOobeActivity.class, pairing).setup().get();
        // After the shoe advertises, the first row of the ListView is clicked; that ListView is
        // the second child of the content view's first child.
        ShoeDriver.advertise(shoe);
        ((ListView) ((ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1))
                .performItemClick(null, 0, 0);
        // Attaching and then disconnecting is the restart that follows the update request.
        ShoeDriver.attach(shoe);
        ShoeDriver.disconnect(shoe);
        // The scan screen's result code is returned for the caller to deliver with receiveResult.
        return shadowOf(scan).getResultCode();
    }

    @Test
    public void aShoeThatNeedsNewFirmwarePairedFromTheDashboardIsReconnected() {
        ShoeDriver.deviceManager(); // Bluetooth is on
        AtlasUpsellActivity upsell = open();
        upsell.findViewById(R.id.bottom_button).performClick();
        ShadowActivity.IntentForResult pairing = shadowOf(upsell).getNextStartedActivityForResult();
        // Delivers the scan screen's code to the upsell, which sets the same code as its own
        // result.
        shadowOf(upsell).receiveResult(pairing.intent, pairOld(pairing.intent, new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.0.0")), null);
        assertEquals(AtlasOobeActivity.RESULT_FIRMWARE_UPDATE_REQUIRED, shadowOf(upsell).getResultCode());

        // The dashboard then gets the upsell's code with the intent that opened it, and starts the
        // reconnect screen for that shoe.
        shadowOf(dashboard).receiveResult(fromDashboard, shadowOf(upsell).getResultCode(), null);
        Intent reconnect = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AtlasDeviceReconnectActivity.class.getName(), reconnect.getComponent().getClassName());
        // The device passed on carries the simulated shoe's address.
        assertEquals("00:11:22:0A:1B:2C", ((com.ua.dalnelia.Device) reconnect.getParcelableExtra(AtlasDeviceReconnectActivity.DEVICE)).getAddress());
        // an error there opens the ticket screen
        shadowOf(dashboard).receiveResult(reconnect, 100, null);
        // The next screen is a HostActivity whose fragment extra names the ticket fragment.
        assertEquals(com.velvadex.android.support.ZendeskCreateTicketFragment.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
    }

    @Test
    public void shoeThatNeedsNewFirmwareIsReconnectedAfterItsUpdateReadAndAddedToGear() throws Exception {
        // Seeds one gear entry with the shoe's serial SN9, linked to the signed-in user, so Gear
        // Tracker lists a row to tap.
        app.backend.seed("/v7.2/user_gear/", "{\"serial_number\":\"SN9\",\"gear\":{\"brand\":\"UA\",\"model\":\"HOVR\"},\"current_distance\":0,\"purchase_date\":\"2026-03-01\",\"_links\":{\"user\":[{\"id\":\"" + app.userId + "\"}]}}");
        HostActivity gearTracker = (HostActivity) app.openDrawerRow(app.home, "Gear Tracker");
        ListView list = (ListView) gearTracker.findViewById(com.velvadex.android.R.id.gearTrackerList);
        // Measuring and laying out the ListView creates its rows; tapping the first row starts
        // pairing for a result.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();

        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.0.0");
        shoe.setLifeStats(777, 10, 5);
        ShadowActivity.IntentForResult pairing = shadowOf(gearTracker).getNextStartedActivityForResult();
        // The shoe restarts with its update: Gear reconnects it.
        shadowOf(gearTracker).receiveResult(pairing.intent, pairOld(pairing.intent, shoe), null);
        ShadowActivity.IntentForResult reconnecting = shadowOf(gearTracker).getNextStartedActivityForResult();
        // The reconnect screen is built from the intent Gear Tracker started for a result.
        AtlasDeviceReconnectActivity activity = Robolectric.buildActivity(AtlasDeviceReconnectActivity.class, reconnecting.intent).setup().get();

        // The shoe is away: "not found" with retry after the timeout.
        View retry = activity.findViewById(R.id.atlas_oobe_fw_reconnect_bottom_button);
        assertEquals(View.GONE, retry.getVisibility());
        // Forty-six seconds of looper time pass with the shoe not attached before retry shows.
        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // The shoe attaches only after retry is pressed.
        ShoeDriver.attach(shoe);
        // then the new shoe is added to the gear
        ShadowActivity.IntentForResult gearStep = null;
        // Polls up to 40 idle rounds, each 30 steps of 100 ms looper time, until the reconnect
        // screen starts the gear step; if none comes, gearStep stays null and the next line fails.
        for (int i = 0; i < 40 && (gearStep = shadowOf(activity).getNextStartedActivityForResult()) == null; i++) {
            AppDriver.idle();
        }
        Activity gear = Robolectric.buildActivity(AtlasOobeGearActivity.class, gearStep.intent).setup().get();
        // Gives the gear screen up to ten idle rounds to finish by itself.
        for (int i = 0; i < 10 && !gear.isFinishing(); i++) {
            AppDriver.idle();
        }
        // The gear screen's code goes back to the reconnect screen, which then finishes with
        // RESULT_OK.
        shadowOf(activity).receiveResult(gearStep.intent, shadowOf(gear).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The pairing cache now holds the shoe's serial, and the shoe's clock has been set to a
        // nonzero value.
        assertEquals("SN9", AtlasOobePairingCache.getSerialNumber());
        assertTrue(shoe.getClockSeconds() > 0);

        // Gear ends the pairing on the home screen.
        shadowOf(gearTracker).receiveResult(reconnecting.intent, shadowOf(activity).getResultCode(), null);
        // Given RESULT_OK, Gear Tracker starts a HostActivity whose fragment extra is
        // RecordFragment.
        assertEquals(RecordFragment.class.getName(), shadowOf(gearTracker).getNextStartedActivity()
                .getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
    }
}
