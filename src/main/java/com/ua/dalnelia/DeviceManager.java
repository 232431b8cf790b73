/*
 * Keeps a list of device modules, a map of connections keyed by device address, and a
 * SharedPreferences store of remembered devices. connect reuses or creates the connection for an
 * address through the last-added module that supports the device, and attaches a relay through
 * which manager-level listeners hear every connection's events. startScan runs one BLE scan at a
 * time, passes each result through the filter, and posts matches and the end of the scan to the
 * listener on the callback executor.
 */
package com.ua.dalnelia;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.SharedPreferences;

import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Scans for devices, opens one connection per device address, and remembers the devices the user
 * paired so they can be found again after a restart.
 */
public class DeviceManager {

    private static final String PREFS_NAME = "dalnelia_remembered_devices";

    public interface ScanListener {
        void onDeviceFound(Device device);
        void onScanFinished();
    }

    private final Context context;
    private final Executor callbackExecutor;
    private final List<DeviceModule> modules = new ArrayList<>();
    /**
     * At most one connection per address. Entries stay after a disconnect, so a later connect
     * reuses the same connection object.
     */
    private final Map<String, DeviceConnection> connections = new HashMap<>();
    private final List<DeviceCallback> connectionListeners = new CopyOnWriteArrayList<>();
    /**
     * The one live scan callback, or null when no scan runs; stopScan needs this same instance to
     * stop it.
     */
    private ScanCallback currentScan;

    public DeviceManager(Context context, Executor callbackExecutor) {
        // Only the application context is kept, so the manager does not hold an Activity alive.
        this.context = context.getApplicationContext();
        this.callbackExecutor = callbackExecutor;
    }

    public void addModule(DeviceModule module) {
        modules.add(module);
    }

    /**
     * Listeners hear the status changes and feature discoveries of every connection this manager
     * opens.
     */
    public void addConnectionListener(DeviceCallback listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(DeviceCallback listener) {
        connectionListeners.remove(listener);
    }

    private DeviceModule findModule(Device device) {
        // Later modules are more specific, so they are asked first.
        for (int i = modules.size() - 1; i >= 0; i--) {
            // The first supporting module in reverse order wins.
            if (modules.get(i).isSupported(device)) {
                return modules.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the open connection for the device or opens a new one. Null when no module supports
     * the device.
     */
    public synchronized DeviceConnection connect(Device device, boolean autoConnect, DeviceCallback callback) {
        // Looked up by address, so a Device with the same address but another name reuses the
        // existing connection.
        DeviceConnection connection = connections.get(device.getAddress());
        if (connection == null) {
            DeviceModule module = findModule(device);
            if (module == null) {
                DeviceLog.error("No module supports device %s", device);
                return null;
            }
            connection = module.createConnection(context, device, autoConnect, callbackExecutor);
            // The relay is attached only at creation, so manager listeners hear each of its events
            // once, however often connect is called.
            connection.addCallback(relay);
            connections.put(device.getAddress(), connection);
        }
        // addCallback ignores a null or repeated callback.
        connection.addCallback(callback);
        // An open link sends no new event, so only the new callback is told STATUS_CONNECTED, on
        // the executor. Any other status, connecting included, calls connect again.
        if (connection.isConnected()) {
            final DeviceConnection open = connection;
            final DeviceCallback target = callback;
            if (target != null) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        target.onStatusChanged(open, DeviceConnection.STATUS_CONNECTED, null);
                    }
                });
            }
        } else {
            connection.connect();
        }
        return connection;
    }

    public synchronized DeviceConnection getConnection(String address) {
        return connections.get(address);
    }

    public synchronized List<DeviceConnection> getConnections() {
        // Returns a copy, so callers may iterate it without holding the manager's lock.
        return new ArrayList<>(connections.values());
    }

    public synchronized List<Device> getConnectedDevices() {
        List<Device> devices = new ArrayList<>();
        for (DeviceConnection connection : connections.values()) {
            if (connection.isConnected()) {
                devices.add(connection.getDevice());
            }
        }
        return devices;
    }

    public boolean isConnected(Device device) {
        DeviceConnection connection = getConnection(device.getAddress());
        return connection != null && connection.isConnected();
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stored as address -> "name;serial".
     */
    public void rememberDevice(Device device) {
        // A null serial is stored as an empty string, which getRememberedDevices turns back into
        // no serial.
        String serial = device.getSerialNumber() == null ? "" : device.getSerialNumber();
        getPrefs().edit().putString(device.getAddress(), device.getName() + ";" + serial).apply();
    }

    public List<Device> getRememberedDevices() {
        List<Device> devices = new ArrayList<>();
        for (Map.Entry<String, ?> entry : getPrefs().getAll().entrySet()) {
            // The -1 limit keeps a trailing empty part: "Band;" splits into ["Band", ""], so
            // parts[1] exists but is empty and no serial is set.
            String[] parts = String.valueOf(entry.getValue()).split(";", -1);
            Device device = new Device(parts[0], entry.getKey());
            if (parts.length > 1 && !parts[1].isEmpty()) {
                device.setSerialNumber(parts[1]);
            }
            devices.add(device);
        }
        return devices;
    }

    /**
     * Scans BLE until stopScan or until the filter reports that all matches were found. Returns
     * false when Bluetooth is off.
     */
    public boolean startScan(final DeviceFilter filter, final ScanListener listener) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        // With no adapter, or with Bluetooth off, it returns false and leaves any running scan
        // alone.
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        // Stops any earlier scan first, so only one scan callback is registered and currentScan
        // names the live one.
        stopScan();
        currentScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Prefers the name in the advertisement's scan record and falls back to the name
                // the system holds for the device, which may be null.
                String name = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                        ? result.getScanRecord().getDeviceName() : result.getDevice().getName();
                final Device device = new Device(name, result.getDevice().getAddress());
                if (filter.isMatch(device)) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDeviceFound(device);
                        }
                    });
                    // Checked only after a match. Once true, the scan stops, and onScanFinished is
                    // posted after onDeviceFound for that last device.
                    if (filter.isAllMatchesFound()) {
                        stopScan();
                        callbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                listener.onScanFinished();
                            }
                        });
                    }
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                DeviceLog.error("Scan failed with code %s", errorCode);
                // A failed scan still ends with onScanFinished, so the listener is not left
                // waiting.
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onScanFinished();
                    }
                });
            }
        };
        scanner.startScan(currentScan);
        return true;
    }

    public void stopScan() {
        if (currentScan != null) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
            // The system scanner is asked to stop only while the adapter is on. currentScan is
            // cleared either way, so a new scan can start.
            if (adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
                adapter.getBluetoothLeScanner().stopScan(currentScan);
            }
            currentScan = null;
        }
    }

    /**
     * The relay is registered on every connection this manager creates. Each connection already
     * posts its callbacks to the executor, so the relay calls the listeners directly on that
     * thread.
     */
    private final DeviceCallback relay = new DeviceCallback() {
        @Override
        public void onStatusChanged(DeviceConnection deviceConnection, int statusCode, DeviceCallbackException e) {
            for (DeviceCallback listener : connectionListeners) {
                listener.onStatusChanged(deviceConnection, statusCode, e);
            }
        }

        @Override
        public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
            for (DeviceCallback listener : connectionListeners) {
                listener.onFeaturesDiscovered(deviceConnection, e);
            }
        }
    };
}
