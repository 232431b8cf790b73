/*
 * Gson-bound latitude, longitude and name of the place a weather report describes; the coordinates
 * are boxed, so a missing one reads as null.
 */
package com.ua.zenvenix.internal.weather;

import com.google.gson.annotations.SerializedName;

/**
 * Where a weather report was taken.
 */
public class WeatherLocation {

    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    @SerializedName("name")
    private String name;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
