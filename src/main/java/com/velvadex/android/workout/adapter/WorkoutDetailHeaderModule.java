/*
 * Binds the header row to its adapter view type and fixed sort position, with a
 * WorkoutDetailHeaderModel as its model.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailHeaderModel;

import javax.inject.Inject;

public class WorkoutDetailHeaderModule extends WorkoutDetailModule<WorkoutDetailHeaderModel> {

    @Inject
    WorkoutDetailHeaderModule() {
    }

    @Override
    protected int getType() {
        return WorkoutDetailRecyclerAdapter.TYPE_HEADER;
    }

    @Override
    protected int getPosition() {
        return WorkoutDetailRecyclerAdapter.HEADER_POSITION;
    }
}
