/*
 * Runs pairing as a chain of callbacks. onResume starts a filtered scan while no connection
 * exists. pair stops the scan, caches the wrapped device and connects with this activity as its
 * callback, and a connected status leads to feature discovery. When the device-info feature is
 * present, the serial number and then the firmware revision are read into the pairing cache. The
 * firmware check then either ends here with RESULT_FIRMWARE_UPDATE_REQUIRED or starts the gear
 * screen, whose result code this activity returns as its own.
 */
package com.ua.qualevel.ui.oobe.scanning;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ua.belrefen.common.AtlasV2Device;
import com.ua.belrefen.common.AtlasV2DeviceFilter;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoFirmwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoSerialNumberCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.core.debugtool.AtlasDebugFilter;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.AtlasOobeFirmwareIntegrationCallback;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairing: scans for shoes, connects to the one the user picks, reads its serial number and
 * firmware, then hands over to the gear screen. The result of the gear screen is passed back.
 */
public class AtlasOobeActivity extends AppCompatActivity implements DeviceCallback {

    /**
     * A result code distinct from RESULT_OK and RESULT_CANCELED, telling the caller that the
     * paired shoe needs a firmware update.
     */
    public static final int RESULT_FIRMWARE_UPDATE_REQUIRED = 1348;
    private static final int GEAR_REQUEST = 1021;

    /**
     * Kept parallel to listAdapter's rows: both only grow, in the same order, so the row at
     * position N is foundDevices.get(N).
     */
    private final List<Device> foundDevices = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;
    private TextView status;
    private DeviceManager deviceManager;
    /**
     * Non-null from pair until a failure clears it. While it is set, onResume does not scan, which
     * also keeps scanning off when the user returns from the gear screen after a success.
     */
    private DeviceConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceManager = AtlasUiManager.getDeviceManager();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setText("Searching for your shoes...");
        root.addView(status);
        ListView list = new ListView(this);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pair(foundDevices.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        AtlasAnalyticsUtil.trackViewAnalytics(this, "atlas_oobe_scanning");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (connection == null) {
            // startScan returning false is shown to the user as Bluetooth being off; nothing
            // retries until the next onResume.
            boolean started = deviceManager.startScan(new AtlasV2DeviceFilter(new AtlasDebugFilter()), scanListener);
            if (!started) {
                status.setText("Turn on Bluetooth to find your shoes.");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops whenever the screen leaves the foreground, and onResume restarts it only
        // if no connection is under way.
        deviceManager.stopScan();
    }

    @Override
    protected void onDestroy() {
        if (connection != null) {
            // Detaches this activity so that a connection still running does not call back into a
            // destroyed screen.
            connection.removeCallback(this);
        }
        super.onDestroy();
    }

    private final DeviceManager.ScanListener scanListener = new DeviceManager.ScanListener() {
        @Override
        public void onDeviceFound(Device device) {
            // Scan results can repeat a device; contains, which compares with equals, keeps each
            // device to one row.
            if (!foundDevices.contains(device)) {
                foundDevices.add(device);
                listAdapter.add(device.getName());
            }
        }

        @Override
        public void onScanFinished() {
        }
    };

    private void pair(Device device) {
        // Scanning stops before the connect, while foundDevices keeps its rows so the user can
        // pick again after a failure.
        deviceManager.stopScan();
        // The wrapped device is both cached and connected, so later screens see the same object
        // the connection uses.
        Device atlasDevice = new AtlasV2Device(device);
        AtlasOobePairingCache.setDevice(atlasDevice);
        status.setText("Connecting to " + device.getName() + "...");
        connection = deviceManager.connect(atlasDevice, false, this);
    }

    @Override
    public void onStatusChanged(DeviceConnection deviceConnection, int statusCode, DeviceCallbackException e) {
        if (statusCode == DeviceConnection.STATUS_CONNECTED) {
            AtlasAnalyticsUtil.trackActionAnalytics(this, "connected", "atlas_oobe", null);
            // Features are read only once connected; the outcome arrives in onFeaturesDiscovered.
            deviceConnection.discoverFeatures();
        } else if (statusCode == DeviceConnection.STATUS_DISCONNECTED
                || statusCode == DeviceConnection.STATUS_CONNECTION_LOST
                || statusCode == DeviceConnection.STATUS_BLUETOOTH_OFF
                || statusCode == DeviceConnection.STATUS_TIMEOUT) {
            status.setText("Could not connect. Pick your shoe to try again.");
            // Dropping the callback and clearing connection lets a later tap start a fresh connect
            // and lets onResume scan again.
            deviceConnection.removeCallback(this);
            connection = null;
        }
    }

    @Override
    public void onFeaturesDiscovered(final DeviceConnection deviceConnection, DeviceCallbackException e) {
        // Removed first, so once discovery has finished, successfully or not, no later status
        // change reaches this screen.
        deviceConnection.removeCallback(this);
        if (e != null) {
            status.setText("Could not connect. Pick your shoe to try again.");
            connection = null;
            return;
        }
        final BleDeviceInfo deviceInfo = deviceConnection.getFeature(BleDeviceInfo.class);
        // Without the device-info feature nothing is read, and the gear screen starts with
        // whatever the cache already holds.
        if (deviceInfo == null) {
            startGearActivity();
            return;
        }
        deviceInfo.getSerialNumber(new DeviceInfoSerialNumberCallback() {
            @Override
            public void onSerialNumberRead(String serialNumber) {
                AtlasOobePairingCache.setSerialNumber(serialNumber);
                // Nested so the firmware read starts only after the serial number has arrived and
                // been cached.
                deviceInfo.getFirmwareRevision(new DeviceInfoFirmwareRevisionCallback() {
                    @Override
                    public void onFirmwareRevisionRead(String firmwareRevision) {
                        AtlasOobePairingCache.setVersion(firmwareRevision);
                        AtlasOobeFirmwareIntegrationCallback firmwareCallback = AtlasUiManager.getAtlasOobeFirmwareIntegrationCallback();
                        // When no firmware callback is set, no update is ever required and pairing
                        // goes on to the gear screen.
                        if (firmwareCallback != null
                                && firmwareCallback.isFirmwareUpdateRequired(deviceConnection.getDevice(), firmwareRevision)) {
                            setResult(RESULT_FIRMWARE_UPDATE_REQUIRED);
                            finish();
                        } else {
                            startGearActivity();
                        }
                    }
                });
            }
        });
    }

    private void startGearActivity() {
        startActivityForResult(new Intent(this, AtlasOobeGearActivity.class), GEAR_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GEAR_REQUEST) {
            // Passes the gear screen's result code through unchanged, so RESULT_OK means the gear
            // was created, while pressing back there gives RESULT_CANCELED.
            setResult(resultCode);
            finish();
        }
    }
}
