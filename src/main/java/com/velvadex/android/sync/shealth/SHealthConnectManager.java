/*
 * Owns the single HealthDataStore, tracks whether it is connected, and stores the read and write
 * permission flags for Samsung Health exercise data. init creates the store lazily, connect opens
 * it, and the inner listener updates the connected flag and posts connection events.
 * startPermissionRequest asks for both permissions; on the result it writes each flag to prefs and
 * posts a change event. The is…Enabled getters read those flags, so they stay false until a
 * request returns a grant.
 */
package com.velvadex.android.sync.shealth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.shealth.event.SHealthConnectionErrorEvent;
import com.velvadex.android.sync.shealth.event.SHealthConnectionEvent;
import com.velvadex.android.sync.shealth.event.SHealthReadExercisesStateChangeEvent;
import com.velvadex.android.sync.shealth.event.SHealthWriteExercisesStateChangeEvent;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The connection to Samsung Health and the user's permissions to read and write exercises there.
 * Connection results and permission changes are posted on the bus; the permissions are kept in prefs.
 */
@Singleton
public class SHealthConnectManager {

    /**
     * Data type used both for the permission keys here and for the insert requests in
     * SHealthSyncManager.
     */
    static final String EXERCISE_DATA_TYPE = "com.samsung.health.exercise";
    private static final String PREFS = "shealth";
    private static final String KEY_READ_ENABLED = "read_exercises_enabled";
    private static final String KEY_WRITE_ENABLED = "write_exercises_enabled";

    private final Context context;
    private final EventBus eventBus;
    private final SharedPreferences prefs;
    private HealthDataStore healthDataStore;
    /**
     * Written by the listener callbacks and read by isConnected, always under this object's lock.
     */
    private boolean connected;

    @Inject
    public SHealthConnectManager(@ForApplication Context context, EventBus eventBus) {
        this.context = context;
        this.eventBus = eventBus;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void init() {
        // Creates the store once; later calls keep the same store and listener.
        if (healthDataStore == null) {
            healthDataStore = new HealthDataStore(context, new MyConnectionListener());
        }
    }

    public synchronized void connect() {
        init();
        // connectService is skipped while already connected. The outcome arrives later through
        // MyConnectionListener, not as a return value.
        if (!connected) {
            healthDataStore.connectService();
        }
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized HealthDataStore getHealthDataStore() {
        return healthDataStore;
    }

    /**
     * Asks the user (in Samsung Health) to allow reading and writing exercises; needs a connection.
     */
    public void startPermissionRequest(Activity activity) {
        final HealthPermissionManager.PermissionKey readKey =
                new HealthPermissionManager.PermissionKey(EXERCISE_DATA_TYPE, HealthPermissionManager.PermissionType.READ);
        final HealthPermissionManager.PermissionKey writeKey =
                new HealthPermissionManager.PermissionKey(EXERCISE_DATA_TYPE, HealthPermissionManager.PermissionType.WRITE);
        Set<HealthPermissionManager.PermissionKey> keys = new HashSet<>();
        keys.add(readKey);
        keys.add(writeKey);
        try {
            new HealthPermissionManager(healthDataStore).requestPermissions(keys, activity).setResultListener(
                    new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {
                        @Override
                        public void onResult(HealthPermissionManager.PermissionResult result) {
                            Map<HealthPermissionManager.PermissionKey, Boolean> granted = result.getResultMap();
                            // A key missing from the result map, or mapped to false, turns that
                            // permission off. Each direction is decided separately, so read can
                            // stay on when write is denied.
                            setReadEnabled(Boolean.TRUE.equals(granted.get(readKey)));
                            setWriteEnabled(Boolean.TRUE.equals(granted.get(writeKey)));
                        }
                    });
        } catch (Exception e) {
            // When the request fails, the stored flags stay as they were and no event is posted.
            MmfLogger.error("SHealthConnectManager permission request failed.", e);
        }
    }

    public boolean isSyncEnabled() {
        // true when either direction is allowed.
        return isReadEnabled() || isWriteEnabled();
    }

    public boolean isReadEnabled() {
        return prefs.getBoolean(KEY_READ_ENABLED, false);
    }

    public boolean isWriteEnabled() {
        return prefs.getBoolean(KEY_WRITE_ENABLED, false);
    }

    private void setReadEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_READ_ENABLED, enabled).apply();
        // The flag is applied before the event is posted, so a subscriber that calls isReadEnabled
        // sees the new value.
        eventBus.postAsync(new SHealthReadExercisesStateChangeEvent(enabled));
    }

    private void setWriteEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_WRITE_ENABLED, enabled).apply();
        eventBus.postAsync(new SHealthWriteExercisesStateChangeEvent(enabled));
    }

    private class MyConnectionListener implements HealthDataStore.ConnectionListener {

        @Override
        public void onConnected() {
            synchronized (SHealthConnectManager.this) {
                connected = true;
            }
            eventBus.postAsync(new SHealthConnectionEvent());
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error) {
            synchronized (SHealthConnectManager.this) {
                connected = false;
            }
            MmfLogger.warn("SHealthConnectManager connection failed, error=" + error.getErrorCode());
            // The error result is passed on in the event so subscribers can react to the specific
            // failure.
            eventBus.postAsync(new SHealthConnectionErrorEvent(error));
        }

        @Override
        public void onDisconnected() {
            synchronized (SHealthConnectManager.this) {
                // A disconnect only clears the flag and posts no event; the next connect call
                // reconnects.
                connected = false;
            }
        }
    }
}
