/*
 * Defines the show-all-data button section: view type TYPE_SHOW_ALL_DATA_BUTTON (8) at slot
 * SHOW_ALL_DATA_BUTTON_POSITION (7), which falls after splits and before weather.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailShowAllDataModel;

import javax.inject.Inject;

public class WorkoutDetailShowAllDataModule extends WorkoutDetailModule<WorkoutDetailShowAllDataModel> {

    @Inject
    WorkoutDetailShowAllDataModule(){}

    @Override
    protected int getType() {
        return WorkoutDetailRecyclerAdapter.TYPE_SHOW_ALL_DATA_BUTTON;
    }

    @Override
    protected int getPosition() {
        return WorkoutDetailRecyclerAdapter.SHOW_ALL_DATA_BUTTON_POSITION;
    }


}
