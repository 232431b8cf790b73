/*
 * Gson maps lat, lng, elevation and distance. Latitude and longitude are primitives, so they read
 * as 0 when absent, while elevation and distance may be null.
 */
package com.ua.zenvenix.route;

import com.google.gson.annotations.SerializedName;

/**
 * A point of a route; elevation in meters, distance in meters from the start.
 */
public class Point {

    @SerializedName("lat")
    private double latitude;
    @SerializedName("lng")
    private double longitude;
    /**
     * RouteBuilder treats a null elevation on the previous point as no climb.
     */
    @SerializedName("elevation")
    private Double elevation;
    @SerializedName("distance")
    private Double distance;

    public Point(double latitude, double longitude, Double elevation, Double distance) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
        this.distance = distance;
    }

    /**
     * Boxed from the primitive, so never null.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getElevation() {
        return elevation;
    }
}
