/*
 * Maps workouts both ways between the app's WorkoutInfo with its TimeSeries samples and the SDK's
 * Workout. fromUaSdkWorkout copies the fields and totals it finds and derives the end time from
 * the elapsed total. The two toUaSdkWorkout forms share applyLocalValues, which copies only
 * non-null local values, so a server workout keeps whatever the local side does not know.
 * Aggregates and time series data are built as JSON trees with Gson and read back into the SDK's
 * implementation classes, so the JSON key names must match what those classes map.
 */
package com.velvadex.android.dal.workouts.pending;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvadex.android.api.data.WorkoutPrivacy;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.premium.workout.WorkoutImpl;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.workout.TimeSeriesDataImpl;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutAggregatesImpl;
import com.ua.zenvenix.workout.WorkoutPositionEntry;
import com.ua.zenvenix.workout.WorkoutValueEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Converts between the app's local workout (WorkoutInfo and its time series) and the SDK's Workout.
 */
public class WorkoutConverter {
    /**
     * Moves aggregates and samples through JSON, because the SDK implementation classes are filled
     * from JSON here.
     */
    private final Gson gson = new Gson();

    @Inject
    public WorkoutConverter() {
    }

    public WorkoutInfo fromUaSdkWorkout(Workout workout) {
        return fromUaSdkWorkout(workout, null);
    }

    /**
     * @return the local form of a server workout; the route, when given, names it
     */
    public WorkoutInfo fromUaSdkWorkout(Workout workout, Route route) {
        WorkoutInfo workoutInfo = new WorkoutInfo();
        // A workout without a reference key gets a new manual local id each time, so two
        // conversions of the same workout give two different local ids.
        workoutInfo.setLocalId(workout.getReferenceKey() != null ? workout.getReferenceKey()
                : PendingWorkoutManager.createManualLocalId());
        if (workout.getRef() != null) {
            workoutInfo.setWorkoutId(workout.getRef().getId());
        }
        workoutInfo.setName(workout.getName());
        if (workout.getActivityTypeRef() != null) {
            workoutInfo.setActivityTypeId(workout.getActivityTypeRef().getId());
        }
        workoutInfo.setStartDateTime(workout.getStartTime());
        workoutInfo.setServerCreateDate(workout.getCreatedTime());
        workoutInfo.setUpdateDate(workout.getUpdatedTime());
        if (workout.getPrivacy() != null) {
            workoutInfo.setPrivacy(WorkoutPrivacy.fromPrivacy(workout.getPrivacy()));
        }
        if (workout.getUserGearRef() != null) {
            workoutInfo.setUserGearId(workout.getUserGearRef().getId());
        }
        WorkoutAggregates aggregates = workout.getAggregates();
        if (aggregates != null) {
            if (aggregates.getActiveTimeTotal() != null) {
                // Rounded to whole seconds: 1799.6 becomes 1800.
                workoutInfo.setTimeTaken((int) Math.round(aggregates.getActiveTimeTotal()));
            }
            // Copied as they are, nulls included.
            workoutInfo.setDistanceMeters(aggregates.getDistanceTotal());
            workoutInfo.setStepsNumber(aggregates.getStepsTotal());
            workoutInfo.setAvgCadence(aggregates.getCadenceAvg());
            // End is start plus elapsed seconds turned into milliseconds: a start at 0 ms with
            // 1815.4 s elapsed gives 1,815,400 ms. Without either value the end time stays null.
            if (workout.getStartTime() != null && aggregates.getElapsedTimeTotal() != null) {
                workoutInfo.setEndDateTime(new Date(workout.getStartTime().getTime()
                        + Math.round(aggregates.getElapsedTimeTotal() * 1000)));
            }
        }
        if (route != null) {
            workoutInfo.setRouteName(route.getName());
        }
        return workoutInfo;
    }

    /**
     * @return a new SDK workout (not yet on the server) made from the local workout and its time series
     */
    public Workout toUaSdkWorkout(WorkoutInfo workoutInfo, PendingWorkout pendingWorkout, List<TimeSeries> timeSeries) {
        WorkoutImpl workout = new WorkoutImpl();
        // The local id goes in as the reference key, which fromUaSdkWorkout maps back to the same
        // local id when the workout comes back.
        workout.setReferenceKey(workoutInfo.getLocalId());
        applyLocalValues(workout, workoutInfo, timeSeries);
        return workout;
    }

    /**
     * @return the server workout with the local changes (name, type, privacy, times, totals and time
     * series when given) applied
     */
    public Workout toUaSdkWorkout(Workout serverWorkout, WorkoutInfo workoutInfo, PendingWorkout pendingWorkout,
                                  List<TimeSeries> timeSeries) {
        // The cast requires a WorkoutImpl, and any other Workout throws ClassCastException. The
        // given object is changed in place and returned.
        WorkoutImpl workout = (WorkoutImpl) serverWorkout;
        // An existing reference key is kept, so the workout's tie to its first local id survives.
        if (workout.getReferenceKey() == null) {
            workout.setReferenceKey(workoutInfo.getLocalId());
        }
        applyLocalValues(workout, workoutInfo, timeSeries);
        return workout;
    }

    private void applyLocalValues(WorkoutImpl workout, WorkoutInfo workoutInfo, List<TimeSeries> timeSeries) {
        if (workoutInfo.getName() != null) {
            workout.setName(workoutInfo.getName());
        }
        if (workoutInfo.getStartDateTime() != null) {
            workout.setStartTime(workoutInfo.getStartDateTime());
        }
        if (workoutInfo.getActivityTypeId() != null) {
            workout.setActivityTypeRef(ActivityTypeRef.getBuilder().setActivityTypeId(workoutInfo.getActivityTypeId()).build());
        }
        if (workoutInfo.getPrivacy() != null) {
            // The local privacy is carried over through its id into the SDK level.
            workout.setPrivacy(Privacy.Level.fromId(workoutInfo.getPrivacy().getId()));
        }
        if (workoutInfo.getUserGearId() != null) {
            workout.setUserGearRef(new BaseReference<Object>(workoutInfo.getUserGearId(), null));
        }
        // The aggregates are always rebuilt, as the current ones merged with the local totals,
        // even when no local total is set.
        workout.setAggregates(buildAggregates(workoutInfo, workout.getAggregates()));
        // A null or empty sample list leaves the workout's existing time series data in place.
        if (timeSeries != null && !timeSeries.isEmpty()) {
            workout.setTimeSeriesData(buildTimeSeriesData(timeSeries));
        }
    }

    private WorkoutAggregatesImpl buildAggregates(WorkoutInfo workoutInfo, WorkoutAggregates current) {
        // The current aggregates become JSON first, so each local value overwrites only its own
        // key and all other keys are carried over.
        JsonObject json = current != null ? gson.toJsonTree(current).getAsJsonObject() : new JsonObject();
        if (workoutInfo.getDistanceMeters() != null) {
            json.addProperty("distance_total", workoutInfo.getDistanceMeters());
        }
        if (workoutInfo.getTimeTaken() != null) {
            json.addProperty("active_time_total", workoutInfo.getTimeTaken().doubleValue());
            // Average speed in meters per second, set only when the time is positive: 5000 m over
            // 1500 s gives about 3.33. A time of 0 leaves any current speed_avg as it was and
            // avoids dividing by zero.
            if (workoutInfo.getDistanceMeters() != null && workoutInfo.getTimeTaken() > 0) {
                json.addProperty("speed_avg", workoutInfo.getDistanceMeters() / workoutInfo.getTimeTaken());
            }
        }
        if (workoutInfo.getStartDateTime() != null && workoutInfo.getEndDateTime() != null) {
            // Milliseconds divided by 1000.0 give seconds: 1,815,000 ms gives 1815.0.
            json.addProperty("elapsed_time_total",
                    (workoutInfo.getEndDateTime().getTime() - workoutInfo.getStartDateTime().getTime()) / 1000.0);
        }
        if (workoutInfo.getStepsNumber() != null) {
            json.addProperty("steps_total", workoutInfo.getStepsNumber());
        }
        if (workoutInfo.getAvgCadence() != null) {
            json.addProperty("cadence_avg", workoutInfo.getAvgCadence());
        }
        return gson.fromJson(json, WorkoutAggregatesImpl.class);
    }

    private TimeSeriesDataImpl buildTimeSeriesData(List<TimeSeries> timeSeries) {
        List<WorkoutPositionEntry> position = new ArrayList<>();
        List<WorkoutValueEntry> distance = new ArrayList<>();
        List<WorkoutValueEntry> heartRate = new ArrayList<>();
        List<WorkoutValueEntry> speed = new ArrayList<>();
        List<WorkoutValueEntry> cadence = new ArrayList<>();
        List<WorkoutValueEntry> strideLength = new ArrayList<>();
        List<WorkoutValueEntry> steps = new ArrayList<>();
        // One pass puts each value a sample has into its channel's list at the sample's time
        // offset, so a partial sample adds only to some lists. Entries keep the order of the input
        // list.
        for (TimeSeries sample : timeSeries) {
            double offset = sample.getTimeOffset();
            // A position entry needs a location, and its elevation goes in as the sample gives it.
            if (sample.hasLocation()) {
                position.add(new WorkoutPositionEntry(offset, sample.getLatitude(), sample.getLongitude(), sample.getElevation()));
            }
            if (sample.getDistance() != null) {
                distance.add(new WorkoutValueEntry(offset, sample.getDistance()));
            }
            if (sample.getHeartRate() != null) {
                heartRate.add(new WorkoutValueEntry(offset, sample.getHeartRate()));
            }
            if (sample.getSpeed() != null) {
                speed.add(new WorkoutValueEntry(offset, sample.getSpeed()));
            }
            if (sample.getStrideCadence() != null) {
                cadence.add(new WorkoutValueEntry(offset, sample.getStrideCadence()));
            }
            if (sample.getStrideLength() != null) {
                strideLength.add(new WorkoutValueEntry(offset, sample.getStrideLength()));
            }
            if (sample.getSteps() != null) {
                steps.add(new WorkoutValueEntry(offset, sample.getSteps()));
            }
        }
        // Channels with no entries are left out of the map, so the SDK object gets no key for them
        // rather than an empty list.
        Map<String, Object> data = new HashMap<>();
        putIfAny(data, "position", position);
        putIfAny(data, "distance", distance);
        putIfAny(data, "heartrate", heartRate);
        putIfAny(data, "speed", speed);
        putIfAny(data, "cadence", cadence);
        putIfAny(data, "stride_length", strideLength);
        putIfAny(data, "steps", steps);
        // The round trip through a JSON tree maps these keys onto TimeSeriesDataImpl's fields.
        return gson.fromJson(gson.toJsonTree(data), TimeSeriesDataImpl.class);
    }

    private static void putIfAny(Map<String, Object> data, String key, List<?> entries) {
        if (!entries.isEmpty()) {
            data.put(key, entries);
        }
    }
}
