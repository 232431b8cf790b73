/*
 * A story's object when it is a workout. Distance may be null, while duration is a primitive.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.workout.WorkoutRef;

public interface ActivityStoryWorkoutObject extends ActivityStoryObject {

    WorkoutRef getWorkoutRef();

    /**
     * Meters.
     */
    Double getDistance();

    /**
     * Seconds.
     */
    double getDuration();
}
