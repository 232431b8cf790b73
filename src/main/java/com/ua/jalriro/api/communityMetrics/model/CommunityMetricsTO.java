/*
 * Holds one metric read from JSON by Gson, each field filled from the key named in its
 * SerializedName annotation; getters return the values unchanged.
 */
package com.ua.jalriro.api.communityMetrics.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Model for individual community metrics.
 *
 */
public class CommunityMetricsTO {

    @SerializedName("name")
    private String metricName;

    /**
     * Boxed, so it stays null when the key is absent; callers must check before unboxing.
     */
    @SerializedName("rate_of_change")
    private Double rateOfChange;

    @SerializedName("aggregate")
    private Double aggregate;

    @SerializedName("units")
    private String units;

    /**
     * Gson built by AuthenticatedRetrofitClient parses this with the pattern
     * yyyy-MM-dd'T'HH:mm:ss.
     */
    @SerializedName("updated_at")
    private Date updatedAt;

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getMetricName() {
        return metricName;
    }

    public Double getAggregate() {
        return aggregate;
    }

    public Double getRateOfChange() {
        return rateOfChange;
    }
}
