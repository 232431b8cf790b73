/*
 * Base for a connection to one device. Subclasses do the connecting and call the protected notify
 * methods, which record the status and give each registered callback its own task on the executor
 * passed at construction. Callers read the status, add or drop callbacks, and look up discovered
 * features by type in the shared features list that subclasses fill.
 */
package com.ua.dalnelia;

import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * A link to one device. Status changes and feature discovery are reported to every registered
 * callback on the callback executor.
 */
public abstract class DeviceConnection {

    public static final int STATUS_BLUETOOTH_OFF = -3;
    /** Disconnected on request. */
    public static final int STATUS_DISCONNECTED = 0;
    /** The link dropped; the exception carries the cause. */
    public static final int STATUS_CONNECTION_LOST = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_CONNECTING = 3;
    /** The device was not reached in time. */
    public static final int STATUS_TIMEOUT = 4;

    protected final Device device;
    protected final Executor callbackExecutor;
    /**
     * Copy-on-write, so a notification loops over a snapshot, and adding or removing a callback
     * during a round does not disturb it.
     */
    private final List<DeviceCallback> callbacks = new CopyOnWriteArrayList<>();
    protected final List<Object> features = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that getStatus and isConnected on any thread see the latest code stored by
     * notifyStatusChanged.
     */
    private volatile int status = STATUS_DISCONNECTED;

    protected DeviceConnection(Device device, Executor callbackExecutor) {
        this.device = device;
        this.callbackExecutor = callbackExecutor;
    }

    public Device getDevice() {
        return device;
    }

    public int getStatus() {
        return status;
    }

    public boolean isConnected() {
        return status == STATUS_CONNECTED;
    }

    public void addCallback(DeviceCallback callback) {
        // Null and already registered callbacks (by equals) are ignored, so one callback hears
        // each event once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(DeviceCallback callback) {
        callbacks.remove(callback);
    }

    public <T> T getFeature(Class<T> featureClass) {
        // Returns the first feature, in list order, that is an instance of the class, subclasses
        // included. It returns null when none matches, as before any discovery.
        for (Object feature : features) {
            if (featureClass.isInstance(feature)) {
                return featureClass.cast(feature);
            }
        }
        return null;
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract void discoverFeatures();

    protected void notifyStatusChanged(final int statusCode, final DeviceCallbackException e) {
        // The status is stored at once, but each callback runs later on the executor with the
        // captured code, so a callback may find getStatus already showing a newer change.
        status = statusCode;
        for (final DeviceCallback callback : callbacks) {
            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onStatusChanged(DeviceConnection.this, statusCode, e);
                }
            });
        }
    }

    protected void notifyFeaturesDiscovered(final DeviceCallbackException e) {
        for (final DeviceCallback callback : callbacks) {
            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onFeaturesDiscovered(DeviceConnection.this, e);
                }
            });
        }
    }
}
