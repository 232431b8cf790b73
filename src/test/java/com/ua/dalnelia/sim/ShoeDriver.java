package com.ua.dalnelia.sim;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.content.Context;

import com.ua.belrefen.common.AtlasV2Device;
import com.ua.dalnelia.*;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.device.atlas.DeviceWrapperCache;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;

/** Puts the simulated shoe on the air for the app's own DeviceManager, and small helpers for the shoe tests. */
public final class ShoeDriver {

    private static int users;

    public static BluetoothAdapter adapter() {
        Context app = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** The app's singleton DeviceManagerWrapper, as the graph injects it. */
    public static DeviceManagerWrapper wrapper() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        AtlasShoeHomeListener listener = app.getObjectGraph().get(AtlasShoeHomeListener.class);
        app.getObjectGraph().inject(listener);
        return ReflectionHelpers.getField(listener, "deviceManagerWrapper");
    }

    /** The app's DeviceManager, with Bluetooth on. */
    public static DeviceManager deviceManager() {
        shadowOf(adapter()).setEnabled(true);
        return wrapper().getBaseDeviceManager();
    }

    private static ShadowBluetoothGatt gatt(SimulatedAtlasShoe shoe) {
        List<BluetoothGatt> gatts = shadowOf(adapter().getRemoteDevice(shoe.getAddress())).getBluetoothGatts();
        return shadowOf(gatts.get(gatts.size() - 1));
    }

    /** Answers the app's latest GATT connection to the shoe's address with the shoe. */
    public static void attach(SimulatedAtlasShoe shoe) {
        ShadowBluetoothGatt gatt = gatt(shoe);
        for (BluetoothGattService service : shoe.getServices()) {
            gatt.addDiscoverableService(service);
        }
        List<BluetoothGatt> gatts = shadowOf(adapter().getRemoteDevice(shoe.getAddress())).getBluetoothGatts();
        gatt.setGattCallback(shoe.wrap(gatts.get(gatts.size() - 1), gatt.getGattCallback()));
        gatt.notifyConnection(shoe.getAddress());
        AppDriver.idle();
    }

    /** The shoe is seen by the app's running scans. */
    public static void advertise(SimulatedAtlasShoe shoe) {
        BluetoothDevice device = adapter().getRemoteDevice(shoe.getAddress());
        shadowOf(device).setName(shoe.getName());
        for (android.bluetooth.le.ScanCallback callback : shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(1, new android.bluetooth.le.ScanResult(device, null, -50, 0));
        }
        AppDriver.idle();
    }

    /** The shoe goes out of range. */
    public static void disconnect(SimulatedAtlasShoe shoe) {
        gatt(shoe).notifyDisconnection(shoe.getAddress());
        AppDriver.idle();
    }

    /** Connects the app's DeviceManager to the shoe and discovers its features. */
    public static DeviceConnection connect(SimulatedAtlasShoe shoe) {
        DeviceConnection connection = deviceManager().connect(new AtlasV2Device(new Device(shoe.getName(), shoe.getAddress())), false,
                new DeviceCallback() {
                    public void onStatusChanged(DeviceConnection connection, int statusCode, DeviceCallbackException e) {
                        if (statusCode == DeviceConnection.STATUS_CONNECTED) {
                            connection.discoverFeatures();
                        }
                    }

                    public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException e) {
                    }
                });
        attach(shoe);
        return connection;
    }

    /** Leaves what pairing leaves: the shoe remembered by the app, tied to the user's gear. */
    public static void pair(SimulatedAtlasShoe shoe, String serialNumber, String userGearId) {
        AtlasV2Device device = new AtlasV2Device(new Device(shoe.getName(), shoe.getAddress()));
        device.setSerialNumber(serialNumber);
        deviceManager().rememberDevice(device);
        new DeviceWrapperCache(RuntimeEnvironment.getApplication(), shoe.getAddress()).setUserGearId(userGearId);
    }

    /** Makes a new user and signs in through the login screen; returns the user's id. */
    public static String signIn(AppDriver app) {
        String email = "runner" + (++users) + "." + System.nanoTime() + "@example.com";
        String id = app.createUser(email, "secret1", "Ann", "Lee");
        app.signIn(email, "secret1");
        return id;
    }
}
