/*
 * Gson maps the JSON "metrics" array here; a reply without that key leaves the list null.
 */
package com.ua.jalriro.api.communityMetrics.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetricListTO {

    @SerializedName("metrics")
    private List<CommunityMetricsTO> metrics;

    public List<CommunityMetricsTO> getMetrics() {
        return metrics;
    }
}
