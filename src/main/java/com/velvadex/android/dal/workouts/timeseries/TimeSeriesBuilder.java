/*
 * Fluent builder for TimeSeries. Each setter stores one value and returns the same builder, and
 * build passes the builder to the package-private TimeSeries constructor, which copies every
 * field.
 */
package com.velvadex.android.dal.workouts.timeseries;

/**
 * Collects the values of one time series sample before it is built.
 */
public class TimeSeriesBuilder {
    /**
     * Package-private so the TimeSeries constructor can read these fields directly; a boxed field
     * stays null until it is set, and the sample keeps that null as unmeasured.
     */
    String localId;
    long timeOffset;
    long timestamp;
    Double latitude;
    Double longitude;
    Double elevation;
    Double distance;
    Double speed;
    Integer heartRate;
    Integer strideCadence;
    Double strideLength;
    Integer steps;

    public TimeSeriesBuilder setLocalId(String localId) {
        this.localId = localId;
        return this;
    }

    public TimeSeriesBuilder setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
        return this;
    }

    public TimeSeriesBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * Latitude and longitude are primitives, so after this call the built sample always reports
     * hasLocation true; elevation may still be null.
     */
    public TimeSeriesBuilder setLocation(double latitude, double longitude, Double elevation) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
        return this;
    }

    public TimeSeriesBuilder setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public TimeSeriesBuilder setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    public TimeSeriesBuilder setStrideCadence(int strideCadence) {
        this.strideCadence = strideCadence;
        return this;
    }

    public TimeSeriesBuilder setStrideLength(double strideLength) {
        this.strideLength = strideLength;
        return this;
    }

    public TimeSeriesBuilder setSteps(int steps) {
        this.steps = steps;
        return this;
    }

    /**
     * Each call makes a new sample from the current values, so one builder can produce several
     * samples.
     */
    public TimeSeries build() {
        return new TimeSeries(this);
    }
}
