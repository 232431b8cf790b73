package com.ua.belrefen.common;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ua.belrefen.deviceinfo.AtlasV2DeviceInfoFeature;
import com.ua.belrefen.filetransfer.AtlasV2FileTransferFeature;
import com.ua.belrefen.spec.AtlasV2CharacteristicSpec;
import com.ua.belrefen.workout.AtlasV2WorkoutFeature;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleFeature;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Connection to an Atlas V2 pod. Its service gives the workout, device info and file transfer
 * features; the workout feature downloads through the file transfer feature.
 */
public class AtlasV2Connection extends BleConnection {

    public AtlasV2Connection(Context context, Device device, boolean autoConnect, Executor callbackExecutor) {
        super(context, device, autoConnect, callbackExecutor);
    }

    @Override
    protected List<BleFeature<?>> createFeatures(BluetoothGattService service) {
        List<BleFeature<?>> created = super.createFeatures(service);
        if (AtlasV2CharacteristicSpec.SERVICE_UUID.equals(service.getUuid())) {
            created.add(new AtlasV2WorkoutFeature(service, this, callbackExecutor));
            created.add(new AtlasV2DeviceInfoFeature(service, this, callbackExecutor));
            created.add(new AtlasV2FileTransferFeature(service, this, callbackExecutor));
        }
        return created;
    }

    @Override
    protected void onFeaturesCreated() {
        AtlasV2WorkoutFeature workoutFeature = getFeature(AtlasV2WorkoutFeature.class);
        AtlasV2FileTransferFeature fileTransferFeature = getFeature(AtlasV2FileTransferFeature.class);
        if (workoutFeature != null && fileTransferFeature != null) {
            workoutFeature.setFileTransferInterface(fileTransferFeature);
        }
    }
}
