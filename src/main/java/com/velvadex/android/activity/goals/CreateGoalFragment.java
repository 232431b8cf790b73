package com.velvadex.android.activity.goals;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * Creates a goal, prefilled from a suggested goal when one is given.
 */
public class CreateGoalFragment extends BaseFragment {

    public static Bundle createArgs(GoalModel goalModel) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GOAL_MODEL, goalModel);
        return args;
    }

    private static final String ARG_GOAL_MODEL = "goalModel";

    @Override
    public String getAnalyticsKey() {
        return "create_goal";
    }
}
