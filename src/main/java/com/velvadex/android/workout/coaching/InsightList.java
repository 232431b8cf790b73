package com.velvadex.android.workout.coaching;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The gait-coaching insights loaded on the device, as read from the insights resource.
 */
public class InsightList {

    @SerializedName("insights")
    private List<InsightItem> insights = new ArrayList<>();

    public List<InsightItem> getInsights() {
        return insights;
    }
}
