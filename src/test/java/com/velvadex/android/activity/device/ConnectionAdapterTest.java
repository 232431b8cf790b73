package com.velvadex.android.activity.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.sim.ShoeDriver;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.shealth.SHealthIntroFragment;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionAdapterTest {

    @Test
    public void appsAndDevicesListsTheCardsAndOpensTheChosenOne() throws Exception {
        AppDriver app = AppDriver.start();
        String user = ShoeDriver.signIn(app);
        // A heart-rate monitor was used before; the JBL headphones are remembered and connected.
        new HwSensorManager(RuntimeEnvironment.getApplication()).saveSensorId(HwSensorEnum.HEART_RATE.getId());
        Device jbl = new Device("JBL Reflect Aware", "00:11:22:33:44:77");
        DeviceManager devices = ShoeDriver.deviceManager();
        devices.rememberDevice(jbl);
        devices.connect(jbl, false, null);
        shadowOf(shadowOf(ShoeDriver.adapter().getRemoteDevice(jbl.getAddress())).getBluetoothGatts().get(0)).notifyConnection(jbl.getAddress());
        // Two partner apps; the user has connected Fitbit, another user Garmin.
        app.backend.seed("/v7.2/remoteconnectiontype/", "{\"type\": \"garmin\", \"name\": \"Garmin\"}");
        String logo = app.backend.getBaseUrl() + "/logos/fitbit.png";
        app.backend.seed("/v7.2/remoteconnectiontype/", "{\"type\": \"fitbit\", \"name\": \"Fitbit\", \"logo_link\": \"" + logo + "\"}");
        app.backend.seed("/v7.2/remoteconnection/", "{\"type\": \"fitbit\", \"_links\": {\"user\": [{\"id\": \"" + user + "\"}]}}");
        app.backend.seed("/v7.2/remoteconnection/", "{\"type\": \"garmin\", \"_links\": {\"user\": [{\"id\": \"other\"}]}}");
        AppDriver.idle();
        HostActivity host = app.show(ConnectionFragment.class, ConnectionFragment.createArgs());
        RecyclerView list = (RecyclerView) AppDriver.fragment(host, ConnectionFragment.class).getView();
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 14; i++) {
            AppDriver.idle();
        }
        // The recently used devices and connected apps first, under their header; the shoe card; the sensors and
        // the apps not connected; Samsung Health.
        assertEquals("Connected|\nHeart Rate Headphones|Connected|\nHeart Rate Monitor|Recently used|\nFitbit|Connected|\n"
                + "Apps and Devices|\nConnected Shoes|Connect|\nUA Heart Rate|Not connected|Connect|\n"
                + "UA Band|Not connected|Connect|\nUA Scale|Not connected|Connect|\nUA HealthBox|Not connected|Connect|\n"
                + "Armour39|Not connected|\nGarmin|Not connected|\nSamsung Health|Not connected|Connect|\nWorkout Devices|\n", rows(list));
        assertEquals(logo, list.getChildAt(3).findViewById(R.id.card_image).getTag());
        assertEquals(DeviceConnectionFragment.class.getName(), opened(host, list.getChildAt(2)));
        assertEquals(ConnectWebFragment.class.getName(), opened(host, list.getChildAt(3)));
        assertEquals(SHealthIntroFragment.class.getName(), opened(host, list.getChildAt(12)));
        app.stop();
    }

    /** Lays the list out tall enough for every row; gives each row's texts. */
    private static String rows(RecyclerView list) {
        AppDriver.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(AppDriver.texts(list.getChildAt(i)).replace('\n', '|')).append('\n');
        }
        return rows.toString();
    }

    /** Taps the card; gives the screen the app opens for it. */
    private static String opened(HostActivity host, View card) {
        View target = card.findViewById(R.id.card_action) != null ? card.findViewById(R.id.card_action) : card;
        target.performClick();
        AppDriver.idle();
        return shadowOf(host).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS);
    }
}
