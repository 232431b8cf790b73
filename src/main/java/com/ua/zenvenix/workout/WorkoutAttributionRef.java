/*
 * References a workout attribution by id and href. When no href is given, it fills one from the
 * attribution path and the id. It restores itself from a parcel by reading the id, then the href.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.Entity;

/**
 * Names what recorded a workout (e.g. "record_equipped", "ua_footpod_2").
 */
public class WorkoutAttributionRef extends BaseReference<Entity> {

    public static final String PATH = "/v7.2/workout_attribution/";

    public WorkoutAttributionRef(String id, String href) {
        // A given href is kept as is; only a null href is derived from the id.
        super(id, href != null ? href : hrefOf(PATH, id));
    }

    public static final Parcelable.Creator<WorkoutAttributionRef> CREATOR = new Parcelable.Creator<WorkoutAttributionRef>() {
        @Override
        public WorkoutAttributionRef createFromParcel(Parcel source) {
            // Reads the id first, then the href, so the parcel must hold them in that order.
            return new WorkoutAttributionRef(source.readString(), source.readString());
        }

        @Override
        public WorkoutAttributionRef[] newArray(int size) {
            return new WorkoutAttributionRef[size];
        }
    };
}
