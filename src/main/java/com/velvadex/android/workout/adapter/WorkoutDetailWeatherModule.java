/*
 * Links WorkoutDetailWeatherModel to WorkoutDetailModule with fixed values, 9 from getType and 8
 * from getPosition. Its package-private injectable constructor is called by
 * WorkoutDetailWeatherModule$$InjectAdapter.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailWeatherModel;

import javax.inject.Inject;

@SuppressWarnings( "unused" )
public class WorkoutDetailWeatherModule extends WorkoutDetailModule<WorkoutDetailWeatherModel> {

    @Inject
    WorkoutDetailWeatherModule() {

    }

    @Override
    protected int getType() {
        return 9;
    }

    @Override
    protected int getPosition() {
        return 8;
    }
}
