package com.ua.zenvenix.activitystory.object;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.workout.WorkoutRef;

public class ActivityStoryWorkoutObjectImpl implements ActivityStoryWorkoutObject {

    @SerializedName("type")
    private final Type type = Type.WORKOUT;
    @SerializedName("id")
    private String workoutId;
    @SerializedName("distance")
    private Double distance;
    @SerializedName("duration")
    private Double duration;
    @SerializedName("privacy")
    private Integer privacy;

    @Override
    public Type getType() {
        return Type.WORKOUT;
    }

    @Override
    public WorkoutRef getWorkoutRef() {
        return workoutId == null ? null : new WorkoutRef(workoutId, null);
    }

    @Override
    public Double getDistance() {
        return distance;
    }

    @Override
    public double getDuration() {
        return duration == null ? 0 : duration;
    }

    public Privacy getPrivacy() {
        return privacy == null ? null : new Privacy(Privacy.Level.fromId(privacy));
    }
}
