package com.velvadex.android.api.locationAndElevation.model;

import com.google.gson.annotations.SerializedName;

/**
 * One point of a course path: position and elevation in feet.
 */
public class LocationPointTO {
    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    @SerializedName("elevation")
    private double elevation;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getElevation() {
        return elevation;
    }
}
