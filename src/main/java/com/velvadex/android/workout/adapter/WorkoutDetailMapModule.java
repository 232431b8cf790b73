/*
 * Defines the map section for the adapter: view type TYPE_MAP (3), placed at slot MAP_POSITION
 * (2).
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailMapModel;

import javax.inject.Inject;

public class WorkoutDetailMapModule extends WorkoutDetailModule<WorkoutDetailMapModel> {

    @Inject
    WorkoutDetailMapModule(){}

    @Override
    protected int getType() {
        return WorkoutDetailRecyclerAdapter.TYPE_MAP;
    }

    @Override
    protected int getPosition() {
        return WorkoutDetailRecyclerAdapter.MAP_POSITION;
    }
}
