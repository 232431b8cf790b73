/*
 * Saves the workouts read from an Atlas device as pending workouts and then reports the sync.
 * onExecute gives each workout a new local id and the device's gear id, and saves each one through
 * PendingWorkoutManager. It then asks the manager to process all pending workouts asynchronously
 * and moves the cache's last-read date forward to the latest end time it saw. The device address
 * it returns goes to onPostExecute, which posts a notification with the saved count and then calls
 * the optional Callback.
 */
package com.velvadex.android.device.atlas.v2;

import com.velvadex.android.activity.device.atlas.DeviceWrapperCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutDatabaseException;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.device.DeviceSyncNotificationManager;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.gear.SelectedGearManager;
import com.ua.zenvenix.gear.user.UserGear;

import java.util.Date;
import java.util.List;

public class AtlasV2SyncWorkoutTask extends ExecutorTask<List<WorkoutInfo>, Void, String> {

    private final String TAG = getClass().getSimpleName();

    private PendingWorkoutManager pendingWorkoutManager;
    private AtlasDeviceWrapper deviceWrapper;

    /**
     * Counts only the workouts whose save returned without an exception, and is the number shown
     * in the sync notification.
     */
    private int workoutCount;

    private Callback callback;

    private SelectedGearManager selectedGearManager;
    private DeviceSyncNotificationManager notificationManager;

    public AtlasV2SyncWorkoutTask(AtlasDeviceWrapper deviceWrapper,
                                  PendingWorkoutManager pendingWorkoutManager,
                                  SelectedGearManager selectedGearManager,
                                  DeviceSyncNotificationManager notificationManager) {
        this.pendingWorkoutManager = pendingWorkoutManager;
        this.deviceWrapper = deviceWrapper;
        this.selectedGearManager = selectedGearManager;
        this.notificationManager = notificationManager;
        this.workoutCount = 0;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected String onExecute(List<WorkoutInfo>... lists) {
        // Only the first list argument is read; any further lists are ignored.
        List<WorkoutInfo> workoutInfos = lists[0];

        // Create pending workouts and write to the database
        if (workoutInfos != null && !workoutInfos.isEmpty()) {
            MmfLogger.info(TAG + "Writing " + String.valueOf(workoutInfos.size()) + " Workouts to DB");

            // Starts at 0 when there is no cache, so the maximum found below is computed but never
            // stored.
            long newLastReadDate = 0;
            String userGearId = null;
            // With a cache, both the last read date and the gear id come from it; without one, the
            // gear id is looked up by the device serial number and stays null if no gear or ref is
            // found.
            DeviceWrapperCache cache = deviceWrapper.getDeviceWrapperCache();
            if (cache != null) {
                newLastReadDate = cache.getLastWorkoutReadDate();
                userGearId = cache.getUserGearId();
            } else {
                UserGear userGear = selectedGearManager.getUserGearForSerialNumber(deviceWrapper.getSerialNumber());
                if (userGear != null && userGear.getRef() != null) {
                    userGearId = userGear.getRef().getId();
                }
            }

            for (WorkoutInfo workoutInfo : workoutInfos) {

                // Each workout gets its own new id, and its time series get the same id so they
                // stay tied to that workout.
                String localWorkoutId = PendingWorkoutManager.createManualLocalId();
                workoutInfo.setLocalId(localWorkoutId);
                workoutInfo.setUserGearId(userGearId);

                List<TimeSeries> timeSeriesList = workoutInfo.getTimeSeries();
                if (timeSeriesList != null) {
                    for (TimeSeries timeSeries : workoutInfo.getTimeSeries()) {
                        timeSeries.setLocalId(localWorkoutId);
                    }
                }

                PendingWorkout pendingWorkout =
                        pendingWorkoutManager.createPendingWorkoutFromWorkoutInfo(workoutInfo, PendingWorkoutSource.ATLAS_V2_WORKOUT_FILE);

                // If a save fails, the loop stops. Earlier workouts stay saved and counted, and
                // the failing workout's end time is not used. For example, with three workouts
                // where the second fails, workoutCount is 1 and the date reflects only the first.
                try {
                    pendingWorkoutManager.savePendingWorkoutInDatabaseSynchronous(pendingWorkout, workoutInfo);
                    workoutCount++;
                } catch (PendingWorkoutDatabaseException e) {
                    MmfLogger.error(TAG + "Error writing workouts to database.", e);
                    break;
                }

                Date workoutEndDateTime = workoutInfo.getEndDateTime();
                // Keeps the largest end time, so the stored date never drops below the value the
                // cache already held.
                if (workoutEndDateTime != null && workoutEndDateTime.getTime() > newLastReadDate) {
                    newLastReadDate = workoutEndDateTime.getTime();
                }
            }
            // Written even after an early break, so it then holds only the end times of workouts
            // saved before the failure.
            if (cache != null) {
                cache.setLastWorkoutReadDate(newLastReadDate);
            }

            // Called even when saving stopped early, so any workouts already saved are still
            // processed.
            pendingWorkoutManager.processAllPendingWorkoutAsync();
        } else {
            // For a null or empty list nothing is saved and workoutCount stays 0, but the address
            // is still returned and the notification is still created.
            MmfLogger.error(TAG + "No Workouts to sync");
        }

        return deviceWrapper.getDeviceAddress();
    }

    @Override
    protected void onPostExecute(String deviceAddress) {
        // Created for every completed run, with a count of 0 if nothing was saved.
        notificationManager.createSyncNotification(workoutCount);
        if (callback != null) {
            callback.onWorkoutSyncComplete(deviceAddress);
        }
    }

    public interface Callback {
        void onWorkoutSyncComplete(String deviceAddress);
    }
}
