/*
 * Holds the argument packing and analytics key for the motivation step of setting up a dynamic
 * plan.
 */
package com.velvadex.android.activity.trainingplan.dynamic;

import android.os.Bundle;

import com.velvadex.android.activity.trainingplan.DynamicPlanProgramsBuilder;
import com.velvadex.android.config.BaseFragment;

/**
 * Set-up of a dynamic training plan: what the user trains for.
 */
public class DynamicPlanMotivationFragment extends BaseFragment {

    /**
     * Stores the builder with putSerializable, so it has to be Serializable.
     */
    public static Bundle createArgs(DynamicPlanProgramsBuilder planBuilder) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PLAN_BUILDER, planBuilder);
        return args;
    }

    private static final String ARG_PLAN_BUILDER = "planBuilder";

    @Override
    public String getAnalyticsKey() {
        return "dynamic_plan_motivation";
    }
}
