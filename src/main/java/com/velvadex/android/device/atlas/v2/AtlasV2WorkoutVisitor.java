/*
 * Turns the callbacks from an Atlas workout parser into WorkoutInfo objects, each with a list of
 * TimeSeries samples sorted by time. Calls must come in order: onBeginWorkoutParse creates the
 * current workout, the onRead methods fill in its totals and samples, and onEndWorkoutParse keeps
 * it only if it was auto-started, then resets the per-workout state. Sample values for the same
 * time offset, read by different callbacks, are merged into one builder keyed by that offset.
 * Device values are converted from seconds or thousandths of a unit into milliseconds, seconds and
 * meters.
 */
package com.velvadex.android.device.atlas.v2;

import android.util.SparseArray;

import com.velvadex.android.api.data.WorkoutPrivacy;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesBuilder;
import com.ua.qualevel.core.workout.AtlasWorkoutVisitor;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AtlasV2WorkoutVisitor implements AtlasWorkoutVisitor {

    /**
     * Activity type id given to every workout that is kept.
     */
    public static String ATLAS_WORKOUT_ACTIVITY_TYPE_ID = "16";

    private WorkoutInfo currentWorkoutInfo;
    private List<WorkoutInfo> workoutInfoList;

    private long currentWorkoutStartTime;

    private boolean currentWorkoutAutoStart;
    private boolean currentWorkoutAutoStop;

    /**
     * One builder per time offset, in seconds, for the workout being parsed; it is emptied at the
     * end of each workout.
     */
    private SparseArray<TimeSeriesBuilder> currentBuilderMap;

    private User user;

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Creates the list on first use, while getWorkouts returns an empty list without creating one.
     */
    List<WorkoutInfo> getWorkoutInfoList() {
        if (workoutInfoList == null) {
            workoutInfoList = new ArrayList<>();
        }

        return workoutInfoList;
    }

    SparseArray<TimeSeriesBuilder> getBuilderMap() {
        if (currentBuilderMap == null) {
            currentBuilderMap = new SparseArray<>();
        }
        return currentBuilderMap;
    }

    /**
     * Replaces the map, so later puts and the clear at workout end act on the array passed in
     * here.
     */
    void setBuilderMap(SparseArray<TimeSeriesBuilder> builderMap) {
        currentBuilderMap = builderMap;
    }

    public List<WorkoutInfo> getWorkouts() {
        return workoutInfoList == null ? Collections.<WorkoutInfo>emptyList() : workoutInfoList;
    }

    @Override
    public void onBeginWorkoutParse() {
        // Resetting the start time makes samples read before onReadStartTime get timestamps
        // counted from zero. The auto start and stop flags are not reset here but at the end of
        // the workout.
        currentWorkoutInfo = new WorkoutInfo();

        currentWorkoutStartTime = 0;
    }

    @Override
    public void onReadStartTime(long startTime) {
        // The device reports seconds, so a value of 100 becomes 100000 ms.
        long startTimeMillis = startTime * 1000;
        currentWorkoutInfo.setStartDateTime(new Date(startTimeMillis));

        currentWorkoutStartTime = startTimeMillis;
    }

    @Override
    public void onReadTotalDuration(int duration) {
        // Integer division truncates, so 90500 ms becomes 90 seconds.
        int durationSeconds = duration / 1000;
        currentWorkoutInfo.setTimeTaken(durationSeconds);
    }

    @Override
    public void onReadTotalDistance(long distance) {
        // The value is in thousandths of a meter, so 5000 becomes 5.0 meters.
        double distanceMeters = distance / 1000.0;
        currentWorkoutInfo.setDistanceMeters(distanceMeters);
    }

    @Override
    public void onReadTotalStrideCount(int strides) {
        // Each stride is counted as two steps
        int steps = strides * 2;

        currentWorkoutInfo.setStepsNumber(steps);
    }

    @Override
    public void onReadCalibrationFactor(int factor) {
        // Not used
    }

    @Override
    public void onReadAutoStarted(boolean isAutoStarted) {
        currentWorkoutAutoStart = isAutoStarted;
    }

    @Override
    public void onReadAutoStopped(boolean isAutoStopped) {
        currentWorkoutAutoStop = isAutoStopped;
    }

    /**
     * Returns the existing builder for this offset, or a new one that is not yet in the map; each
     * caller puts it back after setting its values.
     */
    private TimeSeriesBuilder getTimeSeries(int time) {
        SparseArray<TimeSeriesBuilder> seriesMap = getBuilderMap();
        TimeSeriesBuilder builder = seriesMap.get(time);
        if (builder == null) {
            builder = new TimeSeriesBuilder();
        }
        return builder;
    }

    @Override
    public void onReadDistanceTimeSeries(int time, long distance) {
        TimeSeriesBuilder builder = getTimeSeries(time);
        double distanceMeters = distance / 1000.0;
        builder.setDistance(distanceMeters);
        builder.setTimeOffset(time);
        // The timestamp is the start in ms plus the offset in seconds. For example, a start of
        // 100000 ms and a time of 30 give 130000.
        builder.setTimestamp(currentWorkoutStartTime + (time * 1000));
        getBuilderMap().put(time, builder);
    }

    @Override
    public void onReadCadenceTimeSeries(int time, int cadence) {
        TimeSeriesBuilder builder = getTimeSeries(time);
        // Cadence is stored unscaled, unlike the other sample values.
        builder.setStrideCadence(cadence);
        builder.setTimeOffset(time);
        builder.setTimestamp(currentWorkoutStartTime + (time * 1000));
        getBuilderMap().put(time, builder);
    }

    @Override
    public void onReadSpeedTimeSeries(int time, int speed) {
        TimeSeriesBuilder builder = getTimeSeries(time);
        double speedMetersPerSec = speed / 1000.0;
        builder.setSpeed(speedMetersPerSec);
        builder.setTimeOffset(time);
        builder.setTimestamp(currentWorkoutStartTime + (time * 1000));
        getBuilderMap().put(time, builder);
    }

    @Override
    public void onReadGroundContactTimeSeries(int time, int groundContact) {
        // Ground contact time is not recorded
    }

    @Override
    public void onReadStrideLengthTimeSeries(int time, int strideLength) {
        TimeSeriesBuilder builder = getTimeSeries(time);
        // Stride length is scaled by 1000, the same way as distance.
        builder.setStrideLength(strideLength / 1000.0);
        builder.setTimeOffset(time);
        builder.setTimestamp(currentWorkoutStartTime + (time * 1000));
        getBuilderMap().put(time, builder);
    }

    @Override
    public void onReadStridesTimeSeries(int time, int strides) {
        TimeSeriesBuilder builder = getTimeSeries(time);
        // Each stride is counted as two steps
        builder.setSteps(strides * 2);
        builder.setTimeOffset(time);
        builder.setTimestamp(currentWorkoutStartTime + (time * 1000));
        getBuilderMap().put(time, builder);
    }

    @Override
    public void onEndWorkoutParse() {
        // Only add the workout to the list if it was auto-started
        if (currentWorkoutAutoStart) {
            // Set only on workouts that are kept; discarded workouts never get a type.
            currentWorkoutInfo.setActivityTypeId(ATLAS_WORKOUT_ACTIVITY_TYPE_ID);

            // Null when the start time or time taken is missing; the end date is then left unset.
            Date endDate = getWorkoutEndDate(currentWorkoutInfo);
            if (endDate != null) {
                currentWorkoutInfo.setEndDateTime(endDate);
            }

            // Built from the map before the map is cleared below.
            List<TimeSeries> timeSeriesList = convertBuilderArrayToTimeSeriesList();
            currentWorkoutInfo.setTimeSeries(timeSeriesList);

            // Privacy is set only if setUser was called before this workout ended.
            if (user != null) {
                currentWorkoutInfo.setPrivacy(WorkoutPrivacy.fromPrivacy(user.getWorkoutPrivacy()));
            }
            getWorkoutInfoList().add(currentWorkoutInfo);
        }

        // Runs for discarded workouts too, so their samples and flags do not carry over into the
        // next workout.
        currentWorkoutInfo = null;
        currentWorkoutAutoStart = false;
        currentWorkoutAutoStop = false;

        getBuilderMap().clear();
    }

    private Date getWorkoutEndDate(WorkoutInfo workoutInfo) {
        Date endDate = null;
        Date startDate = workoutInfo.getStartDateTime();
        if (startDate != null) {
            Integer timeTaken = workoutInfo.getTimeTaken();
            if (timeTaken != null) {
                // The time taken is in seconds. For example, a start of 100000 ms and a time taken
                // of 90 give an end of 190000 ms.
                long endMilliseconds = startDate.getTime() + (timeTaken * 1000);
                endDate = new Date(endMilliseconds);
            }
        }

        return endDate;
    }

    private List<TimeSeries> convertBuilderArrayToTimeSeriesList() {
        SparseArray<TimeSeriesBuilder> sparseArray = getBuilderMap();
        int size = sparseArray.size();
        List<TimeSeries> timeSeriesList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            TimeSeriesBuilder tsBuilder = sparseArray.valueAt(i);
            timeSeriesList.add(tsBuilder.build());
        }
        // Orders the samples by each built series' time offset.
        Collections.sort(timeSeriesList, new TimeSeriesSortingComparator());
        return timeSeriesList;
    }

    /**
     * Comparator for sorting time series in ascending order by time offset
     */
    public static class TimeSeriesSortingComparator implements Comparator<TimeSeries> {
        @Override
        public int compare(TimeSeries timeSeries, TimeSeries otherTimeSeries) {
            long val1 = timeSeries.getTimeOffset();
            long val2 = otherTimeSeries.getTimeOffset();
            // Uses the sign of the difference and returns -1, 0 or 1. For example, offsets of 10
            // and 30 give -1.
            return val1 - val2 > 0 ? 1 : val1 - val2 < 0 ? -1 : 0;
        }
    }
}
