package com.velvadex.android.device.atlas.shoehome;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Task responsible for fetching {@link Workout}s that contain a specific
 * {@link AtlasShoe} instance.
 */
public class AtlasFetchWorkoutsTask extends ExecutorTask<AtlasShoe, Void, List<AtlasShoeWorkout>> {
    /**
     * Field injection: these are filled by AtlasFetchWorkoutsTask$$InjectAdapter, so they stay
     * null until injectMembers has run.
     */
    @Inject
    WorkoutManager workoutManager;
    @Inject
    WorkoutConverter workoutConverter;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    ActivityTypeManager activityTypeManager;
    @Inject
    PendingWorkoutManager pendingWorkoutManager;
    @Inject
    UserManager userManager;

    private static final String TAG = AtlasFetchWorkoutsTask.class.getSimpleName();
    private CachePolicy cachePolicy;
    private AtlasShoeWorkoutCallback callback;
    /**
     * Results collect here across both fetch passes. init replaces it, so each run needs its own
     * init.
     */
    private List<AtlasShoeWorkout> atlasShoeWorkoutList;
    private AtlasShoe atlasShoe;
    /**
     * Only non-network failures from the synced fetch are kept here. It stays null when the fetch
     * succeeds or only the network failed.
     */
    private Exception exception;

    /**
     * Initializes an {@link AtlasFetchWorkoutsTask}.
     *
     * @param callback    associated callback
     * @param cachePolicy read caching policy
     * @return this task, for method chaining
     */
    public AtlasFetchWorkoutsTask init(AtlasShoeWorkoutCallback callback,
                                       CachePolicy cachePolicy) {
        this.callback = callback;
        this.cachePolicy = cachePolicy;

        atlasShoeWorkoutList = new ArrayList<>();

        return this;
    }

    @Override
    protected List<AtlasShoeWorkout> onExecute(AtlasShoe... params) {
        MmfLogger.info(TAG + " AtlasFetchWorkoutsTask Started: " + cachePolicy.name());

        // Only the first shoe argument is used; any extra arguments are ignored.
        atlasShoe = params[0];

        //Fetch UnSynced Workouts
        fetchUnSyncedWorkouts();

        //Fetch Already Synced Workouts
        fetchSyncedWorkouts();

        //Sort All By Descending Order
        Collections.sort(atlasShoeWorkoutList, new WorkoutComparator());

        MmfLogger.info(TAG + " AtlasFetchWorkoutsTask Finished: " + cachePolicy.name() +
                " # Total Workouts: " + atlasShoeWorkoutList.size());

        return atlasShoeWorkoutList;
    }

    @Override
    protected void onPostExecute(List<AtlasShoeWorkout> atlasShoeWorkouts) {
        super.onPostExecute(atlasShoeWorkouts);

        // Runs even when a fetch failed. The list may be partial or empty, and exception may be
        // null, for example after a network-only failure.
        callback.onShoeWorkoutsRetrieved(atlasShoe, atlasShoeWorkouts, exception);
    }

    /**
     * Fetches all the workouts that synced to the cloud before.
     */
    private void fetchSyncedWorkouts() {
        List<Workout> allWorkouts = new ArrayList<>();

        WorkoutListRef userWorkouts = AtlasShoeWorkoutUtil.getWorkoutListRef(atlasShoe,
                userManager.getCurrentUserRef());

        // On failure, allWorkouts keeps the empty list from above, so a failed fetch adds nothing.
        try {
            allWorkouts = workoutManager.fetchWorkoutList(userWorkouts, cachePolicy).getAll();
        } catch (UaException e) {
            MmfLogger.error(TAG + ": Error fetching workouts for AtlasShoe " + e.getMessage());

            // A network failure is logged but not passed on, so the callback still sees success
            // and gets the unsynced workouts alone.
            if (!(e instanceof UaNetworkFailedException)) {
                exception = e;
            }
        }

        List<AtlasShoeWorkout> shoeWorkouts = new ArrayList<>();

        // getAll() may give null, so it is checked along with empty.
        if (allWorkouts != null && !allWorkouts.isEmpty()) {
            MmfLogger.info(TAG + " # Total Retrieved Workouts: " + allWorkouts.size());

            for (Workout workout : allWorkouts) {
                AtlasShoeWorkout atlasShoeWorkout = buildAtlasShoeWorkout(workout);
                shoeWorkouts.add(atlasShoeWorkout);
            }

            mergeList(shoeWorkouts);
        }
    }

    /**
     * Fetches all the workouts that are not synced to the cloud yet.
     */
    private void fetchUnSyncedWorkouts() {
        List<AtlasShoeWorkout> shoeWorkouts = new ArrayList<>();
        List<PendingWorkout> pendingWorkoutList = pendingWorkoutManager.getReadyPendingWorkout();

        if (pendingWorkoutList != null && !pendingWorkoutList.isEmpty()) {
            MmfLogger.info(TAG + "- # Total UnSynced Workouts: " + pendingWorkoutList.size());

            for (PendingWorkout pendingWorkout : pendingWorkoutList) {
                if (isValidPendingWorkout(pendingWorkout)) {
                    AtlasShoeWorkout atlasShoeWorkout = buildAtlasShoeWorkout(pendingWorkout.getWorkoutInfo());
                    shoeWorkouts.add(atlasShoeWorkout);
                }
            }

            mergeList(shoeWorkouts);
        }
    }

    /**
     * Extracts if the workout info exists and bind to the required {@link AtlasShoe} instance.
     * <p/>
     * Otherwise, it will be filtered out.
     *
     * @param pendingWorkout pending workout info
     * @return true if exists, otherwise false
     */
    private boolean isValidPendingWorkout(PendingWorkout pendingWorkout) {
        // Keeps only pending workouts whose gear id matches this shoe's. A missing info or gear id
        // counts as no match.
        return pendingWorkout.getWorkoutInfo() != null
                && pendingWorkout.getWorkoutInfo().getUserGearId() != null
                && pendingWorkout.getWorkoutInfo().getUserGearId().equals(atlasShoe.getUserGearId());
    }

    /**
     * Generates an instance of {@link AtlasShoeWorkout} based on the {@link Workout} instance.
     *
     * @param workout workout to extract {@link WorkoutInfo} details from
     * @return built {@link AtlasShoeWorkout}
     */
    private AtlasShoeWorkout buildAtlasShoeWorkout(@NonNull Workout workout) {
        WorkoutInfo workoutInfo = workoutConverter.fromUaSdkWorkout(workout);

        return buildAtlasShoeWorkout(workoutInfo);
    }

    /**
     * Generates an instance of {@link AtlasShoeWorkout} based on the {@link WorkoutInfo} instance.
     *
     * @param workoutInfo workout info to extract details from
     * @return built {@link AtlasShoeWorkout}
     */
    private AtlasShoeWorkout buildAtlasShoeWorkout(@NonNull WorkoutInfo workoutInfo) {
        AtlasShoeWorkout atlasShoeWorkout = new AtlasShoeWorkout();
        atlasShoeWorkout.setWorkoutId(workoutInfo.getWorkoutId());
        atlasShoeWorkout.setLocalId(workoutInfo.getLocalId());
        atlasShoeWorkout.setName(workoutInfo.getName());
        // A null time becomes 0. Otherwise the value is cut to int, so 1234.9 becomes 1234.
        atlasShoeWorkout.setTime(
                workoutInfo.getTimeTaken() == null
                        ? 0L : workoutInfo.getTimeTaken().intValue());
        // A missing start date falls back to the current time, so that workout sorts as the
        // newest.
        atlasShoeWorkout.setDate(
                workoutInfo.getStartDateTime() == null
                        ? new Date().getTime() : workoutInfo.getStartDateTime().getTime());
        // Cadence is rounded to the nearest whole number, e.g. 87.5 becomes 88. Null becomes 0.
        atlasShoeWorkout.setCadence(
                Math.round(
                        workoutInfo.getAvgCadence() == null
                                ? 0f : workoutInfo.getAvgCadence().floatValue()));
        atlasShoeWorkout.setTotalDistance(
                workoutInfo.getDistanceMeters() == null
                        ? 0d : workoutInfo.getDistanceMeters().doubleValue());

        // Only the id is set on this ref. The full type is looked up in getActivityIcon.
        ActivityTypeRef activityTypeRef = ActivityTypeRef
                .getBuilder()
                .setActivityTypeId(workoutInfo.getActivityTypeId()).build();
        atlasShoeWorkout.setActivityIconResource(getActivityIcon(activityTypeRef));

        return atlasShoeWorkout;
    }

    /**
     * Merges a list of {@link AtlasShoeWorkout} obtained from different sources.
     *
     * @param atlasShoeWorkoutList the list to add to the already existing workouts
     */
    private void mergeList(List<AtlasShoeWorkout> atlasShoeWorkoutList) {
        // A workout uploaded while the pending ones were read is listed once, as uploaded.
        for (AtlasShoeWorkout workout : atlasShoeWorkoutList) {
            for (Iterator<AtlasShoeWorkout> it = this.atlasShoeWorkoutList.iterator(); it.hasNext(); ) {
                if (it.next().getLocalId().equals(workout.getLocalId())) {
                    it.remove();
                }
            }
        }
        this.atlasShoeWorkoutList.addAll(atlasShoeWorkoutList);
    }

    /**
     * Obtains a resource id to the activity icon.
     *
     * @param activityTypeRef the activity ref to obtain the detail from
     * @return the resource id of the activity icon
     */
    @DrawableRes
    private int getActivityIcon(ActivityTypeRef activityTypeRef) {
        int customImageResourceId;

        try {
            ActivityType activityType = activityTypeManager.fetchActivityType(activityTypeRef);
            customImageResourceId = activityTypeManagerHelper.getCustomImageResourceId(activityType);
        } catch (UaException e) {
            MmfLogger.error(TAG + "- Error fetching activity type: " + e.getMessage());
            // Any lookup failure falls back to the generic activity icon, so one bad type does not
            // fail the whole list.
            customImageResourceId = R.drawable.activity_any;
        }

        return customImageResourceId;
    }

    /**
     * Sorts newest first: dates 100 and 200 put the 200 workout first. Equal dates compare as 0.
     */
    private class WorkoutComparator implements Comparator<AtlasShoeWorkout> {

        @Override
        public int compare(AtlasShoeWorkout firstWorkout, AtlasShoeWorkout secondWorkout) {
            return (firstWorkout.getDate() == secondWorkout.getDate()) ? 0 :
                    (firstWorkout.getDate() < secondWorkout.getDate()) ? 1 : -1;
        }
    }
}
