/*
 * isConnected reads the adapter state through BluetoothManager; showIfNotAlreadyShown launches the
 * system's enable-Bluetooth request and waits for a result.
 */
package com.ua.dalnelia.ui.connection;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

/**
 * Checks whether Bluetooth is on and asks the system to turn it on, once per instance.
 */
public class BluetoothConnectivityUtil {

    public static final int REQUEST_ENABLE_BLUETOOTH = 3030;

    private final int requestCode;
    /**
     * Set before launching and never cleared, so the request is shown at most once per instance,
     * whatever the user answers.
     */
    private boolean shown;

    private BluetoothConnectivityUtil(Builder builder) {
        this.requestCode = builder.requestCode;
    }

    public boolean isConnected(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing manager or adapter, as on hardware without Bluetooth, counts as not connected.
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void showIfNotAlreadyShown(Activity activity) {
        if (!shown) {
            shown = true;
            // The user's answer comes back to the activity's onActivityResult with requestCode.
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
    }

    public static class Builder {
        /**
         * The Builder has no setter for this, so built instances use this default.
         */
        private int requestCode = REQUEST_ENABLE_BLUETOOTH;

        public Builder(Activity activity) {
        }

        public BluetoothConnectivityUtil build() {
            return new BluetoothConnectivityUtil(this);
        }
    }
}
