package com.ua.zenvenix.workout;

import com.google.gson.annotations.SerializedName;

/**
 * One sample of a measured value (distance, heart rate, speed, cadence, stride length...), a
 * number of seconds into the workout.
 */
public class WorkoutValueEntry {

    @SerializedName("offset")
    private double offset;
    @SerializedName("value")
    private double value;

    public WorkoutValueEntry(double offset, double value) {
        this.offset = offset;
        this.value = value;
    }

    public double getOffset() {
        return offset;
    }

    public double getValue() {
        return value;
    }
}
