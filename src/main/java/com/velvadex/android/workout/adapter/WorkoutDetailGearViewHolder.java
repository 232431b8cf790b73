/*
 * Inflates the gear row and looks up its photo and name views once, then reuses them on every
 * bind. Binding checks the model and builds a display name from the gear's brand and model. It
 * then loads the photo through the helper's image cache, or collapses the photo when there is
 * none.
 */
package com.velvadex.android.workout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.workout.event.GearOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailGearModel;
import com.ua.zenvenix.gear.Gear;

/**
 * The gear used for the workout: its photo, brand and model. A tap posts GearOnClickEvent.
 */
public class WorkoutDetailGearViewHolder extends WorkoutDetailViewHolder {

    /**
     * Found once in the constructor and reused across binds as the adapter recycles this holder.
     */
    private ImageView gearPhoto;
    private TextView gearName;

    public WorkoutDetailGearViewHolder(ViewGroup parent, WorkoutDetailModuleHelper moduleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_gear, parent, false), moduleHelper);
        gearPhoto = (ImageView) itemView.findViewById(R.id.gear_photo);
        gearName = (TextView) itemView.findViewById(R.id.gear_name);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getModuleHelper().getEventBus().post(new GearOnClickEvent());
            }
        });
    }

    @Override
    protected void onBind(Object model) {
        // The row hides when the model is another type or null, when the model says not to show
        // gear, or when it has no gear. The early return keeps the code below from reading a null
        // gear.
        if (!(model instanceof WorkoutDetailGearModel) || !((WorkoutDetailGearModel) model).shouldShowGear()
                || ((WorkoutDetailGearModel) model).getGear() == null) {
            hideView(itemView);
            return;
        }

        showView(itemView);
        Gear gear = ((WorkoutDetailGearModel) model).getGear();
        // The non-null parts are joined with one space only when both exist. Brand B and model M
        // give "B M", only M gives "M", and neither gives an empty string.
        StringBuilder name = new StringBuilder();
        if (gear.getBrand() != null) {
            name.append(gear.getBrand());
        }
        if (gear.getModel() != null) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(gear.getModel());
        }
        gearName.setText(name.toString());

        // Without a URL the image view is set GONE, so the row takes no space for a photo. With a
        // URL it is made visible again, since a recycled holder may have hidden it.
        if (gear.getPhotoUrl() != null) {
            gearPhoto.setVisibility(View.VISIBLE);
            getModuleHelper().getImageCache().loadImage(gearPhoto, gear.getPhotoUrl());
        } else {
            gearPhoto.setVisibility(View.GONE);
        }
    }
}
