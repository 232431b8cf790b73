/*
 * Binds the courses model to the adapter's courses view type and to its fixed courses position.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailCoursesModel;

import javax.inject.Inject;

public class WorkoutDetailCoursesModule extends WorkoutDetailModule<WorkoutDetailCoursesModel> {

    /**
     * Package-private, so it is created through injection within this package.
     */
    @Inject
    WorkoutDetailCoursesModule() {
    }

    @Override
    protected int getType() {
        return WorkoutDetailRecyclerAdapter.TYPE_COURSES;
    }

    @Override
    protected int getPosition() {
        return WorkoutDetailRecyclerAdapter.COURSES_POSITION;
    }
}
