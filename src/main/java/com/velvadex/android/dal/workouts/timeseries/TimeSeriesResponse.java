/*
 * Holds the samples read for one workout, and hasTimeSeries tells callers whether there is
 * anything to use.
 */
package com.velvadex.android.dal.workouts.timeseries;

import java.util.List;

/**
 * The time series read for one workout.
 */
public class TimeSeriesResponse {
    private final List<TimeSeries> timeSeries;

    public TimeSeriesResponse(String localId, List<TimeSeries> timeSeries) {
        this.timeSeries = timeSeries;
    }

    public List<TimeSeries> getTimeSeries() {
        return timeSeries;
    }

    /**
     * False both for a null list and for an empty one.
     */
    public boolean hasTimeSeries() {
        return timeSeries != null && !timeSeries.isEmpty();
    }
}
