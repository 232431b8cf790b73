/*
 * Holds a workout's time series as raw lists that Gson reads under the API's keys, and wraps each
 * list in a TimeSeries on request. A list missing from the JSON gives a null series, not an empty
 * one. The steps list is read but has no getter here.
 */
package com.ua.zenvenix.workout;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeSeriesDataImpl implements TimeSeriesData {

    @SerializedName("position")
    List<WorkoutPositionEntry> position;
    @SerializedName("distance")
    List<WorkoutValueEntry> distance;
    @SerializedName("heartrate")
    List<WorkoutValueEntry> heartRate;
    @SerializedName("speed")
    List<WorkoutValueEntry> speed;
    /**
     * The JSON key "cadence" feeds the stride cadence series.
     */
    @SerializedName("cadence")
    List<WorkoutValueEntry> strideCadence;
    @SerializedName("stride_length")
    List<WorkoutValueEntry> strideLength;
    @SerializedName("steps")
    List<WorkoutValueEntry> steps;

    private static <T> TimeSeries<T> of(List<T> entries) {
        // Builds a new TimeSeries on each call, over the same list.
        return entries == null ? null : new TimeSeries<>(entries);
    }

    @Override
    public TimeSeries<WorkoutPositionEntry> getPositionTimeSeries() {
        return of(position);
    }

    @Override
    public TimeSeries<WorkoutValueEntry> getDistanceTimeSeries() {
        return of(distance);
    }

    @Override
    public TimeSeries<WorkoutValueEntry> getHeartRateTimeSeries() {
        return of(heartRate);
    }

    @Override
    public TimeSeries<WorkoutValueEntry> getSpeedTimeSeries() {
        return of(speed);
    }

    @Override
    public TimeSeries<WorkoutValueEntry> getStrideCadenceTimeSeries() {
        return of(strideCadence);
    }

    @Override
    public TimeSeries<WorkoutValueEntry> getStrideLengthTimeSeries() {
        return of(strideLength);
    }
}
