/*
 * Walks the heart-rate monitor card in the device list through four stages. It first sees the
 * refusal with Bluetooth off, then a scan and GATT connection to a strap built from shadow
 * Bluetooth objects. Readings are pushed through the GATT callback, then the how-to video and a
 * disconnect are checked. Readings reach the screen and the sensor's data through the
 * HwSensorController of DeviceConnectionFragment, which the test reads by reflection. The scan
 * result is added before connect is pressed, and the service is made discoverable before the
 * connection is announced.
 */
package com.velvadex.android.sensor.btle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.*;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.widget.TextView;

import com.ua.dalnelia.sim.ShoeDriver;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.device.ConnectionAdapterTest;
import com.velvadex.android.activity.device.DeviceConnectionFragment;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorData.DataType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BleSensorHeartRateTest {

    @Rule
    public final AppDriver app = new AppDriver("Ann", "Lee");

    @Test
    public void theHeartRateCardConnectsTheStrapShowsItsReadingsAndPlaysTheHowToVideo() throws Exception {
        BluetoothAdapter adapter = ShoeDriver.adapter();
        // Bluetooth starts off, so the first press of connect can only report the message asking
        // to turn it on.
        shadowOf(adapter).setEnabled(false);
        Activity screen = ConnectionAdapterTest.tap(app, ConnectionAdapterTest.appsAndDevices(app, app.home, 11), "Heart Rate Monitor");
        TextView status = (TextView) screen.findViewById(R.id.device_status);
        TextView reading = (TextView) screen.findViewById(R.id.device_reading);
        // With Bluetooth off nothing is searched for.
        screen.findViewById(R.id.device_connect).performClick();
        assertEquals("Turn on Bluetooth to connect.", status.getText().toString());

        // The stand-in strap: it advertises the heart-rate service, and serves the measurement characteristic.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice strap = adapter.getRemoteDevice("00:11:22:33:44:66");
        // The advertisement is built by calling ScanRecord's static parseFromBytes through
        // reflection, and the scan result below carries it.
        ScanRecord advert = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, new byte[] {3, 0x03, 0x0D, 0x18}));
        // The result is recorded with an RSSI of -60 and timestamp 0; the shadow scanner offers it
        // when the app scans after the next connect press.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(strap, advert, -60, 0));
        screen.findViewById(R.id.device_connect).performClick();
        AppDriver.idle();
        // The connect press opened a GATT client on the strap, and the first one is taken as the
        // app's.
        BluetoothGatt gatt = shadowOf(strap).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(BleGattAttributes.HEART_RATE_SERVICE), 0);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(
                UUID.fromString(BleGattAttributes.HEART_RATE_MEASUREMENT), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The notify characteristic carries a client configuration descriptor, which the app can
        // write to enable notifications.
        measurement.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG), 0));
        service.addCharacteristic(measurement);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.notifyConnection(strap.getAddress());
        AppDriver.idle();
        assertEquals("Connected", status.getText().toString());

        // 8-bit rates 70 and 76, a 16-bit rate 64.
        HwSensorController controller = ReflectionHelpers.getField(AppDriver.fragment(screen, DeviceConnectionFragment.class), "hwSensorController");
        // The controller keeps its sensors in a map keyed by integer; the sensor under key 1 is
        // the one whose data is checked below.
        BleSensor sensor = ReflectionHelpers.<Map<Integer, BleSensor>>getField(controller, "sensors").get(1);
        byte[][] readings = {{0, 70}, {0, 76}, {1, 64, 0}};
        // Each value is set on the characteristic and passed straight to the app's GATT callback,
        // as a notification would be. An idle follows each one so the screen updates.
        for (byte[] value : readings) {
            measurement.setValue(value);
            shadowGatt.getGattCallback().onCharacteristicChanged(gatt, measurement);
            AppDriver.idle();
        }
        assertEquals("64 bpm", reading.getText().toString());
        HwSensorData data = sensor.getData().get(0);
        // After 70, 76 and 64, the instant reading is the last, 64. The average is (70 + 76 + 64)
        // / 3 = 210 / 3 = 70, the minimum 64 and the maximum 76.
        assertEquals("64 70 64 76", data.getReading(DataType.INSTANT) + " " + data.getReading(DataType.AVERAGE) + " "
                + data.getReading(DataType.MIN) + " " + data.getReading(DataType.MAX));
        // The how-to video: the app's player plays the wearing video with the app's player key.
        screen.findViewById(R.id.device_video).performClick();
        // The video button starts the app's player activity. Launching it here lets it start in
        // turn the video intent checked next.
        Activity player = app.launch(shadowOf(screen).getNextStartedActivity());
        Intent video = shadowOf(player).getNextStartedActivity();
        assertEquals("vnd.youtube:vmVCPXDjFiM", video.getDataString());
        assertEquals("dev-youtube-key", video.getStringExtra("developer_key"));

        // The list shows the strap connected.
        assertEquals("Heart Rate Monitor|Connected|\n",
                ConnectionAdapterTest.rows(ConnectionAdapterTest.appsAndDevices(app, app.home, 12)).split("\n", 3)[1] + "\n");

        shadowGatt.notifyDisconnection(strap.getAddress());
        AppDriver.idle();
        // After the disconnect the instant reading falls back to N/A and the card's status returns
        // to Not connected.
        assertEquals("N/A", data.getReading(DataType.INSTANT));
        assertEquals("Not connected", status.getText().toString());
    }
}
