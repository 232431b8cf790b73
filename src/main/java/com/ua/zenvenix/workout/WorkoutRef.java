/*
 * Refers to a workout by id and href; a null href is replaced by one that hrefOf builds from PATH
 * and the id, and the builder and parcel creator both go through that constructor.
 */
package com.ua.zenvenix.workout;

import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;

public class WorkoutRef extends BaseReference<Workout> {

    public static final String PATH = "/v7.2/workout/";

    public WorkoutRef(String id, String href) {
        super(id, href != null ? href : hrefOf(PATH, id));
    }

    public static Builder<WorkoutRef> getBuilder() {
        return new Builder<>(WorkoutRef::new);
    }

    public static final Parcelable.Creator<WorkoutRef> CREATOR = creatorOf(WorkoutRef::new, WorkoutRef[]::new);
}
