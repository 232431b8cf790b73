/*
 * One more module over WorkoutDetailSplitsGraphModel, told apart from the graph modules only by
 * its fixed values: 5 from getType and 4 from getPosition. Its public constructor is injectable.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

import javax.inject.Inject;

@SuppressWarnings( "unused" )
public class WorkoutDetailSplitsSettingsModule extends WorkoutDetailModule<WorkoutDetailSplitsGraphModel> {

    @Inject
    public WorkoutDetailSplitsSettingsModule() {

    }

    @Override
    protected int getType() {
        return 5;
    }

    @Override
    protected int getPosition() {
        return 4;
    }
}
