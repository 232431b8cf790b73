/*
 * Lists the remembered shoes and then the saved hardware sensors as text rows in the given
 * LinearLayout, each marked connected or not. While registered it listens on the base device
 * manager, and every connection status change rebuilds the whole list. setView must come first or
 * loadDevices does nothing. Sensor ids that HwSensorEnum.fromId does not know are left out.
 */
package com.velvadex.android.record;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.exception.DeviceCallbackException;

import javax.inject.Inject;

/**
 * "My devices" on the record settings screen: the paired shoes and the saved sensors, each with
 * whether it is connected. Connection changes reload the list while registered.
 */
public class RecordDevicesController extends BaseController {

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    HwSensorManager hwSensorManager;
    @Inject
    HwSensorController hwSensorController;

    private LinearLayout view;
    /**
     * Makes register idempotent, so the listener is added only once however often register runs.
     * unregister removes it and clears the flag every time.
     */
    private boolean registered;

    @Inject
    public RecordDevicesController() {
    }

    public RecordDevicesController setView(LinearLayout view) {
        this.view = view;
        return this;
    }

    public void loadDevices() {
        if (view == null) {
            return;
        }
        // Rows are rebuilt from scratch, so repeated loads never duplicate entries.
        view.removeAllViews();
        for (AtlasDeviceWrapper shoe : deviceManagerWrapper.getRememberedAtlasDevices()) {
            addRow(shoe.getName(), shoe.isConnected());
        }
        for (Integer id : hwSensorManager.getSavedSensorIds()) {
            HwSensorEnum sensor = HwSensorEnum.fromId(id);
            if (sensor != null) {
                // A sensor counts as connected when HwSensorController reports it active.
                addRow(sensor.getName(), hwSensorController.isSensorActive(id));
            }
        }
    }

    private void addRow(String name, boolean connected) {
        TextView row = new TextView(view.getContext());
        row.setText(name + (connected ? " - connected" : " - not connected"));
        view.addView(row);
    }

    @Override
    public RecordDevicesController register() {
        if (!registered) {
            deviceManagerWrapper.getBaseDeviceManager().addConnectionListener(connectionListener);
            registered = true;
        }
        return this;
    }

    @Override
    public RecordDevicesController unregister() {
        deviceManagerWrapper.getBaseDeviceManager().removeConnectionListener(connectionListener);
        registered = false;
        return this;
    }

    private final DeviceCallback connectionListener = new DeviceCallback() {
        @Override
        public void onStatusChanged(DeviceConnection deviceConnection, int statusCode, DeviceCallbackException e) {
            loadDevices();
        }

        // Feature discovery does not change the list, so it is ignored.
        @Override
        public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
        }
    };
}
