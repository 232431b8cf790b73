/*
 * Holds one position sample of a workout, read and written by Gson under the keys offset, lat, lng
 * and elevation; the constructor sets every field and no method here changes one afterwards.
 */
package com.ua.zenvenix.workout;

import com.google.gson.annotations.SerializedName;

/**
 * Where the athlete was, a number of seconds into the workout.
 */
public class WorkoutPositionEntry {

    @SerializedName("offset")
    private double offset;
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lng")
    private double longitude;
    /**
     * Boxed, unlike the other fields, so a sample may have no elevation; getElevation then returns
     * null and callers must check before unboxing.
     */
    @SerializedName("elevation")
    private Double elevation;

    public WorkoutPositionEntry(double offset, double latitude, double longitude, Double elevation) {
        this.offset = offset;
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
    }

    public double getOffset() {
        return offset;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Double getElevation() {
        return elevation;
    }
}
