package com.velvadex.android.event.type;

import com.ua.zenvenix.workout.Workout;

/**
 * Posted when a workout has been saved or changed on the server.
 */
public class WorkoutUpdatedEvent {
    private final Workout workout;

    public WorkoutUpdatedEvent(Workout workout) {
        this.workout = workout;
    }

    public Workout getWorkout() {
        return workout;
    }
}
