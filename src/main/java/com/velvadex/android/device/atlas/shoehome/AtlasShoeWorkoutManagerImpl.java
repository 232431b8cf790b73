/*
 * Coordinates syncing Atlas shoe workouts and lifetime stats, keyed by each shoe's device address.
 * A workout sync records the shoe, starts a network-only server fetch and can ask the remembered
 * device to sync; when the bus delivers AtlasShoeWorkoutSyncCompleteEvent for that address, a
 * second server fetch starts. A stats sync records the shoe and asks the device for life stats,
 * and onShoeLifeStatsSynced copies them onto the shoe and reports through the current callback.
 * init must run after injection so these events arrive. Workout state is locked on
 * localAtlasShoeWorkoutSync and stats state on localAtlasShoeStatsSync.
 */
package com.velvadex.android.device.atlas.shoehome;

import android.content.Context;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutCallback;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutManager;
import com.ua.belrefen.common.AtlasV2Device;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.user.UserGearManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * One shared instance per graph, so every caller sees the same maps and callback.
 */
@Singleton
public class AtlasShoeWorkoutManagerImpl implements AtlasShoeWorkoutManager {

    private static final String TAG = AtlasShoeWorkoutManagerImpl.class.getSimpleName();

    @Inject
    ActivityTypeManager activityManager;

    @Inject
    UserGearManager userGearManager;

    @Inject
    WorkoutManager workoutManager;

    @Inject
    WorkoutConverter workoutConverter;

    @Inject
    UserManager userManager;

    @Inject
    PendingWorkoutManager pendingWorkoutManager;

    @Inject
    Provider<AtlasFetchWorkoutsTask> atlasFetchWorkoutsTaskProvider;

    @Inject
    EventBus eventBus;

    @Inject
    @ForApplication
    Context applicationContext;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    /**
     * A newer request for the same address replaces the stored entry, so a completion event always
     * finds the latest shoe object.
     */
    private Map<String, AtlasShoeSync> localAtlasShoeWorkoutSync = new HashMap<>();
    private Map<String, AtlasShoeSync> localAtlasShoeStatsSync = new HashMap<>();

    /**
     * The first map holds fetches started by a sync request, the second those started after the
     * device reports a workout sync; each keeps one task per address.
     */
    private Map<String, AtlasFetchWorkoutsTask> localWorkoutExecutorTaskMap = new HashMap<>();
    private Map<String, AtlasFetchWorkoutsTask> localShoeWorkoutExecutorTaskMap = new HashMap<>();

    /**
     * Starts as a logging-only callback, so events that arrive before any registration still have
     * somewhere to go.
     */
    private AtlasShoeWorkoutCallback atlasShoeSyncCallback = new DefaultWorkoutCallback();

    @Inject
    AtlasShoeWorkoutManagerImpl() {
    }

    public void init() {
        eventBus.registerAsync(this);
    }

    /**
     * Only one callback is held at a time, and later fetch tasks and stats results go to it, even
     * for syncs requested before it was registered.
     */
    public void registerAtlasShoeWorkoutCallbacks(AtlasShoeWorkoutCallback atlasShoeWorkoutCallback) {
        atlasShoeSyncCallback = atlasShoeWorkoutCallback;
    }

    /**
     * Resets only when the current callback is the one passed in, so an old unregister can't
     * remove a newer registration.
     */
    public void unregisterAtlasShoeWorkoutCallbacks(AtlasShoeWorkoutCallback atlasShoeWorkoutCallback) {
        if(atlasShoeSyncCallback.equals(atlasShoeWorkoutCallback)){
            atlasShoeSyncCallback = new DefaultWorkoutCallback();
        }
    }

    public void syncWorkoutsForAtlasShoe(AtlasShoe atlasShoe, boolean syncShoeWorkouts) {
        synchronized (localAtlasShoeWorkoutSync) {
            localAtlasShoeWorkoutSync.put(atlasShoe.getDeviceAddress(), new AtlasShoeSync(atlasShoe, atlasShoeSyncCallback));

            // A new task is taken from the provider on each call and set up with the callback
            // current at this moment; NETWORK_ONLY makes it read from the server rather than a
            // cache.
            AtlasFetchWorkoutsTask serverAtlasFetchWorkoutsTask = atlasFetchWorkoutsTaskProvider.get()
                    .init(atlasShoeSyncCallback, CachePolicy.NETWORK_ONLY);
            serverAtlasFetchWorkoutsTask.execute(atlasShoe);
            // put returns the task stored for this address before, which is cancelled after the
            // new one starts; calling twice for one shoe leaves only the second fetch running.
            AtlasFetchWorkoutsTask previousAtlasFetchWorkoutsTask = localWorkoutExecutorTaskMap.put(atlasShoe.getDeviceAddress(), serverAtlasFetchWorkoutsTask);
            if (previousAtlasFetchWorkoutsTask != null) {
                previousAtlasFetchWorkoutsTask.cancel();
            }

            // The device-side sync reports back through AtlasShoeWorkoutSyncCompleteEvent; if the
            // device isn't remembered, no such sync is requested here.
            if (syncShoeWorkouts) {
                AtlasDeviceWrapper atlasDeviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(atlasShoe.getDeviceAddress());
                if (atlasDeviceWrapper != null) {
                    atlasDeviceWrapper.syncWorkouts();
                }
            }
        }
    }

    /**
     * Also clears the pending workout entries, so a later completion event finds nothing and
     * starts no fetch; stats entries are left alone.
     */
    public void cancelWorkoutSyncTask(){
        synchronized (localAtlasShoeWorkoutSync) {
            for (AtlasFetchWorkoutsTask serverAtlasFetchWorkoutsTask : localWorkoutExecutorTaskMap.values()) {
                if (serverAtlasFetchWorkoutsTask != null) {
                    serverAtlasFetchWorkoutsTask.cancel();
                }
            }
            localWorkoutExecutorTaskMap.clear();

            for (AtlasFetchWorkoutsTask serverShoeAtlasFetchWorkoutsTask : localShoeWorkoutExecutorTaskMap.values()) {
                if(serverShoeAtlasFetchWorkoutsTask != null) {
                    serverShoeAtlasFetchWorkoutsTask.cancel();
                }
            }
            localShoeWorkoutExecutorTaskMap.clear();

            localAtlasShoeWorkoutSync.clear();
        }
    }

    /**
     * No server fetch here; the result comes only from the device, through
     * AtlasShoeStatsSyncCompleteEvent.
     */
    public void syncStatsForAtlasShoe(AtlasShoe atlasShoe) {
        synchronized (localAtlasShoeStatsSync) {
            localAtlasShoeStatsSync.put(atlasShoe.getDeviceAddress(), new AtlasShoeSync(atlasShoe, atlasShoeSyncCallback));

            AtlasDeviceWrapper atlasDeviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(atlasShoe.getDeviceAddress());
            if (atlasDeviceWrapper != null) {
                atlasDeviceWrapper.requestShoeLifeStatsFromShoe();
            }
        }
    }

    /**
     * After this, a late stats event reaches the null branch of onShoeLifeStatsSynced and is only
     * logged, with no callback.
     */
    public void cancelShoeStatSyncTask(){
        synchronized (localAtlasShoeStatsSync){
            localAtlasShoeStatsSync.clear();
        }
    }

    @Subscribe
    public void onShoeLifeStatsSynced(AtlasShoeStatsSyncCompleteEvent event) {
        synchronized (localAtlasShoeStatsSync) {
            AtlasShoeSync atlasShoeSync = localAtlasShoeStatsSync.get(event.getDeviceAddress());

            // An event for an address with no pending request is logged and the callback is not
            // called.
            if (atlasShoeSync == null) {
                MmfLogger.error(TAG + ": shoe life stats not synced, atlasShoeSync is null");
            } else {
                AtlasShoe atlasShoe = atlasShoeSync.getAtlasShoe();

                if (atlasShoe == null) {
                    MmfLogger.error(TAG + ": shoe life stats not synced, atlasShoe is null");
                    atlasShoeSyncCallback.onShoeStatsRetrieved(null, new UaException(TAG + ": Unable to sync stats, atlasShoe is null"));
                } else {
                    // Workout distance is copied only from V2 devices; total distance comes
                    // straight from the event and steps from its life stats.
                    if (atlasShoe.getDevice() instanceof AtlasV2Device) {
                        atlasShoe.setWorkoutDistance(event.getAtlasLifeStats().getWorkoutDistance());
                    }
                    atlasShoe.setTotalDistance(event.getTotalDistance());
                    atlasShoe.setSteps(event.getAtlasLifeStats().getLifetimeSteps());
                    atlasShoe.setStatsSyncComplete(true);
                    // The entry stays in the map afterwards, so a repeat event for the same
                    // address updates the shoe and reports again.
                    atlasShoeSyncCallback.onShoeStatsRetrieved(atlasShoe, null);
                }
            }
        }
    }

    @Subscribe
    public void onAtlasShoeSyncComplete(AtlasShoeWorkoutSyncCompleteEvent event){
        synchronized (localAtlasShoeWorkoutSync){
            AtlasShoeSync atlasShoeSync = localAtlasShoeWorkoutSync.get(event.getDeviceAddress());

            // The stored callback is only checked here; the new fetch is set up with the manager's
            // current callback instead.
            if(atlasShoeSync != null && atlasShoeSync.getAtlasShoeWorkoutCallback() != null
                    && atlasShoeSync.getAtlasShoe() != null) {

                AtlasShoe atlasShoe = atlasShoeSync.getAtlasShoe();
                atlasShoe.setWorkoutSyncComplete(true);

                AtlasFetchWorkoutsTask serverAtlasFetchWorkoutsTask = atlasFetchWorkoutsTaskProvider.get()
                        .init(atlasShoeSyncCallback, CachePolicy.NETWORK_ONLY);
                serverAtlasFetchWorkoutsTask.execute(atlasShoe);
                AtlasFetchWorkoutsTask previousShoeAtlasFetchWorkoutsTask = localShoeWorkoutExecutorTaskMap.put(atlasShoe.getDeviceAddress(), serverAtlasFetchWorkoutsTask);
                if (previousShoeAtlasFetchWorkoutsTask != null) {
                    previousShoeAtlasFetchWorkoutsTask.cancel();
                }
            }
        }
    }

    /**
     * Pairs a shoe with the callback that was current when its sync was requested.
     */
    private class AtlasShoeSync {
        private AtlasShoe atlasShoe;
        private AtlasShoeWorkoutCallback atlasShoeWorkoutCallback;

        public AtlasShoeSync(AtlasShoe atlasShoe, AtlasShoeWorkoutCallback atlasShoeWorkoutCallback) {
            this.atlasShoe = atlasShoe;
            this.atlasShoeWorkoutCallback = atlasShoeWorkoutCallback;
        }

        public AtlasShoe getAtlasShoe() {
            return atlasShoe;
        }

        public AtlasShoeWorkoutCallback getAtlasShoeWorkoutCallback() {
            return atlasShoeWorkoutCallback;
        }
    }

    /**
     * Only logs results; the success branches read atlasShoe's address, so they expect a non-null
     * shoe whenever exception is null.
     */
    private class DefaultWorkoutCallback implements AtlasShoeWorkoutCallback {

        @Override
        public void onShoeWorkoutsRetrieved(AtlasShoe atlasShoe, List<AtlasShoeWorkout> atlasShoeWorkoutList, Exception exception) {
            if(exception != null){
                MmfLogger.error(TAG + ": Default callback registered, error retrieving workouts- " + exception.getMessage());
            }else {
                MmfLogger.warn(TAG + ": Default callback registered. Workouts retrieved for " + atlasShoe.getDeviceAddress());
            }
        }

        @Override
        public void onShoeStatsRetrieved(AtlasShoe atlasShoe, Exception exception) {
            if(exception != null){
                MmfLogger.error(TAG + ": Default callback registered, error retrieving life stats- " + exception.getMessage());
            }else {
                MmfLogger.warn(TAG + ": Default callback registered. Life stats retrieved for " + atlasShoe.getDeviceAddress());
            }
        }
    }
}
