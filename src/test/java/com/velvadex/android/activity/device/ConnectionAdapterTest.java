/*
 * Tests the Apps and Devices list that the drawer's "Connect Apps" row opens, and the screens its
 * cards start. The static helpers appsAndDevices, rows and tap work as a pipeline. appsAndDevices
 * waits for the list to reach a card count and then lays it out through rows. rows turns each
 * card's texts into one line. tap finds a card by title, clicks it and launches the activity it
 * started. The tests seed remembered devices and partner apps, then check the rows' order and
 * state and the screens that open: a device screen, shoe pairing and a partner's web connect page.
 */
package com.velvadex.android.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.device.shealth.SHealthIntroFragment;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionAdapterTest {

    /**
     * Signs in a fresh user before each test; app.userId ties seeded connections to this user.
     */
    @Rule
    public final AppDriver app = new AppDriver("Ann", "Lee");

    @Test
    public void appsAndDevicesListsTheCardsAndOpensTheChosenOne() throws Exception {
        // A heart-rate monitor was used before; the JBL headphones are remembered and connected.
        new HwSensorManager(RuntimeEnvironment.getApplication()).saveSensorId(HwSensorEnum.HEART_RATE.getId());
        // The headphones are remembered and connected through the shared device manager. Then the
        // simulated GATT of their remote device reports the connection as done.
        Device jbl = new Device("JBL Reflect Aware", "00:11:22:33:44:77");
        DeviceManager devices = ShoeDriver.deviceManager();
        devices.rememberDevice(jbl);
        devices.connect(jbl, false, null);
        shadowOf(shadowOf(ShoeDriver.adapter().getRemoteDevice(jbl.getAddress())).getBluetoothGatts().get(0)).notifyConnection(jbl.getAddress());
        // Two partner apps; the user has connected Fitbit, another user Garmin.
        app.backend.seed("/v7.2/remoteconnectiontype/", "{\"type\": \"garmin\", \"name\": \"Garmin\"}");
        // The logo URL points at the test backend, so the card's image tag can be compared with
        // it.
        String logo = app.backend.getBaseUrl() + "/logos/fitbit.png";
        app.backend.seed("/v7.2/remoteconnectiontype/", "{\"type\": \"fitbit\", \"name\": \"Fitbit\", \"logo_link\": \"" + logo + "\"}");
        app.backend.seed("/v7.2/remoteconnection/", "{\"type\": \"fitbit\", \"_links\": {\"user\": [{\"id\": \"" + app.userId + "\"}]}}");
        // A Garmin connection owned by another user must not count, so Garmin stays "Not
        // connected".
        app.backend.seed("/v7.2/remoteconnection/", "{\"type\": \"garmin\", \"_links\": {\"user\": [{\"id\": \"other\"}]}}");
        AppDriver.idle();
        // Waits for all 14 cards: the connected header and its three cards, then the list header
        // and its nine cards, then the last header.
        RecyclerView list = appsAndDevices(app, app.home, 14);
        assertEquals("Connected|\nHeart Rate Headphones|Connected|\nHeart Rate Monitor|Recently used|\nFitbit|Connected|\n"
                + "Apps and Devices|\nConnected Shoes|Connect|\nUA Heart Rate|Not connected|Connect|\n"
                + "UA Band|Not connected|Connect|\nUA Scale|Not connected|Connect|\nUA HealthBox|Not connected|Connect|\n"
                + "Armour39|Not connected|\nGarmin|Not connected|\nSamsung Health|Not connected|Connect|\nWorkout Devices|\n", rows(list));
        // Child 3 is the Fitbit card, after the header, headphones and heart-rate monitor. Its
        // image view's tag holds the logo URL.
        assertEquals(logo, list.getChildAt(3).findViewById(R.id.card_image).getTag());
        assertNotNull(AppDriver.fragment(tap(app, list, "Heart Rate Monitor"), DeviceConnectionFragment.class));
        // The list is opened again because the previous tap left it for the device screen.
        assertNotNull(AppDriver.fragment(tap(app, appsAndDevices(app, app.home, 14), "Samsung Health"), SHealthIntroFragment.class));
    }

    @Test
    public void theShoeCardStartsPairing() {
        // Creating the simulated device manager turns Bluetooth on, which the connect button
        // needs.
        ShoeDriver.deviceManager(); // Bluetooth is on
        Activity shoe = tap(app, appsAndDevices(app, app.home, 11), "Connected Shoes");
        assertEquals("Connected Footwear\nNot connected\nConnect\n",
                AppDriver.texts(AppDriver.fragment(shoe, DeviceConnectionFragment.class).getView()));
        shoe.findViewById(R.id.device_connect).performClick();
        AppDriver.idle();
        // Pairing is started for a result, so the next check reads the started-for-result intent.
        Intent pairing = shadowOf(shoe).getNextStartedActivityForResult().intent;
        assertEquals(AtlasOobeActivity.class.getName(), pairing.getComponent().getClassName());
        // The pairing screens must use the same device manager as the rest of the app.
        assertEquals(ShoeDriver.deviceManager(), AtlasUiManager.getDeviceManager());
        // Paired: back to the list.
        shadowOf(shoe).receiveResult(pairing, Activity.RESULT_OK, null);
        // A RESULT_OK from pairing closes the shoe screen.
        assertTrue(shoe.isFinishing());
    }

    @Test
    public void aPartnerCardLoadsItsConnectPageAndTheListShowsTheConnectionAfterIt() throws Exception {
        String page = app.backend.getBaseUrl() + "/partners/fitbit/connect";
        // Fitbit has a connect page and Garmin does not, which sets up the two halves of this
        // test.
        app.backend.seed("/v7.2/remoteconnectiontype/", "{\"type\": \"fitbit\", \"name\": \"Fitbit\", \"connect_link\": \"" + page + "\"}");
        app.backend.seed("/v7.2/remoteconnectiontype/", "{\"type\": \"garmin\", \"name\": \"Garmin\"}");

        Activity web = tap(app, appsAndDevices(app, app.home, 13), "Fitbit");
        WebView view = (WebView) web.findViewById(R.id.web_view_main);
        // The partner card opens a web view that loads the service's connect page.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // the partner's server connects the account, its page hands back to the app
        app.backend.seed("/v7.2/remoteconnection/", "{\"type\": \"fitbit\", \"_links\": {\"user\": [{\"id\": \"" + app.userId + "\"}]}}");
        // The web view client handles the app's own scheme URL itself (returns true) and closes
        // the screen.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mmapps://remoteconnection?type=fitbit"));
        assertTrue(web.isFinishing());
        // split with limit 3 gives the first row, the second row and the rest. Index 1 is the row
        // under the connected header, here Fitbit.
        assertEquals("Fitbit|Connected|\n", rows(appsAndDevices(app, app.home, 14)).split("\n", 3)[1] + "\n");

        // A service without a connect page can't be connected: the screen says so and closes.
        Activity garmin = tap(app, appsAndDevices(app, app.home, 14), "Garmin");
        // Garmin has no connect page, so the screen toasts this message and finishes.
        assertEquals("This app can't be connected here.", ShadowToast.getTextOfLatestToast());
        assertTrue(garmin.isFinishing());
    }

    /** Opens Apps and Devices from the drawer and waits for its cards. */
    public static RecyclerView appsAndDevices(AppDriver app, Activity home, int cards) {
        // Opens the list inside the home activity, where the fragment is then found.
        app.openDrawerRow(home, "Connect Apps");
        RecyclerView list = (RecyclerView) AppDriver.fragment(home, ConnectionFragment.class).getView();
        // Idles up to 50 times until the adapter has at least this many cards. It does not fail by
        // itself if the count is never reached.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < cards; i++) {
            AppDriver.idle();
        }
        // Laying the list out now creates a view for each card, so tap can reach cards below the
        // fold.
        rows(list);
        return list;
    }

    /** Taps the card whose texts start with the title; gives the screen the app opens for it. */
    public static Activity tap(AppDriver app, RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // Matching the title plus a line break keeps one title from matching another that
            // starts with it.
            if (AppDriver.texts(card).startsWith(title + "\n")) {
                // Clicks the card's action view when it has one, otherwise the card itself.
                View target = card.findViewById(R.id.card_action) != null ? card.findViewById(R.id.card_action) : card;
                target.performClick();
                AppDriver.idle();
                // The click only records the intent, so launch builds the activity it names and
                // returns it.
                return app.launch(shadowOf((Activity) list.getContext()).getNextStartedActivity());
            }
        }
        // With no matching card, the error lists the current rows.
        throw new AssertionError("no card " + title + " in\n" + rows(list));
    }

    /** Lays the list out tall enough for every row; gives each row's texts. */
    public static String rows(RecyclerView list) {
        AppDriver.idle();
        // A fixed 1080 by 20000 exact layout is tall enough for the list to make a child view for
        // each card. Rows outside the laid-out height would have no child to read or tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each card's texts become one line, their line breaks turned into '|'.
            rows.append(AppDriver.texts(list.getChildAt(i)).replace('\n', '|')).append('\n');
        }
        return rows.toString();
    }
}
