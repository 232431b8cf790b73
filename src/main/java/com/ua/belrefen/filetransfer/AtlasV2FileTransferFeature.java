package com.ua.belrefen.filetransfer;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.ua.belrefen.AtlasV2Constants;
import com.ua.belrefen.spec.AtlasV2CharacteristicSpec;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.FeatureNotSupportedException;
import com.ua.qualevel.core.filetransfer.AtlasFileTransferCallback;
import com.ua.qualevel.core.filetransfer.AtlasFileTransferInterface;
import com.ua.qualevel.core.filetransfer.exception.FileTransferException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Downloads a file from an Atlas V2 pod. The request header is written to the control
 * characteristic; the pod answers with an indication on it (status byte, then the file length as
 * a little-endian int) and then sends the file as notifications on the data characteristic, each
 * a 2-byte little-endian packet index followed by up to 18 data bytes. One download at a time.
 */
public class AtlasV2FileTransferFeature extends BleFeature<Void> implements AtlasFileTransferInterface {

    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private boolean notificationsEnabled;
    private AtlasFileTransferCallback pendingCallback;
    private ByteArrayOutputStream received;
    private int expectedLength = -1;
    private int nextPacketIndex;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            fail(new FileTransferException("File transfer timed out"));
        }
    };

    public AtlasV2FileTransferFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return transferCallback;
    }

    @Override
    public void downloadFile(byte[] request, AtlasFileTransferCallback callback) {
        BluetoothGattCharacteristic control;
        BluetoothGattCharacteristic data;
        try {
            control = getCharacteristic(AtlasV2CharacteristicSpec.ATLAS_V2_FILE_TRANSFER_CONTROL.uuid);
            data = getCharacteristic(AtlasV2CharacteristicSpec.ATLAS_V2_FILE_TRANSFER_DATA.uuid);
        } catch (FeatureNotSupportedException e) {
            callback.onFileDownloadResponse(null, e);
            return;
        }
        synchronized (this) {
            if (pendingCallback != null) {
                callback.onFileDownloadResponse(null, new FileTransferException("Transfer in progress"));
                return;
            }
            pendingCallback = callback;
            received = new ByteArrayOutputStream();
            expectedLength = -1;
            nextPacketIndex = 0;
        }
        if (!notificationsEnabled) {
            mConnection.sendBleAction(BleAction.createEnableIndicationAction(control, AtlasV2Constants.ATLAS_FW_ACTION_TIMEOUT, null));
            mConnection.sendBleAction(BleAction.createEnableNotificationAction(data, AtlasV2Constants.ATLAS_FW_ACTION_TIMEOUT, null));
            notificationsEnabled = true;
        }
        control.setValue(request);
        mConnection.sendBleAction(BleAction.createWriteAction(control, AtlasV2Constants.ATLAS_FW_ACTION_TIMEOUT, null));
        timeoutHandler.postDelayed(timeout, AtlasV2Constants.ATLAS_FW_CONNECTION_TIMEOUT);
    }

    private final BleConnectionCallback transferCallback = new BleConnectionCallback() {
        @Override
        public void onNotify(UUID uuid, byte[] value) {
            if (AtlasV2CharacteristicSpec.ATLAS_V2_FILE_TRANSFER_CONTROL.uuid.equals(uuid)) {
                onControlIndication(value);
            } else if (AtlasV2CharacteristicSpec.ATLAS_V2_FILE_TRANSFER_DATA.uuid.equals(uuid)) {
                onDataPacket(value);
            }
        }
    };

    private void onControlIndication(byte[] value) {
        if (value == null || value.length < 1) {
            return;
        }
        if (value[0] != AtlasV2Constants.ATLAS_V2_FILE_TRANSFER_INDICATION_SUCCESS) {
            fail(new FileTransferException("File transfer refused with status " + value[0]));
            return;
        }
        int length = value.length >= 5
                ? ByteBuffer.wrap(value, 1, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() : 0;
        synchronized (this) {
            expectedLength = length;
        }
        completeIfDone();
    }

    private void onDataPacket(byte[] value) {
        if (value == null || value.length < AtlasV2Constants.ATLAS_V2_FILE_TRANSFER_PACKET_INDEX_SIZE) {
            return;
        }
        int index = (value[0] & 0xFF) | ((value[1] & 0xFF) << 8);
        boolean outOfOrder;
        synchronized (this) {
            if (pendingCallback == null) {
                return;
            }
            outOfOrder = index != (nextPacketIndex & 0xFFFF);
            if (outOfOrder) {
                DeviceLog.error("File transfer packet %s out of order, expected %s", index, nextPacketIndex);
            } else {
                received.write(value, AtlasV2Constants.ATLAS_V2_FILE_TRANSFER_PACKET_INDEX_SIZE,
                        value.length - AtlasV2Constants.ATLAS_V2_FILE_TRANSFER_PACKET_INDEX_SIZE);
                nextPacketIndex = index + 1;
            }
        }
        if (outOfOrder) {
            fail(new FileTransferException("File transfer packet " + index + " out of order"));
            return;
        }
        completeIfDone();
    }

    private void completeIfDone() {
        final AtlasFileTransferCallback callback;
        final byte[] file;
        synchronized (this) {
            if (pendingCallback == null || expectedLength < 0 || received.size() < expectedLength) {
                return;
            }
            byte[] all = received.toByteArray();
            file = new byte[expectedLength];
            System.arraycopy(all, 0, file, 0, expectedLength);
            callback = pendingCallback;
            pendingCallback = null;
        }
        timeoutHandler.removeCallbacks(timeout);
        callback.onFileDownloadResponse(file, null);
    }

    private void fail(Exception e) {
        final AtlasFileTransferCallback callback;
        synchronized (this) {
            callback = pendingCallback;
            pendingCallback = null;
        }
        timeoutHandler.removeCallbacks(timeout);
        if (callback != null) {
            callback.onFileDownloadResponse(null, e);
        }
    }
}
