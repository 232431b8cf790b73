package com.ua.zenvenix.internal.workoutrating;

/**
 * The badge a user gave one of their workouts.
 */
public interface WorkoutRating {
}
