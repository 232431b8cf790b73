/*
 * Wraps one paired Atlas shoe and carries out two reads from it: new workouts, which become
 * pending workouts through AtlasV2SyncWorkoutTask, and lifetime stats. Both reads go through
 * withFeatures. It uses the open connection when its features are already known; otherwise it
 * connects and discovers features, then runs the read or reports the shoe unavailable. A
 * per-wrapper flag keeps one workout sync running at a time, and the failure paths and the task's
 * completion callback clear it. Results are posted on the event bus, and failures are logged.
 */
package com.velvadex.android.device.atlas;

import android.content.Context;

import com.velvadex.android.activity.device.atlas.DeviceWrapperCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceSyncNotificationManager;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeStatsSyncCompleteEvent;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeWorkoutSyncCompleteEvent;
import com.velvadex.android.device.atlas.v2.AtlasV2SyncWorkoutTask;
import com.velvadex.android.device.atlas.v2.AtlasV2WorkoutVisitor;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.gear.SelectedGearManager;
import com.ua.belrefen.deviceinfo.AtlasV2DeviceInfoFeature;
import com.ua.belrefen.workout.AtlasV2WorkoutFeature;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadLifeStatsCallback;
import com.ua.qualevel.core.workout.AtlasReadWorkoutCallback;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.Date;

/**
 * An Atlas shoe the user paired. It reads the shoe's new workouts into pending workouts and its
 * life stats, connecting first when needed; results are posted on the event bus.
 */
public class AtlasDeviceWrapper extends DeviceWrapper {

    private static final String TAG = AtlasDeviceWrapper.class.getSimpleName();

    /**
     * Per-address cache that holds this shoe's user gear id and the date from which workouts are
     * read.
     */
    private final DeviceWrapperCache deviceWrapperCache;
    private final EventBus eventBus;
    private final PendingWorkoutManager pendingWorkoutManager;
    private final SelectedGearManager selectedGearManager;
    private final DeviceSyncNotificationManager notificationManager;
    private final UserManager userManager;
    /**
     * Set in syncWorkouts and cleared only through workoutSyncFinished; both hold this wrapper's
     * lock.
     */
    private boolean workoutSyncInProgress;

    public AtlasDeviceWrapper(Context context, Device device, DeviceManager deviceManager, EventBus eventBus,
                              PendingWorkoutManager pendingWorkoutManager, SelectedGearManager selectedGearManager,
                              DeviceSyncNotificationManager notificationManager, UserManager userManager) {
        super(device, deviceManager);
        // Built once per wrapper, so DeviceManagerWrapper's cache of wrappers also keeps one cache
        // object per address.
        this.deviceWrapperCache = new DeviceWrapperCache(context, device.getAddress());
        this.eventBus = eventBus;
        this.pendingWorkoutManager = pendingWorkoutManager;
        this.selectedGearManager = selectedGearManager;
        this.notificationManager = notificationManager;
        this.userManager = userManager;
    }

    public DeviceWrapperCache getDeviceWrapperCache() {
        return deviceWrapperCache;
    }

    public String getUserGearId() {
        return deviceWrapperCache.getUserGearId();
    }

    /**
     * Work that needs a connection with discovered features, plus what to do when no such
     * connection can be had.
     */
    private interface FeatureAction {
        void run(DeviceConnection connection);

        void onUnavailable();
    }

    /**
     * Runs the action on a connection whose features are known, connecting and discovering first
     * when needed.
     */
    private void withFeatures(final FeatureAction action) {
        DeviceConnection connection = getConnection();
        // The workout feature stands for completed discovery; when it is present, the action runs
        // at once on the caller's thread.
        if (connection != null && connection.isConnected() && connection.getFeature(AtlasV2WorkoutFeature.class) != null) {
            action.run(connection);
            return;
        }
        // Otherwise a new callback follows this connect attempt until it resolves.
        connect(new DeviceCallback() {
            @Override
            public void onStatusChanged(DeviceConnection deviceConnection, int statusCode, DeviceCallbackException e) {
                if (statusCode == DeviceConnection.STATUS_CONNECTED) {
                    // Connected is not enough: features must be discovered before the action can
                    // look them up.
                    deviceConnection.discoverFeatures();
                } else if (statusCode != DeviceConnection.STATUS_CONNECTING) {
                    // Any status other than connected or connecting ends the attempt; the callback
                    // removes itself so that later status changes on the connection don't call the
                    // action again.
                    MmfLogger.warn(TAG + ": shoe " + getDeviceAddress() + " not reachable, status " + statusCode);
                    deviceConnection.removeCallback(this);
                    action.onUnavailable();
                }
            }

            @Override
            public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
                // Removed first, so that a later discovery on the same connection doesn't run the
                // action a second time.
                deviceConnection.removeCallback(this);
                if (e == null) {
                    action.run(deviceConnection);
                } else {
                    MmfLogger.error(TAG + ": feature discovery failed", e);
                    action.onUnavailable();
                }
            }
        });
    }

    /**
     * Reads the workouts recorded since the last read, stores them as pending workouts and then
     * posts AtlasShoeWorkoutSyncCompleteEvent.
     */
    public synchronized void syncWorkouts() {
        // A call made while a sync is running returns at once and is not queued, so overlapping
        // calls lead to a single read.
        if (workoutSyncInProgress) {
            return;
        }
        workoutSyncInProgress = true;
        withFeatures(new FeatureAction() {
            @Override
            public void onUnavailable() {
                workoutSyncFinished();
            }

            @Override
            public void run(DeviceConnection connection) {
                // Checked again because discovery can finish without this feature.
                AtlasV2WorkoutFeature feature = connection.getFeature(AtlasV2WorkoutFeature.class);
                if (feature == null) {
                    MmfLogger.error(TAG + ": shoe has no workout feature");
                    workoutSyncFinished();
                    return;
                }
                // The visitor is given the current user and, after the read, hands its workouts to
                // the sync task.
                final AtlasV2WorkoutVisitor visitor = new AtlasV2WorkoutVisitor();
                visitor.setUser(userManager.getCurrentUser());
                // Only workouts since the date kept in the per-shoe cache are requested; Date
                // takes that value as milliseconds since the epoch.
                feature.readWorkouts(new Date(deviceWrapperCache.getLastWorkoutReadDate()), visitor, new AtlasReadWorkoutCallback() {
                    @Override
                    public void onWorkoutsRead(Exception exception) {
                        // A failed read clears the flag and posts no event.
                        if (exception != null) {
                            MmfLogger.error(TAG + ": reading workouts failed", exception);
                            workoutSyncFinished();
                            return;
                        }
                        AtlasV2SyncWorkoutTask task = new AtlasV2SyncWorkoutTask(AtlasDeviceWrapper.this,
                                pendingWorkoutManager, selectedGearManager, notificationManager);
                        task.setCallback(new AtlasV2SyncWorkoutTask.Callback() {
                            @Override
                            public void onWorkoutSyncComplete(String deviceAddress) {
                                // The flag is cleared before the event is posted, so a listener
                                // that reacts to the event can start the next sync.
                                workoutSyncFinished();
                                eventBus.post(new AtlasShoeWorkoutSyncCompleteEvent(deviceAddress));
                            }
                        });
                        task.execute(visitor.getWorkouts());
                    }

                    // Summaries are not used by this sync.
                    @Override
                    public void onWorkoutSummariesRead(Exception exception) {
                    }
                });
            }
        });
    }

    /**
     * Synchronized so that the reset happens under the same lock as the check in syncWorkouts.
     */
    private synchronized void workoutSyncFinished() {
        workoutSyncInProgress = false;
    }

    /**
     * Reads the life stats and posts AtlasShoeStatsSyncCompleteEvent; a failed read is only logged.
     */
    public void requestShoeLifeStatsFromShoe() {
        // There is no in-progress guard here, so each call starts its own read.
        withFeatures(new FeatureAction() {
            @Override
            public void onUnavailable() {
                // A stats request sets no flag, so there is nothing to undo.
            }

            @Override
            public void run(DeviceConnection connection) {
                // Discovery can succeed without this feature; the request then ends with only a
                // log entry.
                AtlasV2DeviceInfoFeature feature = connection.getFeature(AtlasV2DeviceInfoFeature.class);
                if (feature == null) {
                    MmfLogger.error(TAG + ": shoe has no device info feature");
                    return;
                }
                feature.readShoeLifeStats(new AtlasDeviceInfoReadLifeStatsCallback() {
                    @Override
                    public void onReadLifeStats(AtlasLifeStats atlasLifeStats) {
                        // A null result is treated as a failed read, and no event is posted.
                        if (atlasLifeStats == null) {
                            MmfLogger.error(TAG + ": life stats could not be read");
                        } else {
                            // The event carries the stats and, separately, their lifetime
                            // distance.
                            eventBus.post(new AtlasShoeStatsSyncCompleteEvent(getDeviceAddress(), atlasLifeStats,
                                    atlasLifeStats.getLifetimeDistance()));
                        }
                    }
                });
            }
        });
    }
}
