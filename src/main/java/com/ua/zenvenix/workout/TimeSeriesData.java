package com.ua.zenvenix.workout;

/**
 * A workout's time series; each getter is null when the workout has no such samples.
 */
public interface TimeSeriesData {

    TimeSeries<WorkoutPositionEntry> getPositionTimeSeries();

    TimeSeries<WorkoutValueEntry> getDistanceTimeSeries();

    TimeSeries<WorkoutValueEntry> getHeartRateTimeSeries();

    TimeSeries<WorkoutValueEntry> getSpeedTimeSeries();

    TimeSeries<WorkoutValueEntry> getStrideCadenceTimeSeries();

    TimeSeries<WorkoutValueEntry> getStrideLengthTimeSeries();
}
