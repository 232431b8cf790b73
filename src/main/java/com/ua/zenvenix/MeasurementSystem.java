/*
 * Unit systems, each read from and written to JSON as its lowercase name.
 */
package com.ua.zenvenix;

import com.google.gson.annotations.SerializedName;

public enum MeasurementSystem {
    @SerializedName("imperial")
    IMPERIAL,
    @SerializedName("metric")
    METRIC,
    @SerializedName("hybrid")
    HYBRID
}
