/*
 * Implements DeviceConnection over Android's GATT client. connect opens the link and, for direct
 * connections, starts a timer; the GATT callback then reports status changes, discovered services,
 * operation results and notifications. Discovery turns each service into features through
 * createFeatures, then calls onFeaturesCreated, then notifies callbacks. GATT operations go
 * through a queue with at most one current action, which ends on its matching result, its timeout
 * or a failed start before the next one runs. Disconnecting, by request or by a dropped link,
 * empties the queue.
 */
package com.ua.dalnelia.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * A GATT connection. Actions run one at a time in the order sent; notifications go to the feature
 * whose service holds the characteristic, and to any listener registered for it.
 */
public class BleConnection extends DeviceConnection {

    /**
     * The Client Characteristic Configuration descriptor. Enabling notifications or indications
     * writes to it on the device as well as making the local setCharacteristicNotification call.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** A direct (not auto) connection that is not up by then is given up. */
    public static final long CONNECT_TIMEOUT = 30_000;
    /**
     * The GATT status that onConnectionStateChange maps to STATUS_TIMEOUT. It is also the
     * exception code when the connect timer fires.
     */
    private static final int GATT_CONNECTION_TIMEOUT = 8;

    protected final Context context;
    private final boolean autoConnect;
    private BluetoothGatt gatt;
    // One service discovery at a time: every callback hears when the running one ends.
    private boolean discovering;
    /**
     * actionQueue is also the lock for currentAction. A non-null currentAction means one GATT
     * operation is outstanding, and no other starts until finishAction clears it.
     */
    private final ArrayDeque<BleAction> actionQueue = new ArrayDeque<>();
    private BleAction currentAction;
    /**
     * Holds the connect timer and every action timer on the main thread; disconnect removes all of
     * them at once.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final List<NotificationListener> notificationListeners = new ArrayList<>();

    private static class NotificationListener {
        final UUID uuid;
        final BleConnectionCallback callback;

        NotificationListener(UUID uuid, BleConnectionCallback callback) {
            this.uuid = uuid;
            this.callback = callback;
        }
    }

    public BleConnection(Context context, Device device, boolean autoConnect, Executor callbackExecutor) {
        super(device, callbackExecutor);
        this.context = context;
        this.autoConnect = autoConnect;
    }

    @Override
    public void connect() {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            notifyStatusChanged(STATUS_BLUETOOTH_OFF, null);
            return;
        }
        BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(device.getAddress());
        notifyStatusChanged(STATUS_CONNECTING, null);
        // Closes any previous client first, so a repeated connect leaves one client and one set of
        // GATT callbacks.
        if (gatt != null) {
            gatt.close();
        }
        gatt = bluetoothDevice.connectGatt(context, autoConnect, gattCallback);
        // Only a direct connection is timed; an auto connection is left waiting with no timer.
        if (!autoConnect) {
            timeoutHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
        }
    }

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            // Does nothing unless the status is still STATUS_CONNECTING, so a late run after the
            // link came up or failed changes nothing.
            if (getStatus() == STATUS_CONNECTING) {
                if (gatt != null) {
                    gatt.close();
                    gatt = null;
                }
                notifyStatusChanged(STATUS_TIMEOUT, new DeviceCallbackException("Connection timed out", GATT_CONNECTION_TIMEOUT));
            }
        }
    };

    @Override
    public void disconnect() {
        synchronized (actionQueue) {
            // The queue is emptied under its lock first, so no action starts on the closing
            // client. Pending actions are dropped without their callbacks being called.
            actionQueue.clear();
            currentAction = null;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        discovering = false;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        notifyStatusChanged(STATUS_DISCONNECTED, null);
    }

    @Override
    public void discoverFeatures() {
        if (discovering) {
            return;
        }
        // discovering is set only if a client exists and discoverServices accepted the request.
        // Otherwise callbacks get a GATT_FAILURE exception at once, and a later call may try
        // again.
        discovering = gatt != null && gatt.discoverServices();
        if (!discovering) {
            notifyFeaturesDiscovered(new DeviceCallbackException("Service discovery could not start", BluetoothGatt.GATT_FAILURE));
        }
    }

    /**
     * Builds the features for one discovered service. Subclasses add the features of their own
     * services.
     */
    protected List<BleFeature<?>> createFeatures(BluetoothGattService service) {
        List<BleFeature<?>> created = new ArrayList<>();
        // The base class recognizes only the device information service, so an override that does
        // not call super loses that feature.
        if (BleDeviceInfo.SERVICE_UUID.equals(service.getUuid())) {
            created.add(new BleDeviceInfo(service, this, callbackExecutor));
        }
        return created;
    }

    /**
     * Called once every service's features exist, so features can be wired to each other.
     */
    protected void onFeaturesCreated() {
    }

    /**
     * Entries are not de-duplicated. The same callback registered twice for one UUID hears each
     * notification twice.
     */
    public void registerNotificationListener(UUID characteristicUuid, BleConnectionCallback callback) {
        synchronized (notificationListeners) {
            notificationListeners.add(new NotificationListener(characteristicUuid, callback));
        }
    }

    public void unregisterNotificationListener(BleConnectionCallback callback) {
        synchronized (notificationListeners) {
            // Removes every entry whose callback is this same object, for any UUID. Walking
            // backwards keeps the indexes of unvisited entries valid.
            for (int i = notificationListeners.size() - 1; i >= 0; i--) {
                if (notificationListeners.get(i).callback == callback) {
                    notificationListeners.remove(i);
                }
            }
        }
    }

    public void sendBleAction(BleAction action) {
        synchronized (actionQueue) {
            actionQueue.add(action);
            // While an action runs, finishAction will start the next one, so this method only
            // starts the queue when it is idle.
            if (currentAction != null) {
                return;
            }
        }
        runNextAction();
    }

    private void runNextAction() {
        final BleAction action;
        synchronized (actionQueue) {
            if (currentAction != null || actionQueue.isEmpty()) {
                return;
            }
            action = actionQueue.poll();
            currentAction = action;
        }
        // Without a client the action is dropped with no callback. Each following queued action
        // goes the same way while the client stays null.
        if (gatt == null) {
            DeviceLog.error("Cannot send BLE action: not connected");
            finishAction(action);
            return;
        }
        // Posted before the GATT call. When it fires, it does nothing for an action that already
        // finished; otherwise it drops the action without a callback and moves the queue on.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(action)) {
                    DeviceLog.error("BLE action on %s timed out", action.getCharacteristic().getUuid());
                    finishAction(action);
                }
            }
        }, action.getTimeout());

        BluetoothGattCharacteristic characteristic = action.getCharacteristic();
        boolean started;
        switch (action.getType()) {
            case READ:
                started = gatt.readCharacteristic(characteristic);
                break;
            case WRITE:
                started = gatt.writeCharacteristic(characteristic);
                break;
            // Both enable types: notifications are turned on locally, then the configuration
            // descriptor is written with the indication or notification value, and the action ends
            // in onDescriptorWrite.
            default:
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor == null) {
                    started = false;
                } else {
                    descriptor.setValue(action.getType() == BleAction.Type.ENABLE_INDICATION
                            ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                            : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    started = gatt.writeDescriptor(descriptor);
                }
                break;
        }
        // A refused start ends the action at once, without its callback, and the next action runs.
        if (!started) {
            DeviceLog.error("BLE action %s on %s could not start", action.getType(), characteristic.getUuid());
            finishAction(action);
        }
    }

    private boolean isCurrent(BleAction action) {
        synchronized (actionQueue) {
            return currentAction == action;
        }
    }

    private void finishAction(BleAction action) {
        synchronized (actionQueue) {
            // Only the current action can finish, and only once. A result that arrives after its
            // timer fired, or after the queue was cleared, is ignored, so the next action never
            // starts twice.
            if (currentAction != action) {
                return;
            }
            currentAction = null;
        }
        runNextAction();
    }

    private BleAction currentActionFor(UUID uuid) {
        synchronized (actionQueue) {
            // Results are matched by characteristic UUID against the current action alone. A
            // result for another UUID, or when nothing runs, finds no action and is ignored.
            if (currentAction != null && currentAction.getCharacteristic().getUuid().equals(uuid)) {
                return currentAction;
            }
            return null;
        }
    }

    private void dispatchNotification(BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        byte[] value = characteristic.getValue();
        // A feature hears the value when it has a callback and its service holds that UUID. These
        // calls and the listener calls below run on the GATT callback thread, not on the executor.
        for (Object feature : features) {
            if (feature instanceof BleFeature) {
                BleFeature<?> bleFeature = (BleFeature<?>) feature;
                BleConnectionCallback callback = bleFeature.getCallback();
                if (callback != null && bleFeature.getService().getCharacteristic(uuid) != null) {
                    callback.onNotify(uuid, value);
                }
            }
        }
        List<NotificationListener> listeners;
        synchronized (notificationListeners) {
            listeners = new ArrayList<>(notificationListeners);
        }
        for (NotificationListener listener : listeners) {
            if (listener.uuid.equals(uuid)) {
                listener.callback.onNotify(uuid, value);
            }
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            // Connecting cancels the timer but does not discover services; callers ask for that
            // through discoverFeatures.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                timeoutHandler.removeCallbacks(connectTimeout);
                notifyStatusChanged(STATUS_CONNECTED, null);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                timeoutHandler.removeCallbacks(connectTimeout);
                discovering = false;
                // A dropped link ends the current action and drops all queued ones without
                // callbacks. Discovery state is reset so it can run again after reconnecting.
                synchronized (actionQueue) {
                    actionQueue.clear();
                    currentAction = null;
                }
                // A clean drop reads as STATUS_DISCONNECTED and status 8 maps to STATUS_TIMEOUT.
                // Any other status, say 19, gives STATUS_CONNECTION_LOST with an exception
                // carrying 19.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notifyStatusChanged(STATUS_DISCONNECTED, null);
                } else {
                    DeviceCallbackException e = new DeviceCallbackException("Disconnected with GATT status " + status, status);
                    notifyStatusChanged(status == GATT_CONNECTION_TIMEOUT ? STATUS_TIMEOUT : STATUS_CONNECTION_LOST, e);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            discovering = false;
            // On failure, the features from the last discovery are kept.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                notifyFeaturesDiscovered(new DeviceCallbackException("Service discovery failed", status));
                return;
            }
            // A successful discovery replaces the whole feature list. onFeaturesCreated runs
            // before callbacks are told, so they see features already wired together.
            features.clear();
            for (BluetoothGattService service : bluetoothGatt.getServices()) {
                features.addAll(createFeatures(service));
            }
            onFeaturesCreated();
            notifyFeaturesDiscovered(null);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            BleAction action = currentActionFor(characteristic.getUuid());
            if (action != null) {
                // The callback runs before finishAction, so the next action starts only after
                // onRead returns.
                if (action.getCallback() != null) {
                    action.getCallback().onRead(characteristic.getUuid(), characteristic.getValue(), status);
                }
                finishAction(action);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            BleAction action = currentActionFor(characteristic.getUuid());
            if (action != null) {
                if (action.getCallback() != null) {
                    action.getCallback().onWrite(characteristic.getUuid(), characteristic.getValue(), status);
                }
                finishAction(action);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status) {
            // Ends enable actions; none of the action's callback methods is called for them.
            BleAction action = currentActionFor(descriptor.getCharacteristic().getUuid());
            if (action != null) {
                finishAction(action);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
            // Notifications arrive outside the action queue and never finish an action.
            dispatchNotification(characteristic);
        }
    };
}
