package com.velvadex.android.sensor.btle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.content.Context;

import com.ua.dalnelia.sim.ShoeDriver;
import com.velvadex.android.AppDriver;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorData.DataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BleSensorHeartRateTest {

    @Test
    public void heartRateReadingsGiveInstantAverageMinAndMax() throws Exception {
        AppDriver app = AppDriver.start();
        ShoeDriver.signIn(app);
        Context context = RuntimeEnvironment.getApplication();
        // No screen of the program makes this sensor yet: it is made here with the app's parts.
        BleSensorHeartRate sensor = new BleSensorHeartRate();
        sensor.context = context;
        sensor.analytics = ShoeDriver.field(app.follow(), "analyticsManager");
        HwSensorController controller = new HwSensorController();
        sensor.init();
        sensor.setHwSensorController(controller);
        controller.addSensor(sensor);

        // The stand-in sensor: a GATT peripheral with the heart-rate measurement characteristic.
        shadowOf(ShoeDriver.adapter()).setEnabled(true);
        BluetoothDevice device = ShoeDriver.adapter().getRemoteDevice("00:11:22:33:44:66");
        sensor.connect(context, device);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(BleGattAttributes.HEART_RATE_SERVICE), 0);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(
                UUID.fromString(BleGattAttributes.HEART_RATE_MEASUREMENT), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        measurement.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG), 0));
        service.addCharacteristic(measurement);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.notifyConnection(device.getAddress());
        AppDriver.idle();
        assertEquals(true, controller.isSensorActive(sensor.getId()));

        // 8-bit rates 70 and 76, a 16-bit rate 64; then one while paused, which is ignored.
        byte[][] readings = {{0, 70}, {0, 76}, {1, 64, 0}, {0, (byte) 200}};
        for (byte[] reading : readings) {
            if (reading[1] == (byte) 200) {
                sensor.pause();
            }
            measurement.setValue(reading);
            shadowGatt.getGattCallback().onCharacteristicChanged(gatt, measurement);
            AppDriver.idle();
        }
        HwSensorData data = sensor.getData().get(0);
        assertEquals("64 70 64 76", data.getReading(DataType.INSTANT) + " " + data.getReading(DataType.AVERAGE) + " "
                + data.getReading(DataType.MIN) + " " + data.getReading(DataType.MAX));

        sensor.resume();
        shadowGatt.notifyDisconnection(device.getAddress());
        AppDriver.idle();
        assertEquals("N/A", data.getReading(DataType.INSTANT));
        assertEquals(false, controller.isSensorActive(sensor.getId()));
        app.stop();
    }
}
