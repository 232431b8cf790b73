/*
 * A workout as a story's object, parsed by Gson from story JSON. Besides the interface getters, it
 * exposes more of the parsed workout and turns the JSON id into a WorkoutRef.
 */
package com.ua.zenvenix.activitystory.object;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.workout.WorkoutRef;

public class ActivityStoryWorkoutObjectImpl implements ActivityStoryWorkoutObject {

    @SerializedName("type")
    private final Type type = Type.WORKOUT;
    /**
     * The JSON "id" is the workout's id, used only to build the WorkoutRef.
     */
    @SerializedName("id")
    private String workoutId;
    @SerializedName("distance")
    private Double distance;
    /**
     * Boxed, so a missing duration can be detected. getDuration reports it as 0, whereas a missing
     * distance stays null.
     */
    @SerializedName("duration")
    private Double duration;
    @SerializedName("privacy")
    private Integer privacy;
    @SerializedName("activity_type_name")
    private String activityTypeName;
    @SerializedName("notes")
    private String notes;
    /**
     * A concrete type so Gson can build it. getLocation returns it as the Location interface.
     */
    @SerializedName("location")
    private com.ua.zenvenix.location.LocationImpl location;
    /**
     * False when the JSON omits has_shoe.
     */
    @SerializedName("has_shoe")
    private boolean hasShoe;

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

    /**
     * The name of the workout's activity, such as "Run", or null.
     */
    public String getActivityTypeName() {
        return activityTypeName;
    }

    public String getNotes() {
        return notes;
    }

    public com.ua.zenvenix.location.Location getLocation() {
        return location;
    }

    /**
     * Whether the workout was recorded with a connected shoe.
     */
    public boolean hasShoe() {
        return hasShoe;
    }
}
