/*
 * Binds WorkoutDetailStatsModel into WorkoutDetailModule with constant values, 4 from getType and
 * 3 from getPosition, through an injectable constructor.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailStatsModel;

import javax.inject.Inject;

@SuppressWarnings( "unused" )
public class WorkoutDetailStatsModule extends WorkoutDetailModule<WorkoutDetailStatsModel> {

    @Inject
    public WorkoutDetailStatsModule() {

    }

    @Override
    protected int getType() {
        return 4;
    }

    @Override
    protected int getPosition() {
        return 3;
    }
}
