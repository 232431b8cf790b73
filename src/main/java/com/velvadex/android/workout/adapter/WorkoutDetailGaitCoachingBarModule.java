/*
 * Binds the gait-coaching bar row to its view type and to a fixed position in the adapter's sort
 * order. Its model slot holds a WorkoutDetailGaitCoachingBarModel.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailGaitCoachingBarModel;

import javax.inject.Inject;

public class WorkoutDetailGaitCoachingBarModule extends WorkoutDetailModule<WorkoutDetailGaitCoachingBarModel> {

    /**
     * Created by injection with no arguments; its model stays null until updateModel is called.
     */
    @Inject
    WorkoutDetailGaitCoachingBarModule() {
    }

    @Override
    protected int getType() {
        return WorkoutDetailRecyclerAdapter.TYPE_GAIT_COACHING_BAR;
    }

    @Override
    protected int getPosition() {
        return WorkoutDetailRecyclerAdapter.GAIT_COACHING_BAR_POSITION;
    }
}
