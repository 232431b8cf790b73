package com.ua.zenvenix.internal.usergoal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A goal criterion: the activity types it counts and its threshold metrics, a list of metric
 * groups.
 */
public class UserGoalCriteria {

    @SerializedName("activity_type_ids")
    private List<String> activityTypeIds;

    @SerializedName("threshold_metrics")
    private List<List<UserGoalMetric>> thresholdMetrics;

    public UserGoalCriteria(List<String> activityTypeIds, List<List<UserGoalMetric>> thresholdMetrics) {
        this.activityTypeIds = activityTypeIds;
        this.thresholdMetrics = thresholdMetrics;
    }

    public List<List<UserGoalMetric>> getThresholdMetrics() {
        return thresholdMetrics;
    }
}
