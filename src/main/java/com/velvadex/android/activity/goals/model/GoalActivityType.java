package com.velvadex.android.activity.goals.model;

import com.velvadex.android.R;

/**
 * Which workouts count for a goal, with the verb its title uses ("Work out 3 times").
 */
public enum GoalActivityType {
    ANY(R.string.goal_verb_any);

    public final int verbResId;

    GoalActivityType(int verbResId) {
        this.verbResId = verbResId;
    }
}
