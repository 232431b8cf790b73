/*
 * Shows one workout sensor, chosen by the id in the arguments, with its connection status and,
 * once linked, its live readings. The connect button first checks that Bluetooth is on and has an
 * LE scanner. A shoe (ATLAS or ATLAS_V2) then goes to AtlasOobeActivity for a result, and any
 * other type goes to a BLE scan filtered on the heart-rate service. The first scan hit stops the
 * scan and builds a BleSensorHeartRate registered with the shared HwSensorController, whose
 * listener writes state and bpm back to the two text views. The scan field tracks the one running
 * scan, and onPauseSafe stops it.
 */
package com.velvadex.android.activity.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.VideoPlayerActivity;
import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.btle.BleGattAttributes;
import com.velvadex.android.sensor.btle.BleSensor;
import com.velvadex.android.sensor.btle.BleSensorHeartRate;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.ua.ralteto.ui.VideoHelper;

import java.lang.ref.WeakReference;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Connects a workout sensor, by its id (HwSensorEnum): the shoe through the Atlas pairing flow, a
 * heart-rate sensor through a BLE scan for the heart-rate service, then its readings.
 */
public class DeviceConnectionFragment extends BaseFragment {

    /**
     * onCreateViewSafe reads the id back with HwSensorEnum.fromId.
     */
    public static Bundle createArgs(int hwSensorId) {
        Bundle args = new Bundle();
        args.putInt(ARG_SENSOR_ID, hwSensorId);
        return args;
    }

    private static final String ARG_SENSOR_ID = "hwSensorId";
    /**
     * onActivityResultSafe matches this code to tell that a result came from the shoe pairing
     * screens.
     */
    private static final int ATLAS_PAIRING_REQUEST = 1020;

    @Inject HwSensorController hwSensorController;
    @Inject HwSensorManager hwSensorManager;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject AtlasOobeGearCallback atlasOobeGearCallback;
    @Inject AtlasFirmwareIntegrationCallback atlasFirmwareIntegrationCallback;

    /**
     * Set from the arguments on each view creation; every other method reads it, so none of them
     * can work before onCreateViewSafe has run.
     */
    private HwSensorEnum sensorType;
    private TextView status;
    private TextView reading;
    /**
     * Holds the running scan, or null when there is none. stopScan treats null as nothing to stop,
     * and scanForHeartRateSensor stops any earlier scan before starting, so at most one scan is
     * tracked at a time.
     */
    private ScanCallback scan;

    @Override
    public String getAnalyticsKey() {
        return "device_connection";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_connection, container, false);
        sensorType = HwSensorEnum.fromId(getArguments().getInt(ARG_SENSOR_ID));
        ((TextView) view.findViewById(R.id.device_name)).setText(sensorType.getName());
        status = (TextView) view.findViewById(R.id.device_status);
        reading = (TextView) view.findViewById(R.id.device_reading);
        // A sensor counts as connected if either the device manager or the sensor controller
        // reports it, so a shoe linked through the device manager shows as connected, and so does
        // a heart-rate sensor active in the controller.
        status.setText(isConnected() ? R.string.device_status_connected : R.string.device_status_not_connected);
        view.findViewById(R.id.device_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothManager manager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
                // If any of the three is missing (no adapter, Bluetooth off, or no LE scanner),
                // only the Bluetooth-off message is shown and nothing is started.
                if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
                    status.setText(R.string.device_status_bluetooth_off);
                } else if (isAtlas()) {
                    startAtlasPairing();
                } else {
                    scanForHeartRateSensor(adapter);
                }
            }
        });
        View video = view.findViewById(R.id.device_video);
        // The video button shows only for sensors that are not shoes.
        video.setVisibility(isAtlas() ? View.GONE : View.VISIBLE);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerActivity.start(getActivity(), VideoHelper.getVideoId("wearingHRM"));
            }
        });
        return view;
    }

    @Override
    public void onPauseSafe() {
        // Any running scan stops when the screen pauses; scanning again needs another tap on
        // connect.
        stopScan();
    }

    private boolean isAtlas() {
        // Both shoe generations take the same pairing path.
        return sensorType == HwSensorEnum.ATLAS || sensorType == HwSensorEnum.ATLAS_V2;
    }

    private boolean isConnected() {
        return deviceManagerWrapper.isConnected(sensorType) || hwSensorController.isSensorActive(sensorType.getId());
    }

    private void startAtlasPairing() {
        // The device manager and both callbacks are set on AtlasUiManager before AtlasOobeActivity
        // starts, so they are in place when its screens run.
        AtlasUiManager.setDeviceManager(deviceManagerWrapper.getBaseDeviceManager());
        AtlasUiManager.setAtlasOobeGearCallback(atlasOobeGearCallback);
        AtlasUiManager.setAtlasOobeFirmwareIntegrationCallback(atlasFirmwareIntegrationCallback);
        startActivityForResult(new Intent(getContext(), AtlasOobeActivity.class), ATLAS_PAIRING_REQUEST);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // A paired shoe goes back to the list, which shows it; otherwise this screen stays to retry.
        if (requestCode == ATLAS_PAIRING_REQUEST && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private void scanForHeartRateSensor(BluetoothAdapter adapter) {
        // Any earlier scan is stopped first, so the field never loses track of a scan that is
        // still running.
        stopScan();
        status.setText(R.string.device_status_searching);
        scan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // The first result wins: the scan is stopped before connecting, so no further
                // results are asked for.
                stopScan();
                connect(result);
            }
        };
        // Only devices advertising the heart-rate service UUID are reported, and the scan uses
        // default ScanSettings.
        ScanFilter heartRateService = new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(BleGattAttributes.HEART_RATE_SERVICE)).build();
        adapter.getBluetoothLeScanner().startScan(Collections.singletonList(heartRateService),
                new ScanSettings.Builder().build(), scan);
    }

    private void stopScan() {
        if (scan == null) {
            return;
        }
        // This line expects the Bluetooth service and its adapter to exist. If Bluetooth has been
        // switched off since the scan began, the scanner is skipped and only the field is cleared.
        BluetoothAdapter adapter = ((BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(scan);
        }
        // The field is cleared whether or not the scanner could be reached, so the next call
        // returns at once.
        scan = null;
    }

    private void connect(ScanResult result) {
        BleSensorHeartRate sensor = new BleSensorHeartRate();
        // The sensor is injected, given its type and initialised before it is handed the
        // controller and added to it; connect is the last step.
        inject(sensor);
        sensor.setHwSensorType(sensorType);
        sensor.init();
        sensor.setHwSensorController(hwSensorController);
        hwSensorController.addSensor(sensor);
        // The listener holds the fragment only weakly, so a controller that keeps the listener
        // doesn't keep a closed screen alive.
        hwSensorController.setSensorListener(new MySensorListener(this));
        // The id is saved as soon as a device is found, before the connection has finished.
        hwSensorManager.saveSensorId(sensorType.getId());
        sensor.connect(getContext(), result.getDevice());
    }

    /**
     * Each callback fetches the fragment from the weak reference and touches its views only if the
     * fragment still exists and is added.
     */
    private static class MySensorListener implements BleSensor.SensorListener {
        private final WeakReference<DeviceConnectionFragment> fragmentRef;

        MySensorListener(DeviceConnectionFragment fragment) {
            fragmentRef = new WeakReference<DeviceConnectionFragment>(fragment);
        }

        @Override
        public void onConnectionStateChanged(BleSensor sensor, boolean userInitiated) {
            DeviceConnectionFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                // Any state other than SENSOR_CONNECTED shows as not connected.
                fragment.status.setText(sensor.getSensorState() == HwSensorController.SensorState.SENSOR_CONNECTED
                        ? R.string.device_status_connected : R.string.device_status_not_connected);
            }
        }

        @Override
        public void onDataUpdated(BleSensor sensor, boolean userInitiated) {
            DeviceConnectionFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                // Shows the INSTANT reading of the sensor's first data entry, so getData() must
                // hold at least one entry when data is reported.
                fragment.reading.setText(fragment.getString(R.string.device_heart_rate_bpm,
                        sensor.getData().get(0).getReading(HwSensorData.DataType.INSTANT)));
            }
        }
    }
}
