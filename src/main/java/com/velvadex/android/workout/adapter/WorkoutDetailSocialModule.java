/*
 * Gives the social section view type TYPE_SOCIAL (12) and slot SOCIAL_POSITION (11), the highest
 * slot. Its constructor is protected and injectable, so instances come from injection or
 * subclasses.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailSocialModel;

import javax.inject.Inject;

/**
 * Module for the WorkoutDetailSocialViewHolder
 */
public class WorkoutDetailSocialModule extends WorkoutDetailModule<WorkoutDetailSocialModel> {

    @Inject
    protected WorkoutDetailSocialModule(){}

    @Override
    protected int getType() {
        return WorkoutDetailRecyclerAdapter.TYPE_SOCIAL;
    }

    @Override
    protected int getPosition() {
        return WorkoutDetailRecyclerAdapter.SOCIAL_POSITION;
    }
}
