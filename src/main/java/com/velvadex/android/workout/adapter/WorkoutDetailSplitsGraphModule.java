/*
 * Registers WorkoutDetailSplitsGraphModel with the workout detail adapter through
 * WorkoutDetailModule, returning fixed values 7 from getType and 6 from getPosition.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

import javax.inject.Inject;

@SuppressWarnings( "unused" )
public class WorkoutDetailSplitsGraphModule extends WorkoutDetailModule<WorkoutDetailSplitsGraphModel> {

    @Inject
    WorkoutDetailSplitsGraphModule() {

    }

    @Override
    protected int getType() {
        return 7;
    }

    @Override
    protected int getPosition() {
        return 6;
    }
}
