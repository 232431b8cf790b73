/*
 * Broadcast receiver that reacts only to Bluetooth adapter state changes. When the adapter reports
 * that it is on, it asks the injected DeviceManagerWrapper to reconnect the remembered shoes.
 */
package com.velvadex.android.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.Injector;

import javax.inject.Inject;

/**
 * Hears Bluetooth being turned on and off; when it comes on, the remembered shoes are connected
 * again.
 */
public class BluetoothBroadcastReceiver extends BroadcastReceiver {

    private final Context context;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    public BluetoothBroadcastReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        // Other actions are ignored; a missing state extra reads as ERROR and is only logged.
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        MmfLogger.info("Bluetooth state changed: " + state);
        if (state == BluetoothAdapter.STATE_ON) {
            // Injected lazily, on first need, through the application context of the context given
            // to the constructor.
            if (deviceManagerWrapper == null) {
                ((Injector) context.getApplicationContext()).getObjectGraph().inject(this);
            }
            deviceManagerWrapper.reconnectRememberedDevices();
        }
    }
}
