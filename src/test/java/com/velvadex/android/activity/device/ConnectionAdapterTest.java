package com.velvadex.android.activity.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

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
        ShoeDriver.signIn(app);
        // A heart-rate monitor was used before.
        new HwSensorManager(RuntimeEnvironment.getApplication()).saveSensorId(HwSensorEnum.HEART_RATE.getId());
        HostActivity host = app.show(ConnectionFragment.class, ConnectionFragment.createArgs());
        RecyclerView list = (RecyclerView) AppDriver.fragment(host, ConnectionFragment.class).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(AppDriver.texts(list.getChildAt(i)).replace('\n', '|')).append('\n');
        }
        // The recently used monitor first, under its header; the shoe card; the sensors; Samsung Health.
        assertEquals("Connected|\nHeart Rate Monitor|Recently used|\nApps and Devices|\nConnected Shoes|Connect|\n"
                + "Heart Rate Headphones|Not connected|Connect|\nUA Heart Rate|Not connected|Connect|\n"
                + "UA Band|Not connected|Connect|\nUA Scale|Not connected|Connect|\nUA HealthBox|Not connected|Connect|\n"
                + "Armour39|Not connected|\nSamsung Health|Not connected|Connect|\nWorkout Devices|\n", rows.toString());

        assertEquals(DeviceConnectionFragment.class.getName(), opened(host, list.getChildAt(3)));
        assertEquals(SHealthIntroFragment.class.getName(), opened(host, list.getChildAt(10)));
        app.stop();
    }

    /** Taps the card; gives the screen the app opens for it. */
    private static String opened(HostActivity host, View card) {
        View target = card.findViewById(R.id.card_action) != null ? card.findViewById(R.id.card_action) : card;
        target.performClick();
        AppDriver.idle();
        return shadowOf(host).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS);
    }
}
