package com.ua.belrefen.deviceinfo;

import android.bluetooth.BluetoothGattService;

import com.ua.belrefen.AtlasV2Constants;
import com.ua.belrefen.spec.AtlasV2CharacteristicSpec;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.deviceinfo.BaseAtlasDeviceInfoFeature;

import java.util.concurrent.Executor;

/**
 * Life stats and the pod clock of an Atlas V2 pod.
 */
public class AtlasV2DeviceInfoFeature extends BaseAtlasDeviceInfoFeature {

    public AtlasV2DeviceInfoFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor, AtlasV2CharacteristicSpec.ATLAS_V2_LIFE_STATS.uuid,
                AtlasV2CharacteristicSpec.ATLAS_V2_DATE_TIME.uuid, AtlasV2Constants.ATLAS_FW_ACTION_TIMEOUT);
    }

    /**
     * Null when the record is shorter than ATLAS_V2_LIFE_STATS_SIZE_BYTES.
     */
    @Override
    protected AtlasLifeStats lifeStats(byte[] data) {
        return data != null && data.length >= AtlasV2Constants.ATLAS_V2_LIFE_STATS_SIZE_BYTES ? AtlasLifeStats.fromBytes(data) : null;
    }
}
