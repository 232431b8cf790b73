/*
 * Binds the gear row to its adapter view type and fixed sort position, with a
 * WorkoutDetailGearModel as the model its holder binds.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailGearModel;

import javax.inject.Inject;

public class WorkoutDetailGearModule extends WorkoutDetailModule<WorkoutDetailGearModel> {

    @Inject
    WorkoutDetailGearModule() {
    }

    @Override
    protected int getType() {
        return WorkoutDetailRecyclerAdapter.TYPE_GEAR;
    }

    @Override
    protected int getPosition() {
        return WorkoutDetailRecyclerAdapter.GEAR_POSITION;
    }
}
