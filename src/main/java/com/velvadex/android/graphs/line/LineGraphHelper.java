/*
 * Turns a workout's time series into line graph data, one LineGraphDisplay per series with enough
 * points. init must be called first to set the activity type, which decides whether elevation is
 * tried. getConfigs adds graphs in a fixed order, speed, elevation, heart rate, cadence, stride
 * length, leaving out any series that is missing or too short.
 */
package com.velvadex.android.graphs.line;

import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutPositionEntry;
import com.ua.zenvenix.workout.WorkoutValueEntry;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Picks the line graphs a workout's time series can show: each needs two points, and elevation a
 * location-aware activity.
 */
public class LineGraphHelper {
    private static final int MIN_POINTS = 2;

    private Workout workout;
    private ActivityType activityType;

    @Inject
    public LineGraphHelper() {
    }

    /**
     * Returns this so the call can be chained with getConfigs.
     */
    public LineGraphHelper init(Workout workout, ActivityType activityType) {
        this.workout = workout;
        this.activityType = activityType;
        return this;
    }

    public List<LineGraphDisplay> getConfigs(TimeSeriesData timeSeriesData) {
        List<LineGraphDisplay> displays = new ArrayList<>();
        // No time series gives an empty list, not null.
        if (timeSeriesData == null) {
            return displays;
        }
        addValues(displays, LineGraphDisplay.DATA_TYPE_SPEED, timeSeriesData.getSpeedTimeSeries());
        // Elevation is tried when the activity type is unknown too; only a known type that is not
        // location aware skips it.
        if (activityType == null || activityType.isLocationAware()) {
            addElevation(displays, timeSeriesData.getPositionTimeSeries());
        }
        addValues(displays, LineGraphDisplay.DATA_TYPE_HEART_RATE, timeSeriesData.getHeartRateTimeSeries());
        addValues(displays, LineGraphDisplay.DATA_TYPE_CADENCE, timeSeriesData.getStrideCadenceTimeSeries());
        addValues(displays, LineGraphDisplay.DATA_TYPE_STRIDE_LENGTH, timeSeriesData.getStrideLengthTimeSeries());
        return displays;
    }

    private static void addValues(List<LineGraphDisplay> displays, int dataType, TimeSeries<WorkoutValueEntry> series) {
        // A series of one point gives no graph, as a line needs two.
        if (series == null || series.getSize() < MIN_POINTS) {
            return;
        }
        // Offsets and values are copied into parallel arrays of the same length, index for index.
        float[] offsets = new float[series.getSize()];
        float[] values = new float[series.getSize()];
        for (int i = 0; i < series.getSize(); i++) {
            offsets[i] = (float) series.get(i).getOffset();
            values[i] = (float) series.get(i).getValue();
        }
        displays.add(new LineGraphDisplay(dataType, offsets, values));
    }

    private static void addElevation(List<LineGraphDisplay> displays, TimeSeries<WorkoutPositionEntry> series) {
        if (series == null) {
            return;
        }
        List<Float> offsets = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        for (WorkoutPositionEntry entry : series) {
            // Positions without an elevation are skipped in both lists, so the two stay aligned
            // and the count checked below is the count with elevation.
            if (entry.getElevation() != null) {
                offsets.add((float) entry.getOffset());
                values.add(entry.getElevation().floatValue());
            }
        }
        // Example: ten positions with one elevation reading make no elevation graph.
        if (values.size() < MIN_POINTS) {
            return;
        }
        float[] offsetArray = new float[offsets.size()];
        float[] valueArray = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            offsetArray[i] = offsets.get(i);
            valueArray[i] = values.get(i);
        }
        displays.add(new LineGraphDisplay(LineGraphDisplay.DATA_TYPE_ELEVATION, offsetArray, valueArray));
    }
}
