/*
 * Holds the argument packing and analytics key for the race-distance step of setting up a dynamic
 * plan.
 */
package com.velvadex.android.activity.trainingplan.dynamic;

import android.os.Bundle;

import com.velvadex.android.activity.trainingplan.DynamicPlanProgramsBuilder;
import com.velvadex.android.config.BaseFragment;

/**
 * Set-up of a dynamic training plan: the race distance.
 */
public class DynamicPlanDistanceSelectorFragment extends BaseFragment {

    /**
     * putSerializable requires the builder to be Serializable; the flag and the builder sit under
     * their own keys.
     */
    public static Bundle createArgs(boolean customDistance, DynamicPlanProgramsBuilder planBuilder) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CUSTOM_DISTANCE, customDistance);
        args.putSerializable(ARG_PLAN_BUILDER, planBuilder);
        return args;
    }

    private static final String ARG_CUSTOM_DISTANCE = "customDistance";
    private static final String ARG_PLAN_BUILDER = "planBuilder";

    /**
     * The key this screen reports to analytics.
     */
    @Override
    public String getAnalyticsKey() {
        return "dynamic_plan_distance";
    }
}
