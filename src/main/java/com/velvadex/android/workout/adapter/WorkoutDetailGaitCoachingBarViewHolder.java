/*
 * Inflates the gait-coaching bar row once per holder and attaches its click listener. Binding
 * never changes the row's content; it only shows or collapses the whole row, depending on whether
 * the model is a bar model.
 */
package com.velvadex.android.workout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.workout.event.GaitCoachingBarOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailGaitCoachingBarModel;

/**
 * The bar that leads to the gait-coaching screen. A tap posts GaitCoachingBarOnClickEvent.
 */
public class WorkoutDetailGaitCoachingBarViewHolder extends WorkoutDetailViewHolder {

    public WorkoutDetailGaitCoachingBarViewHolder(ViewGroup parent, WorkoutDetailModuleHelper moduleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_gait_coaching_bar, parent, false), moduleHelper);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bus is read from the helper at click time, so it only has to be on the
                // helper before the first tap, not before construction.
                getModuleHelper().getEventBus().post(new GaitCoachingBarOnClickEvent());
            }
        });
    }

    @Override
    protected void onBind(Object model) {
        // A model of any other type collapses the row to zero height, and so does null, since
        // instanceof is false for null.
        if (model instanceof WorkoutDetailGaitCoachingBarModel) {
            showView(itemView);
        } else {
            hideView(itemView);
        }
    }
}
